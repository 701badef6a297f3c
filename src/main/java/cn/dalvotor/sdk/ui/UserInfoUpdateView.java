/*
 * Profile-editing account view that lets the user change gender, occupation, birthday and
 * province/city, then sends them to the server. Construction seeds the form fields from
 * AccountActivity.accountInfo, inflates the layout by resource name, and starts two background
 * tasks. One fetches the occupation list and rebuilds the job spinner; the other loads the zone
 * tree into static lists and, through a Handler, feeds the city picker and sets dataLoaded.
 * Spinner and picker listeners write the chosen values back into the view's fields, which the
 * update click validates and hands to a save task. The saving flag blocks a second save until that
 * task finishes.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.ui.picker.OptionsPickerView;
import cn.dalvotor.sdk.ui.picker.TimePickerView;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import android.os.Message;
import android.widget.AdapterView;
import android.os.AsyncTask;
import cn.dalvotor.sdk.api.DalvotorApi;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import cn.dalvotor.sdk.util.DialogHelper;

public class UserInfoUpdateView extends BaseAccountView implements View.OnClickListener {

	private Button updateButton;
	private LinearLayout areaLayout;
	private LinearLayout birthdayLayout;
	private Spinner genderSpinner;
	private Spinner jobSpinner;

	public UserInfoUpdateView(Context context) {
		super(context);
		initView(context);
	}

	public UserInfoUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public UserInfoUpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	int state = 0;

	/**
	 * GenderSelectListener reads genderOptions when a selection happens, so it must stay the same
	 * array that was given to the gender adapter.
	 */
	String[] genderOptions = null;
	String[] jobOptions = null;
	/**
	 * Current form values. They start from the saved account info and are overwritten by the
	 * spinners and pickers, so gender may hold either a server code or a spinner label.
	 */
	String gender = null, job = null;
	String birthday = null;
	String province = null;
	String city = null;
	ArrayAdapter jobAdapter;

	/**
	 * The default Handler constructor binds to the Looper of the thread building the view, which
	 * lets GetZone's result update the picker on that thread.
	 */
	Handler handler = new ZonesLoadedHandler(this);

	/**
	 * Copies only non-null fields from the shared account info, so any value the account lacks
	 * stays null and later checks treat it as unset.
	 */
	private void initAccountActivity() {
		if (AccountActivity.accountInfo != null) {
			if (AccountActivity.accountInfo.sex != null)
				gender = AccountActivity.accountInfo.sex;
			if (AccountActivity.accountInfo.occupation != null)
				job = AccountActivity.accountInfo.occupation;
			if (AccountActivity.accountInfo.birthday != null)
				birthday = AccountActivity.accountInfo.birthday;
			if (AccountActivity.accountInfo.province != null)
				province = AccountActivity.accountInfo.province;
			if (AccountActivity.accountInfo.city != null)
				city = AccountActivity.accountInfo.city;
		}
	}

	/**
	 * Account values must be copied before the texts and spinners are filled. The background tasks
	 * deliver their results through onPostExecute, so the pickers assigned later in this call
	 * exist by the time those results arrive.
	 */
	private void initView(Context context) {
		initAccountActivity();
		LayoutInflater.from(getContext()).inflate(
				getResources().getIdentifier("dalvotor_userinfo_update", "layout",
						getContext().getPackageName()), this);
		updateButton = (Button) findViewById(getResources().getIdentifier(
				"dalvotor_update", "id", getContext().getPackageName()));

		areaLayout = (LinearLayout) findViewById(getResources().getIdentifier(
				"dalvotor_area", "id", getContext().getPackageName()));
		birthdayLayout = (LinearLayout) findViewById(getResources()
				.getIdentifier("dalvotor_birthday", "id",
						getContext().getPackageName()));

		birthdayText = (TextView) findViewById(getResources().getIdentifier(
				"dalvotor_tv_birthday", "id", getContext().getPackageName()));
		zoneText = (TextView) findViewById(getResources().getIdentifier(
				"dalvotor_tv_zone", "id", getContext().getPackageName()));

		genderSpinner = (Spinner) findViewById(getResources().getIdentifier(
				"dalvotor_gender", "id", getContext().getPackageName()));
		jobSpinner = (Spinner) findViewById(getResources().getIdentifier(
				"dalvotor_job", "id", getContext().getPackageName()));

		updateButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);

		if (birthday != null) {
			birthdayText.setText(birthday);
		}
		// A value of "0" counts as unset. For example, province P with city "0" shows just "P",
		// while city C shows "PC".
		if (province != null && !province.equals("0")) {
			zoneText.setText(province);
			if (city != null && !city.equals("0")) {
				zoneText.setText(province + city);
			}

		}
		// A saved job gets a one-entry spinner right away, so the current value shows while
		// GetJobs is still loading the full list.
		if (job != null) {
			jobOptions = new String[1];
			jobOptions[0] = job;
			setupJobSpinner(jobOptions);
		}
		setupGenderSpinner();
		new GetZone(this).execute();
		new GetJobs(this).execute();

		// The zone picker has no data yet. ZonesLoadedHandler fills it once GetZone finishes, and
		// onClick refuses to show it before then.
		pvOptions = new OptionsPickerView(getContext());
		pvOptions.setTitle("选择城市");
		pvOptions.setOnoptionsSelectListener(new ZoneSelectListener(this));

		// 时间选择器
		pvTime = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);

		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new BirthdaySelectListener(this));

	}

	/**
	 * Binds a fresh adapter on each call, and the listener captures this exact array, so a later
	 * reassignment of jobOptions only takes effect when this method runs again. A Spinner normally
	 * reports its first entry as selected after an adapter is set, so job becomes options[0].
	 */
	void setupJobSpinner(String[] jobOptions) {
		jobAdapter = new ArrayAdapter(getContext(),
				getResources().getIdentifier("dalvotor_gender_item", "layout",
						getContext().getPackageName()), jobOptions);
		jobAdapter.setDropDownViewResource(getResources().getIdentifier(
				"dalvotor_spinner_dropdown_item", "layout",
				getContext().getPackageName()));
		jobSpinner.setAdapter(jobAdapter);

		jobSpinner.setOnItemSelectedListener(new JobSelectListener(this, jobOptions));
	}

	/**
	 * Compares against the current instant, not the start of today, so any moment earlier than now
	 * counts as before.
	 */
	boolean isBeforeToday(Date date) {
		boolean res = false;
		if (date.before(new Date())) {
			res = true;
			Logger.d("早于今天");
		} else {
			Logger.d("晚于今天");
		}
		return res;
	}

	/**
	 * The saved gender code decides the order so that its label sits at position 0 and becomes the
	 * initial selection: "0" gives [女, 男] and "1" gives [男, 女]. Any other or empty code puts the
	 * placeholder first, which onClick rejects until the user chooses.
	 */
	private void setupGenderSpinner() {
		if (!TextUtils.isEmpty(gender)) {
			genderOptions = new String[2];
			if (gender.equals("0")) {// 0：女 1：男
				genderOptions[0] = "女";
				genderOptions[1] = "男";
			} else if (gender.equals("1")) {// 1：男
				genderOptions[0] = "男";
				genderOptions[1] = "女";
			} else {
				genderOptions = new String[3];
				genderOptions[0] = "请选择";
				genderOptions[1] = "男";
				genderOptions[2] = "女";
			}
		} else {
			genderOptions = new String[3];
			genderOptions[0] = "请选择";
			genderOptions[1] = "男";
			genderOptions[2] = "女";
		}

		ArrayAdapter adapter = new ArrayAdapter(getContext(),
				getResources().getIdentifier("dalvotor_gender_item", "layout",
						getContext().getPackageName()), genderOptions);
		adapter.setDropDownViewResource(getResources().getIdentifier(
				"dalvotor_spinner_dropdown_item", "layout",
				getContext().getPackageName()));
		genderSpinner.setAdapter(adapter);

		genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
	}

	/**
	 * Formats the date as yyyy-MM-dd with a zero-padded month and day. This is the string stored
	 * in birthday and sent on save.
	 */
	public String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public void onClick(View v) {
		// Gender is checked before job, so only the first missing choice is reported.
		if (v == updateButton) {
			if (!saving) {
				if (gender != null && !gender.equals("请选择")) {
					if (job != null && !job.equals("请选择")) {
						// 性别转换为 1（男）或 0（女）
						if (gender.equals("男") || gender.equals("1")) {
							gender = "1";
						} else if (gender.equals("女") || gender.equals("0")) {
							gender = "0";
						} else {
							ToastUitl.ToastMessage(getContext(), "请选择性别");
							return;
						}
						// At this point gender has been rewritten to "1" or "0", whether it held a
						// spinner label or a stored code. saving is set only after validation
						// passes and is cleared in SaveUserInfo.onPostExecute, so taps during a
						// running save do nothing.
						saving = true;
						new SaveUserInfo(this).execute();
					} else {
						ToastUitl.ToastMessage(getContext(), "请选择职业");
					}

				} else {
					ToastUitl.ToastMessage(getContext(), "请选择性别");
				}

			}
		} else if (v == areaLayout) {
			// dataLoaded is set only by ZonesLoadedHandler. If GetZone fails, it stays false and
			// the picker never opens.
			if (dataLoaded) {
				pvOptions.show();
			} else {
				ToastUitl.ToastMessage(getContext(), "数据正在加载");
			}
		} else if (v == birthdayLayout) {
			pvTime.show();
		}
	}

	public OptionsPickerView pvOptions;
	public TimePickerView pvTime;
	TextView birthdayText, zoneText;
	boolean saving;
	/**
	 * These are parallel lists: cities.get(i) holds the cities of provinces.get(i), and that list
	 * may be empty.
	 */
	static ArrayList<Zone> provinces = new ArrayList<Zone>();
	static ArrayList<ArrayList<Zone>> cities = new ArrayList<ArrayList<Zone>>();
	boolean dataLoaded;

	/**
	 * The message's what value is not read, so any message reloads the picker from the static
	 * lists.
	 */
	static class ZonesLoadedHandler extends Handler {
		final UserInfoUpdateView view;

		ZonesLoadedHandler(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		@Override
		public void handleMessage(Message message) {
			this.view.pvOptions.setPicker(UserInfoUpdateView.provinces, UserInfoUpdateView.cities, true);
			this.view.pvOptions.setCyclic(true, true, true);
			// Resets the selection to the first province and its first city.
			this.view.pvOptions.setSelectOptions(0, 0, 0);
			this.view.dataLoaded = true;
		}
	}

	static class ZoneSelectListener implements OptionsPickerView.OnOptionsSelectListener {
		final UserInfoUpdateView view;

		ZoneSelectListener(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		@Override
		public void onOptionsSelect(int options1, int option2, int options3) {
			// Both values are cleared first, so a province without cities leaves city empty
			// instead of keeping the previous choice.
			this.view.province = "";
			this.view.city = "";
			this.view.province = UserInfoUpdateView.provinces.get(options1).getPickerViewText();
			if (!((ArrayList) UserInfoUpdateView.cities.get(options1)).isEmpty() && ((ArrayList) UserInfoUpdateView.cities.get(options1)).get(option2) != null) {
				this.view.city = ((Zone) ((ArrayList) UserInfoUpdateView.cities.get(options1)).get(option2)).getPickerViewText();
			}
			// For example, province P with city C shows "PC", and a province with no cities shows
			// just "P".
			this.view.zoneText.setText(new StringBuilder(String.valueOf(this.view.province)).append(this.view.city).toString());
		}
	}

	static class BirthdaySelectListener implements TimePickerView.OnTimeSelectListener {
		final UserInfoUpdateView view;

		BirthdaySelectListener(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		@Override
		public void onTimeSelect(Date date) {
			// Only past dates are accepted. A future date leaves birthday and its text unchanged
			// and shows a toast.
			if (this.view.isBeforeToday(date)) {
				this.view.birthday = this.view.getTime(date);
				this.view.birthdayText.setText(this.view.birthday);
				return;
			}
			ToastUitl.ToastMessage(this.view.getContext(), "\u751f\u65e5\u4e0d\u80fd\u662f\u672a\u6765\u54e6");
		}
	}

	static class GenderSelectListener implements AdapterView.OnItemSelectedListener {
		final UserInfoUpdateView view;

		GenderSelectListener(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long arg3) {
			// Stores the label, such as "男", not the code; onClick converts it before saving.
			this.view.gender = this.view.genderOptions[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	static class JobSelectListener implements AdapterView.OnItemSelectedListener {
		private final String[] options;
		final UserInfoUpdateView view;

		JobSelectListener(UserInfoUpdateView userInfoUpdateView, String[] strArr) {
			this.view = userInfoUpdateView;
			this.options = strArr;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long arg3) {
			// Reads the array captured when the adapter was built, so the position matches the
			// adapter's entries.
			this.view.job = this.options[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	/**
	 * Runs the occupation request off the main thread, then rebuilds the job spinner on the main
	 * thread from the returned JSON array of names.
	 */
	static class GetJobs extends AsyncTask<Void, String, String> {
		final UserInfoUpdateView view;

		GetJobs(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// onPostExecute treats a null result as a failure and keeps the current spinner.
			return DalvotorApi.createHttpClient(this.view.getContext()).parseResponse(DalvotorApi.createHttpClient(this.view.getContext()).getOccupation());
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				ToastUitl.ToastMessage(this.view.getContext(), "\u83b7\u53d6\u804c\u4e1a\u5217\u8868\u51fa\u9519");
				return;
			}
			try {
				int i;
				JSONArray arr = new JSONArray(result);
				String t;
				// With no saved job, a placeholder leads the list. For example, server entries [A,
				// B, C] give [placeholder, A, B, C].
				if (TextUtils.isEmpty(this.view.job)) {
					this.view.jobOptions = new String[(arr.length() + 1)];
					this.view.jobOptions[0] = "\u8bf7\u9009\u62e9";
					for (i = 0; i < arr.length(); i++) {
						this.view.jobOptions[i + 1] = arr.getString(i);
					}
				} else {
					// With a saved job, that job is moved to index 0 so it becomes the initial
					// selection. Saved B with server entries [A, B, C] becomes [B, A, C].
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
					// t stays null only when no entry matched the saved job. For example, saved X
					// with [A, B, C] becomes [X, A, B, C].
					if (t == null) {
						String[] all = new String[this.view.jobOptions.length + 1];
						all[0] = this.view.job;
						System.arraycopy(this.view.jobOptions, 0, all, 1, this.view.jobOptions.length);
						this.view.jobOptions = all;
					} else {
						// This is a swap: the saved job takes slot 0 and the old first entry takes
						// the matched slot. A match at index 0 leaves the order unchanged.
						this.view.jobOptions[0] = this.view.job;
						this.view.jobOptions[label] = t;
					}
				}
				// A JSONException while reading the array skips this step and leaves the earlier
				// spinner in place.
				if (this.view.jobOptions != null && this.view.jobOptions.length > 0) {
					this.view.setupJobSpinner(this.view.jobOptions);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the province/city tree. Each array element is an object with a province name and an
	 * optional city array of names.
	 */
	static class GetZone extends AsyncTask<Void, Void, String> {
		final UserInfoUpdateView view;

		GetZone(UserInfoUpdateView userInfoUpdateView) {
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
				ArrayList<Zone> firstLevels = new ArrayList();
				ArrayList<ArrayList<Zone>> secLevels = new ArrayList();
				for (int i = 0; i < arr.length(); i++) {
					String item = "";
					JSONObject firstLevel = arr.getJSONObject(i);
					String firstLevelName = firstLevel.getString("province");
					item = new StringBuilder(String.valueOf(item)).append("province:").append(firstLevelName).toString();
					Zone firstLevelZone = new Zone(this.view);
					firstLevelZone.name = firstLevelName;
					// A province without a city key still gets an empty list, which keeps the two
					// lists aligned by index.
					if (firstLevel.has("city")) {
						ArrayList<Zone> t1 = new ArrayList();
						JSONArray secLevel = firstLevel.getJSONArray("city");
						for (int j = 0; j < secLevel.length(); j++) {
							String secName = secLevel.getString(j);
							Zone secZone = new Zone(this.view);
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
				// The lists are replaced in full, then the message makes the picker load them and
				// marks the data as loaded.
				this.view.handler.sendEmptyMessage(291);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Submits the form values, with a non-cancelable progress dialog shown while the request runs.
	 */
	static class SaveUserInfo extends AsyncTask<Void, Void, String> {
		final UserInfoUpdateView view;

		SaveUserInfo(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.view.dialog = DialogHelper.showProgress(this.view.getContext(), "", false);
			this.view.dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Sends the current field values as they are. Province, city and birthday may still be
			// null if neither the account nor the user supplied them.
			return DalvotorApi.createHttpClient(this.view.getContext()).updateInfo(this.view.province, this.view.city, this.view.birthday, this.view.gender, this.view.job);
		}

		@Override
		protected void onPostExecute(String result) {
			if (this.view.dialog != null) {
				this.view.dialog.dismiss();
			}
			// Cleared before the result is examined, so a failed or rejected save lets the user
			// try again.
			this.view.saving = false;
			if (result == null) {
				this.view.showSaveUserinfoErr();
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				// A code of 0 means success. Any other code shows the server's msg and then the
				// generic error. A body that is not JSON, or lacks these keys, is only logged and
				// gives the user no message.
				if (obj.getInt("code") == 0) {
					this.view.showSaveUserinfoOk(new SaveOkDismiss(this));
					return;
				}
				ToastUitl.ToastMessage(this.view.getContext(), obj.getString("msg"));
				this.view.showSaveUserinfoErr();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * When the success hint closes, removes this view from the account stack and shows the bottom
	 * bar again.
	 */
	static class SaveOkDismiss implements BaseAccountView.HintDialogCallback {
		final SaveUserInfo task;

		SaveOkDismiss(SaveUserInfo saveUserInfo) {
			this.task = saveUserInfo;
		}

		@Override
		public void dismiss() {
			this.task.view.accountActivity.popViewFromStack();
			this.task.view.accountActivity.showBottomBar();
		}
	}

	/**
	 * A picker entry that holds only a display name, which getPickerViewText supplies as the shown
	 * text.
	 */
	static class Zone {
		String name;
		final UserInfoUpdateView view;

		Zone(UserInfoUpdateView userInfoUpdateView) {
			this.view = userInfoUpdateView;
		}

		public String getPickerViewText() {
			return this.name;
		}
	}
}
