// Stand-in for the ZhangYue (iReader) account SDK listener.
package com.zhangyue.iReader.account;

public interface IAccountProviderListener {
    void onResult(boolean hasCheck, String openUid, String accessToken);
    void onError(int error);
}
