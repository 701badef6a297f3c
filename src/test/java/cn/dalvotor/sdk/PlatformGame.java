package cn.dalvotor.sdk;

import static cn.dalvotor.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.dalvotor.sdk.ui.floatview.FlyingBallService;
import standin.BackendServer;

/**
 * A game on channel 0, the SDK's own platform, from its start against the backend stand-in. The device is on Wi-Fi
 * with a mounted SD card; the float ball's service binds only when a test asks (the account center's tests).
 */
public final class PlatformGame {
    public static Activity game;
    public static SdkTestSupport.Calls calls;

    private PlatformGame() {
    }

    /** A new process (the SDK's singletons cleared) whose game inits the SDK through the facade; waits for the config. */
    public static Activity start() throws Exception {
        return start(false);
    }

    /** As {@link #start()}; with ballBinds the device binds the float ball's service on request. */
    public static Activity start(boolean ballBinds) throws Exception {
        // The new process comes first, so the backend and the init below see cleared singletons.
        SdkTestSupport.newProcess();
        BackendServer.start();
        Application app = SdkTestSupport.app();
        // Wi-Fi, with its extra info quoted as Android gives an SSID.
        ShadowNetworkInfo wifi = shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        wifi.setConnectionType(ConnectivityManager.TYPE_WIFI);
        wifi.setExtraInfo("\"wifi\"");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The ball's service fails to bind unless ballBinds; then every bind gets the binder of
        // one created service.
        ComponentName ball = new ComponentName(app, FlyingBallService.class);
        if (ballBinds) {
            Service service = Robolectric.buildService(FlyingBallService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(ball, service.onBind(null));
        } else {
            shadowOf(app).declareComponentUnbindable(ball);
        }
        // The channel is read from meta-data, so it is set before init.
        SdkTestSupport.meta("DALVOTOR_Platform_ChanleId", 0);

        // setup() takes the game through create, start and resume before init.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        calls = new SdkTestSupport.Calls();
        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
        initInfo.setProductName("元宝");
        CommonSdkManger.getInstance().initCommonSdk(game, initInfo, calls);
        // The init callback alone is not enough; the platform config arrives separately, so both
        // are awaited.
        calls.await("init");
        waitUntil("platform config", () -> DalvotorService.initialized);
        return game;
    }

    /** The game's Login button: the platform's login activity as it starts. */
    public static LoginActivity login() {
        CommonSdkManger.getInstance().showLoginView(game, new CommonSdkLoginInfo());
        return follow(LoginActivity.class);
    }

    /** The next activity the SDK starts, which must be of this class, created and shown. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue; the class is not checked, so
        // whatever started next is built as cls.
        waitUntil(cls.getSimpleName(), () -> (next[0] = shadowOf(SdkTestSupport.app()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** A platform account registered at the backend, as the register page sends it; returns its name. */
    public static String account(String password) {
        // Base-36 nanoTime keeps names distinct across the tests of one JVM.
        String name = "u" + Long.toString(System.nanoTime(), 36);
        register(name, password);
        return name;
    }

    /** Registers this account at the backend as the register page sends it; returns the backend's reply. */
    public static String register(String name, String password) {
        String[] reply = new String[1];
        ApiClient.getInstance(game).registerSync(name, password, result -> reply[0] = result);
        // A null reply never ends this wait.
        waitUntil("register", () -> reply[0] != null);
        return reply[0];
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The front dialog's window. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts; it gives null once that one is dismissed, even if an
        // older one still shows.
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The first visible view under root showing this text or having this id name. */
    public static View find(View root, String what) {
        // An invisible view hides its whole subtree.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly. The id test skips views without an id, whose id is -1.
        if (root instanceof TextView && what.contentEquals(((TextView) root).getText())
                || root.getId() > 0 && what.equals(root.getResources().getResourceEntryName(root.getId()))) {
            return root;
        }
        // Depth-first in child order; the first match wins.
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

    /** Clicks the view showing this text or having this id name (or its first clickable parent), then runs the main looper. */
    public static void tap(View root, String what) {
        View view = find(root, what);
        assertNotNull("nothing to tap: " + what, view);
        // A TextView label inside a clickable row is clicked through its row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs whatever the click posted to the main thread before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so a later toast replaces the awaited one.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
