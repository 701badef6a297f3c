package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dalvotor.sdk.util.ResourceUtil2;

/**
 * Shows a gift code under the layout's default "claimed" title and content. Its one button does
 * what the caller's listener says (copy the code, or just close); it does not close by itself.
 */
public class GiftDialog extends Dialog {
	/**
	 * Public, so callers can reach the code view directly as well as through setCode.
	 */
	public TextView giftCodeView;
	private TextView titleText, contentText, copyText;

	public GiftDialog(Context context) {
		// Uses its own style, unlike the dalvotorDialog style of the other dialogs. Resources are
		// looked up by name.
		super(context, ResourceUtil2.getResourceId(context, "style", "dalvotor_gift_dialog"));
		// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(ResourceUtil2.getResourceId(context, "layout", "dalvotor_dialog_gift"));
		titleText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_gift_title"));
		contentText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_gift_content"));
		giftCodeView = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_gift_code"));
		copyText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_gift_copy"));
	}

	public void setCode(String code) {
		giftCodeView.setText(code);
	}

	/**
	 * A String argument picks this overload; Dialog's own title is hidden by the no-title feature.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	/**
	 * Relabels the single button, e.g. "复制礼包码" or "我知道了".
	 */
	public void setCloseText(String text) {
		copyText.setText(text);
	}

	/**
	 * Replaces any earlier listener on the single button.
	 */
	public void setCopyCodeClick(View.OnClickListener listener) {
		copyText.setOnClickListener(listener);
	}
}
