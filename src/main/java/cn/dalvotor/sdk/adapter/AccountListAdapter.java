/*
 * List adapter for saved login accounts, backed by the list it is given, which
 * AccountClearListener edits in place. getView inflates rows from names resolved through
 * ResourceUtil2 and reuses them through AccountViewHolder tags. It marks the first row as the
 * frequently used account. Each row's clear icon gets a listener bound to that row's position.
 */
package cn.dalvotor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.sdk.entry.AccountEntry;
import cn.dalvotor.sdk.util.ResourceUtil2;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    Context context = null;
    List items;

    public AccountListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    // At most four saved accounts are listed
    @Override
    public int getCount() {
        // A null list counts as empty. Otherwise the size is capped, so 6 items show 4 rows and 2
        // items show 2.
        if (this.items == null) {
            return 0;
        }
        if (this.items.size() <= 4) {
            return this.items.size();
        }
        return 4;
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
        AccountViewHolder holder;
        AccountEntry item = (AccountEntry) this.items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(ResourceUtil2.getResourceId(this.context, "layout", "dalvotor_login_select_item"), null);
            holder = new AccountViewHolder(this);
            holder.clearView = (ImageView) convertView.findViewById(ResourceUtil2.getResourceId(this.context, "id", "dalvotor_login_select_account_clear"));
            holder.nameView = (TextView) convertView.findViewById(ResourceUtil2.getResourceId(this.context, "id", "dalvotor_login_select_account_username"));
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        // Only position 0 gets the frequent-login suffix, so the list order decides which account
        // carries it.
        if (position == 0) {
            holder.nameView.setText(new StringBuilder(String.valueOf(item.getUserName())).append(" (经常登录)").toString());
        } else {
            holder.nameView.setText(item.getUserName());
        }
        // A fresh listener is set on every bind, so a recycled row deletes the account at its
        // current position rather than the one it was first built for.
        holder.clearView.setOnClickListener(new AccountClearListener(this, position));
        return convertView;
    }
}
