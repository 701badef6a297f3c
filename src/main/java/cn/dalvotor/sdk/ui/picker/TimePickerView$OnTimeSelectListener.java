package cn.dalvotor.sdk.ui.picker;

import java.util.Date;

/**
 * Told the picked date when "确定" is pressed.
 */
public interface TimePickerView$OnTimeSelectListener {
	void onTimeSelect(Date date);
}
