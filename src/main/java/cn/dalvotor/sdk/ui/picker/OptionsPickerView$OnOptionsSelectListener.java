package cn.dalvotor.sdk.ui.picker;

/**
 * Told the positions picked on each wheel when "确定" is pressed.
 */
public interface OptionsPickerView$OnOptionsSelectListener {
	void onOptionsSelect(int options1, int option2, int options3);
}
