package cn.dalvotor.sdk.ui;

import android.os.AsyncTask;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the chosen limit. The value must parse as an int, with "-1" meaning unlimited.
 */
class RechargeLimitView$SetRechargeLimit extends AsyncTask<Void, Void, String> {
	final RechargeLimitView owner;

	RechargeLimitView$SetRechargeLimit(RechargeLimitView view) {
		this.owner = view;
	}

	@Override
	protected String doInBackground(Void... voids) {
		String str = null;
		try {
			Logger.d("额度：" + owner.limit);
			str = DalvotorApi.createHttpClient(owner.getContext()).setChargeLimit(Integer.parseInt(owner.limit));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	protected void onPostExecute(String password) {
		// Cleared first so any outcome allows another submit.
		owner.submitting = false;
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
		if (password == null) {
			owner.showRechargeLimitErr();
			return;
		}
		try {
			// Any code other than 0 counts as failure, and the local state is left unchanged.
			if (new JSONObject(password).getInt("code") != 0) {
				owner.showRechargeLimitErr();
				return;
			}
			// The session limit and account info are updated only with a live session. The "当前额度"
			// header item is rewritten to match, for example "当前额度：-1" after an unlimited submit.
			if (DalvotorService.session != null) {
				DalvotorService.session.chargeLimit = Integer.parseInt(owner.limit);
				AccountActivity.accountInfo.setChargeLimit(DalvotorService.session.chargeLimit);
				if (owner.limitList.size() > 0) {
					if (((String) owner.limitList.get(0)).contains("当前额度")) {
						String string = (String) owner.limitList.get(0);
						String str = "当前额度：" + AccountActivity.accountInfo.getChargeLimit();
						owner.limitList.remove(0);
						owner.limitList.add(0, str);
					}
				}
			}
			owner.showRechargeLimitOk(new RechargeLimitView$SetRechargeLimit$1(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.dialog = DialogHelper.showProgress(owner.getContext(), "", false);
		owner.dialog.show();
	}
}
