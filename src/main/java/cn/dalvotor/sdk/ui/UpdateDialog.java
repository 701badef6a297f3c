/*
 * Shows a dialog with a title, a message, a tappable image and a progress bar, inflated by
 * resource name from the host package. Taps on the image go to whichever listener
 * setBtOnclickListener installed last. setProgress drives the bar, and the public button and
 * progressBar fields let callers change those views directly.
 */
package cn.dalvotor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotor.sdk.util.ResourceUtil;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	public ImageView button;
	private View.OnClickListener clickListener;
	private TextView contentText, titleText;
	public ProgressBar progressBar;
	private View rootView;

	public UpdateDialog(Context context, String str, String str2) {
		super(context);
		// A transparent window background, so only the inflated layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(1);
		rootView = getFatherView(context, "dalvotor_notice_action", "layout");
		setContentView(rootView);
		titleText = (TextView) ResourceUtil.findViewByName(rootView, context, "dalvotor_notice_action_title", "id");
		contentText = (TextView) ResourceUtil.findViewByName(rootView, context, "dalvotor_notice_action_content", "id");
		button = (ImageView) ResourceUtil.findViewByName(rootView, context, "dalvotor_notice_action_ok", "id");
		progressBar = (ProgressBar) ResourceUtil.findViewByName(rootView, context, "dalvotor_notice_action_progress", "id");
		button.setOnClickListener(this);
		titleText.setText(str);
		contentText.setText(str2);
	}

	public static View getFatherView(Context context, String str, String str2) {
		return LayoutInflater.from(context).inflate(getId(context, str, str2), null);
	}

	public static int getId(Context context, String str, String str2) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(str, str2, context.getPackageName());
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive before a listener is set are ignored.
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

	public void setBtOnclickListener(View.OnClickListener onClickListener) {
		clickListener = onClickListener;
	}

	public void setProgress(int i) {
		progressBar.setProgress(i);
	}
}
