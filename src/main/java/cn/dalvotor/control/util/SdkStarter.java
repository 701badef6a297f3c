package cn.dalvotor.control.util;

import android.content.Context;

/**
 * 工具类初始化
 */
public class SdkStarter {
    private static SdkStarter instance;
    private Context context;

    private SdkStarter() {
    }

    public static synchronized SdkStarter getInstance() {
        if (instance == null) {
            instance = new SdkStarter();
        }
        return instance;
    }

    /**
     * 保存应用 Context,供工具类使用
     */
    public void init(Context context) {
        // Keeps the application context, so a passed Activity is not held past its lifetime.
        this.context = context.getApplicationContext();
    }
}
