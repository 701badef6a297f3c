package com.peltetra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.SdkTestSupport;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import standin.BackendServer;
import standin.PaySwitch;

/** The plugin as a host runs it: plugins built on the host's activity, results read through the host's Wrapper. */
@RunWith(AppTestRunner.class)
public class ZhijingPluginTest {

    private final List<String> results = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity host;
    private UserZhijing user;

    @Before
    public void setUp() throws Exception {
        // a new process: the SDK's and the plugin's statics outlive one test
        SdkTestSupport.newProcess();
        BackendServer.start();
        app = SdkTestSupport.app();
        SdkTestSupport.meta("DALVOTOR_Platform_ChanleId", 51);
        String[] kv = {"AllowPay", "true", "Rate", "10", "ProductName", "元宝", "Location", "RIGHT_TOP", "source", "test",
                "customerUrl", "http://sdk-api.example/?ct=customer", "oauthLoginServer", "http://sdk-api.example/?ct=oauth"};
        for (int i = 0; i < kv.length; i += 2) {
            Wrapper.getDeveloperInfo().put(kv[i], kv[i + 1]);
        }
        Wrapper.setResultListener((plugin, code, msg) -> results.add(plugin.getClass().getSimpleName() + " " + code));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        user = new UserZhijing(host);
        await(() -> results.contains("UserZhijing 0"));
    }

    @After
    public void tearDown() {
        PaySwitch.setPaid(false);
    }

    private void login() throws Exception {
        int before = Collections.frequency(results, "UserZhijing 2");
        user.login();
        await(() -> Collections.frequency(results, "UserZhijing 2") > before);
    }

    @Test
    public void loginReachesTheHostWithTheUsersId() throws Exception {
        login();
        assertTrue(user.isLogined());
        assertFalse(CommonBackLoginInfo.getInstance().userId.isEmpty());
        assertEquals(CommonBackLoginInfo.getInstance().userId + "_51", user.getUserID());
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        user.logout();
        await(() -> results.contains("UserZhijing 16"));
        login();
        int before = Collections.frequency(results, "UserZhijing 2");
        user.accountSwitch();
        await(() -> Collections.frequency(results, "UserZhijing 2") > before);
        assertEquals(CommonBackLoginInfo.getInstance().userId + "_51", user.getUserID());
    }

    @Test
    public void payReachesTheHostsPayResult() throws Exception {
        login();
        IAPOnlineZhijing iap = new IAPOnlineZhijing(host);
        Hashtable<String, String> product = table("Product_Id", "gold60", "Product_Name", "60 元宝", "Product_Price", "6",
                "Product_Count", "1", "Coin_Num", "60", "Role_Id", "10001", "Role_Name", "hero", "Server_Id", "1");
        iap.payForProduct(product);
        await(() -> results.contains("IAPOnlineZhijing 1"));
        PaySwitch.setPaid(true);
        iap.payForProduct(product);
        await(() -> results.contains("IAPOnlineZhijing 0"));
    }

    @Test
    public void roleReportsReachTheBackend() throws Exception {
        login();
        AnalyticsZhijing analytics = new AnalyticsZhijing(host);
        String[][] events = {{"completed_login", "role/login"}, {"user_update", "role/level"}, {"completed_registration", "role/add"}};
        for (String[] event : events) {
            String level = String.valueOf(System.nanoTime());
            analytics.logEvent(event[0], role("10001", level));
            await(() -> {
                Map<String, String> got = BackendServer.lastRequest(event[1]);
                return got != null && level.equals(got.get("role_level")) && "10001".equals(got.get("role_id"));
            });
        }
    }

    @Test
    public void serviceCenterOpensThePageTheBackendAnswers() throws Exception {
        new AnalyticsZhijing(host).logEvent("completed_login", role("20002", "3"));
        user.serviceCenter("");
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(BackendServer.lastRequest("customer").get("dic_param").contains("\"role_id\":\"20002\""));
        assertTrue(page[0].getStringExtra("gm_url").startsWith("http://files.example/sdk/cs.html?role_id=20002&"));
        // the player goes on with another role: the page is asked for that one
        new AnalyticsZhijing(host).logEvent("completed_login", role("20003", "4"));
        user.serviceCenter("");
        await(() -> shadowOf(app).getNextStartedActivity() != null);
        assertTrue(BackendServer.lastRequest("customer").get("dic_param").contains("\"role_id\":\"20003\""));
    }

    private static Hashtable<String, String> role(String id, String level) {
        return table("game_user_id", id, "game_user_name", "hero", "level", level, "server_id", "1", "server_name", "s1",
                "vip_level", "2", "timestamp", "1700000000");
    }

    private static Hashtable<String, String> table(String... kv) {
        Hashtable<String, String> t = new Hashtable<>();
        for (int i = 0; i < kv.length; i += 2) {
            t.put(kv[i], kv[i + 1]);
        }
        return t;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
