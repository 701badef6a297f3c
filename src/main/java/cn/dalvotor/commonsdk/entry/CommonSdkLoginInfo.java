package cn.dalvotor.commonsdk.entry;

/**
 * 登录参数
 */
public class CommonSdkLoginInfo {
}
