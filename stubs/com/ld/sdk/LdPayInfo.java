// Stand-in for the LD (leidian) channel SDK pay info.
package com.ld.sdk;

public class LdPayInfo {
    public String orderId, amount, productId, productDesc, productName, roleId, roleName, serverId, serverName;
}
