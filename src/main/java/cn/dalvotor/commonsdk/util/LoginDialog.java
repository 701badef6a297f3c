/*
 * Shows a title-less login dialog whose layout and QQ and WeChat image buttons are found by
 * resource name at runtime, and reports auto-login to a single AutoLoginListener. Callers attach
 * click listeners for the two buttons and an auto-login listener. triggerAutoLogin posts an empty
 * message that the handler later turns into onAutoLogin, while notifyAutoLogin calls it at once.
 * show resets the autoLoginDone and cancelled flags each time the dialog appears.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class LoginDialog extends Dialog {

    private boolean autoLoginDone = false;

    private boolean cancelled = false;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * onAutoLogin from triggerAutoLogin runs there after the current message finishes.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            autoLoginDone = true;
            if(listener != null)
                listener.onAutoLogin();
        }
    };

    private ImageView qqButton;
    private ImageView wxButton;

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestWindowFeature must come before setContentView, which Android otherwise rejects.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                getContext().getResources().getIdentifier("dalvotor_layout_tencent_login", "layout", getContext().getPackageName()),null);
        qqButton = (ImageView) view.findViewById(getContext().getResources().getIdentifier("login_by_qq_btn", "id", getContext().getPackageName()));
        wxButton = (ImageView) view.findViewById(getContext().getResources().getIdentifier("login_by_wx_btn", "id", getContext().getPackageName()));
        setContentView(view);
    }

    /**
     * A null listener is ignored, leaving any earlier listener on the button in place.
     */
    public void setQqLoginListener(View.OnClickListener listener) {
        if (listener != null)
            qqButton.setOnClickListener(listener);
    }

    public void setWxLoginListener(View.OnClickListener listener) {
        if (listener != null)
            wxButton.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
        autoLoginDone = false;
        cancelled = false;
    }

    public void notifyAutoLogin(String accessToken){
        autoLoginDone = true;
        if(listener != null)
            listener.onAutoLogin();
    }

    public void setAutoLoginListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    public void triggerAutoLogin() {
        autoLoginDone = true;
        handler.sendEmptyMessage(0);
    }

    public void cancelAutoLogin() {
        cancelled = true;
    }

    AutoLoginListener listener;

    public interface AutoLoginListener {
        public void onAutoLogin();
    }

}
