// Stand-in for the host framework's order result data.
package com.peltetra.framework;

public class GetOrderIdCallbackDataInfo {
    public String orderId;
}
