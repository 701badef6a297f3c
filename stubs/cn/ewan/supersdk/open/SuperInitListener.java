// Stand-in for the EWan super SDK init listener.
package cn.ewan.supersdk.open;

public interface SuperInitListener {
    void onSuccess();
    void onFail(String msg);
}
