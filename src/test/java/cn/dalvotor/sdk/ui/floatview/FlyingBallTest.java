package cn.dalvotor.sdk.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.GmPageActivity;
import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.CenterSession;
import cn.dalvotor.sdk.PlatformGame;

/** The float ball, shown and hidden by the game through the facade after login. */
@RunWith(AppTestRunner.class)
public class FlyingBallTest {

	@Test
	public void showDragOpenTheCenterHideAndShowAgain() throws Exception {
		Activity game = CenterSession.login(null);
		CommonSdkManger.getInstance().controlFlowView(game, true);
		FlyingBallView ball = null;
		// Keeps the last FlyingBallView added; if there is none, ball stays null and the next line
		// throws.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			ball = view instanceof FlyingBallView ? (FlyingBallView) view : ball;
		}
		assertEquals(View.VISIBLE, ball.getVisibility());
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) ball.getLayoutParams();
		int y = place.y, screenWidth = game.getResources().getDisplayMetrics().widthPixels;

		// A drag 200 right and 40 down; release snaps x to the right edge and keeps the vertical
		// move.
		touch(ball, place, 200, 40);
		assertEquals("snapped to the right edge", screenWidth, place.x);
		assertEquals(y + 40, place.y);
		// Any horizontal move makes the gesture a drag, so no menu opens.
		touch(ball, place, -100, 0);
		assertNull("a sideways drag is no tap", shadowOf(game.getApplication()).getLatestPopupWindow());

		// Down and up with no move in between is a tap, which opens the menu.
		touch(ball, place, 0, 0);
		PopupWindow menu = shadowOf(game.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		PlatformGame.tap(menu.getContentView(), "账号");
		assertFalse(menu.isShowing());
		Intent center = shadowOf(game).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), center.getComponent().getClassName());
		// Index 3 is the page the account item opens in the center.
		assertEquals(3, center.getIntExtra("page_index", -1));

		CommonSdkManger.getInstance().controlFlowView(game, false);
		assertEquals(View.GONE, ball.getVisibility());
		CommonSdkManger.getInstance().controlFlowView(game, true);
		assertEquals(View.VISIBLE, ball.getVisibility());
	}

	@Test
	public void noticeAtInitOpensItsLinkAndDotsMarkHotspotsAndGiftsUntilOpened() throws Exception {
		Activity game = CenterSession.login(null);
		// The platform's init brought its notice: an image that opens its link.
		PlatformGame.tap(PlatformGame.dialog(), "dalvotor_commonsdk_notice_ad_img");
		assertNull(PlatformGame.dialog());
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals(GmPageActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://files.example/sdk/notice/1.html", link.getStringExtra("gm_url"));

		// ... and new hotspots and gifts: dots on their menu items and on the ball, until both are opened.
		CommonSdkManger.getInstance().controlFlowView(game, true);
		FlyingBallView ball = FlyingBallView.class.cast(((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews().stream()
				.filter(view -> view instanceof FlyingBallView).findFirst().get());
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) ball.getLayoutParams();
		// The ball's dot shows while any menu item still has one.
		assertEquals(View.VISIBLE, ball.redDotView.getVisibility());
		touch(ball, place, 0, 0);
		View menu = shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		assertNotNull(dot(menu, "热点"));
		assertNotNull(dot(menu, "礼包"));
		assertNull(dot(menu, "账号"));
		PlatformGame.tap(menu, "热点");
		assertNull(dot(menu, "热点"));
		assertEquals(View.VISIBLE, ball.redDotView.getVisibility());
		// Tapping an item closes the menu, so the ball is tapped again; its content view is the
		// one read above.
		touch(ball, place, 0, 0);
		PlatformGame.tap(menu, "礼包");
		assertNull(dot(menu, "礼包"));
		assertEquals(View.INVISIBLE, ball.redDotView.getVisibility());
	}

	/** The dot of the float menu's item with this title, when it shows. */
	private static View dot(View menu, String title) {
		// The dot sits under the item row, the title's grandparent.
		return PlatformGame.find((View) PlatformGame.find(menu, title).getParent().getParent(), "dalvotor_float_view_item_dot");
	}

	/** A finger on the ball's icon: down, a move by dx,dy when not zero, up; in screen points, each given in window coordinates. */
	private static void touch(FlyingBallView ball, WindowManager.LayoutParams place, int dx, int dy) {
		View icon = ball.iconView;
		// Starts at the icon's center in screen points, e.g. x 100 and width 40 give 120.
		float x = place.x + icon.getWidth() / 2f, y = place.y + icon.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A MOVE is sent only when dx is not zero, so a dy-only call acts as a tap whose UP lands
		// dy away.
		int[] actions = dx != 0 ? new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}
				: new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
		for (int action : actions) {
			boolean moved = action != MotionEvent.ACTION_DOWN;
			// Every event carries the same time, so no hold time passes between down and up.
			MotionEvent e = MotionEvent.obtain(t, t, action, x + (moved ? dx : 0), y + (moved ? dy : 0), 0);
			// Moves the event into the icon's own coordinates; with x 100, screen 120 becomes 20.
			e.offsetLocation(-place.x, -place.y);
			icon.dispatchTouchEvent(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
