package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道需要的Activity生命周期回调
 */
public interface ActivityCycle {

	/**
	 * Every callback takes the Activity first, matching the Activity method of the same name.
	 */
	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Activity activity, Intent intent);
}
