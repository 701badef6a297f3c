package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.util.ResourceUtil2;

/**
 * Input dialog for a custom recharge limit. The action does not close it; its listener reads
 * getLimit and hides the dialog itself.
 */
public class SetLimitDialog extends Dialog {
	private TextView titleText, actionText;
	private EditText limitInput;

	public SetLimitDialog(Context context) {
		// Uses the same style as BaseHintDialog; resources are found by name.
		super(context, ResourceUtil2.getResourceId(context, "style", "dalvotorDialog"));
		// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(ResourceUtil2.getResourceId(context, "layout", "dalvotor_dialog_set_limit"));
		titleText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_title"));
		actionText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_action"));
		limitInput = (EditText) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_et_limit"));
		// Whole amounts only, since the limit is sent as an int.
		limitInput.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setTitle(String title) {
		// A String argument picks this overload over Dialog.setTitle.
		titleText.setText(title);
	}

	public void setAction(String action) {
		actionText.setText(action);
	}

	public void setActionClick(View.OnClickListener listener) {
		// Replaces any earlier listener, which must dismiss the dialog itself.
		actionText.setOnClickListener(listener);
	}

	/**
	 * The typed amount, trimmed; empty when nothing was typed.
	 */
	public String getLimit() {
		// Input is digits only, but a caller parsing it as an int must still handle empty text and
		// values above Integer.MAX_VALUE.
		return limitInput.getText().toString().trim();
	}
}
