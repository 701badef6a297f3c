package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.ToastUitl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoUpdateView$GetZone extends AsyncTask<Void, Void, String> {
    final UserInfoUpdateView view;

    UserInfoUpdateView$GetZone(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return DalvotorApi.createHttpClient(this.view.getContext()).parseResponse(DalvotorApi.createHttpClient(this.view.getContext()).getZone());
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            ToastUitl.ToastMessage(this.view.getContext(), "\u83b7\u53d6\u5730\u533a\u5217\u8868\u51fa\u9519");
            return;
        }
        try {
            JSONArray arr = new JSONArray(result);
            ArrayList<UserInfoUpdateView$Zone> firstLevels = new ArrayList();
            ArrayList<ArrayList<UserInfoUpdateView$Zone>> secLevels = new ArrayList();
            // Each province adds exactly one entry to secLevels, even an empty one, so cities
            // stays index-aligned with provinces.
            for (int i = 0; i < arr.length(); i++) {
                String item = "";
                JSONObject firstLevel = arr.getJSONObject(i);
                String firstLevelName = firstLevel.getString("province");
                // item only builds a label string and is never read afterwards.
                item = new StringBuilder(String.valueOf(item)).append("province:").append(firstLevelName).toString();
                UserInfoUpdateView$Zone firstLevelZone = new UserInfoUpdateView$Zone(this.view);
                firstLevelZone.name = firstLevelName;
                if (firstLevel.has("city")) {
                    ArrayList<UserInfoUpdateView$Zone> t1 = new ArrayList();
                    JSONArray secLevel = firstLevel.getJSONArray("city");
                    for (int j = 0; j < secLevel.length(); j++) {
                        String secName = secLevel.getString(j);
                        UserInfoUpdateView$Zone secZone = new UserInfoUpdateView$Zone(this.view);
                        secZone.name = secName;
                        t1.add(secZone);
                    }
                    secLevels.add(t1);
                } else {
                    secLevels.add(new ArrayList());
                    item = new StringBuilder(String.valueOf(item)).append("\t sub province:").append(firstLevelName).toString();
                }
                firstLevels.add(firstLevelZone);
            }
            // the lists are static and shared by every view instance
            UserInfoUpdateView.provinces.clear();
            UserInfoUpdateView.cities.clear();
            UserInfoUpdateView.provinces.addAll(firstLevels);
            UserInfoUpdateView.cities.addAll(secLevels);
            // The lists are replaced only after the whole array parses; a JSONException keeps the
            // old data.
            this.view.handler.sendEmptyMessage(291);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
