/*
 * Shows the saved user name with a loading animation. Two seconds after construction, it logs in
 * again in the background with the session's stored credentials. The AutoLogin task fetches the
 * reply off the UI thread and hands it to handleLoginResponse with mode 6; if that returns false,
 * switchAccount clears the session and fires the tag-11 action through the shared listener.
 * cancelTask and switchAccount set a cancelled flag, so the delayed start does nothing if it has
 * not run yet.
 */
package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.ResourceUtil2;

import java.util.concurrent.Executors;

/**
 * Description: 自动登陆视图
 */
public class AutoLoginView extends BaseStackView {

    /**
     * Checked only when autoLogin starts. It blocks a pending delayed start, while a task already
     * running is stopped by cancel(true).
     */
    private boolean cancelled;

    private AsyncTask loginTask;

    View.OnClickListener clickListener;
    
    Activity activity;

    public AutoLoginView(final Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_login_auto");
        this.clickListener = clickListener;
        this.activity = activity;
        triggerNotifyTagClick(activity, clickListener);
        // The 2000 ms delay leaves time to tap change account (tag 1) before the request starts.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {               
                autoLogin(activity);
            }
        }, 2000);

    }

    private void triggerNotifyTagClick(Activity activity, View.OnClickListener listener) {
        TextView usernameTv = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_auto_username"));

        if (DalvotorService.session != null) {
            usernameTv.setText(DalvotorService.session.userName);
        }
        ImageView loadingIv = (ImageView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_loading_img"));
        // Assumes the image's drawable is an AnimationDrawable; any other drawable makes this cast
        // fail.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIv.getDrawable();
        animationDrawable.start();
        
        TextView changeAccount = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_auto_change_account"));
        changeAccount.setTag(Integer.valueOf(1));
        changeAccount.setOnClickListener(listener);
    }

    public void autoLogin(Activity activity) {
        if (!cancelled) {
            loginTask = new AutoLogin(this);
            // Each call creates a fresh cached thread pool for this one task.
            loginTask.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
        }
    }

    public void cancelTask() {
        cancelled = true;
        if (loginTask != null) {
            loginTask.cancel(true);
        }
    }

    public void switchAccount(Activity activity) {
        cancelled = true;
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        // The session is dropped and then rebuilt from storage by restoreSession before the screen
        // switches.
        DalvotorService.loggedIn = false;
        DalvotorService.session = null;
        DalvotorService.restoreSession((Context) activity);

        // A throwaway View tagged 11, the tag the register views give their login button, is
        // clicked so the shared listener runs that same action.
        View v = new View(activity);
        v.setTag(Integer.valueOf(11));
        v.setOnClickListener(clickListener);
        v.performClick();
    }

    class AutoLogin extends AsyncTask<Integer, Integer, String> {
        final AutoLoginView owner;

        AutoLogin(AutoLoginView owner) {
            this.owner = owner;
        }

        protected String doLogin(Integer... params) {
            if(DalvotorService.session == null) {
                // With no session the body is empty, and it still goes through handleLoginResponse
                // like any other reply.
                return "";
            } else {
                return ApiClient.getInstance(owner.activity).loginSync(DalvotorService.session.userName, DalvotorService.session.password);
            }
        }

        /**
         * 接受登陆回调处理结果
         *
         * @param body
         */
        protected void onLoginResult(String body) {
            // A false result sends the user through switchAccount instead of staying on this
            // screen.
            if (!owner.handleLoginResponse(6, owner.activity, body, owner.clickListener)) {
                owner.switchAccount(owner.activity);
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Runs on a background thread. onPostExecute then delivers the body on the UI thread,
            // but AsyncTask skips onPostExecute once the task has been cancelled.
            return doLogin(params);
        }

        @Override
        protected void onPostExecute(String body) {
            onLoginResult(body);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
}
