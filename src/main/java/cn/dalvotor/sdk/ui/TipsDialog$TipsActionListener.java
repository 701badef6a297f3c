package cn.dalvotor.sdk.ui;

/**
 * Called when the action button is tapped. The dialog stays open.
 */
public interface TipsDialog$TipsActionListener {
	void onConfirm();
}
