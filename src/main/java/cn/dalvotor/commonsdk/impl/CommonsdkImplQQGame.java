package cn.dalvotor.commonsdk.impl;

/**
 * This channel has no code of its own and behaves exactly like CommonSdkImplYYB.
 */
public class CommonsdkImplQQGame extends CommonSdkImplYYB{
}
