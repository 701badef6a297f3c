package cn.dalvotor.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peltetra.framework.AnalyticsZhijing;
import com.peltetra.framework.IAPOnlineZhijing;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserZhijing;
import com.peltetra.framework.Wrapper;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import standin.BackendServer;

/**
 * The host framework's part (-Dplugin=1): it fills its developer info, creates the three plugins on this activity,
 * calls their functions with the parameters a host passes, forwards its lifecycle to the plugin, and prints each
 * result the plugins report back.
 */
public class PluginHostActivity extends Activity {

    private UserZhijing user;
    private IAPOnlineZhijing iap;
    private AnalyticsZhijing analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The table Wrapper returns is filled in place. kv lists key, value, key, value, so its
        // length must stay even or kv[i + 1] runs past the end.
        Hashtable<String, String> info = Wrapper.getDeveloperInfo();
        String[] kv = {"AllowPay", "true", "AllowPayDes", "暂停充值", "Orientation", "portrait", "Rate", "10", "ProductName", "元宝",
                "Location", "RIGHT_TOP", "Debug", "true", "source", "example", "customerUrl", "http://sdk-api.example/?ct=customer",
                "oauthLoginServer", "http://sdk-api.example/?ct=oauth"};
        for (int i = 0; i < kv.length; i += 2) {
            info.put(kv[i], kv[i + 1]);
        }
        // The lambda reads the user field only when a result arrives, and only for code 2. user is
        // assigned just below.
        Wrapper.setResultListener((plugin, code, msg) -> ExampleActivity.log("result " + plugin.getClass().getSimpleName()
                + "(" + code + ", " + msg + ")" + (code == 2 ? " user " + user.getUserID() : "")));
        user = new UserZhijing(this);
        iap = new IAPOnlineZhijing(this);
        analytics = new AnalyticsZhijing(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Login", v -> user.login());
        // Each pass gets its own name variable, so every button calls the function it is labelled
        // with.
        for (String name : new String[] {"logout", "accountSwitch", "serviceCenter"}) {
            addButton(layout, name, v -> call(name));
        }
        addButton(layout, "Role", v -> role("completed_login", "role/login"));
        addButton(layout, "RoleCreate", v -> role("completed_registration", "role/add"));
        addButton(layout, "LevelUp", v -> role("user_update", "role/level"));
        addButton(layout, "Pay", v -> iap.payForProduct(table("Product_Id", "gold60", "Product_Name", "60 元宝", "Product_Price", "6",
                "Product_Count", "1", "Coin_Num", "60", "Role_Id", "10001", "Role_Name", "hero", "Role_Grade", "12",
                "Role_Balance", "300", "Server_Id", "1", "EXT", "host-ext")));
        setContentView(layout);
        PluginWrapper.getActivityCallback().onCreate(savedInstanceState);
    }

    /** The host calls the user plugin's extra functions by name, when the plugin says it has them. */
    private void call(String name) {
        try {
            if (!user.isSupportFunction(name)) {
                ExampleActivity.log("host: " + name + " not supported");
            } else if (name.equals("serviceCenter")) {
                // serviceCenter is looked up with one String parameter and given an empty string.
                // The other names take no arguments.
                UserZhijing.class.getMethod(name, String.class).invoke(user, "");
            } else {
                UserZhijing.class.getMethod(name).invoke(user);
            }
        } catch (ReflectiveOperationException e) {
            // A missing method, denied access, or an exception thrown inside the plugin all arrive
            // here. They are logged, not rethrown.
            ExampleActivity.log("host: " + name + " failed: " + e);
        }
    }

    private void role(String event, String action) {
        // Taken before the report, so the thread below can spot a new request by reference.
        Map<String, String> before = BackendServer.lastRequest(action);
        // timestamp is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        analytics.logEvent(event, table("game_user_id", "10001", "game_user_name", "hero", "level", "12", "server_id", "1",
                "server_name", "server1", "vip_level", "2", "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        // not the host's part: shows what the backend stand-in got for the report
        new Thread(() -> {
            Map<String, String> got = before;
            // Checks up to 20 times, 50 ms apart, about one second in all. Only a different map
            // object counts; equal contents do not.
            for (int i = 0; i < 20 && got == before; i++, got = BackendServer.lastRequest(action)) {
                LockSupport.parkNanos(50_000_000L);
            }
            // If nothing new arrived in time, logs "nothing" and reads no fields.
            ExampleActivity.log("backend got " + action + (got == before ? ": nothing" : ": role_id " + got.get("role_id") + ", level " + got.get("role_level")));
        }).start();
    }

    /**
     * kv holds key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, a null key or
     * value throws NullPointerException, and a repeated key keeps the last value.
     */
    private static Hashtable<String, String> table(String... kv) {
        Hashtable<String, String> t = new Hashtable<>();
        for (int i = 0; i < kv.length; i += 2) {
            t.put(kv[i], kv[i + 1]);
        }
        return t;
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        // The tag is the lowercased label, e.g. "RoleCreate" becomes "rolecreate".
        button.setTag(text.toLowerCase());
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * Each lifecycle method calls super first, then forwards the same step to the plugins.
     */
    @Override protected void onStart() { super.onStart(); PluginWrapper.getActivityCallback().onStart(); }
    @Override protected void onRestart() { super.onRestart(); PluginWrapper.getActivityCallback().onRestart(); }
    @Override protected void onResume() { super.onResume(); PluginWrapper.getActivityCallback().onResume(); }
    @Override protected void onPause() { super.onPause(); PluginWrapper.getActivityCallback().onPause(); }
    @Override protected void onStop() { super.onStop(); PluginWrapper.getActivityCallback().onStop(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on unchanged after super, so the plugins see every result this activity receives.
        PluginWrapper.getActivityCallback().onActivityResult(requestCode, resultCode, data);
    }
}
