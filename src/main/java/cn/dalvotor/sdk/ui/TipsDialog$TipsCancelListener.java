package cn.dalvotor.sdk.ui;

/**
 * Called after the dialog is dismissed by cancel.
 */
public interface TipsDialog$TipsCancelListener {
	void onCancel();
}
