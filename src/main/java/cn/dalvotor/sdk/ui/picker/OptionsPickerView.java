package cn.dalvotor.sdk.ui.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Two linked wheels, e.g. province and city: the second wheel lists the children of the item
 * picked on the first. Items are labelled by their getPickerViewText() method when they have
 * one, otherwise by toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
	private final NumberPicker wheel1, wheel2;
	private ArrayList<T> items1 = new ArrayList<T>();
	private ArrayList<ArrayList<T>> items2 = new ArrayList<ArrayList<T>>();
	/**
	 * linkage starts false and cyclic2 true; only cyclic2 has an initializer.
	 */
	private boolean linkage, cyclic2 = true;
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		super(context);
		wheel1 = addWheel();
		wheel2 = addWheel();
		wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Each turn of the first wheel rebuilds the second wheel's list.
				fillWheel2();
			}
		});
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * With linkage off, the second wheel always lists options2Items.get(0).
	 */
	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		items1 = options1Items;
		items2 = options2Items;
		this.linkage = linkage;
		// The first wheel is filled first because fillWheel2 reads its value.
		fill(wheel1, items1);
		fillWheel2();
	}

	/**
	 * The third flag belongs to a third wheel this picker does not have.
	 */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheel1.setWrapSelectorWheel(cyclic1);
		this.cyclic2 = cyclic2;
		wheel2.setWrapSelectorWheel(cyclic2);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheel1.setValue(option1);
		// setValue does not fire the change listener, so the second wheel is refilled here before
		// option2 is applied to the new list.
		fillWheel2();
		wheel2.setValue(option2);
	}

	@Override
	protected void onSubmit() {
		if (listener != null) {
			// The third position is always 0, as there is no third wheel.
			listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0);
		}
	}

	private void fillWheel2() {
		// An index past the end of items2 gives an empty list, which fill shows as one blank row.
		int i = linkage ? wheel1.getValue() : 0;
		fill(wheel2, i < items2.size() ? items2.get(i) : new ArrayList<T>());
		// Setting the range resets wrapping, so the second wheel's flag is applied again.
		wheel2.setWrapSelectorWheel(cyclic2);
	}

	/**
	 * An empty list leaves one blank row, since a wheel cannot be empty.
	 */
	private void fill(NumberPicker wheel, ArrayList<T> items) {
		// At least one label: 3 items give range 0..2, 0 items give a single "" row with range
		// 0..0.
		String[] labels = new String[Math.max(items.size(), 1)];
		labels[0] = "";
		for (int i = 0; i < items.size(); i++) {
			labels[i] = label(items.get(i));
		}
		// The old labels are dropped first, so the range can change in either direction.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(labels.length - 1);
		wheel.setDisplayedValues(labels);
	}

	private static String label(Object item) {
		try {
			// getMethod finds public methods only, inherited ones too. Any failure falls back to
			// String.valueOf, and a null item shows as "null".
			Method method = item.getClass().getMethod("getPickerViewText");
			// The item class may be package-private, as UserInfoUpdateView.Zone is.
			method.setAccessible(true);
			return String.valueOf(method.invoke(item));
		} catch (Exception e) {
			return String.valueOf(item);
		}
	}

	/**
	 * Told the positions picked on each wheel when "确定" is pressed.
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}
}
