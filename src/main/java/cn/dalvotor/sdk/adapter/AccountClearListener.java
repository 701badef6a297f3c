/*
 * Delete handler for one row of the saved-account list. It removes the account at its captured
 * position from the properties file on external storage, then from the adapter's list, and then
 * refreshes the list.
 */
package cn.dalvotor.sdk.adapter;

import android.os.Environment;
import android.view.View;

import cn.dalvotor.sdk.entry.AccountEntry;
import cn.dalvotor.sdk.util.PropertiesReader;

import java.io.File;

class AccountClearListener implements View.OnClickListener {
    final AccountListAdapter owner;
    private final int position;

    AccountClearListener(AccountListAdapter accountListAdapter, int position) {
        this.owner = accountListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path is external storage root / package name / dalvotor_user_info.properties, so
        // each app package reads and writes its own account file.
        PropertiesReader.getInstance(Environment.getExternalStorageDirectory() + File.separator + this.owner.context.getPackageName() + File.separator + "dalvotor_user_info.properties").deleteAccount((AccountEntry) this.owner.items.get(this.position), this.owner.context);
        // Removal must follow deleteAccount, because that call reads the entry at this position;
        // removing first would delete the next account instead.
        this.owner.items.remove(this.position);
        this.owner.notifyDataSetChanged();
    }
}
