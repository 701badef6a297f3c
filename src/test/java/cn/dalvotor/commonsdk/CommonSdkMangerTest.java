package cn.dalvotor.commonsdk;

import static cn.dalvotor.SdkTestSupport.app;
import static cn.dalvotor.SdkTestSupport.meta;
import static cn.dalvotor.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.SdkTestSupport;
import cn.dalvotor.SdkTestSupport.Calls;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.util.ChannelUtils;
import cn.dalvotor.commonsdk.util.DalvotorH5PayActivity;
import cn.dalvotor.control.reporter.db.DbUtils;
import cn.dalvotor.control.reporter.report.CommonReporter;
import cn.dalvotor.control.reporter.report.ReportInfo;
import standin.BackendServer;

/** The facade's jobs on a third-party channel (11), against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class CommonSdkMangerTest {

    private final Calls calls = new Calls();
    private Activity game;
    private CommonSdkManger sdk;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.newProcess();
        BackendServer.start();
        meta("DALVOTOR_Platform_ChanleId", 11);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = CommonSdkManger.getInstance();
        sdk.initPluginInAppcation(app());
        sdk.initGamesApi(app());
    }

    @After
    public void tearDown() {
        BackendServer.maintenance = null;
        BackendServer.initNotice = null;
        BackendServer.cutPay = "false";
        BackendServer.start();
    }

    private CommonSdkInitInfo initInfo(int rate, String productName) {
        CommonSdkInitInfo info = new CommonSdkInitInfo();
        info.setRate(rate);
        info.setProductName(productName);
        return info;
    }

    private void init() {
        sdk.initCommonSdk(game, initInfo(10, "元宝"), calls);
        assertTrue(calls.await("init"), calls.find("init").startsWith("init 0"));
    }

    private void login() {
        sdk.showLoginView(game, new CommonSdkLoginInfo());
        assertTrue(calls.await("login"), calls.find("login").startsWith("login 0"));
    }

    private static CommonSdkChargeInfo charge() {
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(600);
        info.setProductName("元宝");
        info.setRoleId("r1");
        info.setServerId("s1");
        info.setCallBackInfo("cp-1");
        return info;
    }

    private static CommonSdkExtendData role(String money) {
        CommonSdkExtendData data = new CommonSdkExtendData();
        data.setRoleId("r1");
        data.setRoleName("hero");
        data.setRoleLevel("3");
        data.setServceId("s1");
        data.setServceName("server1");
        data.setUserMoney(money);
        data.setVipLevel("1");
        data.setRoleCTime("1700000000");
        return data;
    }

    private Intent nextStarted() {
        waitUntil("an activity started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void splashHandsOverToTheGameWithAndWithoutLogo() {
        Robolectric.buildActivity(WelcomeAcitivity.class).setup();
        assertEquals(app().getPackageName(), nextStarted().getAction());

        meta("DALVOTOR_HasLogo", true);
        Robolectric.buildActivity(WelcomeAcitivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(app().getPackageName(), nextStarted().getAction());
    }

    @Test
    public void initAnswersAndRefusesBadParameters() {
        Calls refused = new Calls();
        sdk.initCommonSdk(game, initInfo(-1, "元宝"), refused);
        assertEquals("init -1 初始化失败", refused.find("init"));
        assertEquals("初始化参数错误！", ShadowToast.getTextOfLatestToast());
        init();
        assertEquals("11", String.valueOf(sdk.getPlatformChanleId(game)));
        assertEquals("1.0.1", sdk.getCurrentCommonSdkVersionName());
        assertTrue(!"0.0".equals(sdk.getCurrentVersionName()));
    }

    @Test
    public void initNoticeShowsItsDialog() throws Exception {
        BackendServer.initNotice = new org.json.JSONObject("{\"title\":\"公告\",\"content\":\"开服活动\",\"url_type\":\"1\",\"url\":\"\",\"image\":\"\",\"image_land\":\"\",\"id\":\"7\",\"align\":\"center\",\"isban\":\"false\"}");
        init();
        waitUntil("the notice dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void maintenanceShowsItsDialogAndFailsInit() {
        BackendServer.maintenance = "停服维护";
        sdk.initCommonSdk(game, initInfo(10, "元宝"), calls);
        waitUntil("the maintenance answer", () -> calls.find("init -1") != null);
        assertEquals("init -1 服务器维护", calls.find("init -1"));
        waitUntil("the maintenance dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginThenQueriesAndChargeOnTheH5PageWhenCutPay() {
        init();
        login();
        assertEquals(CommonBackLoginInfo.getInstance().userId, sdk.getCurrentUserId(game));
        BackendServer.cutPay = "true";
        sdk.showChargeView(game, charge());
        Intent page = nextStarted();
        assertEquals(DalvotorH5PayActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("http://pay.example/"));
    }

    @Test
    public void loginInAPackageWhoseChannelMarkerIsNoNumber() {
        ChannelUtils.channel = "xiaomi";
        try {
            init();
            login();
        } finally {
            ChannelUtils.channel = null;
        }
    }

    @Test
    public void h5PayPageOpensForAGameLabelledInPlainText() {
        ApplicationInfo application = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo;
        application.labelRes = 0;
        application.nonLocalizedLabel = "示例游戏";
        init();
        login();
        BackendServer.cutPay = "true";
        sdk.showChargeView(game, charge());
        assertEquals(DalvotorH5PayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chargeBeforeLoginFailsWithItsMessage() {
        init();
        sdk.showChargeView(game, charge());
        waitUntil("the expired-login toast", () -> "用户信息过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(calls.find("charge") == null);
    }

    @Test
    public void roleReportsReachTheBackendAndNeedTheirParameters() {
        init();
        login();
        sdk.sendExtendData(game, role(""));
        assertEquals("缺少必要参数，请参考运营统计接口文档", ShadowToast.getTextOfLatestToast());
        BackendServer.calls.clear();
        sdk.sendExtendData(game, role("100"));
        sdk.sendExtendDataRoleCreate(game, role("100"));
        sdk.sendExtendDataRoleLevelUpdate(game, role("100"));
        waitUntil("three role reports", () -> BackendServer.calls.contains("role/add") && BackendServer.calls.contains("role/level")
                && BackendServer.calls.stream().filter("role/login"::equals).count() == 2);
    }

    @Test
    public void gmPageOpensWithItsUrlAndRefusesAnEmptyOne() {
        init();
        sdk.openGmPage(game, "");
        assertEquals("url为空", ShadowToast.getTextOfLatestToast());
        sdk.openGmPage(game, "http://gm.gamesdk.example/faq");
        Intent page = nextStarted();
        assertEquals(GmPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://gm.gamesdk.example/faq", page.getStringExtra("gm_url"));
    }

    @Test
    public void errorReportsAreKeptWhileTheBackendIsDownAndSentWhenItIsBack() {
        init();
        waitUntil("the reporter switched on by init", () -> CommonReporter.FLAG);
        BackendServer.stop();
        sdk.showChargeView(game, charge());
        waitUntil("a stored report", () -> stored() > 0);
        BackendServer.calls.clear();
        BackendServer.start();
        long end = System.currentTimeMillis() + 40000;
        while (stored() > 0 && System.currentTimeMillis() < end) {
            waitUntil("time", () -> true);
            sleep();
        }
        assertEquals(0, stored());
        assertTrue(BackendServer.calls.contains("monitor/error"));
    }

    /** The reports kept in the reporter's SQLite table, read as the reporter reads them (a second connection would race its writes). */
    private static long stored() {
        List<ReportInfo> rows = DbUtils.getInstance().queryReportInfo();
        return rows == null ? 0 : rows.size();
    }

    private static void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
