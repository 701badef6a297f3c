package cn.dalvotor.sdk.ui;

/**
 * Called after the dialog is dismissed by close.
 */
public interface TipsDialog$TipsCloseListener {
	void onClose();
}
