package cn.dalvotor.sdk.ui.floatview;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 功能描述：悬浮球服务，持有悬浮球视图 <br><br>
 * FlyingBall 绑定后通过它控制悬浮球，每个方法都交给 FlyingBallView 的同名方法。
 */
public class FlyingBallService extends Service {

    /**
     * 绑定时返回的Binder，FlyingBall 由它取得服务对象
     */
    public class FlyingBallServiceBinder extends Binder {
        public FlyingBallService getService() {
            return FlyingBallService.this;
        }
    }

    /**
     * Every client gets the same binder, so all bound callers share this service and its single
     * view.
     */
    private final IBinder binder = new FlyingBallServiceBinder();

    /**
     * 悬浮球视图，init 之前为 null
     */
    private FlyingBallView ballView = null;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 创建悬浮球视图，它把自己加到 Activity 的窗口上，处于隐藏状态
     */
    public void init(Activity activity) {
        // init must run before any other method here, because each of them dereferences ballView,
        // which is null until then. A second call replaces the view.
        ballView = new FlyingBallView(activity);
    }

    public void destroy() {
        ballView.destroy();
    }

    public void disappear() {
        ballView.disappear();
    }

    /**
     * The activity is passed in again here, separately from the one given to init.
     */
    public void displayFull(Activity activity) {
        ballView.displayFull(activity);
    }

    public void displayRedDot(boolean showTweetDot, boolean showPackageDot) {
        ballView.displayRedDot(showTweetDot, showPackageDot);
    }

    public void displaySmall() {
        ballView.displaySmall();
    }

    public void hidePopupWindow() {
        ballView.hidePopupWindow();
    }

    public void hideRedDot() {
        ballView.hideRedDot();
    }

    public boolean isDisappear() {
        return ballView.isDisappear();
    }
}
