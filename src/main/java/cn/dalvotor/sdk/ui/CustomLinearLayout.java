/*
 * A LinearLayout that adds a hidden divider image as its first child and shows it while an
 * EditText directly inside the layout has focus, hiding it when focus leaves. The divider is built
 * only in the AttributeSet constructor, the one used for XML inflation. onFinishInflate then gives
 * each EditText child its own DividerFocusListener, all sharing one divider.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dalvotor.sdk.util.ResourceUtil2;

public class CustomLinearLayout extends LinearLayout {

	/**
	 * EditText获得焦点时显示的横线
	 */
	ImageView divider;
	public CustomLinearLayout(Context context) {
		super(context);
	}
	
	public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		// Added in the constructor, so it comes before the XML children and fails the EditText
		// check in onFinishInflate.
		divider = new ImageView(context);
        divider.setBackgroundResource(ResourceUtil2.getResourceId(context, "drawable", "dalvotor_login_register_org_line"));
		divider.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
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

		final CustomLinearLayout layout;

		DividerFocusListener(CustomLinearLayout layout) {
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
