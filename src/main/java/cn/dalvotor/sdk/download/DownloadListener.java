package cn.dalvotor.sdk.download;

// 下载进度监听, 在主线程回调
public interface DownloadListener {

	// addition: 本次新读到的字节数
	void onProgressTick(DownloadTask task, int addition);

	// currentlyDownloadSize: 已下载的总字节数
	void onProgress(DownloadTask task, long currentlyDownloadSize);
}
