// Stand-in for the Huawei HMS pay request.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName, productDesc, merchantId, applicationID, amount, requestId, country, currency,
            urlVer, merchantName, serviceCatalog, extReserved, sign;
    public int sdkChannel;
}
