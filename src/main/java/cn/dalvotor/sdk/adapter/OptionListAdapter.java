/*
 * Single-choice list adapter that shows each string item beside a radio button. Only the row whose
 * position equals selected is checked. setSelected only updates the field, so the new choice
 * appears once rows are rebound, for example after notifyDataSetChanged. The layout and view ids
 * are resolved by name in the host package.
 */
package cn.dalvotor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class OptionListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row starts checked.
     */
    int selected = -1;

    public OptionListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder(this);
            convertView = this.inflater.inflate(this.context.getResources().getIdentifier("dalvotor_dialog_list_item", "layout", this.context.getPackageName()), null);
            holder.textView = (TextView) convertView.findViewById(this.context.getResources().getIdentifier("textview", "id", this.context.getPackageName()));
            holder.radioButton = (RadioButton) convertView.findViewById(this.context.getResources().getIdentifier("rb", "id", this.context.getPackageName()));
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        // Items are cast to CharSequence, so the list must hold strings or other CharSequence
        // values.
        holder.textView.setText((CharSequence) this.items.get(position));
        // Both branches set the state because a recycled row may still carry its old check; with
        // selected 2, row 2 is checked and rows 0, 1 and 3 are cleared.
        if (this.selected == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return convertView;
    }
}
