/*
 * Builds a full-size ad overlay in code: an image that fills the layout, a rounded,
 * semi-transparent close label in the top-end corner, and a bottom row with a check box and a
 * label for not showing it again. setImage hands the URL to GoImageLoder, which either fills the
 * image view or reports a failure. Clicks on the image and the close label go through the shared
 * onClick, which picks by view id and forwards to the registered onClickAdListener. The check box
 * updates the static isCkeckNotDisplay flag and calls onClickNotShow. Every callback is skipped
 * while no listener is set.
 */
package cn.dalvotor.control.reco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.futils.UIUtil;

@SuppressLint({ "InlinedApi", "NewApi" })
public class DalvotorReView extends RelativeLayout implements View.OnClickListener{

	private Activity context;
	// Static, so every instance and any outside reader share one value. It is seeded from
	// FloatReManager when the bottom row is built, then follows the check box.
	public static boolean isCkeckNotDisplay = false;
	private ImageView imageView;
	private onClickAdListener adListener;
	// 2dp converted to pixels in the constructor. Margins, paddings and corner radii below are
	// multiples of it, e.g. a radius of 4 × 2dp = 8dp.
	int defaultPadding = 0;
	// Ids 1 to 3 are compared in onClick and referenced by the END_OF and ALIGN_BASELINE rules, so
	// they must stay distinct within this layout.
	private static final int IMAGE_ID = 1;
	private static final int CLOSE_TEXT_ID = 2;
	private TextView textView;
	private static final int CHECK_ID = 3;
	
	public DalvotorReView(Activity context) {
		super(context);
		this.context = context;
		defaultPadding = UIUtil.dip2px(context, 2);
		init();
	}

	private void init() {
		// The image is added first so the close label and bottom row, added later, draw over it.
		initImage();
		initCloseView();
		initNotShow();
	}

	private void initNotShow() {
		RelativeLayout rl = new RelativeLayout(context);
		rl.setGravity(Gravity.CENTER);
		rl.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
		isCkeckNotDisplay = FloatReManager.getBoolean(context, "");
		LayoutParams cP = new LayoutParams(UIUtil.dip2px(context, 24), UIUtil.dip2px(context, 24));
		final CheckBox checkBox = new CheckBox(context);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FLogger.d("dalvotor_common", "isChecked:" + isChecked);
				isCkeckNotDisplay = isChecked;
				// Runs on a direct tap and whenever the label below changes the box through
				// setChecked.
				if (adListener != null)adListener.onClickNotShow();
			}
		});
		checkBox.setId(CHECK_ID);
		rl.addView(checkBox, cP);
		LayoutParams tP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tP.addRule(RelativeLayout.END_OF, CHECK_ID);
		tP.addRule(RelativeLayout.ALIGN_BASELINE, CHECK_ID);
		TextView textView = new TextView(context);
		textView.setText("不再显示");
		textView.setTextSize(17);
		textView.setTextColor(Color.BLUE);
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the flag, then calls setChecked. The box fires onCheckedChanged only when
				// its checked state really changes, and that callback stores the value again and
				// notifies the listener.
				isCkeckNotDisplay = !isCkeckNotDisplay;
				checkBox.setChecked(isCkeckNotDisplay);
			}
		});
		rl.addView(textView, tP);
		//居底RelativeLayout的参数
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(context, 24));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(rl, lp);
	}

	private void initCloseView() {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_END);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.rightMargin = defaultPadding * 3;
		lp.topMargin = defaultPadding * 2 ;
		textView = new TextView(context);
		textView.setId(CLOSE_TEXT_ID);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(this);
		textView.setPadding(defaultPadding * 3, defaultPadding, defaultPadding * 3, defaultPadding); //左右 > 上下
		// The eight values are x/y radius pairs for the four corners, each 4 × defaultPadding, so
		// all corners round evenly behind the text.
		GradientDrawable gradientDrawable = createDrawable(new float[]{defaultPadding * 4,defaultPadding * 4,
				defaultPadding * 4,defaultPadding * 4,defaultPadding * 4,defaultPadding * 4,
				defaultPadding * 4,defaultPadding * 4});
		textView.setBackground(gradientDrawable);
		textView.setText("关闭");
		textView.setTextSize(20);
		textView.setTextColor(Color.RED);
		addView(textView, lp);
	}

	private void initImage() {
		imageView = new ImageView(context);
		imageView.setId(IMAGE_ID);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(imageView, lp);
	}
	
	private GradientDrawable createDrawable(float[] floats){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadii(floats);
		// Alpha 0x88 over white, so the image shows faintly through the close label.
		gradientDrawable.setColor(Color.parseColor("#88ffffff"));
		return gradientDrawable;
	}

	public void setImage(String url){
		try {
			// A failed load is reported as onClickClose, so the host handles it like the close
			// button. Exceptions thrown before loading starts are only logged. onLoadFailed can
			// arrive on GoImageLoder's worker thread.
			GoImageLoder.build(context).bindBitmap(url, imageView,new GoImageLoder.GoImageLoderListener() {
				
				@Override
				public void onLoadFailed() {
					FLogger.d("dalvotor_common", "onLoadFailed");
					if(adListener != null)adListener.onClickClose();
				}
			});
		} catch (Exception e) {
			FLogger.Ex("dalvotor_common", e);
		}
	}
	
	public void setAdListener(onClickAdListener listener){
		this.adListener = listener;
	}

	public interface onClickAdListener{
		void onClickImage();
		void onClickClose();
		void onClickNotShow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == IMAGE_ID){
			FLogger.d("dalvotor_common", "点击了 图片");
			// runOnUiThread runs at once when already on the UI thread and posts otherwise, so
			// click callbacks run on the UI thread.
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {if (adListener != null)adListener.onClickImage();
				}
			});
		}else if(id == CLOSE_TEXT_ID){
			FLogger.d("dalvotor_common", "点击了 关闭");
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (adListener != null){
						FLogger.d("dalvotor_common", "回调");
						adListener.onClickClose();
					}
				}
			});
			
		}
	}
}
