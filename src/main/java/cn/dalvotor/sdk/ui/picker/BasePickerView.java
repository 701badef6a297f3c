package cn.dalvotor.sdk.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Bottom panel laid over the activity's content view, not a Dialog, so the activity's own back
 * handling can ask isShowing and dismiss it. A bar with "取消", the title and "确定" sits above the
 * wheels. The context must be an Activity.
 */
abstract class BasePickerView {
	protected final Context context;
	private final ViewGroup contentView;
	private final FrameLayout rootView;
	private final LinearLayout wheelLayout;
	private final TextView titleText;
	private boolean cancelable;

	BasePickerView(Context context) {
		this.context = context;
		contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		rootView = new FrameLayout(context);
		// Alpha 0x60 over black dims the activity behind the panel while it shows.
		rootView.setBackgroundColor(0x60000000);
		// A touch on the dimmed area closes the picker only when it is cancelable.
		rootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// The panel consumes its own taps, so touches on it never reach the root's listener and
		// cannot dismiss the picker.
		panel.setClickable(true);
		// Full width, own height, pinned to the bottom of the dimmed root.
		rootView.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

		LinearLayout bar = new LinearLayout(context);
		TextView cancelText = barText("取消");
		titleText = barText("");
		TextView submitText = barText("确定");
		bar.addView(cancelText);
		// Width 0 with weight 1 lets the title fill the space between the two buttons.
		bar.addView(titleText, new LinearLayout.LayoutParams(0, -2, 1));
		bar.addView(submitText);
		panel.addView(bar);
		cancelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		submitText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// onSubmit runs before dismiss, so a subclass reads the wheel values while the
				// panel is still in place.
				onSubmit();
				dismiss();
			}
		});
		wheelLayout = new LinearLayout(context);
		panel.addView(wheelLayout);
	}

	private TextView barText(String text) {
		TextView tv = new TextView(context);
		// 12dp turned into pixels, e.g. density 2.0 gives 24px on each side.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	/**
	 * Adds one wheel, sharing the width evenly with the others.
	 */
	protected NumberPicker addWheel() {
		NumberPicker wheel = new NumberPicker(context);
		// Values are chosen by turning the wheel only, not by typing.
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		wheelLayout.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
		return wheel;
	}

	/**
	 * Called by "确定" before the picker closes.
	 */
	protected abstract void onSubmit();

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void show() {
		// Adding a view that already has a parent throws IllegalStateException, so a second show
		// is skipped.
		if (!isShowing()) {
			contentView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public boolean isShowing() {
		// Showing means the root is attached, whichever call attached it.
		return rootView.getParent() != null;
	}

	public void dismiss() {
		contentView.removeView(rootView);
	}
}
