package cn.dalvotor.sdk;

import static cn.dalvotor.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Timer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotor.SdkTestSupport;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.storage.SessionStore;
import cn.dalvotor.sdk.ui.floatview.FlyingBall;
import cn.dalvotor.sdk.ui.floatview.FlyingBallService;
import standin.BackendServer;

/**
 * A game on channel 0, the SDK's own platform, from its start against the backend stand-in. The device is on Wi-Fi
 * with a mounted SD card; the float ball (another area) does not bind.
 */
public final class PlatformGame {
    public static Activity game;
    public static SdkTestSupport.Calls calls;

    private PlatformGame() {
    }

    /** A new process (the SDK's singletons cleared) whose game inits the SDK through the facade; waits for the config. */
    public static Activity start() throws Exception {
        SdkTestSupport.newProcess();
        Field heartbeat = field(DalvotorService.class, "heartbeatTimer");
        if (heartbeat.get(null) != null) {
            ((Timer) heartbeat.get(null)).cancel();
            heartbeat.set(null, null);
        }
        DalvotorService.config = null;
        DalvotorService.session = null;
        DalvotorService.initialized = false;
        DalvotorService.loggedIn = false;
        for (Class<?> cls : new Class<?>[] {SdkCenterManger.class, ApiClient.class, SessionStore.class, FlyingBall.class}) {
            field(cls, "instance").set(null, null);
        }
        BackendServer.start();
        Application app = SdkTestSupport.app();
        ShadowNetworkInfo wifi = shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        wifi.setConnectionType(ConnectivityManager.TYPE_WIFI);
        wifi.setExtraInfo("\"wifi\"");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FlyingBallService.class));
        SdkTestSupport.meta("DALVOTOR_Platform_ChanleId", 0);

        game = Robolectric.buildActivity(Activity.class).setup().get();
        calls = new SdkTestSupport.Calls();
        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
        initInfo.setProductName("元宝");
        CommonSdkManger.getInstance().initCommonSdk(game, initInfo, calls);
        calls.await("init");
        waitUntil("platform config", () -> DalvotorService.initialized);
        return game;
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The game's Login button: the platform's login activity as it starts. */
    public static LoginActivity login() {
        CommonSdkManger.getInstance().showLoginView(game, new CommonSdkLoginInfo());
        return follow(LoginActivity.class);
    }

    /** The next activity the SDK starts, which must be of this class, created and shown. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> (next[0] = shadowOf(SdkTestSupport.app()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** A platform account registered at the backend, as the register page sends it; returns its name. */
    public static String account(String password) {
        String name = "u" + Long.toString(System.nanoTime(), 36);
        String[] reply = new String[1];
        ApiClient.getInstance(game).registerSync(name, password, result -> reply[0] = result);
        waitUntil("register", () -> reply[0] != null);
        return name;
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The front dialog's window. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The first visible view under root showing this text or having this id name. */
    public static View find(View root, String what) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && what.contentEquals(((TextView) root).getText())
                || root.getId() > 0 && what.equals(root.getResources().getResourceEntryName(root.getId()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(View root, String id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    /** Clicks the view showing this text or having this id name, then runs the main looper. */
    public static void tap(View root, String what) {
        View view = find(root, what);
        assertNotNull("nothing to tap: " + what, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
