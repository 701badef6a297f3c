package cn.dalvotor.sdk.util;

import android.app.Activity;

import java.io.File;

/**
 * 复制到应用缓存目录: 目录需对安装器可读
 */
class CacheAssetCopyTask extends AssetCopyTask {
	private final File dir;

	CacheAssetCopyTask(File dir, Activity activity, File target, Callback<Boolean> callback) {
		super(target, activity, callback);
		this.dir = dir;
	}

	@Override
	public void run() {
		dir.mkdirs();
		// ownerOnly false makes the directory readable and searchable by other apps. This is done
		// before the copy starts.
		dir.setReadable(true, false);
		dir.setExecutable(true, false);
		super.run();
	}
}
