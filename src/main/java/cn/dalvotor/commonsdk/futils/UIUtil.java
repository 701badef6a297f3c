package cn.dalvotor.commonsdk.futils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 界面工具
 */
public class UIUtil {

	public static int dip2px(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds half up for positive values, e.g. 3 dip at density 1.5 is 4.5 plus 0.5, giving 5.
		// Negative dips round toward zero.
		return (int) (dip * density + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	public static WindowManager getWindowManager(Activity activity) {
		return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 在主线程弹出提示
	 */
	public static void toastOnMain(final Activity activity, final String msg) {
		// Runs at once when already on the UI thread; otherwise it is posted there, so callers on
		// any thread may use it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Sizes follow the current rotation, so width and height swap when the screen turns.
		getWindowManager(activity).getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
