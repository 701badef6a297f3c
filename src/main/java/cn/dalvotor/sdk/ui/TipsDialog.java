/*
 * Builds a modal tips dialog with a title, up to three content lines, and close, cancel and action
 * controls, each of which reports to an optional listener. Constructor flags can hide the close
 * icon, and the cancel button together with its divider. The text setters then fill in the
 * content. Neither the back key nor an outside tap can dismiss the dialog, so one of its controls
 * has to end it.
 */
package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.sdk.util.ResourceUtil2;

public class TipsDialog extends Dialog {
	private TextView titleText, contentText, actionText, cancelText, content1Text, content2Text;
	private ImageView closeButton;
	TipsCloseListener closeListener;
	TipsCancelListener cancelListener;
	TipsActionListener actionListener;

	public TipsDialog(Context context, Boolean showClose, Boolean showCancel) {
		super(context, ResourceUtil2.getResourceId(context, "style", "dalvotorDialog"));
		setCanceledOnTouchOutside(false);
		// 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(LayoutInflater.from(context).inflate(ResourceUtil2.getResourceId(context, "layout", "dalvotor_dialog_tips"), null));

        closeButton = (ImageView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_close"));
		titleText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_title"));
		contentText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_content"));
		content1Text = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_content1"));
		content2Text = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_content2"));
		actionText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_action"));
		ImageView actionLine = (ImageView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_action_line"));
		cancelText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_cancel"));
		if (!showClose) {
			closeButton.setVisibility(View.GONE);
		}
		if (!showCancel) {
			cancelText.setVisibility(View.GONE);
			actionLine.setVisibility(View.GONE);
		}
		// Close and cancel dismiss the dialog before calling their listener.
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TipsDialog.this.dismiss();
				if (closeListener != null) {
					closeListener.onClose();
				}
			}
		});
		// The action control does not dismiss the dialog; the confirm listener has to close it if
		// needed.
		actionText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (actionListener != null) {
					actionListener.onConfirm();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TipsDialog.this.dismiss();
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		// 4 is KeyEvent.KEYCODE_BACK; consuming it keeps back from closing the dialog.
		if (i == 4) {
			return true;
		}
		return super.onKeyDown(i, keyEvent);
	}

	/**
	 * Null or empty text is ignored and the layout's default label is kept; the other text setters
	 * follow the same rule.
	 */
	public void setActionText(String str) {
		if (!TextUtils.isEmpty(str)) {
			this.actionText.setText(str);
		}
	}

	public void setCancelText(String str) {
		if (!TextUtils.isEmpty(str)) {
			this.cancelText.setText(str);
		}
	}

	/**
	 * The string is parsed as HTML and reduced to trimmed plain text, so tags are dropped rather
	 * than styled. The line is made visible only when text is given.
	 */
	public void setContent1Text(String str) {
		if (!TextUtils.isEmpty(str)) {
			content1Text.setVisibility(View.VISIBLE);
			content1Text.setText(Html.fromHtml(str.toString()).toString().trim());
		}
	}

	public void setContent2Text(String str) {
		if (!TextUtils.isEmpty(str)) {
			content2Text.setVisibility(View.VISIBLE);
			content2Text.setText(Html.fromHtml(str.toString()).toString().trim());
		}
	}

	public void setContentText(String str) {
		if (!TextUtils.isEmpty(str)) {
			contentText.setText(Html.fromHtml(str.toString()).toString().trim());
		}
	}

	public void setOnCancelListener(TipsCancelListener tipsCancelListener) {
		cancelListener = tipsCancelListener;
	}

	public void setOnCloseListener(TipsCloseListener tipsCloseListener) {
		closeListener = tipsCloseListener;
	}

	public void setOnConfirmListener(TipsActionListener tipsActionListener) {
		actionListener = tipsActionListener;
	}

	public void setTitleText(String str) {
		if (!TextUtils.isEmpty(str)) {
			titleText.setText(str);
		}
	}

	public interface TipsActionListener {
		void onConfirm();
	}

	public interface TipsCancelListener {
		void onCancel();
	}

	public interface TipsCloseListener {
		void onClose();
	}
}
