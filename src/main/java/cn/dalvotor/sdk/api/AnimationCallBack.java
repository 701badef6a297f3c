package cn.dalvotor.sdk.api;

/**
 * Handed in with the splash animation; nothing is called on it.
 */
public interface AnimationCallBack {
}
