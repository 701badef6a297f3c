package cn.dalvotor.sdk.download;

// 后台任务线程池: hands its tasks on to the control side's pool
public class ThreadManager {
	private static final ThreadManager instance = new ThreadManager();

	public static ThreadManager getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		// Shares the control-side pool, so download tasks get the same on-demand threads.
		cn.dalvotor.control.util.ThreadManager.getInstance().execute(runnable);
	}
}
