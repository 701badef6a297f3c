package cn.dalvotor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.robolectric.RuntimeEnvironment;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.sdk.DalvotorService;

/** What the tests share: a fresh process state, the channel meta-data, and a game callback that records. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** Clears the SDK's process-wide singletons, as a new process would start. */
    public static void newProcess() throws Exception {
        set("cn.dalvotor.commonsdk.CommonSdkManger", "sdkManager", null);
        set("cn.dalvotor.commonsdk.CommonSdkManger", "instance", null);
        set("cn.dalvotor.commonsdk.SdkManagerFactory", "sdkManager", null);
        set("cn.dalvotor.control.CommonSdkMangerImpl", "instance", null);
        set("cn.dalvotor.commonsdk.entry.CommonBackLoginInfo", "instance", null);
        set("cn.dalvotor.control.CommonSdkImpl", "banFlag", "");
        set("cn.dalvotor.control.reporter.report.CommonReporter", "instance", null);
        set("cn.dalvotor.control.reporter.report.CommonReporter", "FLAG", false);
        set("cn.dalvotor.control.reporter.db.DbUtils", "instance", null);
        set("cn.dalvotor.control.reco.FloatReManager", "isShow", false);
        set("cn.dalvotor.control.reco.FloatReManager", "floatAdView", null);
        set("cn.dalvotor.control.reco.FloatReManager", "layoutParams", null);
        // GoDownloadManager keeps Activity and Context statics, so clearing them stops the
        // previous test's Activity from being reused.
        for (String field : new String[] {"instance", "mActivity", "mContext"}) {
            set("cn.dalvotor.control.reco.GoDownloadManager", field, null);
        }
        // The timer is cancelled before it is dropped. Nulling it alone would leave its thread
        // firing into the next test.
        Field heartbeat = field("cn.dalvotor.sdk.DalvotorService", "heartbeatTimer");
        if (heartbeat.get(null) != null) {
            ((Timer) heartbeat.get(null)).cancel();
            heartbeat.set(null, null);
        }
        DalvotorService.config = null;
        DalvotorService.session = null;
        DalvotorService.initialized = false;
        DalvotorService.loggedIn = false;
        // Each of these classes holds its singleton in a static field named "instance".
        for (String cls : new String[] {"cn.dalvotor.sdk.SdkCenterManger", "cn.dalvotor.sdk.api.ApiClient",
                "cn.dalvotor.sdk.api.DalvotorApi", "cn.dalvotor.sdk.storage.SessionStore",
                "cn.dalvotor.sdk.ui.floatview.FlyingBall"}) {
            set(cls, "instance", null);
        }
        // With the flags reset, the wrapper inits and logs in again as on a new start.
        for (String flag : new String[] {"sIsInited", "sIsLogined", "sIsReLogin"}) {
            set("com.peltetra.framework.ZhijingWrapper", flag, false);
        }
    }

    private static void set(String cls, String field, Object value) throws Exception {
        field(cls, field).set(null, value);
    }

    private static Field field(String cls, String field) throws Exception {
        // setAccessible allows writing private statics. Every field used here is static, so the
        // target is null.
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        return f;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void meta(String key, int value) {
        // Writes into the installed package's meta-data, where the SDK reads its manifest
        // settings.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putInt(key, value);
    }

    public static void meta(String key, boolean value) {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putBoolean(key, value);
    }

    /** Runs the main looper and lets background threads work until the condition holds, or fails after 15 s. */
    public static void waitUntil(String what, java.util.function.BooleanSupplier condition) {
        // Polls every 20 ms, so 15000 ms allows roughly 750 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // idle runs tasks posted to the main looper, and the sleep gives real background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs tasks posted just as the condition turned true, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game's callback: each answer recorded as "method code msg". */
    public static class Calls implements CommonSdkCallBack {
        /**
         * Synchronized because callbacks can arrive on background threads while the test reads.
         */
        public final List<String> list = Collections.synchronizedList(new ArrayList<String>());

        /** Waits for the first answer of this method and returns it. */
        public String await(String method) {
            waitUntil(method, () -> find(method) != null);
            return find(method);
        }

        /** The first answer of this method, or null. */
        public String find(String method) {
            return pick(method, false);
        }

        /** The latest answer of this method, or null. */
        public String last(String method) {
            return pick(method, true);
        }

        private String pick(String method, boolean last) {
            String found = null;
            // Iterating a synchronizedList needs its lock to be held by hand.
            synchronized (list) {
                for (String s : list) {
                    // Matching the method plus a space lets callers include a code, as in "init
                    // -1".
                    if (s.startsWith(method + " ")) {
                        found = s;
                        if (!last) {
                            break;
                        }
                    }
                }
            }
            return found;
        }

        @Override public void initOnFinish(String msg, int code) { list.add("init " + code + " " + msg); }
        @Override public void loginOnFinish(String msg, int code) { list.add("login " + code + " " + msg); }
        @Override public void ReloginOnFinish(String msg, int code) { list.add("relogin " + code + " " + msg); }
        @Override public void chargeOnFinish(String msg, int code) { list.add("charge " + code + " " + msg); }
        @Override public void exitViewOnFinish(String msg, int code) { list.add("exit " + code + " " + msg); }
        @Override public void getAdultOnFinish(String msg, int code) { list.add("adult " + code + " " + msg); }
        @Override public void logoutOnFinish(String msg, int code) { list.add("logout " + code + " " + msg); }
        /**
         * This callback has no msg, so its entry ends with the space after the code.
         */
        @Override public void realNameOnFinish(int code) { list.add("realname " + code + " "); }
    }
}
