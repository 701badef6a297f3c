// Stand-in for the Anfeng pay SDK CP info.
package com.anfeng.pay.entity;

public class CPInfo {
    public CPInfo(String appKey) {
    }
}
