package cn.dalvotor.sdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;
import cn.dalvotor.sdk.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到target, 先写临时文件, 完成后再改名, 所以target存在即为完整文件.
 * mode 1: 安装包, 下载完成后提示并安装
 */
public class DownloadTask implements Runnable {
	private Context context;
	private String url;
	private File target;
	private int mode;
	private String title;
	private DownloadListener listener;
	private long total;
	private long current;
	private Handler handler = new Handler(Looper.getMainLooper());

	public DownloadTask(Context context, String url, File target, int mode) {
		this.context = context;
		this.url = url;
		this.target = target;
		this.mode = mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	// 下载进度 0-100
	public int getProgress() {
		// The target name only ever appears through the final rename, so its existence means the
		// download is complete.
		if (target.exists()) {
			return 100;
		}
		// total is -1 when the length is unknown, giving 0. For example, 512 of 2048 bytes gives
		// 25.
		return total > 0 ? (int) (current * 100 / total) : 0;
	}

	public void start() {
		ThreadManager.getInstance().execute(this);
	}

	@Override
	public void run() {
		// Data goes to a .tmp file, so a partial download never carries the target name.
		File temp = new File(target.getPath() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				current += len;
				// Each chunk posts a tick to the main thread.
				notifyProgress(len);
			}
			out.close();
			in.close();
			conn.disconnect();
			// If the rename fails, the temp file stays and nothing more is reported.
			if (!temp.renameTo(target)) {
				return;
			}
			// A final tick with 0 added bytes reports the completed size after the rename.
			notifyProgress(0);
			// The toast and the install both run on the main thread, in that order.
			if (mode == 1) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUitl.ToastMessage(context, title + "下载完成");
						Utils.installPackage(context, target);
					}
				});
			}
		} catch (Exception e) {
			Logger.d("download failed: " + url);
			// Only the temp file is removed; a target left from an earlier run is untouched.
			temp.delete();
		}
	}

	private void notifyProgress(final int addition) {
		if (listener == null) {
			return;
		}
		// Captured now, so chunks read later do not change the size this tick reports.
		final long size = current;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onProgressTick(DownloadTask.this, addition);
				listener.onProgress(DownloadTask.this, size);
			}
		});
	}
}
