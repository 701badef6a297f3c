// Stand-in for the SongShu (YinHu) channel SDK pay parameters.
package com.songshu.sdk;

public class YHPayParams {
    private String productId;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setBuyNum(int buyNum) {}
    public void setCoinNum(int coinNum) {}
    public void setExtension(String extension) {}
    public void setPrice(int price) {}
    public void setProductName(String productName) {}
    public void setProductDesc(String productDesc) {}
    public void setRoleId(String roleId) {}
    public void setRoleLevel(int roleLevel) {}
    public void setRoleName(String roleName) {}
    public void setServerId(String serverId) {}
    public void setServerName(String serverName) {}
    public void setVip(String vip) {}
}
