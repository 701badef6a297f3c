/*
 * Caches a row's clear icon and user-name view so recycled account rows skip findViewById.
 */
package cn.dalvotor.sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    ImageView clearView;
    TextView nameView;
    final AccountListAdapter owner;

    AccountViewHolder(AccountListAdapter accountListAdapter) {
        this.owner = accountListAdapter;
    }
}
