package cn.dalvotor.sdk.util;

import android.app.Activity;

import java.io.File;

/**
 * 把assets/dalvotor_res/下同名文件复制到target, 在主线程回调是否成功
 */
class AssetCopyTask implements Runnable {
	private final File target;
	private final Activity activity;
	private final Callback<Boolean> callback;

	AssetCopyTask(File target, Activity activity, Callback<Boolean> callback) {
		this.target = target;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		Utils.copyAssetToFile(activity, target);
		// Success is judged by the target file, not by the copy call: a missing or zero-length
		// file counts as a failure.
		final boolean copied = target.exists() && target.length() > 0;
		// The callback always runs on the activity's UI thread, whichever thread ran this task.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(copied);
			}
		});
	}
}
