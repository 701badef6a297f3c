package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.ToastUitl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the allowed limits. The server's "-1" becomes "不限额", the current limit goes first and
 * "自定义" is added last.
 */
class RechargeLimitView$GetRechargeLimit extends AsyncTask<Integer, Void, String> {
	final RechargeLimitView owner;

	RechargeLimitView$GetRechargeLimit(RechargeLimitView owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Integer... numArr) {
		return DalvotorApi.createHttpClient(owner.getContext()).parseResponse(DalvotorApi.createHttpClient(owner.getContext()).getChargeLimit());
	}

	@Override
	protected void onPostExecute(String password) {
		// On a null response the list is never built, so the amount row stays inert.
		if (password == null) {
			ToastUitl.ToastMessage(owner.getContext(), "获取限额出错");
		} else {
			try {
				JSONArray limitObject = new JSONArray(password);
				owner.limitList = new ArrayList();
				for (int i = 0; i < limitObject.length(); i++) {
					String limit = limitObject.getString(i);
					if (limit.equals("-1")) {
						owner.limitList.add("不限额");
					} else {
						owner.limitList.add(limit);
					}
				}
				// A current limit of 0 means none is set, so no "当前额度" header item is added.
				if (AccountActivity.accountInfo.getChargeLimit() != 0) {
					if (AccountActivity.accountInfo.getChargeLimit() == -1) {
						owner.limitList.add(0, "当前额度：不限额");
					} else {
						owner.limitList.add(0, "当前额度：" + AccountActivity.accountInfo.getChargeLimit());
					}
				}
				// Must stay last: the custom-input handler removes the last item to replace it.
				owner.limitList.add("自定义");
				owner.showCurrentLimit(AccountActivity.accountInfo.getChargeLimit() + "");
				owner.initAccountActivity();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
