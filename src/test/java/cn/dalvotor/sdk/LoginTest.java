package cn.dalvotor.sdk;

import static cn.dalvotor.SdkTestSupport.waitUntil;
import static cn.dalvotor.sdk.PlatformGame.account;
import static cn.dalvotor.sdk.PlatformGame.awaitToast;
import static cn.dalvotor.sdk.PlatformGame.calls;
import static cn.dalvotor.sdk.PlatformGame.find;
import static cn.dalvotor.sdk.PlatformGame.game;
import static cn.dalvotor.sdk.PlatformGame.screen;
import static cn.dalvotor.sdk.PlatformGame.start;
import static cn.dalvotor.sdk.PlatformGame.tap;
import static cn.dalvotor.sdk.PlatformGame.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.sdk.entry.MenuItem;
import cn.dalvotor.sdk.util.SdCardFiles;
import standin.BackendServer;

/** The platform's init and login side, from the game's facade calls. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /** Logs in on the account page of this login activity. */
    private static void logIn(LoginActivity login, String name, String password) {
        type(screen(login), "dalvotor_login_account_username", name);
        type(screen(login), "dalvotor_login_account_password", password);
        tap(screen(login), "登录");
        // Waits for the game's login callback.
        calls.await("login");
    }

    private static LoginActivity switchAccount() {
        // Cleared so the next wait sees the new login, not the earlier one.
        calls.list.clear();
        CommonSdkManger.getInstance().showReLogionView(game, new CommonSdkLoginInfo());
        return PlatformGame.follow(LoginActivity.class);
    }

    @Test
    public void initLoadsTheConfigCachesItAndFetchesTheMenuIcons() throws Exception {
        start();
        assertEquals("init 0 初始化成功", calls.find("init"));
        assertNotNull(SdCardFiles.readInitData(game));
        MenuItem item = DalvotorService.config.getMenuItems().get(0);
        // The menu icon is fetched after init and cached on disk.
        waitUntil("menu icon", () -> SdCardFiles.getCacheFile(1, item.getIconUrl()).exists());
    }

    @Test
    public void accountLoginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        start();
        String name = account("abc12345");
        LoginActivity login = PlatformGame.login();
        type(screen(login), "dalvotor_login_account_username", name);
        tap(screen(login), "登录");
        // The password field is still empty.
        awaitToast("用户名密码不能为空");
        type(screen(login), "dalvotor_login_account_password", "wrong999");
        tap(screen(login), "登录");
        awaitToast("账号登录失败, 密码错误");
        // Refused attempts never reach the game's login callback.
        assertNull(calls.find("login"));

        logIn(login, name, "abc12345");
        assertTrue(calls.find("login").startsWith("login 0 "));
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void theAccountListRemembersALoginAndClearsIt() throws Exception {
        start();
        String name = account("abc12345");
        logIn(PlatformGame.login(), name, "abc12345");

        LoginActivity login = switchAccount();
        tap(screen(login), "dalvotor_login_account_select");
        ListView list = (ListView) find(shadowOf(game.getApplication()).getLatestPopupWindow().getContentView(),
                "dalvotor_login_select_list_view");
        // A remembered account is listed with the "(经常登录)" label.
        assertEquals(name + " (经常登录)", ((TextView) find(list, "dalvotor_login_select_account_username")).getText().toString());
        tap(list, "dalvotor_login_select_account_clear");
        assertEquals(0, list.getCount());

        // A new login screen shows the clearing was saved.
        login = switchAccount();
        tap(screen(login), "dalvotor_login_account_select");
        assertEquals(0, ((ListView) find(shadowOf(game.getApplication()).getLatestPopupWindow().getContentView(),
                "dalvotor_login_select_list_view")).getCount());
    }

    @Test
    public void theNextStartLogsInByItself() throws Exception {
        start();
        String name = account("abc12345");
        logIn(PlatformGame.login(), name, "abc12345");

        // A second start with a saved account logs in without any tap.
        start();
        LoginActivity login = PlatformGame.login();
        assertEquals(name, ((TextView) find(screen(login), "dalvotor_login_auto_username")).getText().toString());
        // Moves the main looper clock 2 s so the automatic login, if posted with a delay, gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(calls.await("login").startsWith("login 0 "));
        awaitToast("自动登录成功");
    }

    @Test
    public void phoneLoginWithTheSmsCodeNotAnother() throws Exception {
        start();
        View page = screen(PlatformGame.login());
        tap(page, "手机登录");
        type(page, "dalvotor_login_phone_number", "13900000001");
        tap(page, "获取验证码");
        awaitToast("验证码发送成功, 请注意查收");
        // Picks a code that is surely not the one sent, whichever that was.
        type(page, "dalvotor_login_phone_code", "000000".equals(BackendServer.lastSmsCode("13900000001")) ? "111111" : "000000");
        tap(page, "进入游戏");
        awaitToast("手机登录失败, 验证码错误");
        type(page, "dalvotor_login_phone_code", BackendServer.lastSmsCode("13900000001"));
        tap(page, "进入游戏");
        assertTrue(calls.await("login").startsWith("login 0 "));
        assertEquals("13900000001", DalvotorService.session.mobile);
    }

    @Test
    public void switchAccountOpensTheAccountPageFilledAndLogsInTheOther() throws Exception {
        start();
        String first = account("abc12345"), second = account("abc12345");
        logIn(PlatformGame.login(), first, "abc12345");

        LoginActivity login = switchAccount();
        // Switching account opens the account page with the current name filled in.
        assertEquals(first, ((TextView) find(screen(login), "dalvotor_login_account_username")).getText().toString());
        logIn(login, second, "abc12345");
        assertTrue(calls.find("login").startsWith("login 0 "));
        assertEquals(second, DalvotorService.session.userName);
        // loggedIn may be set after the callback, so it is waited for.
        waitUntil("logged in", () -> DalvotorService.loggedIn);
    }
}
