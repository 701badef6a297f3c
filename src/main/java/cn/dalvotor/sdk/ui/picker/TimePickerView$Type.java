package cn.dalvotor.sdk.ui.picker;

/**
 * Which fields TimePickerView shows.
 */
public enum TimePickerView$Type {
	YEAR_MONTH_DAY
}
