/*
 * Integer event codes sent as the "code" field of a report, grouped by thousands: 1xxx
 * initialization, 2xxx HTTP, 3xxx login, 5xxx payment and 4xxx anti-addiction. The numbers are
 * what the server receives, so changing a value changes how past and future reports are matched.
 */
package cn.dalvotor.control.reporter.report;

/**
 * 上报代码
 */
public class EReportCode {
	// 初始化错误
	public static final int INIT_ERROR1 = 1000;// 初始化异常
	public static final int INIT_ERROR2 = 1001;// 应用信息出错（包名相关）
	public static final int INIT_ERROR3 = 1002;// 获取渠道信息出错（init.json文件）
	public static final int INIT_ERROR4 = 1003;// 获取渠道参数出错（资源文件）
	public static final int INIT_ERROR5 = 1004;// 获取默认参数出错（资源文件）
	public static final int INIT_ERROR6 = 1005;// 查找sn码出错
	public static final int INIT_ERROR7 = 1006;// init 接口失败

	// HTTP上报
	public static final int HTTP_ERROR1 = 2000;// http上报，接口访问异常
	public static final int HTTP_ERROR2 = 2001;// http上报，解析出错
	public static final int HTTP_ERROR3 = 2002;// 具体访问用户信息
	public static final int HTTP_ERROR4 = 2003;// 未获取到需要的信息

	// 注册登录
	public static final int LOGIN_ERROR1 = 3000;// 无网络造成注册或登录失败
	public static final int LOGIN_ERROR2 = 3001;// 参数非法
	public static final int LOGIN_EVENT1 = 3002;// autoLogin自动登录失败

	// 计费相关
	public static final int PAY_ERROR1 = 5000;
	public static final int PAY_ERROR2 = 5001;
	public static final int PAY_ERROR3 = 5002;
	public static final int PAY_ERROR4 = 5003;
	public static final int PAY_ERROR5 = 5004;
	public static final int PAY_ERROR6 = 5005;
	public static final int PAY_ERROR7 = 5006;
	public static final int PAY_ERROR8 = 5007;
	public static final int PAY_EVENT1 = 5008;
	public static final int PAY_EVENT2 = 5009;

	// 防沉迷
	public static final int RECO_ERROR1 = 4000;
	public static final int RECO_ERROR2 = 4001;
}
