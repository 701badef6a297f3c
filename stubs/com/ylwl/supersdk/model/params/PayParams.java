// Stand-in for the YouLong (ylwl) super SDK pay parameters.
package com.ylwl.supersdk.model.params;

public class PayParams {
    public void setUsername(String s) {}
    public void setAmount(int amount) {}
    public void setOrderid(String s) {}
    public void setRolename(String s) {}
    public void setProductname(String s) {}
    public void setGameserver(String s) {}
    public void setExtra(String s) {}
}
