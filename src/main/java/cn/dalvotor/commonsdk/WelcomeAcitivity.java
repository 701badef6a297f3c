package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.api.DALVOTORCallback;

/**
 * Splash entry activity. Control passes to the SDK, which decides when the game starts.
 */
public class WelcomeAcitivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("DexActivity", "WelcomeAcitivity oncreate");
		ISdkManager sdkManager = SdkManagerFactory.getSdkManager(WelcomeAcitivity.this);
		sdkManager.initWelcomeActivity(WelcomeAcitivity.this,new DALVOTORCallback(){

			@Override
			public void onSuccess(String json) {
				launchMainActivity();
			}

			@Override
			public void onFailure(String err, int code) {
			}

		});
	}
	
	public void launchMainActivity(){
		String pkgName = getPackageName();
		// Implicit Intent whose action is the package name, so the game's main activity must
		// declare an intent-filter with exactly that action, or startActivity throws.
		Intent intent = new Intent(pkgName);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * Falls straight through to the game when no splash drawable exists for the current
	 * orientation, including undefined orientation, where res stays 0.
	 */
	public void showWelcomeImage(Animation anim){
		int orientation = getResources().getConfiguration().orientation;
		int res = 0;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			res = getResources().getIdentifier("dalvotor_welecome_land", "drawable", getPackageName());
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			res = getResources().getIdentifier("dalvotor_welecome", "drawable", getPackageName());
		}
		if(res == 0){
			launchMainActivity();
		}else{
			LinearLayout contentView = new LinearLayout(this);
			contentView.setBackgroundResource(res);
			contentView.setAnimation(anim);
			setContentView(contentView);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
}
