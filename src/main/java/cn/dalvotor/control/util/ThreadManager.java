package cn.dalvotor.control.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 * 有的任务以 Looper.loop() 结束不再返回,所以用按需增长的线程池
 */
public class ThreadManager {
    private static ThreadManager instance;
    /**
     * The pool grows as needed, so a task that never returns occupies only its own thread and does
     * not block a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
