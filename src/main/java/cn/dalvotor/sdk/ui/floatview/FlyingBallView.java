/*
 * Shows a draggable floating ball in the host activity's window through its WindowManager, and
 * opens a popup menu built from a FloatView when the ball is tapped. The ball moves between a
 * normal state (isSmall) and an edge-hidden state (isFull). Touches and displayFull put it in the
 * normal state, while two timer tasks post messages to a Handler that first fade the ball and
 * later switch it to the edge-hidden look that updateView draws. Dragging moves the window by
 * rewriting layoutParams, and releasing snaps it to the left or right edge. onRightSide records
 * that edge, which picks the hidden icon and where the red dot goes. The ball starts GONE after
 * construction, so displayFull must be called to show it, and destroy detaches it and stops the
 * timer.
 */
package cn.dalvotor.sdk.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.dalvotor.sdk.util.DimensionUtil;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.PrefUtil;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.SoundPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 这是用一个layout View形成的悬浮球
 */
public class FlyingBallView extends FrameLayout implements View.OnTouchListener {
  /**
   * Root container of the ball; it keeps a back reference to the owning FlyingBallView and adds no
   * behaviour of its own.
   */
  class RootLinearLayout extends LinearLayout {
    final FlyingBallView ballView;

    public RootLinearLayout(FlyingBallView v, Context context) {
      super(context);
      ballView = v;
    }

  }

  /**
   * false , 图标在左侧, true ,图标在右侧.
   */
  private boolean onRightSide = false;
  /**
   * Side recorded at the last gravity update; ACTION_UP compares it with onRightSide so
   * updateGravity runs only when a drag lands the ball on the other edge.
   */
  private boolean wasOnRightSide = false;

  // 定义浮动窗口布局
  private RootLinearLayout rootLayout;

  /**
   * Ball image; the touch listener is attached here, so every drag and tap arrives through
   * onTouch.
   */
  ImageView iconView;
  /**
   * Badge over the ball; its visibility marks new content and its position follows the ball's
   * side.
   */
  ImageView redDotView;

  private FrameLayout iconContainer;

  // 悬浮球 宽高
  private static int iconWidth, iconHeight;

  // 隐藏时 的图标宽高
  private static int hiddenIconWidth, hiddenIconHeight;

  // 红点大小
  private static int redDotWidth, redDotHeight;

  /**
   * Window manager of the host activity; a position, alpha or size change shows on screen only
   * after updateViewLayout is called.
   */
  WindowManager windowManager;
  /**
   * Screen size in pixels, refreshed on configuration change; half the width is the threshold that
   * decides which edge the ball snaps to.
   */
  private int screenWidth;
  private int screenHeight;

  // 记录图标所在的View的位置
  WindowManager.LayoutParams layoutParams;
  /**
   * Touch point relative to the ball's top-left at ACTION_DOWN, subtracted from raw coordinates
   * while dragging so the grip point stays under the finger, e.g. raw x 500 with offset 20 puts
   * the window at x 480.
   */
  private float touchOffsetX;

  private float touchOffsetY;

  // 按下时触点在屏幕上的位置
  private float downRawX, downRawY;

  // 小图标
  private Bitmap normalIconBitmap;
  // 小图标淡化
  Bitmap halfIconBitmap;

  // 当前触摸的时的图标
  private Bitmap touchIconBitmap;
  // 靠左隐藏时的图标
  private Bitmap hideLeftBitmap;

  // 靠右隐藏时的图标
  private Bitmap hideRightBitmap;
  // 红点图标
  private Bitmap redDotBitmap;
  /**
   * Faded red dot, used whenever the ball is faded or edge-hidden.
   */
  Bitmap transparentRedDotBitmap;

  // 弹出窗口
  private PopupWindow popupWindow;

  /**
   * Menu content; its contentView is what popupWindow shows.
   */
  private FloatView floatView;
  /**
   * True while the menu is open; scheduleTimers does nothing then, and the dismiss listener clears
   * it and restarts the timers.
   */
  boolean popupShowing;

  // 是否是正常显示状态
  boolean isSmall = false;
  // 是否是贴边隐藏状态
  private boolean isFull = false;

  // 是否移动过
  private boolean hasMoved = false;

  /**
   * Task posting message 1, which fades a normal ball.
   */
  private TimerTask restoreTask;
  /**
   * Task posting message 2, which switches a normal ball to the edge-hidden look.
   */
  private TimerTask expandTask;
  /**
   * One timer thread runs both tasks; destroy sets it to null, which also makes the handler drop
   * late messages.
   */
  private Timer timer;

  private Activity activity;

  @SuppressLint("NewApi")
  public FlyingBallView(Activity mActivity) {
    super(mActivity);
    this.activity = mActivity;
    // These sizes are static, so each new instance overwrites them for all instances.
    iconWidth = dpToPx(activity, 42.0F);
    iconHeight = dpToPx(activity, 42.0F);

    hiddenIconWidth = dpToPx(activity, 25.0F);
    hiddenIconHeight = dpToPx(activity, 50.0F);

    redDotWidth = dpToPx(activity, 8.0F);
    redDotHeight = dpToPx(activity, 8.0F);

    loadBitmaps(activity);
    initWindowParams();
    initViews();
    addView(rootLayout);
    // The view joins the window only after its children exist; the timer is created last and first
    // used by scheduleTimers.
    windowManager.addView(this, layoutParams);
    timer = new Timer();
  }

  /**
   * Rounds dp to the nearest pixel: 42 dp at density 2.75 gives 115.5 + 0.5 = 116.
   */
  private int dpToPx(Context context, float pixel) {
    float density = context.getResources().getDisplayMetrics().density;

    return (int) (pixel * density + 0.5f);
  }

  /**
   * 初始化窗口
   */
  private void initWindowParams() {
    // The ball starts at the left edge, halfway down the screen, e.g. y 960 on a 1920 px tall
    // screen.
    windowManager = activity.getWindowManager();
    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);

    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;

    // 设置悬浮球layout的属性
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = 99;

    layoutParams.format = 1;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角

    // 初始位于左边缘，屏幕中部
    layoutParams.x = 0;
    layoutParams.y = screenHeight / 2;
    layoutParams.width = LayoutParams.WRAP_CONTENT;
    layoutParams.height = LayoutParams.WRAP_CONTENT;
  }

  /**
   * Decodes all seven state bitmaps up front so a state change only swaps bitmaps; each name is
   * turned into a drawable id at run time through ResourceUtil2.
   */
  private void loadBitmaps(Context context) {
    normalIconBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_float_view_icon_default"));
    halfIconBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_float_view_icon_default_half"));
    touchIconBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_float_view_icon_touch"));
    hideLeftBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_float_view_icon_hide_left"));
    hideRightBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_float_view_icon_hide_right"));
    redDotBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_dot_red"));
    transparentRedDotBitmap = BitmapFactory
        .decodeResource(activity.getResources(),
            ResourceUtil2.getResourceId(context, "drawable", "dalvotor_dot_red_trans"));
  }

  /**
   * 设置显示状态
   * 
   * @param isFull
   */
  private void setState(boolean isFull, boolean isSmall) {
    // Every caller passes exactly one of the two as true; updateView checks isFull first and draws
    // nothing new when neither is set.
    this.isFull = isFull;
    this.isSmall = isSmall;
  }

  /**
   * Builds root layout, then icon container, then icon and red dot, both stacked in the
   * FrameLayout container so the dot sits over the icon.
   */
  private void initViews() {
    if (rootLayout == null) {
      rootLayout = new RootLinearLayout(this, activity);
      rootLayout.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
    }

    if (iconContainer == null) {

      iconContainer = new FrameLayout(activity);
      iconContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    if (iconView == null) {
      iconView = new ImageView(activity);

      iconView.setLayoutParams(new FrameLayout.LayoutParams(iconWidth, iconHeight));
      iconView.setScaleType(ImageView.ScaleType.FIT_XY);
      iconView.setClickable(true);
      iconView.setOnTouchListener(this);
    }

    iconContainer.addView(iconView);

    if (redDotView == null) {
      redDotView = new ImageView(activity);
      // The dot starts on the right, matching the ball's start at the left edge, and is shown only
      // if either stored flag is set.
      layoutRedDotRight();

      if (PrefUtil.getBoolean(activity, "tweet_show") || PrefUtil.getBoolean(activity, "package_show")) {
        redDotView.setVisibility(View.VISIBLE);
      } else {
        // 默认隐藏
        redDotView.setVisibility(View.INVISIBLE);
      }

      redDotView.setScaleType(ImageView.ScaleType.FIT_XY);
      redDotView.setClickable(false);
    }

    iconContainer.addView(redDotView);

    floatView = new FloatView(activity);

    int popupWidth = DimensionUtil.dp2px(activity, 224);// 获取弹出框的width
    int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    // The popup is focusable and outside-touchable with a background drawable, so a touch outside
    // it dismisses it and fires the listener below.
    popupWindow = new PopupWindow(floatView.contentView, popupWidth, popupHeight, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    popupWindow.setOutsideTouchable(true);

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        popupShowing = false;
        scheduleTimers();
      }
    });

    updateGravity();

    rootLayout.addView(iconContainer);
    // Starts GONE; displayFull makes it visible.
    setVisibility(View.GONE);

  }

  /**
   * Runs timer results on the thread that created the view, because the TimerTasks run on the
   * timer's own thread and Android views must be changed only on their own thread. Message 1 fades
   * a normal ball (half icon, transparent dot) and message 2 turns a normal ball edge-hidden. Both
   * test isSmall, so repeats after the switch do nothing.
   */
  final Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {

      if (timer == null) {
        return;
      }
      if (msg.what == 2) {
        if (isSmall) {
          setState(true, false);
          updateView();
        }
      } else {
        if (msg.what == 1) {
          if (isSmall) {
            redDotView.setImageBitmap(transparentRedDotBitmap);
            iconView.setImageBitmap(halfIconBitmap);
            layoutParams.alpha = 1;
            windowManager.updateViewLayout(FlyingBallView.this, layoutParams);
          }
        }
      }
      super.handleMessage(msg);
    }

  };

  /**
   * Replaces both tasks with fresh ones, since a cancelled TimerTask cannot be scheduled again.
   * With the ball normal, the fade fires after 5 s and the edge-hide after 10 s, each repeating
   * every 3 s; once the edge-hide clears isSmall the repeats do nothing.
   */
  final void scheduleTimers() {
    if (!popupShowing) {
      if (restoreTask != null) {
        try {
          restoreTask.cancel();

          restoreTask = null;
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
      if (expandTask != null) {
        try {
          expandTask.cancel();
          expandTask = null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      restoreTask = new TimerTask() {
        @Override
        public void run() {
          Message message = handler.obtainMessage();
          message.what = 1;
          handler.sendMessage(message);
        }
      };
      expandTask = new TimerTask() {
        @Override
        public void run() {
          Message message = handler.obtainMessage();
          message.what = 2;
          handler.sendMessage(message);
        }
      };
      if (isSmall) {
        timer.schedule(restoreTask, 5000, 3000);
        timer.schedule(expandTask, 10000, 3000);
      }
    }
  }

  /**
   * Cancels pending tasks but keeps the timer itself, so scheduleTimers can reuse it.
   */
  private void cancelTimers() {
    if (restoreTask != null) {
      restoreTask.cancel();
      restoreTask = null;
    }
    if (expandTask != null) {
      expandTask.cancel();
      expandTask = null;
    }
  }

  private void removeFromWindow() {
    try {
      windowManager.removeView(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 记录点击次数，并在悬浮球旁弹出菜单
   *
   */
  private void recordRedDotToggle() {
    // The counter key ends in 1 when the red dot is visible and 0 otherwise, so taps with and
    // without a badge are counted apart; the popup then opens below the ball.
    int showing = redDotView.getVisibility() == View.VISIBLE ? 1 : 0;
    int count = PrefUtil.getInt(activity, "log_0_" + showing);
    PrefUtil.putInt(activity, "log_0_" + (redDotView.getVisibility() == View.VISIBLE ? 1 : 0), count + 1);
    popupWindow.showAsDropDown(this);
    popupShowing = true;
  }

  /**
   * 更新view的大小
   *
   */
  final void updateView() {
    // Edge-hidden look: a 25x50 dp side bitmap at full opacity with the dot on the inner side,
    // e.g. a ball on the right edge shows hideRightBitmap and puts the dot at the left.
    ViewGroup.LayoutParams p = iconView.getLayoutParams();
    if (isFull) {
      redDotView.setImageBitmap(transparentRedDotBitmap);
      if (onRightSide) {
        iconView.setImageBitmap(hideRightBitmap);
        layoutRedDotLeftExpanded();
      } else {
        iconView.setImageBitmap(hideLeftBitmap);
        layoutRedDotRightExpanded();
      }
      p.height = hiddenIconHeight;
      p.width = hiddenIconWidth;
      iconView.setLayoutParams(p);
      layoutParams.alpha = 1;
      windowManager.updateViewLayout(this, layoutParams);
      return;
    }

    else if (isSmall) {
      redDotView.setImageBitmap(redDotBitmap);
      if (onRightSide) {
        layoutRedDotLeft();
      } else {
        layoutRedDotRight();
      }

      p.width = iconWidth;
      p.height = iconHeight;
      iconView.setLayoutParams(p);
      iconView.setImageBitmap(normalIconBitmap);
      layoutParams.alpha = 0.7f;
      windowManager.updateViewLayout(this, layoutParams);
    }

  }

  /**
   * The left and right variants differ only in gravity; the expanded variants use a 10 dp top
   * margin and no right margin.
   */
  private void layoutRedDotLeft() {
    LayoutParams redDotParams = new LayoutParams(redDotWidth, redDotHeight);
    redDotParams.gravity = Gravity.LEFT;
    redDotParams.topMargin = dpToPx(activity, 3);
    redDotParams.rightMargin = dpToPx(activity, 2);
    redDotView.setLayoutParams(redDotParams);
  }

  private void layoutRedDotRight() {
    LayoutParams redDotParams = new LayoutParams(redDotWidth, redDotHeight);
    redDotParams.gravity = Gravity.RIGHT;
    redDotParams.topMargin = dpToPx(activity, 3);
    redDotParams.rightMargin = dpToPx(activity, 2);
    redDotView.setLayoutParams(redDotParams);
  }

  private void layoutRedDotLeftExpanded() {
    LayoutParams redDotParams = new LayoutParams(redDotWidth, redDotHeight);
    redDotParams.gravity = Gravity.LEFT;
    redDotParams.topMargin = dpToPx(activity, 10);
    redDotView.setLayoutParams(redDotParams);
  }

  private void layoutRedDotRightExpanded() {
    LayoutParams redDotParams = new LayoutParams(redDotWidth, redDotHeight);
    redDotParams.gravity = Gravity.RIGHT;
    redDotParams.topMargin = dpToPx(activity, 10);
    redDotView.setLayoutParams(redDotParams);
  }

  /**
   * Aligns the ball content to the side the ball sits on.
   */
  private void updateGravity() {
    if (onRightSide) {
      rootLayout.setGravity(Gravity.RIGHT);
    } else {
      rootLayout.setGravity(Gravity.LEFT);
    }
  }

  /**
   * Closes the popup, detaches from the window, then stops the tasks and the timer; afterwards the
   * handler drops messages because timer is null.
   */
  public void destroy() {
    hidePopupWindow();
    removeFromWindow();
    cancelTimers();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

  }

  /**
   * Hides the ball and stops pending tasks but keeps the timer, so displayFull can show it again.
   */
  public void disappear() {
    setVisibility(View.GONE);
    cancelTimers();
  }

  /**
   * Shows the ball in the normal state and restarts the fade and edge-hide countdown.
   */
  public void displayFull(Activity activity) {
    setVisibility(View.VISIBLE);

    setState(false, true);
    updateView();
    scheduleTimers();
  }

  /**
   * 有内容更新时显示红点
   *
   * @param isTweet   推文是否有更新
   * @param isPackage 礼包是否有更新
   */
  public void displayRedDot(boolean isTweet, boolean isPackage) {
    // The dot is only turned on here, and hideRedDot turns it off; the sound plays whenever the
    // ball is not GONE, even when both flags are false.
    if (floatView != null) {
      if (isTweet || isPackage) {
        redDotView.setVisibility(View.VISIBLE);
      }
      floatView.displayRedDot(isTweet, isPackage);
    }
    //播放音效
    if (!isDisappear()) {
      Logger.d("红点更新声音提示");
      SoundPlayer.getInstance(activity).play(ResourceUtil2.getResourceId(activity, "raw", "sound"));
    }
  }

  /**
   * Closes the menu and posts message 2, so a normal ball turns edge-hidden once the handler runs;
   * pending tasks are then cancelled because that switch is already queued.
   */
  public void displaySmall() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupShowing = false;
    }

    Message message = handler.obtainMessage();
    message.what = 2;
    handler.sendMessage(message);
    cancelTimers();
  }

  public void hidePopupWindow() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupShowing = false;
    }
  }

  public void hideRedDot() {
    redDotView.setVisibility(View.INVISIBLE);
  }

  public boolean isDisappear() {
    return getVisibility() == View.GONE;
  }

  /**
   * 切换屏幕方向，同时，切换位置
   */
  @SuppressLint("NewApi")
  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    // Re-reads the screen size after rotation; a ball on the right edge moves to the new width,
    // e.g. 1920 in landscape after 1080 in portrait, while a left ball and the y position stay
    // put. Both orientations take the same steps.
    super.onConfigurationChanged(newConfig);

    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);

    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;

    int lastLeft = layoutParams.x;
    int lastTop = layoutParams.y;

    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        if (onRightSide) {
          layoutParams.x = screenWidth;
          layoutParams.y = lastTop;
        } else {
          layoutParams.x = lastLeft;
          layoutParams.y = lastTop;
        }
        break;
      case Configuration.ORIENTATION_PORTRAIT:
        if (onRightSide) {
          layoutParams.x = screenWidth;
          layoutParams.y = lastTop;
        } else {
          layoutParams.x = lastLeft;
          layoutParams.y = lastTop;
        }
        break;
    }

    windowManager.updateViewLayout(this, layoutParams);
  }

  /**
   * 1. 点击图标时，改变其样式 2. 移动图标时，移动整个窗口 3. 停下图标时，还原图标样式
   */
  @SuppressLint("NewApi")
  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Any touch stops the countdowns; ACTION_UP restarts them for a normal ball.
    cancelTimers();
    int x = (int) event.getRawX();
    int y = (int) event.getRawY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 刷新触点距离 图标左上角的位置
        touchOffsetX = event.getX();
        touchOffsetY = event.getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();

        hasMoved = false;

        // 把图片替换成 触屏 图标
        redDotView.setImageBitmap(redDotBitmap);
        if (onRightSide) {
          layoutRedDotLeft();
        } else {
          layoutRedDotRight();
        }

        // The touch look uses the full ball bitmap and the solid dot, even if the ball was
        // edge-hidden.
        ViewGroup.LayoutParams p = iconView.getLayoutParams();
        p.width = iconWidth;
        p.height = iconHeight;

        iconView.setImageBitmap(touchIconBitmap);
        layoutParams.alpha = 0.7f;
        windowManager.updateViewLayout(this, layoutParams);
        break;

      case MotionEvent.ACTION_MOVE:
        // 划动球进行移动
        if (isSmall) {
          float moveX = event.getRawX();
          float moveY = event.getRawY();

          // A drag starts once either axis moves more than 10 px on screen from the press point;
          // after that the ball follows the finger.
          if (hasMoved || Math.abs(downRawX - moveX) > 10 || Math.abs(downRawY - moveY) > 10) {
            hasMoved = true;
            layoutParams.x = (int) (x - touchOffsetX);
            layoutParams.y = (int) (y - touchOffsetY);
            windowManager.updateViewLayout(this, layoutParams);

            // Dragging closes the menu; the dismiss listener then clears popupShowing.
            if (popupWindow != null && popupWindow.isShowing()) {
              popupWindow.dismiss();
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:

        // 如果在右侧
        if (layoutParams.x >= screenWidth / 2) {
          layoutParams.x = screenWidth;
          onRightSide = true;
        }
        // 如果在左侧
        else if (layoutParams.x < screenWidth / 2) {
          layoutParams.x = 0;
          onRightSide = false;
        }

        windowManager.updateViewLayout(this, layoutParams);
        // A tap on the normal ball (not dragged) counts a tap and opens the menu. isSmall
        // is tested twice, so only one check matters.
        if (isSmall && !hasMoved && isSmall) {
          recordRedDotToggle();
        }

        // A tap on an edge-hidden ball restores the normal state; the menu check above ran while
        // isSmall was still false, so such a tap opens no menu.
        if (!hasMoved && isFull) {
          setState(false, true);
        }
        if (isSmall && hasMoved) {
          if (onRightSide != wasOnRightSide) {
            updateGravity();
            wasOnRightSide = onRightSide;
          }
        }

        // Redraws for the state now set, replacing the touch look from ACTION_DOWN.
        updateView();
        if (isSmall) {
          scheduleTimers();
        }

        // 将触点和球图标左上角的距离设置为0
        touchOffsetX = touchOffsetY = 0;
        break;

    }
    // Returns false so the event is not consumed here.
    return false;
  }

}
