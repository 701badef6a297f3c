package cn.dalvotor.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.dalvotor.sdk.util.Logger;

/**
 * Handles a pick in the limit list. "自定义" opens the free-input dialog, and "不限额" is stored as "-1"
 * because the submit step needs an int.
 */
class RechargeLimitView$1 implements AdapterView.OnItemClickListener {
	final RechargeLimitView owner;

	RechargeLimitView$1(RechargeLimitView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long j) {
		owner.listDialog.hide();
		Logger.d(this.owner.limitList.get(position));
		// The dialog is hidden rather than dismissed, so it can be shown again from the amount
		// row.
		owner.listDialog.setSelectPosition(position);
		if (((String) owner.limitList.get(position)).contains("自定义")) {
			owner.showLimitDialog();
		} else {
			owner.limit = (String) owner.limitList.get(position);
			if (((String) owner.limitList.get(position)).contains("不限额")) {
				owner.limit = "-1";
			}
			owner.showCurrentLimit((String) owner.limitList.get(position));
		}
	}
}
