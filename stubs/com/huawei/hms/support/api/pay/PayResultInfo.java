// Stand-in for the Huawei HMS pay result.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
