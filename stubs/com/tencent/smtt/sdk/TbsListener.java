// Stand-in for the Tencent X5 web view SDK (TBS): core download/install listener.
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int code);

    void onDownloadProgress(int percent);

    void onInstallFinish(int code);
}
