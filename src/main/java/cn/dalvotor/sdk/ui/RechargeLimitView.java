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

/**
 * Screen for choosing a recharge limit. The limit list is loaded in the background; the picker
 * dialog exists only after that load succeeds.
 */
public class RechargeLimitView extends BaseAccountView
		implements View.OnClickListener {
	private Button postButton;
	private RelativeLayout moneyLayout, switchLayout;
	private TextView moneyText;
	private ImageButton switchButton;
	private boolean switchOn;
	private Drawable voiceOnDrawable, voiceOffDrawable;
	private LinearLayout postLayout;
	String limit;
	ListDialog listDialog;
	List limitList = null;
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
	 * Called only after GetRechargeLimit has filled limitList, so the dialog is built around the
	 * loaded list. Until then, tapping the amount row does nothing.
	 */
	final void initAccountActivity() {
		this.listDialog = new ListDialog(this.accountActivity);
		this.listDialog.setData(this.limitList);
		this.listDialog.setOnItemClickListener(new RechargeLimitView$1(this));
	}

	private void initViews(Context context) {
		// Layout and view ids are looked up by name at runtime, so the resource names must exist
		// in the host package.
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
		// switchOn starts false, and the call below flips it to true and shows the amount and
		// submit rows.
		isShowing = true;
		updateSwitchState(switchOn);
		// Starts the limit fetch. The picker dialog is created when it finishes.
		new RechargeLimitView$GetRechargeLimit(this).execute(new Integer[0]);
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
				if(str.equals("不限额")) {
					moneyText.setText("当前额度：" + "不限额");
				} else {
					moneyText.setText("" + str);
				}
				
			}
		}

	}

	/**
	 * Shows the opposite of the state passed in. A true argument hides the rows and stores false,
	 * and a false argument does the reverse.
	 */
	private void updateSwitchState(boolean z) {
		if (z) {
			switchButton.setImageDrawable(voiceOffDrawable);
			postLayout.setVisibility(8);
			moneyLayout.setVisibility(8);
			switchOn = false;
			return;
		}
		switchButton.setImageDrawable(voiceOnDrawable);
		postLayout.setVisibility(0);
		moneyLayout.setVisibility(0);
		switchOn = true;
	}

	/**
	 * When the view closes with the switch off, this submits "-1" (unlimited). The submitting flag
	 * keeps it from posting while another request is in flight.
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
				new RechargeLimitView$SetRechargeLimit(this).execute(new Void[0]);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// limit must parse as an int before posting. It is null until an item is picked, so the
		// toast stops a request with no value.
		if (view == postButton) {
			if (!this.submitting) {
				try {
					Integer.parseInt(this.limit);
				} catch (Exception e) {
					ToastUitl.ToastMessage(getContext(), "请选择额度");
					return;
				}
				this.submitting = true;
				new RechargeLimitView$SetRechargeLimit(this).execute(new Void[0]);
			}
		} else if (moneyLayout == view) {
			if (this.listDialog != null) {
				this.listDialog.show();
			}
		} else if (view == switchLayout || view == switchButton) {
			if (this.switchOn) {
				this.switchButton.setImageDrawable(this.voiceOffDrawable);
				this.postLayout.setVisibility(8);
				this.moneyLayout.setVisibility(8);
				this.switchOn = false;
				return;
			}
			this.switchButton.setImageDrawable(this.voiceOnDrawable);
			this.postLayout.setVisibility(0);
			this.moneyLayout.setVisibility(0);
			this.switchOn = true;
		}
	}

	/**
	 * The input dialog is created once and reused, so later opens keep the same title, action and
	 * click handler.
	 */
	public void showLimitDialog() {
		Logger.d(("showLimitDialog"));
		if (limitDialog == null) {
			limitDialog = new SetLimitDialog(getContext());
			limitDialog.setTitle("请输入额度");
			limitDialog.setAction("确定");
			limitDialog.setActionClick(new RechargeLimitView$2(this));
		}
		limitDialog.show();
	}
}
