/*
 * Shows a recharge-limit settings screen. On creation it fetches the allowed limit options in the
 * background, turns them into display strings in limitList, and opens a picker over that list.
 * Picking an option or entering a custom amount stores it in limit as text. The post button, or
 * cancelRechargeLimit while the options are hidden, parses that text and sends it in a second
 * background task. On a successful reply the new limit is written to the session and the account
 * info, and the list's current-limit header is refreshed. The submitting flag keeps a second post
 * from starting while one is in flight.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;

import java.util.List;
import android.widget.AdapterView;
import android.text.TextUtils;
import android.os.AsyncTask;
import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.api.DalvotorApi;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.util.DialogHelper;
import org.json.JSONObject;

public class RechargeLimitView extends BaseAccountView
		implements View.OnClickListener {
	private Button postButton;
	private RelativeLayout moneyLayout, switchLayout;
	private TextView moneyText;
	private ImageButton switchButton;
	/**
	 * True while the amount row and post row are shown. initViews sets it false, but its call to
	 * updateSwitchState(false) leaves it true.
	 */
	private boolean switchOn;
	private Drawable voiceOnDrawable, voiceOffDrawable;
	private LinearLayout postLayout;
	/**
	 * The chosen limit as text: a number, "-1" for unlimited, or raw list text. It is parsed only
	 * when posting, so a non-numeric value is rejected there with a prompt toast.
	 */
	String limit;
	ListDialog listDialog;
	/**
	 * Display strings for the picker: an optional current-limit header at index 0, then the server
	 * options, then the custom entry last. It stays null until the fetch succeeds.
	 */
	List limitList = null;
	/**
	 * Set just before a post starts and cleared in SetRechargeLimit.onPostExecute, so taps during
	 * a request do nothing.
	 */
	boolean submitting;
	SetLimitDialog limitDialog;
	public boolean isShowing;

	public RechargeLimitView(Context context) {
		super(context);
		initViews(context);
	}

	public RechargeLimitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public RechargeLimitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}


	/**
	 * Called from GetRechargeLimit once the options load. Until then listDialog stays null and
	 * tapping the amount row is ignored.
	 */
	final void initAccountActivity() {
		this.listDialog = new ListDialog(this.accountActivity);
		this.listDialog.setData(this.limitList);
		this.listDialog.setOnItemClickListener(new LimitItemClick(this));
	}

	private void initViews(Context context) {
		// Layouts, ids and drawables are looked up by name in the host app's package, so these
		// resource names must exist there.
		LayoutInflater.from(this.getContext()).inflate(this.getResources().getIdentifier("dalvotor_recharge_limit", "layout", this.getContext().getPackageName()), this);
		postButton = (Button) findViewById(getResources().getIdentifier("dalvotor_btn_post", "id", this.getContext().getPackageName()));
		moneyLayout = (RelativeLayout) findViewById(getResources().getIdentifier("dalvotor_rl_money", "id", this.getContext().getPackageName()));
		switchLayout = (RelativeLayout) findViewById(getResources().getIdentifier("dalvotor_rl_switch", "id", this.getContext().getPackageName()));
		moneyText = (TextView) findViewById(getResources().getIdentifier("dalvotor_sp_money", "id", this.getContext().getPackageName()));
		switchButton = (ImageButton) findViewById(getResources().getIdentifier("dalvotor_ib_switch", "id", this.getContext().getPackageName()));
		postLayout = (LinearLayout) findViewById(getResources().getIdentifier("dalvotor_ll_post", "id", this.getContext().getPackageName()));
		postButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		switchLayout.setOnClickListener(this);
		moneyText.setText("");
		voiceOnDrawable = context.getResources().getDrawable(getResources().getIdentifier("dalvotor_voice_on", "drawable", this.getContext().getPackageName()));
		voiceOffDrawable = context.getResources().getDrawable(getResources().getIdentifier("dalvotor_voice_off", "drawable", this.getContext().getPackageName()));
		switchOn = false;
		isShowing = true;
		// Passing false takes the show branch: the rows become visible and switchOn ends up true.
		updateSwitchState(switchOn);
		// Starts the options fetch; the list and the picker are built in its onPostExecute.
		new GetRechargeLimit(this).execute(new Integer[0]);
	}

	// A negative limit means unlimited, zero means not set
	void showCurrentLimit(String str) {
		if (moneyText != null) {
			try {
				int limit2 = Integer.parseInt(str);
				if(limit2 < 0) {
					moneyText.setText("当前额度：不限额");
				} else if(limit2 == 0) {
					moneyText.setText("未设置");
				} else {
					moneyText.setText("当前额度：" + limit2);
				}
			} catch (Exception e) {
				// Non-numeric text such as a picked list entry lands here. The unlimited label
				// gets the current-limit prefix, and anything else, for example a header
				// "当前额度：500", is shown unchanged.
				if(str.equals("不限额")) {
					moneyText.setText("当前额度：" + "不限额");
				} else {
					moneyText.setText("" + str);
				}
				
			}
		}

	}

	/**
	 * true hides the amount and post rows and clears switchOn; false shows them and sets it. The
	 * argument is therefore the opposite of the resulting switchOn.
	 */
	private void updateSwitchState(boolean z) {
		if (z) {
			switchButton.setImageDrawable(voiceOffDrawable);
			postLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.GONE);
			switchOn = false;
			return;
		}
		switchButton.setImageDrawable(voiceOnDrawable);
		postLayout.setVisibility(View.VISIBLE);
		moneyLayout.setVisibility(View.VISIBLE);
		switchOn = true;
	}

	/**
	 * Acts only when the rows are hidden (switchOn false). It forces limit to "-1", meaning
	 * unlimited, and posts it unless a post is already running. It always marks the view as no
	 * longer showing.
	 */
	public void cancelRechargeLimit() {
		isShowing = false;
		if (!switchOn) {
			limit = "-1";
			if (!submitting) {
				try {
					Integer.parseInt(this.limit);
				} catch (Exception e) {
					ToastUitl.ToastMessage(getContext(), "请选择额度");
					return;
				}
				submitting = true;
				new SetRechargeLimit(this).execute(new Void[0]);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Parses limit up front so that non-numeric text shows the prompt toast instead of
		// starting the task. submitting is set before execute, so a double tap posts once.
		if (view == postButton) {
			if (!this.submitting) {
				try {
					Integer.parseInt(this.limit);
				} catch (Exception e) {
					ToastUitl.ToastMessage(getContext(), "请选择额度");
					return;
				}
				this.submitting = true;
				new SetRechargeLimit(this).execute(new Void[0]);
			}
		} else if (moneyLayout == view) {
			if (this.listDialog != null) {
				this.listDialog.show();
			}
		} else if (view == switchLayout || view == switchButton) {
			// Same toggle as updateSwitchState, keyed on the current state: shown rows are hidden
			// and hidden rows are shown.
			if (this.switchOn) {
				this.switchButton.setImageDrawable(this.voiceOffDrawable);
				this.postLayout.setVisibility(View.GONE);
				this.moneyLayout.setVisibility(View.GONE);
				this.switchOn = false;
				return;
			}
			this.switchButton.setImageDrawable(this.voiceOnDrawable);
			this.postLayout.setVisibility(View.VISIBLE);
			this.moneyLayout.setVisibility(View.VISIBLE);
			this.switchOn = true;
		}
	}

	/**
	 * Creates the input dialog once; later calls reuse the same dialog and confirm listener.
	 */
	public void showLimitDialog() {
		Logger.d(("showLimitDialog"));
		if (limitDialog == null) {
			limitDialog = new SetLimitDialog(getContext());
			limitDialog.setTitle("请输入额度");
			limitDialog.setAction("确定");
			limitDialog.setActionClick(new CustomLimitConfirmClick(this));
		}
		limitDialog.show();
	}

	static class LimitItemClick implements AdapterView.OnItemClickListener {
		final RechargeLimitView owner;

		LimitItemClick(RechargeLimitView owner) {
			this.owner = owner;
		}

		@Override
		public void onItemClick(AdapterView adapterView, View view, int position, long j) {
			owner.listDialog.hide();
			Logger.d(this.owner.limitList.get(position));
			owner.listDialog.setSelectPosition(position);
			if (((String) owner.limitList.get(position)).contains("自定义")) {
				owner.showLimitDialog();
			} else {
				owner.limit = (String) owner.limitList.get(position);
				if (((String) owner.limitList.get(position)).contains("不限额")) {
					owner.limit = "-1";
				}
				owner.showCurrentLimit((String) owner.limitList.get(position));
			}
		}
	}

	static class CustomLimitConfirmClick implements View.OnClickListener {
		final RechargeLimitView owner;

		CustomLimitConfirmClick(RechargeLimitView owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View view) {
			// An empty entry keeps the dialog open with a prompt. Otherwise the last list entry,
			// the custom option appended at load time, is replaced by the custom label plus the
			// amount, so a second custom amount replaces the first. The amount is not checked as a
			// number here; that happens when posting.
			owner.limit = owner.limitDialog.getLimit();
			if (TextUtils.isEmpty(owner.limit)) {
				ToastUitl.ToastMessage(owner.getContext(), "请输入额度");
			} else {
				owner.limitDialog.hide();
				owner.limitList.remove(owner.limitList.size() - 1);
				owner.limitList.add("自定义额度：" + owner.limit);
				owner.showCurrentLimit(owner.limit);
			}
		}
	}

	static class GetRechargeLimit extends AsyncTask<Integer, Void, String> {
		final RechargeLimitView owner;

		GetRechargeLimit(RechargeLimitView owner) {
			this.owner = owner;
		}

		@Override
		protected String doInBackground(Integer... numArr) {
			// Builds one client for the request and another to parse its reply. A null result
			// makes onPostExecute show the fetch-error toast.
			return DalvotorApi.createHttpClient(owner.getContext()).parseResponse(DalvotorApi.createHttpClient(owner.getContext()).getChargeLimit());
		}

		@Override
		protected void onPostExecute(String password) {
			if (password == null) {
				ToastUitl.ToastMessage(owner.getContext(), "获取限额出错");
			} else {
				// Example: reply ["100","-1"] with a stored limit of 50 gives ["当前额度：50", "100",
				// "不限额", "自定义"]. With a stored limit of 0, no header is added. A malformed reply
				// is only logged, and the picker is left unbuilt.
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
					if (AccountActivity.accountInfo.getChargeLimit() != 0) {
						if (AccountActivity.accountInfo.getChargeLimit() == -1) {
							owner.limitList.add(0, "当前额度：不限额");
						} else {
							owner.limitList.add(0, "当前额度：" + AccountActivity.accountInfo.getChargeLimit());
						}
					}
					owner.limitList.add("自定义");
					// Shows the stored limit rather than a list entry, so 0 reads as not set and
					// -1 as unlimited.
					owner.showCurrentLimit(AccountActivity.accountInfo.getChargeLimit() + "");
					owner.initAccountActivity();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	static class SetRechargeLimit extends AsyncTask<Void, Void, String> {
		final RechargeLimitView owner;

		SetRechargeLimit(RechargeLimitView view) {
			this.owner = view;
		}

		@Override
		protected String doInBackground(Void... voids) {
			// A limit that is not a number leaves str null, which onPostExecute reports as a
			// failure.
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
			// Cleared first so that any outcome, including an error or an unparsable reply, allows
			// another post.
			owner.submitting = false;
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			if (password == null) {
				owner.showRechargeLimitErr();
				return;
			}
			try {
				// Only a reply whose code field is 0 counts as success.
				if (new JSONObject(password).getInt("code") != 0) {
					owner.showRechargeLimitErr();
					return;
				}
				// Without a session the new limit is not recorded locally, though the success hint
				// still shows.
				if (DalvotorService.session != null) {
					DalvotorService.session.chargeLimit = Integer.parseInt(owner.limit);
					AccountActivity.accountInfo.setChargeLimit(DalvotorService.session.chargeLimit);
					if (owner.limitList.size() > 0) {
						// The header is refreshed only when index 0 already holds one. If the
						// account had no limit at load time, no header is inserted.
						if (((String) owner.limitList.get(0)).contains("当前额度")) {
							String string = (String) owner.limitList.get(0);
							String str = "当前额度：" + AccountActivity.accountInfo.getChargeLimit();
							owner.limitList.remove(0);
							owner.limitList.add(0, str);
						}
					}
				}
				owner.showRechargeLimitOk(new SetLimitOkDismiss(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stores the progress dialog in the base-class field so that onPostExecute can dismiss
			// it.
			owner.dialog = DialogHelper.showProgress(owner.getContext(), "", false);
			owner.dialog.show();
		}
	}

	/**
	 * After the success hint closes, goes back (popping refreshes the account screen) and shows the
	 * bottom bar again.
	 */
	static class SetLimitOkDismiss implements BaseAccountView.HintDialogCallback {
		final SetRechargeLimit owner;

		SetLimitOkDismiss(SetRechargeLimit owner) {
			this.owner = owner;
		}

		@Override
		public void dismiss() {
			owner.owner.accountActivity.popViewFromStack();
			owner.owner.accountActivity.showBottomBar();
		}
	}
}
