package cn.dalvotor.sdk;

import static cn.dalvotor.SdkTestSupport.app;
import static cn.dalvotor.SdkTestSupport.waitUntil;
import static cn.dalvotor.sdk.PlatformGame.find;
import static cn.dalvotor.sdk.PlatformGame.game;
import static cn.dalvotor.sdk.PlatformGame.screen;
import static cn.dalvotor.sdk.PlatformGame.start;
import static cn.dalvotor.sdk.PlatformGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.sdk.util.PrefUtil;

/** The platform's sync service and its X5 web page. */
@RunWith(AppTestRunner.class)
public class ServiceWebPageTest {

    @Test
    public void syncServiceStartsWithInitSendsTheCountersOnLoginAndStopsOnRelease() throws Exception {
        start();
        // The service is started by init itself; the started intent is taken off the queue.
        assertEquals(DalvotorService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // A non-zero counter going to 0 shows that login sent and reset it.
        PrefUtil.putInt(app(), "log2_5", 3);
        PlatformGame.login();
        waitUntil("counters sent", () -> PrefUtil.getInt(app(), "log2_5") == 0);
        CommonSdkManger.getInstance().DoRelease(game);
        assertEquals(DalvotorService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theAgreementOpensInTheWebPageWhichLoadsItAndCloses() throws Exception {
        start();
        LoginActivity login = PlatformGame.login();
        tap(screen(login), "快速注册");
        tap(screen(login), "用户协议");
        WebviewPageActivity page = PlatformGame.follow(WebviewPageActivity.class);
        // The container's first child is the X5 view, and that view's first child is the WebView
        // it loads into.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) find(screen(page), "dalvotor_webview_container")).getChildAt(0);
        assertEquals(DalvotorService.config.getWebviewUrl(), shadowOf((WebView) x5.getChildAt(0)).getLastLoadedUrl());
        tap(screen(page), "dalvotor_close");
        assertTrue(page.isFinishing());
    }
}
