package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.sdk.util.ResourceUtil2;

/**
 * Titled message dialog with either one action or, after showBottomAction, two bottom buttons.
 * No button closes it by itself; the callers' listeners do. Only the close image, hidden until
 * showCloseImage, dismisses it here.
 */
public class BaseHintDialog extends Dialog {
	private TextView titleText, contentText, actionText, leftText, rightText;
	private ImageView closeImage;
	private View bottomLayout;

	public BaseHintDialog(Context context) {
		// Style, layout and ids are looked up by name at runtime, so every name used here must
		// exist in the app's resources.
		super(context, ResourceUtil2.getResourceId(context, "style", "dalvotorDialog"));
		// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(ResourceUtil2.getResourceId(context, "layout", "dalvotor_dialog_hint"));
		titleText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_title"));
		contentText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_content"));
		actionText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_action"));
		closeImage = (ImageView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_close"));
		// The bottom pair keeps the layout's default labels until setAction(left, right).
		bottomLayout = findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_bottom"));
		leftText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_left"));
		rightText = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_dialog_right"));
		// The dialog starts in single-action mode, with no close image.
		closeImage.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		closeImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// This is the only built-in way to close; the button listeners must dismiss the
				// dialog themselves.
				dismiss();
			}
		});
	}

	/**
	 * A String argument picks this overload and fills titleText. Other CharSequence titles go to
	 * Dialog's own title, which the no-title feature hides.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	public void setAction(String action) {
		actionText.setText(action);
	}

	/**
	 * This only sets the labels; the pair stays hidden until showBottomAction.
	 */
	public void setAction(String left, String right) {
		leftText.setText(left);
		rightText.setText(right);
	}

	/**
	 * Replaces any earlier listener. The dialog stays open unless the listener dismisses it.
	 */
	public void setActionClick(View.OnClickListener listener) {
		actionText.setOnClickListener(listener);
	}

	public void setBottomActionClick(View.OnClickListener left, View.OnClickListener right) {
		leftText.setOnClickListener(left);
		rightText.setOnClickListener(right);
	}

	public void showCloseImage() {
		closeImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the single action for the two bottom buttons; it may come before or after their
	 * labels are set.
	 */
	public void showBottomAction() {
		actionText.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
	}
}
