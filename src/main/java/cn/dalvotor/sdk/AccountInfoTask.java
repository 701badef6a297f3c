/*
 * Fetches the current user's account info off the main thread, then on the main thread decodes the
 * reply and copies its fields into the shared AccountActivity.accountInfo. It also refreshes the
 * email-binding view if that view is showing. onPreExecute opens a progress dialog stored on the
 * activity, doInBackground makes the request, and onPostExecute closes that dialog before handling
 * the result. Cancellation is checked at each stage, so a cancelled task neither shows the dialog,
 * nor sends the request, nor updates the UI.
 */
package cn.dalvotor.sdk;

import android.os.AsyncTask;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

class AccountInfoTask extends AsyncTask<Integer, Void, String>{

    final AccountActivity activity;

    AccountInfoTask(AccountActivity activity) {
        this.activity = activity;
    }

    protected String requestUserInfo(Integer... params) {

        // Returns null when cancelled, which handleUserInfo treats the same as a failed request.
        return this.isCancelled() ? null : DalvotorApi.createHttpClient(activity).getUserInfo();

    }

    protected void handleUserInfo(String result) {

        // The dialog is closed before the cancellation check, so a dialog opened in onPreExecute
        // is closed even when the task was cancelled.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }

        if (this.isCancelled()) {
            return;
        }

        if (result == null) {
            ToastUitl.ToastMessage(activity, "获取用户信息失败");
        } else {

            try {

                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // A nonzero code means the server reported an error; its msg field is shown as a
                // toast and no account fields are changed.
                if (code != 0) {
                    ToastUitl.ToastMessage(activity, json.getString("msg"));
                } else {

                    // The payload fields come from parseResponse applied to the whole raw reply,
                    // not from the outer JSON object read above.
                    String decrypt = DalvotorApi.createHttpClient(activity).parseResponse(result);

                    JSONObject object = new JSONObject(decrypt);
                    AccountActivity.accountInfo.birthday = object.getString("birthday");
                    AccountActivity.accountInfo.sex = object.getString("sex");
                    AccountActivity.accountInfo.occupation = object.getString("occupation");
                    AccountActivity.accountInfo.province = object.getString("province");
                    AccountActivity.accountInfo.city = object.getString("city");
                    String email = object.getString("email");
                    AccountActivity.accountInfo.setEmail(email);

                    if (activity.accountPageView != null && activity.accountPageView.bindEmailView != null
                            && activity.accountPageView.isShowEmailView) {
                        activity.accountPageView.bindEmailView.refreshView();
                    }
                }

            } catch (JSONException e) {
                // Fields assigned before a JSONException keep their new values, and control still
                // reaches handleOpenView below.
                e.printStackTrace();
            }

            // Runs for every non-null reply, whether the code was zero or nonzero or the JSON
            // failed to parse; a null reply only shows the failure toast.
            activity.handleOpenView();
        }
    }

    @Override
    protected String doInBackground(Integer... params) {
        return requestUserInfo(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.isCancelled()) {
            return;
        }
        activity.dialog = DialogHelper.showProgress(activity, "", false);
        activity.dialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        handleUserInfo(result);
    }
}
