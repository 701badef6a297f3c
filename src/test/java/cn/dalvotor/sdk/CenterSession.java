package cn.dalvotor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.ui.floatview.FlyingBall;
import cn.dalvotor.sdk.ui.floatview.FlyingBallService;
import standin.BackendServer;

/**
 * A game on channel 0 after login: the facade's init and login, the platform's register request answered as its
 * register screen answers it (session saved, login callback, logged in). The device plays Android's part: a named
 * network and the float ball's service bound on request.
 */
public final class CenterSession {
	public static Activity game;
	public static int realName = -1;

	/** Logs in a new account: registered by name, or by a phone and its SMS code when phone is given. */
	public static Activity login(String phone) throws Exception {
		BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putInt("DALVOTOR_Platform_ChanleId", 0);
		shadowOf(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()).setExtraInfo("wifi");
		Service ball = Robolectric.buildService(FlyingBallService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class), ball.onBind(null));
		// Each test has a new application: the SDK's singletons let go of the last one's.
		ReflectionHelpers.setStaticField(FlyingBall.class, "instance", null);
		ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
		ReflectionHelpers.setStaticField(DalvotorApi.class, "instance", null);
		DalvotorService.initialized = false;

		game = Robolectric.buildActivity(Activity.class).setup().get();
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setProductName("元宝");
		final boolean[] initDone = new boolean[1];
		CommonSdkManger.getInstance().initCommonSdk(game, initInfo, new CommonSdkCallBack() {
			@Override public void initOnFinish(String msg, int code) { initDone[0] = code == 0; }
			@Override public void loginOnFinish(String msg, int code) {}
			@Override public void ReloginOnFinish(String msg, int code) {}
			@Override public void chargeOnFinish(String msg, int code) {}
			@Override public void exitViewOnFinish(String msg, int code) {}
			@Override public void getAdultOnFinish(String msg, int code) {}
			@Override public void logoutOnFinish(String msg, int code) {}
			@Override public void realNameOnFinish(int code) { realName = code; }
		});
		await(() -> initDone[0] && DalvotorService.initialized);
		CommonSdkManger.getInstance().showLoginView(game, new CommonSdkLoginInfo());

		final String[] reply = new String[1];
		ApiCallback2 answer = new ApiCallback2() {
			@Override public void onFinish(String result) { reply[0] = result; }
		};
		if (phone == null) {
			ApiClient.getInstance(game).registerSync("u" + System.nanoTime(), "pass123", answer);
		} else {
			ApiClient.getInstance(game).sendSmsCode(1, phone, answer);
			await(() -> reply[0] != null);
			JSONObject sent = new JSONObject(DalvotorApi.createHttpClient(game).parseResponse(reply[0]));
			reply[0] = null;
			ApiClient.getInstance(game).loginWithPhoneCode(phone, BackendServer.lastSmsCode(phone), sent.getString("code_sign"), sent.getString("timeout"), answer);
		}
		await(() -> reply[0] != null);
		ApiClient.getInstance(game).handleSessionJson(phone == null ? 1 : 2, DalvotorApi.createHttpClient(game).parseResponse(reply[0]));
		DalvotorService.loginCallBack.callback(0, DalvotorService.session.oldId, DalvotorService.session.timestamp,
				DalvotorService.session.sign, "登录成功");
		DalvotorService.loggedIn = true;
		return game;
	}

	/** The account center the float menu opens on the given page, started as the game's next activity. */
	public static AccountActivity openCenter(int page) throws Exception {
		AccountActivity.startWithPage(game, page);
		Intent intent;
		while ((intent = shadowOf(game).getNextStartedActivity()) != null && !AccountActivity.class.getName().equals(intent.getComponent().getClassName())) {
		}
		AccountActivity center = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		await(() -> AccountActivity.accountInfo.birthday != null);
		return center;
	}

	/** Runs the main looper (its clock along with real time) until the condition holds, giving background requests time; fails after 10 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The first visible view showing this text, or with this id name, under root. */
	public static View find(View root, String what) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && what.contentEquals(((TextView) root).getText())
				|| root.getId() > 0 && what.equals(root.getResources().getResourceEntryName(root.getId()))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), what);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the view showing this text (or its first clickable parent), then runs the main looper. */
	public static void tap(View root, String what) {
		View view = find(root, what);
		assertTrue("nothing to tap: " + what, view != null);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
