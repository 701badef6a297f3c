package cn.dalvotor.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 平台后台工作线程, 在Application中初始化
 */
public class WorkerHandler {
	private static WorkerHandler instance;
	private Handler handler;

	public static synchronized WorkerHandler getInstance() {
		if (instance == null) {
			instance = new WorkerHandler();
		}
		return instance;
	}

	/**
	 * Only the first call starts the thread, and later calls keep the same handler. The context is
	 * not used.
	 */
	public synchronized void init(Context context) {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("dalvotor_worker");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
	}
}
