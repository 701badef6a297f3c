package cn.dalvotor.control.reco;

import static cn.dalvotor.SdkTestSupport.app;
import static cn.dalvotor.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.SdkTestSupport;
import cn.dalvotor.SdkTestSupport.Calls;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import standin.BackendServer;

/** The recommendation window after a verified login (channel 11), with the promotion the backend stand-in holds. */
@RunWith(AppTestRunner.class)
public class RecommendTest {

    private final Calls calls = new Calls();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.newProcess();
        BackendServer.start();
        // Cleared because the backend reports outlive a test, and the checks below compare the
        // exact reports this test caused.
        BackendServer.spreadReports.clear();
        // Set before the SDK is initialised below; the recommendation window comes after a
        // verified login on channel 11.
        SdkTestSupport.meta("DALVOTOR_Platform_ChanleId", 11);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSdkManger.getInstance().initPluginInAppcation(app());
        CommonSdkManger.getInstance().initGamesApi(app());
        CommonSdkInitInfo info = new CommonSdkInitInfo();
        info.setRate(10);
        info.setProductName("元宝");
        CommonSdkManger.getInstance().initCommonSdk(game, info, calls);
        // Init must have answered before any login is tried.
        assertEquals("init 0 初始化成功", calls.await("init"));
    }

    /** A verified login, then the window it brings. */
    private void loginAndSeeTheWindow() {
        CommonSdkManger.getInstance().showLoginView(game, new CommonSdkLoginInfo());
        waitUntil("the recommendation window", () -> FloatReManager.isShow);
        // The window must be attached to the game's window manager, not only flagged as shown.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews().contains(FloatReManager.floatAdView));
        // Showing the window sends exactly one report, "1"; every later check builds on this list.
        assertEquals(Arrays.asList("1"), BackendServer.spreadReports);
    }

    /** Logs in again: the promotion is asked for, and no window comes. */
    private void loginAgainWithoutTheWindow() {
        BackendServer.calls.clear();
        CommonSdkManger.getInstance().showLoginView(game, new CommonSdkLoginInfo());
        waitUntil("the promotion asked for", () -> BackendServer.calls.contains("spread/index"));
        // A fixed 500 ms wait after the promotion request, so a window that comes late still has
        // time to show before the check.
        long end = System.currentTimeMillis() + 500;
        waitUntil("a while", () -> System.currentTimeMillis() > end);
        assertFalse(FloatReManager.isShow);
    }

    private static View find(View root, String text) {
        // A TextView matches on exact text; with an empty text an ImageView matches too, so ""
        // finds the first image, or an empty TextView met earlier.
        if (root instanceof TextView ? text.contentEquals(((TextView) root).getText()) : root instanceof ImageView && text.isEmpty()) {
            return root;
        }
        // Depth-first over children in order; with no match the result is null and tap throws
        // NullPointerException.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the window's image ("") or its text. */
    private static void tap(String text) {
        find(FloatReManager.floatAdView, text).performClick();
        waitUntil("the tap handled", () -> true);
    }

    @Test
    public void imageTapDownloadsThroughTheDownloadManagerAndHandsTheApkToTheInstaller() throws Exception {
        // A package named like the system download provider is what sends the image tap to the
        // DownloadManager; without it the browser gets the file.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(app().getPackageManager()).installPackage(provider);
        loginAndSeeTheWindow();

        tap("");
        // Tapping the image closes the window.
        assertFalse(FloatReManager.isShow);
        ShadowDownloadManager downloads = shadowOf(app().getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        // The device's download manager fetches the file, then tells the app.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://files.example/sdk/spread/xingchen_v3.apk", request.getUri().toString());
        byte[] apk;
        // The shadow download manager fetches nothing, so the test fetches the file and writes it
        // to the request's destination itself.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        Files.write(Paths.get(request.getDestination().getPath()), apk);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast names id 0; the SDK must take that as its one request for the install step
        // to follow.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));

        // Android 8 and later: the install permission is asked for first.
        waitUntil("the permission page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(Go_OPermissionActivity.class.getName(), ask.getComponent().getClassName());
        Go_OPermissionActivity page = Robolectric.buildActivity(Go_OPermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.REQUEST_INSTALL_PACKAGES}, asked.requestedPermissions);
        // Granting at once should finish the permission page.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(page.isFinishing());

        Intent install;
        // Skips other started activities until the install view; when none is left
        // getNextStartedActivity gives null and this throws rather than looping forever.
        while (!Intent.ACTION_VIEW.equals((install = shadowOf(app()).getNextStartedActivity()).getAction())) {
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The provider serves the file as xingchen.apk under "recomend", not under its download
        // name xingchen_v3.apk.
        assertEquals("content://cn.dalvotor.demo.fileprovider/recomend/xingchen.apk", install.getData().toString());
        // The provider is created here so the content resolver can answer the query below.
        Robolectric.buildContentProvider(GoFileProvider.class).create();
        try (Cursor file = app().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // The size shows the URI points at the very bytes written above.
            assertEquals(apk.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        waitUntil("the install report", () -> BackendServer.spreadReports.contains("7"));
        // Compared as sets, so the order the reports arrive in does not matter.
        assertEquals(new HashSet<>(Arrays.asList("1", "4", "6", "7")), new HashSet<>(BackendServer.spreadReports));
    }

    @Test
    public void installPermissionTurnedOnInTheSettingsScreenCountsOnReturn() {
        List<String> got = new ArrayList<>();
        // The listener is static and set before the page is built, so the page reports to it.
        Go_OPermissionActivity.listener = new GoDownloadManager.AndroidOInstallPermissionListener() {
            @Override public void permissionSuccess() { got.add("granted"); }
            @Override public void permissionFail() { got.add("refused"); }
        };
        Go_OPermissionActivity page = Robolectric.buildActivity(Go_OPermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Drops the entry already queued, so the later read returns the settings screen.
        shadowOf(page).getNextStartedActivityForResult();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A refusal shows a dialog whose positive button leads to the settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work, which starts the settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The user turns the permission on there, then goes back: the screen answers cancelled.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("granted"), got);
    }

    @Test
    public void notShowAgainKeepsTheWindowAwayAtTheNextLogin() {
        loginAndSeeTheWindow();
        tap("不再显示");
        tap("关闭");
        assertFalse(FloatReManager.isShow);
        waitUntil("the close reports", () -> BackendServer.spreadReports.size() == 3);
        // Three reports: "1" for the showing, then one for each tap.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), new HashSet<>(BackendServer.spreadReports));
        loginAgainWithoutTheWindow();
    }

    @Test
    public void withoutADownloadProviderTheBrowserGetsTheApkOnceAndTheWindowStaysAway() {
        loginAndSeeTheWindow();
        tap("");
        // With no download provider installed, the image tap hands the apk URL straight to the
        // browser.
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://files.example/sdk/spread/xingchen_v3.apk", browser.getDataString());
        waitUntil("the browser report", () -> BackendServer.spreadReports.contains("5"));
        // After the browser route the window stays away at the next login.
        loginAgainWithoutTheWindow();
    }
}
