package cn.dalvotor.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import cn.dalvotor.commonsdk.util.NoticeAdDialog;
import cn.dalvotor.sdk.ui.TipsDialog;

/**
 * 平台弹窗, 返回时已显示
 */
public class DialogHelper {

	public static Dialog showProgress(Context context, String msg, boolean cancelable) {
		// No title and an indeterminate spinner; the dialog is already showing on return.
		return ProgressDialog.show(context, null, msg, true, cancelable);
	}

	/** 有关闭按钮, 无取消按钮 */
	public static TipsDialog showTipsOnlyNoCancel(Activity activity, String title, String content, String action) {
		return showTips(activity, true, false, title, content, action, null);
	}

	/** 无关闭按钮, 无取消按钮 */
	public static TipsDialog showTipsNoCloseAndNoCancel(Activity activity, String title, String content, String action) {
		return showTips(activity, false, false, title, content, action, null);
	}

	/** 无关闭按钮, 有取消按钮 */
	public static TipsDialog showTipsOnlyNoClose(Activity activity, String title, String content, String action, String cancel) {
		return showTips(activity, false, true, title, content, action, cancel);
	}

	private static TipsDialog showTips(Activity activity, boolean showClose, boolean showCancel, String title, String content,
			String action, String cancel) {
		// The constructor flags are close button first, then cancel button.
		TipsDialog dialog = new TipsDialog(activity, showClose, showCancel);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setActionText(action);
		// The no-cancel variants pass null here.
		dialog.setCancelText(cancel);
		dialog.show();
		return dialog;
	}

	/**
	 * 图片公告, 点击图片在内置网页中打开linkUrl
	 */
	public static void showNoticeAdDialog(Activity activity, String imageUrl, String linkUrl, String title) {
		NoticeAdDialog.createNoticeAdDialog(activity, imageUrl, linkUrl, title, "0").show();
	}
}
