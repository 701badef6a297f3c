package cn.dalvotor.sdk.ui;

import android.view.View;

/**
 * Shows the shared divider on focus gain and hides it on loss; INVISIBLE keeps the space it
 * occupies.
 */
class CustomRelativeLayout$1 implements View.OnFocusChangeListener {

	final CustomRelativeLayout layout;

	CustomRelativeLayout$1(CustomRelativeLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			//获得焦点
			layout.divider.setVisibility(View.VISIBLE);
		}else{
			layout.divider.setVisibility(View.INVISIBLE);
		}
	}
}
