/*
 * A RelativeLayout that adds a hidden, vertically centred divider image and shows it while an
 * EditText directly inside the layout has focus, hiding it when focus leaves. The divider exists
 * only when the AttributeSet constructor runs, as during XML inflation. onFinishInflate then gives
 * each EditText child its own DividerFocusListener, all sharing one divider.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalvotor.sdk.util.ResourceUtil2;

public class CustomRelativeLayout extends RelativeLayout {

	/**
	 * EditText获得焦点时显示的横线
	 */
	ImageView divider;
	public CustomRelativeLayout(Context context) {
		super(context);
	}
	
	public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		// Added in the constructor, before the XML children, and as an ImageView it is skipped by
		// the EditText check below.
		divider = new ImageView(context);
        divider.setBackgroundResource(ResourceUtil2.getResourceId(context, "drawable", "dalvotor_login_register_org_line"));
		divider.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centred vertically with no horizontal rule, so it sits at the layout's left edge.
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(divider, params); 
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only direct children are checked; an EditText nested inside another group gets no
		// listener.
		for(int i=0; i<this.getChildCount(); i++){
		//为每个EditText设置焦点监听
			View child = this.getChildAt(i);
			if(child instanceof EditText){
				((EditText) child).setOnFocusChangeListener(new DividerFocusListener(this));
			}
		}
	}

	static class DividerFocusListener implements View.OnFocusChangeListener {

		final CustomRelativeLayout layout;

		DividerFocusListener(CustomRelativeLayout layout) {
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
}
