package cn.dalvotor.commonsdk.impl;

import static cn.dalvotor.example.ExampleActivity.charge;
import static cn.dalvotor.example.ExampleActivity.role;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.SdkTestSupport;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.example.ChannelMeta;
import standin.BackendServer;
import standin.PaySwitch;

/**
 * Plays a game's round through the facade on every channel id the selector knows, as a game built for that channel:
 * the Application hooks, then init, login, role report + charge, switch account, exit.
 */
@RunWith(AppTestRunner.class)
public class ChannelRoundTest {

    /**
     * The callbacks each step answers, per id: init, login, charge, switch, exit. I init, L login, A adult, R relogin,
     * C charge, X exit, with their codes; "-" none; "noview" ShowExitView returned false; "kill" the exit ends the
     * process (not played). "*": the rest runs the SDK's own platform login screen and is not played here.
     */
    static final String[] EXPECTED = {
            "2 I0 *", "3 I0 L0,A0 C-2 L0,A0 X0", "5 I0 L0 C-2 L0 X0", "6 I0 L0 C-2 L0 X0", "7 I0 *",
            "8 I0 L0 C-2 L0 noview", "9 I0 L0 C-2 L0 X0", "11 I0 L0 C-2 L0 -", "12 I0 L0 C-2 L0 X0", "13 I0 *",
            "14 I0 L0 C-2 L0 X0", "15 I0 L0 C-2 L0 X0", "17 I0 L0 C-2 L0 noview", "19 I0 L0 C-2 L0 X0",
            "22 I0 L0 C-2 L0 X0", "25 I0 L0 C-2 L0 X0", "32 I0 *", "33 - - - - noview", "37 I0 L0 C-2 L0 noview",
            "38 I0 L0 C-2 L0 noview", "43 I0 L0 C-2 L0 noview", "46 I0 L0 C-2 L0 X0", "48 I0 L0 C-2 L0 noview",
            "51 I0 L0 C-2 L0 X0", "53 I0 L0 C-2 L0 -", "56 I0 L0 C-2 R0,L0 X0", "57 I0 L0 C-2 R1,L0 -", "59 I-1 *",
            "71 I0 L0 C-2 L0 X0", "73 I0 L0 C-2 L0 X0", "75 I0 L0 C-2 R0 X0", "76 I0 L0 C-2 L0 X0",
            "78 I0 L0 C-2 L0 noview", "79 I0 L0 C-2 L0 X0", "80 I0 L0 C-2 L0 X0", "81 I0 L0 C-2 L0 noview",
            "82 I0 L0 C-2 L0 X0", "84 I0 *", "86 - - - - noview", "92 I0 L0 C-2 L0 X0", "93 I0 L0 C-2 L0 X0",
            "94 I0 L0 - L0 noview", "95 I0 L0 C-2 L0 X0", "97 I0 L0 C-2 L0 X0", "110 I0 L0 C-2 L0 X0",
            "111 I0 L0 C-2 R1,L0 noview", "116 I0 L0 C-2 L0 noview", "120 I0 L0 C-2 L0 noview", "121 I0 *",
            "122 I0 L0 C-2 L0 X0", "123 I0 L0 C-2 - -", "124 I0 *", "127 I0 L0 C-2 L0 X0,noview", "128 I0 *",
            "129 I0 L0 C-2 L0 X0", "130 I0 L0 C-2 L0 noview", "131 I0 L0 C-2 L0 X0", "132 I0 L0 C-2 L0 -",
            "133 I0 L0 - L0 kill", "134 I0 L0 - L0 -", "140 I0 L0 C-2 - noview", "142 - - - - noview"};

    interface Step {
        void run() throws Exception;
    }

    private final List<String> got = new ArrayList<String>();
    private boolean loginOnInit;
    private final CommonSdkCallBack callBack = new CommonSdkCallBack() {
        @Override public void initOnFinish(String msg, int code) {
            add("I" + code);
            if (loginOnInit) {
                loginOnInit = false;
                sdk.showLoginView(game, new CommonSdkLoginInfo());
            }
        }
        @Override public void loginOnFinish(String msg, int code) { add("L" + code); }
        @Override public void ReloginOnFinish(String msg, int code) { add("R" + code); }
        @Override public void chargeOnFinish(String msg, int code) { add("C" + code); }
        @Override public void exitViewOnFinish(String msg, int code) { add("X" + code); }
        @Override public void getAdultOnFinish(String msg, int code) { add("A" + code); }
        @Override public void logoutOnFinish(String msg, int code) { add("O" + code); }
        @Override public void realNameOnFinish(int code) { add("N" + code); }
    };
    private static Bundle manifestMeta;
    private CommonSdkManger sdk;
    private Activity game;

    @Test
    public void everyChannelPlaysARound() throws Exception {
        StringBuilder wrong = new StringBuilder();
        for (String row : EXPECTED) {
            String[] want = row.split(" ");
            String played = play(Integer.parseInt(want[0]), want);
            if (!played.equals(row)) {
                wrong.append("\nexpected ").append(row).append("\n     got ").append(played);
            }
        }
        assertEquals("", wrong.toString());
    }

    @Test
    public void paidChargeAnswersZero() throws Exception {
        for (int id : new int[] {11, 57, 134}) {
            assertEquals(id + " I0 L0", play(id, (id + " I0 L0").split(" ")));
            PaySwitch.setPaid(true);
            try {
                assertEquals(id + " C0", id + " " + step("C0", () -> sdk.showChargeView(game, charge())));
            } finally {
                PaySwitch.setPaid(false);
            }
        }
    }

    @Test
    public void loginFromInsideTheInitAnswerLogsInOnChannel133() throws Exception {
        loginOnInit = true;
        assertEquals("133 I0,L0", play(133, "133 I0,L0".split(" ")));
    }

    @Test
    public void platformSwitchReachesTheGameOnChannel7() throws Exception {
        assertEquals("7 I0", play(7, "7 I0".split(" ")));
        // What the platform's account page sends when the player switches account.
        assertEquals("R0", step("R0", () -> game.sendBroadcast(new android.content.Intent("cn.dalvotor.change.user"))));
    }

    /** Plays the steps that want lists after the id, and returns what they answered in the same form. */
    private String play(int id, String[] want) throws Exception {
        SdkTestSupport.newProcess();
        BackendServer.start();
        Application app = SdkTestSupport.app();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (manifestMeta == null) {
            manifestMeta = new Bundle(meta);
        }
        meta.clear();
        meta.putAll(manifestMeta);
        meta.putInt("DALVOTOR_Platform_ChanleId", id);
        ChannelMeta.put(meta, id);
        sdk = CommonSdkManger.getInstance();
        sdk.initPluginInAppcation(app, app);
        sdk.initGamesApi(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSdkInitInfo init = new CommonSdkInitInfo();
        init.setRate(10);
        init.setProductName("元宝");
        Step[] steps = {
                () -> sdk.initCommonSdk(game, init, callBack),
                () -> sdk.showLoginView(game, new CommonSdkLoginInfo()),
                () -> {
                    sdk.sendExtendData(game, role());
                    sdk.showChargeView(game, charge());
                },
                () -> sdk.showReLogionView(game, new CommonSdkLoginInfo()),
                () -> {
                    if (!sdk.ShowExitView(game)) {
                        add("noview");
                    }
                }};
        StringBuilder out = new StringBuilder().append(id);
        for (int i = 1; i < want.length; i++) {
            boolean played = !want[i].equals("*") && !want[i].equals("kill");
            out.append(' ').append(played ? step(want[i], steps[i - 1]) : want[i]);
            if (!played) {
                break;
            }
        }
        return out.toString();
    }

    /** Runs the action, then the main looper until the wanted answers came (or a time ran out); returns what came. */
    private String step(String want, Step action) throws InterruptedException {
        try {
            action.run();
        } catch (Exception e) {
            add(e.toString());
        }
        long end = System.currentTimeMillis() + (want.equals("-") || want.equals("noview") ? 300 : 5000);
        String now;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            synchronized (got) {
                now = got.isEmpty() ? "-" : String.join(",", got);
            }
        } while (!now.equals(want) && System.currentTimeMillis() < end);
        synchronized (got) {
            got.clear();
        }
        return now;
    }

    private void add(String answer) {
        synchronized (got) {
            got.add(answer);
        }
    }
}
