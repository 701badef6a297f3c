package cn.dalvotor.sdk;

import static cn.dalvotor.SdkTestSupport.waitUntil;
import static cn.dalvotor.sdk.PlatformGame.account;
import static cn.dalvotor.sdk.PlatformGame.awaitToast;
import static cn.dalvotor.sdk.PlatformGame.calls;
import static cn.dalvotor.sdk.PlatformGame.dialog;
import static cn.dalvotor.sdk.PlatformGame.find;
import static cn.dalvotor.sdk.PlatformGame.game;
import static cn.dalvotor.sdk.PlatformGame.screen;
import static cn.dalvotor.sdk.PlatformGame.start;
import static cn.dalvotor.sdk.PlatformGame.tap;
import static cn.dalvotor.sdk.PlatformGame.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.SdkTestSupport;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.sdk.util.SdCardFiles;

/** The platform's charge (its pay widget, and the widget's update) and its exit dialog. */
@RunWith(AppTestRunner.class)
public class PayExitTest {

    /** A logged-in game pays 6 yuan. */
    private static void pay() throws Exception {
        start();
        String name = account("abc12345");
        LoginActivity login = PlatformGame.login();
        type(screen(login), "dalvotor_login_account_username", name);
        type(screen(login), "dalvotor_login_account_password", "abc12345");
        tap(screen(login), "登录");
        calls.await("login");
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        // The amount is in hundredths: 600 reaches the widget's pay page as fee 6, as the first
        // test asserts.
        charge.setAmount(600);
        charge.setProductName("元宝");
        charge.setRoleId("10001");
        charge.setServerId("1");
        charge.setCallBackInfo("cp-order");
        CommonSdkManger.getInstance().showChargeView(game, charge);
    }

    @Test
    public void payOpensTheWidgetsPayPageForTheUser() throws Exception {
        // The widget is installed at 1.1, the version the update dialog offers when it is missing,
        // so pay goes straight to the widget's own page.
        PackageInfo widget = new PackageInfo();
        widget.packageName = "cn.dalvotor.charge.widget";
        widget.versionCode = 2;
        widget.versionName = "1.1";
        shadowOf(SdkTestSupport.app().getPackageManager()).installPackage(widget);
        pay();
        Intent[] page = new Intent[1];
        // The one-element array lets the lambda hand out the intent it takes off the started
        // queue.
        waitUntil("pay page", () -> (page[0] = shadowOf(SdkTestSupport.app()).getNextStartedActivity()) != null);
        assertEquals("cn.dalvotor.charge.widget.sdk.ChargeAcitivity", page[0].getComponent().getClassName());
        assertEquals(DalvotorService.session.oldId, page[0].getStringExtra("uid"));
        assertEquals(6, page[0].getIntExtra("fee", 0));
        assertTrue(page[0].getStringExtra("callback_info").length() > 0);
    }

    @Test
    public void anOldWidgetIsUpdatedThroughTheDownloadDialog() throws Exception {
        // No widget is installed here, so pay shows the update dialog instead of a pay page.
        pay();
        waitUntil("update dialog", () -> find(dialog(), "新版本更新:1.1") != null);
        tap(dialog(), "dalvotor_notice_action_ok");
        awaitToast("Acme游戏快捷支付下载完成");
        // The download finishing closes the dialog before the installer starts.
        assertTrue(dialog() == null);
        Intent install = shadowOf(SdkTestSupport.app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(SdCardFiles.isApkFile(new File(Uri.parse(install.getDataString()).getPath())));
    }

    @Test
    public void exitDialogContinuesOrExits() throws Exception {
        start();
        assertTrue(CommonSdkManger.getInstance().ShowExitView(game));
        tap(dialog(), "暂不");
        assertEquals("exit 2 继续游戏", calls.await("exit"));
        assertTrue(dialog() == null);
        // Clears the recorded calls so the next await cannot match the first exit call.
        calls.list.clear();
        CommonSdkManger.getInstance().ShowExitView(game);
        tap(dialog(), "立即退出");
        assertEquals("exit 0 退出游戏", calls.await("exit"));
    }
}
