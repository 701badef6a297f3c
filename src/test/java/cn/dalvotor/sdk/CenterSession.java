package cn.dalvotor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.api.DalvotorApi;
import standin.BackendServer;

/**
 * A game on channel 0 after login: the platform game started (the float ball's service bound on request), the
 * platform's register request answered as its register screen answers it (session saved, login callback, logged in).
 */
public final class CenterSession {
	public static Activity game;

	/** Logs in a new account: registered by name, or by a phone and its SMS code when phone is given. */
	public static Activity login(String phone) throws Exception {
		// Starts the game afresh and sets the static game every helper below uses.
		game = PlatformGame.start(true);
		assertTrue(PlatformGame.calls.find("init"), PlatformGame.calls.find("init").startsWith("init 0 "));
		CommonSdkManger.getInstance().showLoginView(game, new CommonSdkLoginInfo());

		String reply;
		if (phone == null) {
			// nanoTime keeps each name new; the password is the one the center tests expect.
			reply = PlatformGame.register("u" + System.nanoTime(), "pass123");
		} else {
			final String[] sent = new String[1];
			// One-element arrays carry the async answers out of the lambdas.
			ApiClient.getInstance(game).sendSmsCode(1, phone, result -> sent[0] = result);
			await(() -> sent[0] != null);
			JSONObject code = new JSONObject(DalvotorApi.createHttpClient(game).parseResponse(sent[0]));
			final String[] answer = new String[1];
			ApiClient.getInstance(game).loginWithPhoneCode(phone, BackendServer.lastSmsCode(phone), code.getString("code_sign"),
					code.getString("timeout"), result -> answer[0] = result);
			await(() -> answer[0] != null);
			reply = answer[0];
		}
		// Does what the register screen does with a successful reply: saves the session, answers
		// the login callback, marks the user logged in.
		ApiClient.getInstance(game).handleSessionJson(phone == null ? 1 : 2, DalvotorApi.createHttpClient(game).parseResponse(reply));
		DalvotorService.loginCallBack.callback(0, DalvotorService.session.oldId, DalvotorService.session.timestamp,
				DalvotorService.session.sign, "登录成功");
		DalvotorService.loggedIn = true;
		return game;
	}

	/** The code of the game's latest realNameOnFinish callback, -1 if none came. */
	public static int realName() {
		String answer = PlatformGame.calls.last("realname");
		// The code is the second space-separated word, e.g. "realname 30 ..." gives 30.
		return answer == null ? -1 : Integer.parseInt(answer.trim().split(" ")[1]);
	}

	/** The account center the float menu opens on the given page, started as the game's next activity. */
	public static AccountActivity openCenter(int page) throws Exception {
		AccountActivity.startWithPage(game, page);
		Intent intent;
		// Skips other started activities; if none is the center, intent ends up null.
		while ((intent = shadowOf(game).getNextStartedActivity()) != null && !AccountActivity.class.getName().equals(intent.getComponent().getClassName())) {
		}
		AccountActivity center = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		// A non-null birthday shows the center has loaded the user's info.
		await(() -> AccountActivity.accountInfo.birthday != null);
		return center;
	}

	/** Runs the main looper (its clock along with real time) until the condition holds, giving background requests time; fails after 10 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// Sleeps in real time for background requests and moves the looper clock by the same 20 ms
		// for delayed main-thread work.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
