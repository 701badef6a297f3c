package cn.dalvotor.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;

/** The example game: it calls the SDK's facade as a game does and prints every callback it gets. */
public class ExampleActivity extends Activity {

    /**
     * ExampleRunner.settle reads this to extend its quiet period. It is volatile so that a
     * callback logged on another thread is seen there.
     */
    static volatile long lastEvent;

    static void log(String line) {
        System.out.println("  " + line);
        lastEvent = System.currentTimeMillis();
    }

    /**
     * Every callback only logs, and logging also stamps lastEvent, so each callback counts as
     * activity for the runner.
     */
    private final CommonSdkCallBack callBack = new CommonSdkCallBack() {
        @Override public void initOnFinish(String msg, int code) { log("callback initOnFinish(" + msg + ", " + code + ")"); }
        @Override public void loginOnFinish(String msg, int code) { log("callback loginOnFinish(" + msg + ", " + code + ")"); }
        @Override public void ReloginOnFinish(String msg, int code) { log("callback ReloginOnFinish(" + msg + ", " + code + ")"); }
        @Override public void chargeOnFinish(String msg, int code) { log("callback chargeOnFinish(" + msg + ", " + code + ")"); }
        @Override public void exitViewOnFinish(String msg, int code) { log("callback exitViewOnFinish(" + msg + ", " + code + ")"); }
        @Override public void getAdultOnFinish(String msg, int code) { log("callback getAdultOnFinish(" + msg + ", " + code + ")"); }
        @Override public void logoutOnFinish(String msg, int code) { log("callback logoutOnFinish(" + msg + ", " + code + ")"); }
        @Override public void realNameOnFinish(int code) { log("callback realNameOnFinish(" + code + ")"); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Login", v -> CommonSdkManger.getInstance().showLoginView(this, new CommonSdkLoginInfo()));
        addButton(layout, "Switch", v -> CommonSdkManger.getInstance().showReLogionView(this, new CommonSdkLoginInfo()));
        addButton(layout, "Role", v -> CommonSdkManger.getInstance().sendExtendData(this, role()));
        addButton(layout, "Pay", v -> CommonSdkManger.getInstance().showChargeView(this, charge()));
        addButton(layout, "Float", v -> CommonSdkManger.getInstance().controlFlowView(this, true));
        addButton(layout, "Hide float", v -> CommonSdkManger.getInstance().controlFlowView(this, false));
        addButton(layout, "Exit", v -> {
            // On false, the game is expected to close itself. This example only logs it.
            if (!CommonSdkManger.getInstance().ShowExitView(this)) {
                log("game: the channel has no exit view, the game closes itself");
            }
        });
        setContentView(layout);

        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
        // This rate matches charge(), where 60 × 10 = 600 ties chargeMount, rate and amount
        // together.
        initInfo.setRate(10);
        initInfo.setProductName("元宝");
        initInfo.setLandScape(false);
        // Init runs last in onCreate, after the buttons exist, and the callbacks go to callBack
        // above.
        CommonSdkManger.getInstance().initCommonSdk(this, initInfo, callBack);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        // The lower-cased text is the tag, which ExampleRunner.idName takes as the id. So "tap
        // hide float" finds the button by id, and "tap Hide float" finds it by its text.
        button.setTag(text.toLowerCase());
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    public static CommonSdkExtendData role() {
        CommonSdkExtendData data = new CommonSdkExtendData();
        data.setRoleId("10001");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setServceId("1");
        data.setServceName("server1");
        data.setUserMoney("300");
        data.setVipLevel("2");
        // These times are whole seconds: 1700000000123 ms becomes "1700000000".
        data.setRoleCTime(String.valueOf(System.currentTimeMillis() / 1000));
        data.setRoleLevelMTime(String.valueOf(System.currentTimeMillis() / 1000));
        return data;
    }

    public static CommonSdkChargeInfo charge() {
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(600);
        info.setRate(10);
        info.setChargeMount(60);
        info.setProductId("gold60");
        info.setProductName("元宝");
        info.setDes("60 元宝");
        info.setRoleId("10001");
        info.setRoleName("hero");
        info.setRoleLevel("12");
        info.setServerId("1");
        info.setServerName("server1");
        info.setCallBackInfo("demo-cp-order");
        info.setCallbackURL("http://sdk-api.example/demo/notify");
        return info;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward runs after super, so the SDK sees the activity already in the new
        // state.
        CommonSdkManger.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonSdkManger.getInstance().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the SDK started come back through here.
        CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
