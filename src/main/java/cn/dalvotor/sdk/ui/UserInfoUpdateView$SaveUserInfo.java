package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoUpdateView$SaveUserInfo extends AsyncTask<Void, Void, String> {
    final UserInfoUpdateView view;

    UserInfoUpdateView$SaveUserInfo(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is not cancelable, which blocks the form until the request returns.
        this.view.dialog = DialogHelper.showProgress(this.view.getContext(), "", false);
        this.view.dialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return DalvotorApi.createHttpClient(this.view.getContext()).updateInfo(this.view.province, this.view.city, this.view.birthday, this.view.gender, this.view.job);
    }

    @Override
    protected void onPostExecute(String result) {
        if (this.view.dialog != null) {
            this.view.dialog.dismiss();
        }
        // Cleared before the result is checked, so a failed or unreadable response still allows
        // another tap on save.
        this.view.saving = false;
        if (result == null) {
            this.view.showSaveUserinfoErr();
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            // Only code 0 counts as success; any other code shows the server's msg and the error
            // hint.
            if (obj.getInt("code") == 0) {
                this.view.showSaveUserinfoOk(new UserInfoUpdateView$SaveUserInfo$1(this));
                return;
            }
            ToastUitl.ToastMessage(this.view.getContext(), obj.getString("msg"));
            this.view.showSaveUserinfoErr();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
