/*
 * Caches an option row's label and radio button so recycled rows rebind without repeated view
 * lookups.
 */
package cn.dalvotor.sdk.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class OptionViewHolder {
    RadioButton radioButton;
    TextView textView;
    final OptionListAdapter owner;

    OptionViewHolder(OptionListAdapter optionListAdapter) {
        this.owner = optionListAdapter;
    }
}
