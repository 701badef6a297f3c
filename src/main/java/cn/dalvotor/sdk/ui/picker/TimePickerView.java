package cn.dalvotor.sdk.ui.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels. The day wheel follows the length of the picked month.
 */
public class TimePickerView extends BasePickerView {
	/**
	 * The year wheel covers 1900 to 2100 inclusive.
	 */
	private static final int START_YEAR = 1900, END_YEAR = 2100;
	private final NumberPicker yearWheel, monthWheel, dayWheel;
	private OnTimeSelectListener listener;
	private boolean cyclic = true;

	/**
	 * YEAR_MONTH_DAY is the only type, so the wheels are always year, month and day.
	 */
	public TimePickerView(Context context, Type type) {
		super(context);
		yearWheel = addWheel();
		monthWheel = addWheel();
		dayWheel = addWheel();
		yearWheel.setMinValue(START_YEAR);
		yearWheel.setMaxValue(END_YEAR);
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		dayWheel.setMinValue(1);
		NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		yearWheel.setOnValueChangedListener(updateDays);
		monthWheel.setOnValueChangedListener(updateDays);
		// Gives the day wheel a maximum before any date is set; the wheels start at 1900 and
		// January, so 31.
		updateDays();
	}

	private Calendar picked() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, and day 1 makes the month's length count for the picked
		// month: February 2024 gives 29, February 2023 gives 28.
		calendar.clear();
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		return calendar;
	}

	/**
	 * A day past the new month's end is pulled back to its last day.
	 */
	private void updateDays() {
		dayWheel.setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
		// Setting the range resets wrapping, so the day wheel's flag is applied again.
		dayWheel.setWrapSelectorWheel(cyclic);
	}

	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		yearWheel.setValue(calendar.get(Calendar.YEAR));
		monthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
		// The day range is updated before the day is set, so a 31 is not clamped to the previous
		// month's length; setValue does not fire the change listeners.
		updateDays();
		dayWheel.setValue(calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		yearWheel.setWrapSelectorWheel(cyclic);
		monthWheel.setWrapSelectorWheel(cyclic);
		dayWheel.setWrapSelectorWheel(cyclic);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSubmit() {
		if (listener != null) {
			Calendar calendar = picked();
			// The submitted date is local midnight of the picked day, because picked() cleared the
			// time fields.
			calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getValue());
			listener.onTimeSelect(calendar.getTime());
		}
	}

	/**
	 * Told the picked date when "确定" is pressed.
	 */
	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/**
	 * Which fields TimePickerView shows.
	 */
	public enum Type {
		YEAR_MONTH_DAY
	}
}
