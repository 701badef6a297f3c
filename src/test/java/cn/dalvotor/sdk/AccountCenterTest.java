package cn.dalvotor.sdk;

import static cn.dalvotor.sdk.CenterSession.await;
import static cn.dalvotor.sdk.PlatformGame.find;
import static cn.dalvotor.sdk.PlatformGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotor.AppTestRunner;
import cn.dalvotor.sdk.api.DalvotorApi;
import cn.dalvotor.sdk.pull.listview.XCPullToLoadMoreListView;
import cn.dalvotor.sdk.ui.WebViewPage;
import cn.kkk.sdk.util.PhoneInfoUtil;
import standin.BackendServer;

/** The account center after login, opened on a tab as the float menu opens it. */
@RunWith(AppTestRunner.class)
public class AccountCenterTest {
	private AccountActivity center;
	private View root;

	@Before
	public void login() throws Exception {
		CenterSession.login(null);
	}

	/** Opens the center on a tab; with a row label, also taps that row of the account tab. */
	private void open(int page, String row) throws Exception {
		center = CenterSession.openCenter(page);
		root = center.getWindow().getDecorView();
		if (row != null) {
			tap(root, row);
		}
	}

	private void type(String id, String text) {
		((EditText) find(root, id)).setText(text);
	}

	private String text(String id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	private View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private void awaitDialog(String title) throws Exception {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && find(dialog(), title) != null);
	}

	private void awaitToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JSONObject userInfo() throws Exception {
		return new JSONObject(DalvotorApi.createHttpClient(center).parseResponse(DalvotorApi.createHttpClient(center).getUserInfo()));
	}

	@Test
	public void accountPageShowsTheUser() throws Exception {
		open(3, null);
		assertEquals("账号", center.titleView.getText().toString());
		assertEquals("go玩账号:" + DalvotorService.session.userName, text("dalvotor_tv_3k_account"));
		assertEquals("ID:" + DalvotorService.session.sessionId, text("dalvotor_tv_3k_id"));
		assertTrue(find(root, "绑定手机") != null && find(root, "充值限额") != null);
	}

	@Test
	public void bindAndUnbindPhone() throws Exception {
		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		open(3, "绑定手机");
		TextView bindCode = (TextView) find(root, "dalvotor_get_code");
		type("dalvotor_phone_number", phone);
		tap(root, "dalvotor_get_code");
		await(() -> text("dalvotor_get_code").endsWith("秒"));
		type("dalvotor_et_code", "000000");
		tap(root, "dalvotor_btn_bind");
		awaitToast("验证码错误");
		type("dalvotor_et_code", BackendServer.lastSmsCode(phone));
		tap(root, "dalvotor_btn_bind");
		awaitDialog("绑定成功");
		assertEquals(phone, DalvotorService.session.mobile);
		// the bind countdown stops once the phone is bound
		await(() -> bindCode.getText().toString().equals("获取验证码"));
		tap(dialog(), "回到个人中心");
		tap(root, "解绑手机");
		tap(root, "dalvotor_get_code_unbind");
		awaitDialog("账号安全提示");
		tap(dialog(), "继续解绑");
		await(() -> text("dalvotor_get_code_unbind").endsWith("秒"));
		type("dalvotor_et_code", BackendServer.lastSmsCode(phone));
		tap(root, "dalvotor_btn_bind");
		awaitDialog("解绑成功");
		assertEquals("", DalvotorService.session.mobile);
	}

	@Test
	public void sendCodeOfflineIsTold() throws Exception {
		open(3, "绑定手机");
		type("dalvotor_phone_number", "13912345678");
		shadowOf((ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(root, "dalvotor_get_code");
		awaitToast("获取验证码出错");
	}

	@Test
	public void passwordCodeRefusedThenOfflineIsTold() throws Exception {
		String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
		CenterSession.login(phone);
		// another device unbinds the phone this session still shows
		DalvotorApi api = DalvotorApi.createHttpClient(CenterSession.game);
		JSONObject sent = new JSONObject(api.parseResponse(api.sendCode(phone, 4)));
		api.unbindPhone(phone, BackendServer.lastSmsCode(phone), sent.getString("code_sign"), sent.getString("timeout"));
		open(3, "修改密码");
		assertEquals(phone, text("dalvotor_tv_mobile"));
		tap(root, "dalvotor_get_code");
		awaitToast("该手机号未绑定账号");
		shadowOf((ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(root, "dalvotor_get_code");
		awaitToast("获取验证码出错");
	}

	@Test
	public void bindEmail() throws Exception {
		open(3, "绑定邮箱");
		type("dalvotor_et_email", "player@mail.example");
		tap(root, "dalvotor_btn_bind_email");
		awaitDialog("邮件已发送");
		assertEquals("player@mail.example", userInfo().getString("email"));
		tap(dialog(), "我知道了");
		center.onBackPressed();
		tap(root, "绑定邮箱");
		await(() -> text("dalvotor_et_email").equals("p*****@mail.example"));
	}

	@Test
	public void changePasswordAndAStaleOldOne() throws Exception {
		open(3, "修改密码");
		tap(root, "原密码");
		assertEquals("pass123", text("dalvotor_et_oldPassword"));
		type("dalvotor_et_newPassword", "newpass1");
		tap(root, "dalvotor_user_update_pwd");
		awaitDialog("修改密码成功");
		assertEquals("newpass1", DalvotorService.session.password);
		// Another device changes it again: the old password this session holds is refused.
		DalvotorApi.createHttpClient(center).updatePassword(0, "other123", "newpass1", "", "", "");
		type("dalvotor_et_newPassword", "newpass2");
		tap(root, "dalvotor_user_update_pwd");
		awaitDialog("修改密码失败");
		assertTrue(find(dialog(), "您当前填写的密码有误\n请确认后重新填写") != null);
	}

	@Test
	public void realNameFromTheCenter() throws Exception {
		open(3, "实名认证");
		type("dalvotor_et_real_name", "张三");
		type("dalvotor_et_card", "110101199003070011");
		tap(root, "dalvotor_btn_post");
		await(() -> find(root, "dalvotor_btn_ok") != null);
		assertEquals(1, DalvotorService.session.realNameStatus);
		assertTrue(DalvotorService.session.age >= 30);
		assertEquals(DalvotorService.session.age, CenterSession.realName());
	}

	@Test
	public void readAndSetTheRechargeLimit() throws Exception {
		open(3, "充值限额");
		await(() -> text("dalvotor_sp_money").equals("当前额度：不限额"));
		tap(root, "dalvotor_rl_money");
		await(() -> find(dialog(), "500") != null);
		View option = find(dialog(), "500");
		ListView options = (ListView) find(dialog(), "listview");
		options.performItemClick(option, options.getPositionForView(option), 0);
		assertEquals("当前额度：500", text("dalvotor_sp_money"));
		tap(root, "dalvotor_btn_post");
		awaitDialog("设置成功");
		assertEquals(500, DalvotorService.session.chargeLimit);
	}

	@Test
	public void updateUserInfoWithThePickers() throws Exception {
		open(3, "完善信息");
		((Spinner) find(root, "dalvotor_gender")).setSelection(1);
		await(() -> ((Spinner) find(root, "dalvotor_job")).getCount() > 2);
		((Spinner) find(root, "dalvotor_job")).setSelection(3);
		tap(root, "dalvotor_birthday");
		wheels(2100, 1, 1);
		tap(root, "确定");
		awaitToast("生日不能是未来哦");
		tap(root, "dalvotor_birthday");
		wheels(1990, 3, 7);
		tap(root, "确定");
		assertEquals("1990-03-07", text("dalvotor_tv_birthday"));
		tap(root, "dalvotor_area");
		wheels(2);
		tap(root, "确定");
		assertEquals("广东广州", text("dalvotor_tv_zone"));
		tap(root, "dalvotor_update");
		awaitDialog("保存成功");
		JSONObject info = userInfo();
		assertEquals("1|工程师|1990-03-07|广东|广州", info.getString("sex") + "|" + info.getString("occupation") + "|"
				+ info.getString("birthday") + "|" + info.getString("province") + "|" + info.getString("city"));
	}

	/** Turns the shown picker's wheels to these values. */
	private void wheels(int... values) {
		ViewGroup content = center.findViewById(android.R.id.content);
		List<NumberPicker> found = new ArrayList<NumberPicker>();
		collect(content.getChildAt(content.getChildCount() - 1), found);
		for (int i = 0; i < values.length; i++) {
			found.get(i).setValue(values[i]);
		}
	}

	private void collect(View view, List<NumberPicker> found) {
		if (view instanceof NumberPicker) {
			found.add((NumberPicker) view);
		}
		for (int i = 0; view instanceof ViewGroup && !(view instanceof NumberPicker) && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), found);
		}
	}

	@Test
	public void loginDevices() throws Exception {
		open(3, "登录设备");
		await(() -> ((ViewGroup) find(find(root, "dalvotor_ll_more"), "dalvotor_parent")).getChildCount() == 1);
		assertEquals(Build.MODEL, text("dalvotor_current_device"));
		assertEquals(Build.MODEL, text("dalvotor_hint_device"));
	}

	@Test
	public void noticeToggle() throws Exception {
		open(3, "提醒通知");
		boolean before = PhoneInfoUtil.getNoticeState(center);
		tap(root, "ib_notice");
		assertEquals(!before, PhoneInfoUtil.getNoticeState(center));
	}

	@Test
	public void claimAGiftTwice() throws Exception {
		open(1, null);
		await(() -> find(root, "新手礼包 2") != null);
		tap(root, "新手礼包 2");
		tap(root, "一键领取礼包");
		awaitDialog("领取成功");
		String code = ((TextView) find(dialog(), "dalvotor_gift_code")).getText().toString();
		tap(dialog(), "复制礼包码");
		assertEquals(code, ((ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		tap(root, "一键领取礼包");
		awaitDialog("您已经领取过该礼包");
		assertEquals(code, ((TextView) find(dialog(), "dalvotor_gift_code")).getText().toString());
	}

	@Test
	public void hotspotsListedAndOpened() throws Exception {
		open(0, null);
		await(() -> find(root, "热点资讯 1-1 续") != null);
		tap(root, "热点资讯 1-1");
		Intent web = shadowOf(center).getNextStartedActivity();
		assertEquals(WebviewPageActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://files.example/sdk/hot/1-1.html", web.getStringExtra("webview_url"));
	}

	@Test
	public void hotspotPageMissedWhileTheBackendIsDownComesWithTheNextPull() throws Exception {
		open(0, null);
		await(() -> find(root, "热点资讯 1-1") != null);
		BackendServer.stop();
		try {
			pull();
			await(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			BackendServer.start();
		}
		pull();
		await(() -> find(root, "热点资讯 2-1") != null);
	}

	private void pull() {
		XCPullToLoadMoreListView list = (XCPullToLoadMoreListView) find(root, "dalvotor_list");
		list.getListView().setSelection(0);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	@Test
	public void guidePageOpensAnArticle() throws Exception {
		open(2, null);
		await(() -> find(root, "游戏攻略 0-1") != null);
		ListView list = (ListView) find(root, "dalvotor_list");
		View first = list.getChildAt(0);
		list.performItemClick(first, 0, 0);
		ViewGroup page = (ViewGroup) find(root, "dalvotor_center_view");
		assertTrue(page.getChildAt(0) instanceof WebViewPage);
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) ((WebViewPage) page.getChildAt(0)).webView).getChildAt(0);
		assertEquals("http://files.example/sdk/guide/1.html", shadowOf(web).getLastLoadedUrl());
		center.onBackPressed();
		assertEquals("back shows the list alone", 1, page.getChildCount());
		assertTrue(find(page, "游戏攻略 0-1") != null);
	}
}
