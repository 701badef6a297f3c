/*
 * Process-wide singleton that fronts FlyingBallService: init starts and binds the service from a
 * host Activity, and once the binding connects, every other call forwards to the bound service.
 * Until onServiceConnected runs, or after the service disconnects, the forwarding methods do
 * nothing and isDisappear reports true. destroy tears down the service, the binding and the
 * singleton, so the next getInstance starts fresh.
 */
package cn.dalvotor.sdk.ui.floatview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 功能描述：悬浮球 <br><br>
 */
public class FlyingBall {

    /**
     * 当前实例
     */
    private static FlyingBall instance = null;

    /**
     * 服务对象的引用
     */
    FlyingBallService service = null;

    /**
     * 宿主Activity
     */
    Activity activity = null;

    /**
     * 后台服务的Intent
     */
    private Intent serviceIntent = null;

    /**
     * 绑定服务的Activity
     */
    private Activity boundActivity = null;

    /**
     * 服务连接，连接后初始化悬浮球服务
     */
    private ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            // The binder is cast to FlyingBallServiceBinder, so the service's onBind must return
            // that type; init receives whichever activity the latest init call stored before the
            // connection arrives.
            service = ((FlyingBallService.FlyingBallServiceBinder) serviceBinder).getService();
            service.init(activity);
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference turns every forwarding method into a no-op until the service
            // connects again.
            service = null;
        }
    };

    private FlyingBall() {
    }

    /**
     * 获取当前类实例
     */
    public static FlyingBall getInstance() {
        if (null == instance) {
            synchronized (FlyingBall.class) {
                instance = new FlyingBall();
            }
        }
        return instance;
    }

    /**
     * 悬浮球服务销毁
     */
    public void destroy() {
        if (null != service) {
            // The service is told to clean up first, while the reference is still set, and only
            // then is the binding dropped.
            service.destroy();
            // This uses the Activity that bound the service.
            boundActivity.unbindService(connection);
            activity.stopService(serviceIntent);
            // Dropping the singleton makes the next getInstance build a new FlyingBall whose
            // service starts null, so init will start and bind again.
            instance = null;
        }
    }

    /**
     * 悬浮球服务隐藏悬浮球
     */
    public void disappear() {
        if (null != service) {
            service.disappear();
        }
    }

    /**
     * 悬浮球服务完整显示
     */
    public void displayFull(Activity activity) {
        if (null != service) {
            // The Activity passed here goes only to the service for this display and does not
            // replace the stored activity field.
            service.displayFull(activity);
        }
    }

    public void displayRedDot(boolean showTweetDot, boolean showPackageDot) {
        if(null != service){
            service.displayRedDot(showTweetDot, showPackageDot);
        }
    }

    /**
     * 悬浮球服务显示小图
     */
    public void displaySmall() {
        if (null != service) {
            service.displaySmall();
        }
    }

    /**
     * 悬浮球服务隐藏弹出窗口
     */
    public void hidePopupWindow() {
        if (null != service) {
            service.hidePopupWindow();
        }
    }

    public void hideRedDot() {
        if(null != service){
            service.hideRedDot();
        }
    }

    /**
     * 启动并绑定悬浮球服务
     */
    public void init(Activity activity) {
        this.activity = activity;
        // init only starts and binds when no service is connected yet. The Activity is still
        // replaced on every call, while destroy unbinds through the Activity that bound.
        if (null == service) {
            synchronized (FlyingBall.class) {
                boundActivity = this.activity;
                serviceIntent = new Intent(this.activity, FlyingBallService.class);
                // Starting before binding keeps the service running after the binding is removed,
                // until stopService is called in destroy.
                this.activity.startService(serviceIntent);
                // BIND_AUTO_CREATE creates the service if needed; service is only set later in
                // onServiceConnected, so calls made right after init are still no-ops.
                this.activity.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * 判断当前的悬浮球是否处于消失状态
     *
     * @return 服务未连接时返回true
     */
    public boolean isDisappear() {
        if (null != service) {
            return service.isDisappear();
        }
        // A service that is not connected counts as disappeared, so callers treat a ball not yet
        // shown as hidden.
        return true;
    }
}
