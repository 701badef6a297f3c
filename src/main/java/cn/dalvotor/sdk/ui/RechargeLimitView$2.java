package cn.dalvotor.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.sdk.util.ToastUitl;

/**
 * Confirm handler for the custom-limit input. An empty value is refused and the dialog stays open.
 */
class RechargeLimitView$2 implements View.OnClickListener {
	final RechargeLimitView owner;

	RechargeLimitView$2(RechargeLimitView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.limit = owner.limitDialog.getLimit();
		if (TextUtils.isEmpty(owner.limit)) {
			ToastUitl.ToastMessage(owner.getContext(), "请输入额度");
		} else {
			owner.limitDialog.hide();
			// Replaces the last list item, the custom entry, with one that shows the typed amount.
			// Another custom pick then reads "自定义额度：…", which still contains "自定义".
			owner.limitList.remove(owner.limitList.size() - 1);
			owner.limitList.add("自定义额度：" + owner.limit);
			owner.showCurrentLimit(owner.limit);
		}
	}
}
