package cn.dalvotor.commonsdk.api;

/**
 * 三星渠道回调
 */
public interface SamSungCommonSdkCallBack {
}
