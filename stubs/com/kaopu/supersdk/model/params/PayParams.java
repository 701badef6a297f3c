// Stand-in for the KaoPu super SDK pay parameters.
package com.kaopu.supersdk.model.params;

public class PayParams {
    public void setAmount(int v) {}
    public void setGamename(String v) {}
    public void setGameserver(String v) {}
    public void setRolename(String v) {}
    public void setOrderid(String v) {}
    public void setGoodsId(String v) {}
    public void setGoodsCount(int v) {}
    public void setCustomPrice(boolean v) {}
    public void setCustomText(String v) {}
}
