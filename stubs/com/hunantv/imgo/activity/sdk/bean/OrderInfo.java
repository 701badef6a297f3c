// Stand-in for the Mango TV (HunanTV) SDK order result.
package com.hunantv.imgo.activity.sdk.bean;

public class OrderInfo {
}
