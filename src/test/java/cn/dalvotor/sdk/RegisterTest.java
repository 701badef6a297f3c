package cn.dalvotor.sdk;

import static cn.dalvotor.sdk.PlatformGame.account;
import static cn.dalvotor.sdk.PlatformGame.awaitToast;
import static cn.dalvotor.sdk.PlatformGame.calls;
import static cn.dalvotor.sdk.PlatformGame.dialog;
import static cn.dalvotor.sdk.PlatformGame.screen;
import static cn.dalvotor.sdk.PlatformGame.start;
import static cn.dalvotor.sdk.PlatformGame.tap;
import static cn.dalvotor.sdk.PlatformGame.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.SdkTestSupport;
import standin.BackendServer;

/** Register forms, plain and with real name, and the real-name steps after register and login, as the backend's policy asks. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
    /**
     * The birth date in this number is in 1990, which gives the age assertLoggedIn expects.
     */
    private static final String ID_NUMBER = "110101199003077777";

    /**
     * Backend policy is static and outlives a test, so every test ends on the plain policy.
     */
    @After
    public void plainPolicy() {
        BackendServer.registerMode = 0;
        BackendServer.loginRealName = 0;
    }

    private LoginActivity login;

    private View loginPage(int registerMode, int loginRealName) throws Exception {
        // Policy is set before start(), ahead of the SDK's init against the backend.
        BackendServer.registerMode = registerMode;
        BackendServer.loginRealName = loginRealName;
        start();
        login = PlatformGame.login();
        return screen(login);
    }

    /** The game is told of the login, and of the real name's age when one was given. */
    private static void assertLoggedIn(boolean realName) {
        assertTrue(calls.await("login").startsWith("login 0 "));
        if (realName) {
            // Age counts years only: in year Y it is Y - 1990, followed by a space.
            assertEquals("realname " + (Calendar.getInstance().get(Calendar.YEAR) - 1990) + " ", calls.await("realname"));
        }
    }

    private static void smsCode(View page, String getCodeId, String codeId, String phone) {
        // The phone field's id is derived from the button's: "dalvotor_register_phone_get_code"
        // gives "dalvotor_register_phone_number".
        type(page, getCodeId.replace("get_code", "number"), phone);
        tap(page, getCodeId);
        awaitToast("验证码发送成功, 请注意查收");
        // The code is read back from the backend after the toast confirms it was sent.
        type(page, codeId, BackendServer.lastSmsCode(phone));
    }

    @Test
    public void accountRegister() throws Exception {
        View page = loginPage(0, 0);
        tap(page, "快速注册");
        type(page, "dalvotor_register_account_password", "abc12345");
        tap(page, "注册");
        assertLoggedIn(false);
        awaitToast("账号注册成功");
    }

    @Test
    public void accountRegisterWithRealName() throws Exception {
        View page = loginPage(1, 0);
        tap(page, "快速注册");
        type(page, "dalvotor_register_real_name_account_password", "abc12345");
        type(page, "dalvotor_register_real_name", "张三");
        // Month 13 in the birth date, so the form must reject it.
        type(page, "dalvotor_register_real_name_id_number", "110101199013077777");
        tap(page, "注册");
        awaitToast("身份证格式错误");
        // The failed submit keeps the page and its other fields, so only the number is retyped.
        type(page, "dalvotor_register_real_name_id_number", ID_NUMBER);
        tap(page, "注册");
        assertLoggedIn(true);
        awaitToast("账户实名注册成功");
    }

    @Test
    public void phoneRegisterFromTheRegisterPage() throws Exception {
        View page = loginPage(0, 0);
        tap(page, "快速注册");
        tap(page, "手机注册");
        smsCode(page, "dalvotor_register_phone_get_code", "dalvotor_register_phone_code", "13900000011");
        tap(page, "注册");
        assertLoggedIn(false);
        assertEquals("13900000011", DalvotorService.session.mobile);
    }

    @Test
    public void phoneRegisterWithRealNameFromThePhoneLoginPage() throws Exception {
        View page = loginPage(1, 0);
        tap(page, "手机登录");
        tap(page, "手机注册");
        smsCode(page, "dalvotor_register_real_name_phone_get_code", "dalvotor_register_real_name_phone_code", "13900000012");
        type(page, "dalvotor_register_real_name", "张三");
        type(page, "dalvotor_register_real_name_id_number", ID_NUMBER);
        tap(page, "注册");
        assertLoggedIn(true);
        awaitToast("手机实名注册成功");
    }

    @Test
    public void realNameAskedRightAfterRegister() throws Exception {
        View page = loginPage(2, 0);
        tap(page, "快速注册");
        type(page, "dalvotor_register_account_password", "abc12345");
        tap(page, "注册");
        // With policy 2 the real-name form replaces the register form on the same page.
        SdkTestSupport.waitUntil("real-name page", () -> PlatformGame.find(page, "实名认证") != null);
        type(page, "dalvotor_login_real_name_name", "张三");
        type(page, "dalvotor_login_real_name_id_number", ID_NUMBER);
        tap(page, "提交");
        assertLoggedIn(true);
        assertEquals(1, DalvotorService.session.realNameStatus);
    }

    @Test
    public void realNamePromptAfterLoginOpensTheCenterAndItsResultLogsIn() throws Exception {
        View page = loginPage(0, 2);
        String name = account("abc12345");
        type(page, "dalvotor_login_account_username", name);
        type(page, "dalvotor_login_account_password", "abc12345");
        tap(page, "登录");
        // Waits for the prompt's "下次再说" button before tapping its other button.
        SdkTestSupport.waitUntil("prompt", () -> PlatformGame.find(dialog(), "下次再说") != null);
        tap(dialog(), "填写信息");
        Intent center = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(AccountActivity.class.getName(), center.getComponent().getClassName());
        // The account center's OK result alone completes the login, without a real-name callback.
        shadowOf(login).receiveResult(center, Activity.RESULT_OK, new Intent());
        assertLoggedIn(false);
    }
}
