// Stand-in for the 4399 operate SDK user.
package cn.m4399.operate;

public class User {
    private final String uid, state;

    User(String uid, String state) {
        this.uid = uid;
        this.state = state;
    }

    public String getUid() { return uid; }
    public String getName() { return uid; }
    public String getNick() { return uid; }
    public String getState() { return state; }

    @Override
    public String toString() {
        return "User{uid=" + uid + "}";
    }
}
