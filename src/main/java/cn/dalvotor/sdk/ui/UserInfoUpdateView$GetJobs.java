package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONArray;
import org.json.JSONException;

class UserInfoUpdateView$GetJobs extends AsyncTask<Void, String, String> {
    final UserInfoUpdateView view;

    UserInfoUpdateView$GetJobs(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return DalvotorApi.createHttpClient(this.view.getContext()).parseResponse(DalvotorApi.createHttpClient(this.view.getContext()).getOccupation());
    }

    @Override
    protected void onPostExecute(String result) {
        // A null parsed response means the request failed; the prefilled job option is kept.
        if (result == null) {
            ToastUitl.ToastMessage(this.view.getContext(), "\u83b7\u53d6\u804c\u4e1a\u5217\u8868\u51fa\u9519");
            return;
        }
        try {
            int i;
            JSONArray arr = new JSONArray(result);
            String t;
            // With no saved job, the placeholder goes first and every server job shifts up one
            // index.
            if (TextUtils.isEmpty(this.view.job)) {
                this.view.jobOptions = new String[(arr.length() + 1)];
                this.view.jobOptions[0] = "\u8bf7\u9009\u62e9";
                for (i = 0; i < arr.length(); i++) {
                    this.view.jobOptions[i + 1] = arr.getString(i);
                }
            } else {
                // With a saved job, it is swapped to index 0 so it is preselected. E.g.
                // ["A","B","C"] with job "C" gives ["C","B","A"].
                this.view.jobOptions = new String[arr.length()];
                for (i = 0; i < arr.length(); i++) {
                    this.view.jobOptions[i] = arr.getString(i);
                }
                int label = 0;
                t = null;
                // On duplicates the last match wins; with no match, the saved job is put in front
                // of the server jobs.
                for (int i2 = 0; i2 < this.view.jobOptions.length; i2++) {
                    if (this.view.jobOptions[i2].equals(this.view.job)) {
                        t = this.view.jobOptions[0];
                        label = i2;
                    }
                }
                if (t == null) {
                    String[] all = new String[this.view.jobOptions.length + 1];
                    all[0] = this.view.job;
                    System.arraycopy(this.view.jobOptions, 0, all, 1, this.view.jobOptions.length);
                    this.view.jobOptions = all;
                } else {
                    this.view.jobOptions[0] = this.view.job;
                    this.view.jobOptions[label] = t;
                }
            }
            if (this.view.jobOptions != null && this.view.jobOptions.length > 0) {
                this.view.setupJobSpinner(this.view.jobOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
