/*
 * Implements a floating icon view that the user can drag around the screen through the activity's
 * WindowManager. On release it snaps horizontally to the nearer screen edge, and a near-stationary
 * tap opens the account view through FloatWindowManager. The touch handler, snapToEdge and
 * updatePosition share the recorded raw coordinates and the in-view touch offset. setParams and
 * iconView must be set before the first drag.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

// 全局的悬浮窗口
public class FloatWindow extends LinearLayout {

    /**
     * Time in milliseconds of the last accepted click, used for the 500 ms debounce.
     */
    private long lastClickTime;
    private WindowManager.LayoutParams layoutParams;
    ImageView iconView;
    private float downRawX;
    private float downRawY;
    private float touchRawX;
    private float touchRawY;
    /**
     * Grab point inside the view at ACTION_DOWN; subtracting it keeps that point under the finger
     * while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private int screenWidth;
    private WindowManager windowManager;
    private Activity activity;

    protected FloatWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录刚按下时的坐标位置
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                downRawX = event.getRawX();
                downRawY = event.getRawY();

                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();

                int suspend = activity.getResources().getIdentifier("dalvotor_suspend_n", "drawable", activity.getPackageName());
                iconView.setBackgroundResource(suspend);
                // This is an exact float comparison, so any change in raw position moves the
                // window.
                if(touchRawX != downRawX || touchRawY != downRawY) { //xy坐标有变化
                    // 更新浮动窗口位置参数
                    updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The width is re-read on each release, so a change in display width is picked up.
                screenWidth = windowManager.getDefaultDisplay().getWidth();
                //将悬浮窗移动到屏幕的左边或右边
                // 1 判断按下 move 的位置是在屏幕左边 还是 右边
                snapToEdge(screenWidth);

                // 按下与抬起位置在两个方向上都相差小于35像素时，视为单击
                float abs = Math.abs(downRawX - touchRawX);
                float abs1 = Math.abs(downRawY - touchRawY);
                // snapToEdge has already replaced touchRawX with 0 or the screen width if there
                // was any horizontal movement. For example, a press at x=100 released at x=110 on
                // a 1080-wide screen measures |100-0| = 100, so it is not a click.
                if (abs < 35 && abs1 < 35) {
                    handleClick();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Both branches behave the same and run only when X changed. For example, on a 1080-wide
     * screen a release at x=700 (more than 540) snaps to 1080.
     */
    private void snapToEdge(int screenWidth) {
        try {
            /**
             * 1、比较按下时与当前的X坐标，有水平移动时才贴边
             */
            if (downRawX > touchRawX) {
                // 判断在屏幕左边
                if (touchRawX <= screenWidth / 2) {
                    touchRawX = 0;
                } else {
                    // 判断在屏幕右边
                    touchRawX = screenWidth;
                }
                updatePosition();
            } else if (downRawX < touchRawX) {
                if (touchRawX <= screenWidth / 2) {
                    touchRawX = 0;
                } else {
                    touchRawX = screenWidth;
                }
                updatePosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleClick() {
        try {
            int[] loc = new int[2];
            getLocationOnScreen(loc); //获取本控件在屏幕上的XY坐标
            //防重
            if(System.currentTimeMillis() - lastClickTime > 500) {
                FloatWindowManager.showAccountView(activity);
                lastClickTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void setParams(WindowManager.LayoutParams params) {
        try {
            layoutParams = params;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePosition() {
        try {
            // The window origin is the raw finger position minus the grab offset.
            layoutParams.x = (int) (touchRawX - touchOffsetX);
            layoutParams.y = (int) (touchRawY - touchOffsetY);
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
