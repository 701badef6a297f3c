package cn.dalvotor.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.commonsdk.CommonSdkManger;
import standin.BackendServer;

/**
 * The host's part of the example: plays the device under Robolectric. It starts the backend stand-in, sets the
 * channel from -Dchannel=N, registers the example game, launches the SDK's launcher activity, follows each started
 * activity, answers permission requests, completes the download manager's downloads, and reads typed commands from
 * standard input: screen, tap &lt;text|id&gt;, type &lt;id&gt; &lt;text&gt;, back, wait &lt;ms&gt;, quit. -Dlog=1 prints
 * the SDK's log to standard error; -Dplugin=1 runs the host framework's plugin activity (PluginHostActivity) as the
 * game.
 */
@RunWith(AppTestRunner.class)
public class ExampleRunner {

    /**
     * This is the action of the intent Activity.requestPermissions starts. report() matches it and
     * answers in place of a permission screen.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * The activities started so far, with the top one last. top() throws when this is empty.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private Dialog shownDialog;
    /**
     * toasts and reports count what has already been printed. downloads is the id of the next
     * download request to process.
     */
    private int toasts, reports;
    private long downloads;

    public static void main(String[] args) {
        // Standard output is UTF-8 with autoflush, so Chinese product names print intact and each
        // line appears at once.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Result result = new JUnitCore().run(ExampleRunner.class);
        result.getFailures().forEach(f -> System.out.println("failure: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Any non-empty value turns logging on, including -Dlog=0.
        if (!System.getProperty("log", "").isEmpty()) {
            ShadowLog.stream = System.err;
        }
        // The backend starts before the SDK is initialised, so its first requests find it running.
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // The device: on Wi-Fi with the network's name as extra info, a mounted SD card, and a bound service
        // handing over what its onBind returns.
        ShadowNetworkInfo wifi = shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        wifi.setConnectionType(ConnectivityManager.TYPE_WIFI);
        wifi.setExtraInfo("\"wifi\"");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Class<? extends Service> ball = cn.dalvotor.sdk.ui.floatview.FlyingBallService.class;
        // Binding to FlyingBallService hands over the binder that a real instance's onBind(null)
        // returned.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ball),
                Robolectric.buildService(ball).create().get().onBind(null));
        PackageManager pm = app.getPackageManager();
        String channel = System.getProperty("channel", "");
        if (!channel.isEmpty()) {
            // These are the meta-data the package manager itself returns, so the SDK's later
            // getApplicationInfo(GET_META_DATA) sees the channel. A non-numeric -Dchannel throws
            // here.
            Bundle meta = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
            meta.putInt("DALVOTOR_Platform_ChanleId", Integer.parseInt(channel));
            ChannelMeta.put(meta, Integer.parseInt(channel));
        }
        // The device's package installer, which opens apk files.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(pm).addActivityIfNotPresent(installer);
        IntentFilter apk = IntentFilter.create(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(installer, apk);
        // Its download provider, enabled, and the permission granted at install that needs no answer from the user.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(pm).installPackage(provider);
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        ComponentName permissions = new ComponentName("org.robolectric.permissioncontroller", "GrantPermissionsActivity");
        shadowOf(pm).addActivityIfNotPresent(permissions);
        IntentFilter ask = new IntentFilter(REQUEST_PERMISSIONS);
        ask.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(permissions, ask);
        System.out.println("channel: " + pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("DALVOTOR_Platform_ChanleId"));
        // -Dplugin=1: the host framework's activity with its plugins stands where the game would
        ComponentName game = new ComponentName(app, System.getProperty("plugin", "").isEmpty() ? ExampleActivity.class : PluginHostActivity.class);
        shadowOf(pm).addActivityIfNotPresent(game);
        // The game is reached by an intent whose action is the package name, with the default
        // category.
        IntentFilter filter = new IntentFilter(app.getPackageName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(game, filter);
        // From here on, an intent that no registered activity resolves throws
        // ActivityNotFoundException. That is why the installer, the permission controller and the
        // game are registered above.
        shadowOf(app).checkActivities(true);

        // What the game's Application.onCreate does.
        CommonSdkManger.getInstance().initPluginInAppcation(app);
        CommonSdkManger.getInstance().initGamesApi(app);

        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // The loop ends on end of input or "quit". A failing command is printed, and the device
        // still settles after it.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
            settle();
        }
    }

    private void command(String line) {
        // The limit of 3 keeps spaces in typed text: "type name big hero" gives parts[2] = "big
        // hero".
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "screen":
                System.out.println("  [" + top().getClass().getSimpleName() + (front() != top().getWindow().getDecorView() ? " + window" : "") + "]");
                print(front());
                FloatWindow.print(top(), this::print);
                break;
            case "tap":
                // The rest of the line is the target, so "tap Hide float" works. A missing
                // argument throws and is printed by run().
                tap(line.substring(4).trim());
                break;
            case "type":
                View field = find(front(), parts[1]);
                if (!(field instanceof EditText)) {
                    System.out.println("  no text field " + parts[1]);
                    return;
                }
                String text = parts.length > 2 ? parts[2] : "";
                // "sms:<phone>" types the last SMS code the backend stand-in sent to that phone.
                ((EditText) field).setText(text.startsWith("sms:") ? BackendServer.lastSmsCode(text.substring(4)) : text);
                System.out.println("  typed into #" + parts[1]);
                break;
            case "back":
                // Back goes to a showing dialog first, else to the top activity.
                if (shownDialog != null && shownDialog.isShowing()) {
                    shownDialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "ball":
                // "ball" taps the SDK's float window, "ball <dx> <dy>" drags it by that many pixels.
                FloatWindow.touch(top(), parts.length > 2 ? Integer.parseInt(parts[1]) : 0, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
                break;
            case "wait":
                // This advances the main looper's clock by that many virtual milliseconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                break;
            default:
                System.out.println("  commands: screen, tap <text|id>, type <id> <text|sms:phone>, back, wait <ms>, quit");
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The front window: a showing popup, else the latest showing dialog, else the top activity. */
    private View front() {
        // Only the latest popup is checked, and only while it is showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        if (shownDialog != null && shownDialog.isShowing()) {
            return shownDialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private void tap(String what) {
        View view = find(front(), what);
        // Float windows are searched only when the front window has no match. The first match
        // wins.
        for (View window : FloatWindow.all(top())) {
            view = view != null ? view : find(window, what);
        }
        if (view == null) {
            System.out.println("  nothing to tap: " + what);
            return;
        }
        System.out.println("  tapped " + describe(view));
        // A list row that is not clickable itself goes through performItemClick with its position,
        // so the list's OnItemClickListener runs.
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            return;
        }
        View target = view;
        // The loop climbs to the nearest clickable ancestor and stops at a list row on the way.
        // With none, the outermost view gets the click.
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private View find(View root, String what) {
        // Invisible and gone subtrees are skipped, so hidden views can never be tapped.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view matches by its id name or its exact text. The search is depth-first in child
        // order.
        if (what.equals(idName(root)) || (root instanceof TextView && what.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        // Only views with an id or non-empty text are printed, but their children are visited
        // regardless.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (id != null || text) {
            System.out.println("  " + describe(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private String describe(View view) {
        String id = idName(view);
        String out = view.getClass().getSimpleName() + (id != null ? " #" + id : "");
        if (view instanceof TextView) {
            out += " \"" + ((TextView) view).getText() + "\"";
        }
        return out;
    }

    private String idName(View view) {
        // A String tag wins over the resource id, which is how ExampleActivity's buttons get
        // names.
        if (view.getTag() instanceof String) {
            return (String) view.getTag();
        }
        // An id that resources cannot name, such as a generated one, gives null.
        if (view.getId() != View.NO_ID && view.getId() != 0) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private void start(Intent intent) {
        Intent explicit = new Intent(intent);
        // Implicit intents are resolved with MATCH_DEFAULT_ONLY. One that resolves outside the
        // app, such as an apk opened by the installer, is only printed and never launched.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println(info == null ? "  started outside the app: " + intent : "  opened by " + info.activityInfo.packageName + ": " + intent.getData());
                return;
            }
            explicit.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> cls = Class.forName(explicit.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The previous top is paused and stopped before the new activity is created.
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, explicit).setup();
            stack.add(controller);
            System.out.println("  activity: " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            System.out.println("  no activity class for " + intent);
        }
    }

    /** Runs the main looper and waits for background work until nothing new has happened for a while. */
    private void settle() {
        // Settling lasts at most 12 s of real time and ends after 1.2 s with nothing new. With
        // events at 0 s and 3 s, it ends at about 4.2 s.
        long deadline = System.currentTimeMillis() + 12000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1200) {
            // Each step advances 100 ms of looper time and sleeps 50 ms of real time, so
            // background threads can post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (report()) {
                quietSince = System.currentTimeMillis();
            }
            if (ExampleActivity.lastEvent > quietSince) {
                quietSince = ExampleActivity.lastEvent;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Prints what happened since the last look; true when anything did. */
    private boolean report() {
        boolean any = false;
        Intent next;
        // The whole queue of started activities is drained. Each is either answered as a
        // permission request or launched.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  started: " + next);
            if (REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The device's permission screen answers with what the app holds.
                ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                // The answers come from checkSelfPermission, so only permissions the app already
                // holds are granted. Only the first one is printed.
                int[] results = new int[asked.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = top().checkSelfPermission(asked.requestedPermissions[i]);
                }
                System.out.println("  permission " + (results[0] == PackageManager.PERMISSION_GRANTED ? "granted: " : "denied: ") + asked.requestedPermissions[0]);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            } else {
                start(next);
            }
            any = true;
        }
        // All finishing activities are popped, and the one below each is restarted and resumed.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            System.out.println("  finished: " + done.get().getClass().getSimpleName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            any = true;
        }
        if (stack.isEmpty()) {
            return any;
        }
        // The device's download manager fetches each enqueued file to its destination, then tells the app.
        for (DownloadManager.Request request; (request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(downloads)) != null; downloads++) {
            ShadowDownloadManager.ShadowRequest download = shadowOf(request);
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                // REPLACE_EXISTING keeps a leftover file at the destination from failing the copy.
                Files.copy(in, Paths.get(download.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                download.setStatus(DownloadManager.STATUS_FAILED);
            }
            System.out.println("  downloaded: " + download.getUri() + " -> " + download.getDestination().getLastPathSegment());
            // The broadcast goes out after the status is set, so a receiver querying the download
            // sees its final status. A failed fetch is broadcast too.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloads));
            any = true;
        }
        while (reports < BackendServer.spreadReports.size()) {
            System.out.println("  backend got promotion report " + BackendServer.spreadReports.get(reports++));
            any = true;
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only the latest dialog is tracked. An older one still showing beneath it is not
        // reported.
        if (latest != null && latest != shownDialog && latest.isShowing()) {
            shownDialog = latest;
            System.out.println("  dialog shown: " + texts(latest.getWindow().getDecorView()));
            any = true;
        } else if (shownDialog != null && !shownDialog.isShowing()) {
            System.out.println("  dialog closed");
            shownDialog = null;
            any = true;
        }
        // If several toasts appeared since the last look, only the latest text is printed, and the
        // count catches up.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            any = true;
        }
        return any;
    }

    private String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined with " | " in depth-first order.
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
