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
import cn.dalvotor.sdk.ui.picker.TimePickerView$Type;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Form for editing the account's gender, job, birthday and province/city; prefilled from
 * AccountActivity.accountInfo and submitted through SaveUserInfo.
 */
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

	/**
	 * Assigned nowhere in this class.
	 */
	int state = 0;

	String[] genderOptions = null;
	String[] jobOptions = null;
	/**
	 * Holds either a display label from a spinner or the codes "0"/"1" from accountInfo; onClick
	 * normalises it to "1" or "0" before saving.
	 */
	String gender = null, job = null;
	String birthday = null;
	String province = null;
	String city = null;
	ArrayAdapter jobAdapter;

	/**
	 * Receives the message GetZone sends once the static zone lists are filled, and only then arms
	 * the city picker.
	 */
	Handler handler = new UserInfoUpdateView$1(this);

	/**
	 * Copies only non-null fields, so a missing account or field leaves the value null and the
	 * matching control shows its default.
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

	private void initView(Context context) {
		// Must run before the spinners are built, since setupGenderSpinner and the job prefill
		// read these fields.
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
		// "0" is treated as "no area set"; the city is appended only when the province is set too.
		if (province != null && !province.equals("0")) {
			zoneText.setText(province);
			if (city != null && !city.equals("0")) {
				zoneText.setText(province + city);
			}

		}
		// Shows the saved job as the single option until GetJobs replaces the list with the full
		// one.
		if (job != null) {
			jobOptions = new String[1];
			jobOptions[0] = job;
			setupJobSpinner(jobOptions);
		}
		setupGenderSpinner();
		// Both lists load asynchronously; the area picker stays blocked by dataLoaded until the
		// zones arrive.
		new UserInfoUpdateView$GetZone(this).execute();
		new UserInfoUpdateView$GetJobs(this).execute();

		pvOptions = new OptionsPickerView(getContext());
		pvOptions.setTitle("选择城市");
		pvOptions.setOnoptionsSelectListener(new UserInfoUpdateView$2(this));

		// 时间选择器
		pvTime = new TimePickerView(getContext(), TimePickerView$Type.YEAR_MONTH_DAY);

		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new UserInfoUpdateView$3(this));

	}

	/**
	 * The listener keeps its own reference to this array, so a later call with a new array also
	 * needs a new listener, as done here.
	 */
	void setupJobSpinner(String[] jobOptions) {
		jobAdapter = new ArrayAdapter(getContext(),
				getResources().getIdentifier("dalvotor_gender_item", "layout",
						getContext().getPackageName()), jobOptions);
		jobAdapter.setDropDownViewResource(getResources().getIdentifier(
				"dalvotor_spinner_dropdown_item", "layout",
				getContext().getPackageName()));
		jobSpinner.setAdapter(jobAdapter);

		jobSpinner.setOnItemSelectedListener(new UserInfoUpdateView$5(this, jobOptions));
	}

	/**
	 * Compares against the current instant, so any time earlier today counts as before today.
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
	 * A known gender puts the current value first so the spinner preselects it; otherwise the
	 * placeholder "请选择" comes first and must be replaced before saving.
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

		genderSpinner.setOnItemSelectedListener(new UserInfoUpdateView$4(this));
	}

	/**
	 * Gives yyyy-MM-dd, e.g. 2000-03-05, in the device's default time zone.
	 */
	public String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public void onClick(View v) {
		if (v == updateButton) {
			// Ignores further taps while a save is running; SaveUserInfo clears the flag when it
			// finishes.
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
						saving = true;
						new UserInfoUpdateView$SaveUserInfo(this).execute();
					} else {
						ToastUitl.ToastMessage(getContext(), "请选择职业");
					}

				} else {
					ToastUitl.ToastMessage(getContext(), "请选择性别");
				}

			}
		} else if (v == areaLayout) {
			// Set by the handler after GetZone; opening the picker earlier would show empty lists.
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
	 * Static, so every instance shares the latest loaded zones; cities.get(i) holds the cities of
	 * provinces.get(i).
	 */
	static ArrayList<UserInfoUpdateView$Zone> provinces = new ArrayList<UserInfoUpdateView$Zone>();
	static ArrayList<ArrayList<UserInfoUpdateView$Zone>> cities = new ArrayList<ArrayList<UserInfoUpdateView$Zone>>();
	boolean dataLoaded;
}
