package cn.dalvotor.example;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The runner's finger on a float window: a window the SDK adds over the game through the window manager (the float
 * ball, an application window of the last type, or the recommendation window, attached to the game's window), which
 * no tap on the front window reaches. Commands: "ball" taps the top one, "ball &lt;dx&gt; &lt;dy&gt;" drags it;
 * "screen" tells where each is.
 */
final class FloatWindow {

    /** The float windows over this activity, the top one last: they show only while their activity is the top one. */
    static List<View> all(Activity activity) {
        List<View> windows = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            WindowManager.LayoutParams place = view.getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) view.getLayoutParams() : null;
            // Only two kinds count: a LAST_APPLICATION_WINDOW holding this activity's window
            // token, or an attached dialog holding its decor view's token. Windows of other
            // activities are left out.
            if (view.getVisibility() == View.VISIBLE && place != null
                    && (place.type == WindowManager.LayoutParams.LAST_APPLICATION_WINDOW && place.token == activity.getWindow().getAttributes().token
                    || place.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG && place.token == activity.getWindow().getDecorView().getWindowToken())) {
                windows.add(view);
            }
        }
        return windows;
    }

    static View find(Activity activity) {
        List<View> windows = all(activity);
        // The last one added counts as the top one.
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    static void print(Activity activity, Consumer<View> views) {
        for (View window : all(activity)) {
            WindowManager.LayoutParams place = (WindowManager.LayoutParams) window.getLayoutParams();
            System.out.println("  float window at " + place.x + "," + place.y);
            views.accept(window);
        }
    }

    /** Down on the window's first clickable view, a move by dx,dy when not both zero, up: screen points, each given in window coordinates. */
    static void touch(Activity activity, int dx, int dy) {
        View window = find(activity);
        if (window == null) {
            System.out.println("  no float window showing");
            return;
        }
        View target = window;
        // The loop descends through first children until it reaches a clickable view or a leaf.
        while (!target.isClickable() && target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0) {
            target = ((ViewGroup) target).getChildAt(0);
        }
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) window.getLayoutParams();
        // The target's centre in screen points. With the window at 20,40 and a 100×100 target, the
        // touch lands at 70,90.
        float x = place.x + target.getWidth() / 2f, y = place.y + target.getHeight() / 2f;
        boolean drag = dx != 0 || dy != 0;
        int[] actions = drag ? new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}
                : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            boolean moved = action != MotionEvent.ACTION_DOWN;
            // Events are 50 ms apart. The move and the up carry the dx,dy offset.
            MotionEvent e = MotionEvent.obtain(t, t += 50, action, x + (moved ? dx : 0), y + (moved ? dy : 0), 0);
            // The event is shifted back into window coordinates: 70,90 minus 20,40 gives 50,50.
            e.offsetLocation(-place.x, -place.y);
            target.dispatchTouchEvent(e);
            e.recycle();
        }
        // The position is read after dispatch, so it shows where the window's own touch handling
        // moved it.
        System.out.println("  " + (drag ? "dragged" : "tapped") + " the float window, now at " + place.x + "," + place.y);
    }
}
