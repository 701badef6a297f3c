/*
 * Holds the server endpoint addresses as mutable static strings, most of them built by adding
 * ct/ac query parameters to baseUrl, plus a table mapping SDK identifiers to Chinese display
 * names.
 */
package cn.dalvotor.control;

import java.util.HashMap;

/**
 * 所有关于API地址的集合.
 *
 */
@SuppressWarnings("serial")
public class ApiConfig {


    /**
     * Every field below that starts from baseUrl copies its value when the class is initialized.
     * Assigning a new baseUrl at run time leaves those URLs on the old host unless each one is
     * reassigned as well.
     */
    public static String baseUrl = "http://sdk-api.example/";  // 基础接口

    /**
     * 获取订单接口
     */
    public static String makeOrderUrl = baseUrl + "?ct=pay&ac=make_order";

    /**
     * 支付WAP地址
     */
    public static String payWapUrl = "http://pay.example/?ct=wap";

    /**
     * 支付方式接口
     */
    public static String incomeWayUrl = baseUrl + "?ct=pay&ac=income_way";
    /**
     * 用户登录
     */
    public static String userLoginUrl = baseUrl + "?ct=user&ac=login";
    /**
     * 角色添加
     */
    public static String roleAddUrl = baseUrl + "?ct=role&ac=add";
    /**
     * 角色登录
     */
    public static String roleLoginUrl = baseUrl + "?ct=role&ac=login";
    /**
     * 角色等级
     */
    public static String roleLevelUrl = baseUrl + "?ct=role&ac=level";

    /**
     * 登陆错误日志
     */
    public static String monitorErrorUrl = baseUrl + "?ct=monitor&ac=error";
    /**
     * 刷新token
     */
    public static String refreshTokenUrl = baseUrl + "?ct=init&ac=refresh_token";

    /**
     * SDK初始化接口
     */
    public static String initUrl = baseUrl + "?ct=init";

    /**
     * 公告获取接口
     */
    public static String noticeUrl = "http://files.example/sdk/notice.json";

    /**
     * 支付通知接口
     */
    public static String payNotifyUrl = baseUrl + "?ct=pay&ac=notify";

    public static String dalvotorNotifyUrl = baseUrl + "?ct=notify&channel=dalvotor";
    public static String qq3kNotifyUrl = baseUrl + "?ct=notify&channel=qq3k";

    /**
     * Builds exactly the same string as dalvotorNotifyUrl.
     */
    public static String dalvotorNotifyAltUrl = baseUrl + "?ct=notify&channel=dalvotor";

    public static String yyb3kNotifyUrl = baseUrl + "?ct=notify&channel=yyb3k";

    /**
     * Unlike the other notify URLs, this one puts channel before ac and has no ct parameter.
     */
    public static String bdcpsNotifyUrl = baseUrl + "?channel=bdcps&ac=notify";


    /**
     * A separate host for game logs. gameLogUrl and gameLogTestUrl copy it at class
     * initialization, just as the baseUrl fields copy baseUrl.
     */
    public static String gameLogHost = "http://gamelog.3g.qq.com/";
    /**
     * 游戏日志接口
     */
    public static String gameLogUrl = gameLogHost + "game/log";

    /**
     * 游戏日志测试接口
     */
    public static String gameLogTestUrl = gameLogHost + "game/log/test";

    /**
     * 渠道拉单 - 推广接入访问地址
     */
    public static String spreadIndexUrl = baseUrl + "?ct=spread&ac=index";
    public static String spreadAddInfoUrl = baseUrl + "?ct=spread&ac=add_info";


    /**
     * 存放所有sdk名称和其对应中文名
     */
    public static final HashMap<String, String> sdkNames = new HashMap<String, String>(){{
        // The double-brace initializer creates an anonymous HashMap subclass, which is
        // Serializable; that is what the class-level serial suppression covers. final fixes only
        // the reference, so entries can still be added or removed at run time.
        put("hwIDOpenSDK", "华为帐号");
        put("HiAnalytics", "华为统计");
        put("HuaweiPaySDK", "华为支付");
    }};
}
