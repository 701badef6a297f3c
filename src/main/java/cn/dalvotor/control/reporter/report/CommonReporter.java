/*
 * Singleton that queues ReportInfo events, sends them on a thread pool and keeps failed ones in
 * the "base_data" table for later retry. reportInfo hands each event to imeQueue through a
 * single-thread executor; a consumer thread takes it and runs a ReportTask on reportThreadPool.
 * The operation callback deletes the row by _id and reinserts it unless the result is SUCCESS. A
 * second path polls the database 20 seconds after start and then every INTERVAL seconds, while a
 * host is reachable, and feeds rows to localQueue. init must run first for the context and
 * database, and FLAG must be true before events are accepted.
 */
package cn.dalvotor.control.reporter.report;

import android.content.Context;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.control.reporter.db.DbUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 信息上报
 * 
 */
public class CommonReporter {

	/**
	 * 600 seconds, so stored events are retried every ten minutes.
	 */
	private final static int INTERVAL = 600;// 本地队列上报间隔时间，单位：秒
	public final static String TAG = "dalvotor_report";
	private static Context context;
	/**
	 * Checked by reportInfo and by both consumer loops; a loop only rechecks it after take returns
	 * an item.
	 */
	public static boolean FLAG = false;
	/**
	 * Compared with the "code" from the server; ReportTask's default of -1 counts as a failure.
	 */
	private final int SUCCESS = 0;

	/**
	 * 上报实现
	 */
	private IReportOperation operation = new IReportOperation() {
		@Override
		public void operate(int result, ReportInfo reportInfo) {
			// The row is removed before the result is checked, and a failed send puts it back, so
			// the next database poll retries it.
			DbUtils.getInstance().delete("base_data", reportInfo.get_id());
			if (result == SUCCESS) {
				FLogger.i(TAG, "上报成功 info:" + reportInfo.getCode());
			} else {
				DbUtils.getInstance().insertReportData(reportInfo);
			}
		}
	};

	/**
	 * 待上报信息加入队列线程池
	 */
	private ExecutorService addThreadPool = Executors.newSingleThreadExecutor();

	/**
	 * 查询队列线程池
	 */
	private ScheduledExecutorService queryThreadPool = Executors.newScheduledThreadPool(1);

	/**
	 * 上报请求线程池
	 */
	private ExecutorService reportThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

	/**
	 * 存放立即上报的数据队列
	 */
	private BlockingQueue<ReportTask> imeQueue = new ArrayBlockingQueue<ReportTask>(10000);

	/**
	 * 存放本地上报的数据队列
	 */
	private BlockingQueue<ReportTask> localQueue = new ArrayBlockingQueue<ReportTask>(10000);

	/**
	 * 上报信息队列轮询
	 */
	private void startReport() {
		// 立即上报
		Thread imeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				FLogger.w(TAG, "已开启即时数据上报服务");
				while (FLAG) {
					try {
						// Blocks until an item arrives, so the thread sleeps while the queue is
						// empty.
						ReportTask task = imeQueue.take();
						FLogger.d(TAG, "从即时上报队列中取出一条数据准备上报");
						dealItem(task);
					} catch (Exception e) {
						FLogger.Ex(TAG, e);
					}
				}
				FLogger.e(TAG, "FLAG: false 停止上报!");
			}
		});
		imeThread.start();

		// 本地上报
		Thread localThread = new Thread(new Runnable() {
			@Override
			public void run() {
				FLogger.w(TAG, "已开启本地数据上报服务");
				// First run is 20 seconds after localThread starts, then every INTERVAL seconds on
				// the scheduler's one thread.
				queryThreadPool.scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						try {
							// Can block for up to 2 seconds per host tried, three hosts in all,
							// before giving up for this cycle.
							if (netWorkUseable()) {
								List<ReportInfo> localInfoList = DbUtils.getInstance().queryReportInfo();
								if (localInfoList != null && localInfoList.size() != 0) {
									for (ReportInfo info : localInfoList) {
										ReportTask task = new ReportTask(info, operation);
										localQueue.put(task);
										FLogger.d(TAG, "添加一条数据到本地上报队列");
									}
								} else {
									FLogger.d(TAG, "本地无数据");
								}
							} else {
								FLogger.e(TAG, "当前无网络，稍后会继续查询上报本地数据");
							}
						} catch (Exception e) {
							FLogger.Ex(TAG, e);
						}
					}
				}, 20, INTERVAL, TimeUnit.SECONDS);

				while (FLAG) {
					try {
						ReportTask task = localQueue.take();
						FLogger.d(TAG, "从本地上报队列中取出一条数据准备上报");
						dealItem(task);
					} catch (Exception e) {
						FLogger.Ex(TAG, e);
					}
				}
				FLogger.e(TAG, "FLAG: false 停止上报!");
				try {
					// Stops further database polling once the loop has ended.
					queryThreadPool.shutdownNow();
				} catch (Exception e) {
					FLogger.Ex(TAG, e);
				}
			}
		});
		localThread.start();
	}

	protected void dealItem(ReportTask task) {
		if (reportThreadPool != null) {
			reportThreadPool.execute(task);
		}
	}

	/**
	 * 初始化上报器及数据库
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		FLogger.v(TAG, "初始化上报器");
		// Keeps the application context, so an Activity passed in is not held.
		CommonReporter.context = context.getApplicationContext();
		DbUtils.init(CommonReporter.context);
		// Creates the singleton now, so later getInstance calls return the same one.
		getInstance();
	}

	/**
	 * 获取上报器上下文
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 单例实例
	 */
	private static volatile CommonReporter instance = null;

	/**
	 * 获取单例实例对象
	 */
	public static CommonReporter getInstance() {
		if (instance == null) {
			synchronized (CommonReporter.class) {
				if (instance == null) {
					instance = new CommonReporter();
				}
			}
		}
		return instance;
	}

	private CommonReporter() {
	}

	/** 上报线程在FLAG打开后的首次上报时启动 */
	private boolean started = false;

	/**
	 * 上报数据实体
	 * 
	 * @param info
	 *            实体
	 */
	public void reportInfo(final ReportInfo info) {
		// With FLAG off the event is dropped, not stored.
		if (!FLAG) {
			FLogger.e(TAG, "flag is false");
			return;
		}
		FLogger.i(TAG, "上报埋点:" + info.getMsg() + " code:" + info.getCode());
		// The lock ensures startReport, and so the two consumer threads, start only once even with
		// concurrent first calls.
		synchronized (this) {
			if (!started) {
				started = true;
				startReport();
			}
		}
		// Adds to the queue off the caller's thread, in submission order, so a full imeQueue never
		// blocks the caller.
		addThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				ReportTask task = new ReportTask(info, operation);
				try {
					// 加入立即上报队列
					imeQueue.put(task);
					FLogger.d(TAG, "添加一条数据到即时上报队列");
				} catch (InterruptedException e) {
					FLogger.Ex(TAG, e);
				}
			}
		});
	}

	/**
	 * 检测网络是否可用
	 * 
	 * @return 能连上任一主机时为true
	 */
	private static boolean netWorkUseable() {
		// Returns true on the first TCP connect to port 80 that succeeds within 2000 ms, trying
		// the hosts in order.
		List<String> hosts = new ArrayList<String>();
		hosts.add("www.baidu.com");
		hosts.add("www.qq.com");
		hosts.add("www.sina.com.cn");
		for (String host : hosts) {
			Socket socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(host, 80);
			try {
				socket.connect(socketAddress, 2000);
			} catch (IOException e) {
				FLogger.e(TAG, e.getMessage());
			}
			if (socket.isConnected()) {
				return true;
			}
			// A failed socket is closed before the next host is tried.
			try {
				socket.close();
			} catch (IOException e1) {
				FLogger.e(TAG, e1.getMessage());
			}
		}
		return false;
	}

}
