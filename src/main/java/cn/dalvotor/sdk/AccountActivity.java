/*
 * A tabbed account screen with hot, gift, guide and account pages shown one at a time in a central
 * container, with navigation kept on a view stack. startWithParams launches it for a result.
 * onCreate finishes at once unless DalvotorService.session exists. Otherwise it copies the session
 * into the static accountInfo, then binds views, builds pages and loads icons in that order,
 * because each step uses what the one before it set. Sub-views are shown with pushView2Stack and
 * removed with popViewFromStack. Once handleOpenView has opened a requested view, back and close
 * finish the activity instead of navigating.
 */
package cn.dalvotor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.entry.AccountInfo2;
import cn.dalvotor.sdk.ui.BaseAccountView;
import cn.dalvotor.sdk.ui.accountview.AccountPageView;
import cn.dalvotor.sdk.ui.accountview.GiftPageView;
import cn.dalvotor.sdk.ui.accountview.GongLuePageView;
import cn.dalvotor.sdk.ui.accountview.HotPageView;
import cn.dalvotor.sdk.util.LogStats;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.Executors;

public class AccountActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate and never cleared here, so getInstance returns the last created activity,
	 * even one that has already finished.
	 */
	private static AccountActivity instance;
	public TextView titleView;
	private LinearLayout parentLayout;
	private RelativeLayout centerView;
	private Button hotButton;
	private Button libaoButton;
	private Button gonglueButton;
	private Button accountButton;
	/**
	 * Zero until bindViews loads the navigation colour resource.
	 */
	private int selectedColor = 0;
	private Button backButton;
	private ImageView closeImage;
	private LinearLayout bottomLayout;
	/**
	 * The first view pushed, the hot page, sits at the bottom. popViewFromStack never removes the
	 * last entry; it finishes the activity instead.
	 */
	private Stack<View> viewStack = new Stack<View>();
	private Drawable hotsOnIcon;
	private Drawable hotsOffIcon;
	private Drawable giftsOnIcon;
	private Drawable giftsOffIcon;
	private Drawable gonglueOnIcon;
	private Drawable gonglueOffIcon;
	private Drawable accountOnIcon;
	private Drawable accountOffIcon;
	private HotPageView hotPageView;
	AccountPageView accountPageView;
	private GongLuePageView gongluePageView;
	private GiftPageView giftPageView;
	private View currentView;
	public static List pageList = null;

	/**
	 * Rebuilt from DalvotorService.session on each onCreate; the back and close handlers read its
	 * real-name status.
	 */
	public static AccountInfo2 accountInfo = null;
	// 打开某个页面
	private int openView;
	// 打开页面需要的额外数据
	// 在AccountPageView中使用
	private String extendData;
	/**
	 * Indexes match selectTab and updateTabStyle: 0 hot, 1 gift, 2 guide, 3 account.
	 */
	private String tabTitles[] = {"热点","礼包","攻略","账号",};

	public static AccountActivity getInstance() {
		return instance;
	}

	public static void startWithPage(Activity activity, int page) {
		startWithParams(activity, page, 0, null);
	}

	/**
	 * open_view is added only when it is non-zero and extend only when it is non-empty. onCreate
	 * defaults open_view to 0, so leaving it out and passing 0 mean the same. The request code is
	 * always 0.
	 */
	public static void startWithParams(Activity activity, int page,
			int openView, String userData) {
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.putExtra("page_index", page);
		if (openView != 0) {
			intent.putExtra("open_view", openView);
		}
		if (!TextUtils.isEmpty(userData)) {
			intent.putExtra("extend", userData);
		}
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * setCompoundDrawables draws with the drawable's current bounds, so without this call the tab
	 * icons would have zero size.
	 */
	private void setIconBounds(Drawable images) {
		images.setBounds(0, 0, images.getMinimumWidth(),
				images.getMinimumHeight());
	}

	/**
	 * Each click pushes the page on top of the stack. An index outside 0..3 pushes nothing but
	 * still shows the bottom bar.
	 */
	private void selectTab(int index) {
		switch (index) {
		case 0:
			pushView2Stack(hotPageView);
			updateTabStyle(0);
			LogStats.recordMenuClick(this,0);
			break;
		case 1:
			pushView2Stack(giftPageView);
			updateTabStyle(1);
			LogStats.recordMenuClick(this,1);
			break;
		case 2:
			pushView2Stack(gongluePageView);
			updateTabStyle(2);
			LogStats.recordMenuClick(this,2);
			break;
		case 3:
			pushView2Stack(accountPageView);
			updateTabStyle(3);
			LogStats.recordMenuClick(this,3);
			break;
		}
		showBottomBar();
	}

	/**
	 * Every tab is reset to black with its off icon before one is highlighted; an index outside
	 * 0..3 leaves all tabs off and the title unchanged.
	 */
	private void updateTabStyle(int index) {
		hotButton.setTextColor(Color.BLACK);
		hotButton.setCompoundDrawables(null, hotsOffIcon, null, null);
		libaoButton.setTextColor(Color.BLACK);
		libaoButton.setCompoundDrawables(null, giftsOffIcon, null, null);
		gonglueButton.setTextColor(Color.BLACK);
		gonglueButton.setCompoundDrawables(null, gonglueOffIcon, null, null);
		accountButton.setTextColor(Color.BLACK);
		accountButton.setCompoundDrawables(null, accountOffIcon, null, null);
		switch (index) {
		case 0:
			titleView.setText(tabTitles[0]);
			hotButton.setTextColor(selectedColor);
			hotButton.setCompoundDrawables(null, hotsOnIcon, null, null);
			break;
		case 1:
			titleView.setText(tabTitles[1]);
			libaoButton.setTextColor(selectedColor);
			libaoButton.setCompoundDrawables(null, giftsOnIcon, null, null);
			break;
		case 2:
			titleView.setText(tabTitles[2]);
			gonglueButton.setTextColor(selectedColor);
			gonglueButton.setCompoundDrawables(null, gonglueOnIcon, null, null);
			break;
		case 3:
			titleView.setText(tabTitles[3]);
			accountButton.setTextColor(selectedColor);
			accountButton
					.setCompoundDrawables(null, accountOnIcon, null, null);
			break;
		}
	}

	/**
	 * Ids are looked up by name in the host package. An unknown name gives id 0, findViewById
	 * returns null, and the listener calls below throw.
	 */
	private void bindViews() {
		parentLayout = (LinearLayout) findViewById(this.getResources()
				.getIdentifier("dalvotor_parent", "id", this.getPackageName()));
		centerView = (RelativeLayout) findViewById(this.getResources()
				.getIdentifier("dalvotor_center_view", "id", this.getPackageName()));
		titleView = (TextView) findViewById(this.getResources().getIdentifier(
				"dalvotor_title", "id", this.getPackageName()));
		hotButton = (Button) findViewById(this.getResources().getIdentifier(
				"dalvotor_btn_hot", "id", this.getPackageName()));
		libaoButton = (Button) findViewById(this.getResources().getIdentifier(
				"dalvotor_btn_libao", "id", this.getPackageName()));
		gonglueButton = (Button) findViewById(this.getResources()
				.getIdentifier("dalvotor_btn_gonglue", "id", this.getPackageName()));
		accountButton = (Button) findViewById(this.getResources()
				.getIdentifier("dalvotor_btn_account", "id", this.getPackageName()));
		bottomLayout = (LinearLayout) findViewById(this.getResources()
				.getIdentifier("dalvotor_account_bottom", "id",
						this.getPackageName()));
		backButton = (Button) findViewById(this.getResources().getIdentifier(
				"dalvotor_back", "id", this.getPackageName()));
		closeImage = (ImageView) findViewById(this.getResources()
				.getIdentifier("dalvotor_close", "id", this.getPackageName()));

		hotButton.setOnClickListener(this);
		libaoButton.setOnClickListener(this);
		gonglueButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);

		selectedColor = getResources().getColor(
				getResources()
						.getIdentifier("dalvotor_gonelue_nav", "color",
								getPackageName()));
	}

	/**
	 * Must run after bindViews, because pushView2Stack uses centerView and the title uses
	 * titleView. The hot page becomes the base of the stack.
	 */
	private void initPages() {
		hotPageView = new HotPageView(this);
		accountPageView = new AccountPageView(this);
		gongluePageView = new GongLuePageView(this);
		giftPageView = new GiftPageView(this);

		// onClick matches this view to none of its branches, so clicks on the gift page itself do
		// nothing here.
		giftPageView.setOnClickListener(this);

		hotPageView.setActivity(this);
		accountPageView.setActivity(this);
		gongluePageView.setActivity(this);
		giftPageView.setActivity(this);

		currentView = hotPageView;
		pushView2Stack(hotPageView);
		titleView.setText(tabTitles[0]);
	}

	/**
	 * Must run before selectTab, because updateTabStyle sets these drawables on the buttons.
	 */
	private void loadIcons() {
		hotsOnIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_hots_on", "drawable",
						getPackageName()));
		giftsOnIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_gifts_on",
						"drawable", getPackageName()));
		gonglueOnIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_gonglue_on",
						"drawable", getPackageName()));
		accountOnIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_account_on",
						"drawable", getPackageName()));

		hotsOffIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_hots_off",
						"drawable", getPackageName()));
		giftsOffIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_gifts_off",
						"drawable", getPackageName()));
		gonglueOffIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_gonglue_off",
						"drawable", getPackageName()));
		accountOffIcon = getResources().getDrawable(
				getResources().getIdentifier("dalvotor_home_account_off",
						"drawable", getPackageName()));

		setIconBounds(hotsOnIcon);
		setIconBounds(giftsOnIcon);
		setIconBounds(gonglueOnIcon);
		setIconBounds(accountOnIcon);
		setIconBounds(hotsOffIcon);
		setIconBounds(giftsOffIcon);
		setIconBounds(gonglueOffIcon);
		setIconBounds(accountOffIcon);
	}

	/**
	 * Empty, so results from activities started from here are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The result code passed is always 0, so callers must read the outcome from the "code" extra.
	 */
	public void finishWithCode(int code) {
		Intent data = new Intent();
		data.putExtra("code", code);
		setResult(0, data);
		finish();
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * With a stack of [hot, sub], this refreshes sub if it is a BaseAccountView, removes it, shows
	 * hot and returns hot. With only one entry, it finishes and returns null.
	 */
	public View popViewFromStack() {
		View peekView = null;
		if (viewStack.size() > 1) {
			// 返回时刷新界面
			try {
				if (currentView instanceof BaseAccountView) {
					((BaseAccountView) currentView).refreshView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The popped view is taken off, so only the view uncovered by the pop is attached.
			centerView.removeView(viewStack.pop());
			peekView = viewStack.peek();
			currentView = peekView;
			centerView.addView(peekView);
			peekView.requestFocus();
			// 回到账号页时刷新账号信息
			if (currentView == accountPageView) {
				setTitleText(tabTitles[3]);
				accountPageView.refreshView();
			}
		} else {
			finish();
		}
		return peekView;
	}

	/**
	 * Reset in onCreate and set once in handleOpenView.
	 */
	boolean openViewHandled = false;

	/**
	 * 打开启动时指定的页面
	 */
	public void handleOpenView() {
		// 只能打开一次
		if (openView != 0 && !openViewHandled) {
			openViewHandled = true;
			// 1 opens the real-name view with extendData, and 2 opens the recharge-limit view. Any
			// other value is marked handled with no action.
			switch (openView) {
			case 1:
				if (accountPageView != null) {
					accountPageView.gotoRealNameView(extendData);
				}
				break;
			case 2:
				if (accountPageView != null) {
					accountPageView.gotoRechargeLimitView();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 跳转到修改密码页
	 */
	public void gotoUpdatePassword() {
		if (accountPageView != null) {
			accountPageView.gotoUpdatePWD();
		}
	}

	public void hideBottomBar() {
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	public void showBottomBar() {
		if (bottomLayout.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Web history is consumed first, but only while the shared web page is current and can go
		// back.
		if (null != BaseAccountView.webViewPage
				&& currentView == BaseAccountView.webViewPage
				&& AccountPageView.webViewPage.webView.canGoBack()) {
			AccountPageView.webViewPage.webView.goBack();
		} else {
			// After a requested view, back finishes the activity. For view 1 a real-name status of
			// 1 returns code 0; any other status finishes with no result data.
			if (openViewHandled) {
				switch (openView) {
				case 1:
					if (accountInfo.getRealNameStatus() == 1) {
						finishWithCode(0);
					} else {
						finish();
					}
					break;
				default:
					finish();
					break;
				}
			} else {
				// On a tab root, the default back handling closes the activity.
				if (currentView == hotPageView ||
						currentView == giftPageView ||
						currentView == gongluePageView ||
						currentView == accountPageView) {
					super.onBackPressed();
				} else {
					// An open picker is dismissed without popping the stack.
					if (accountPageView.infoUpdateView != null
							&& accountPageView.infoUpdateView.pvOptions != null
							&& accountPageView.infoUpdateView.pvOptions
									.isShowing()) {
						accountPageView.infoUpdateView.pvOptions.dismiss();
					} else {
						if (accountPageView != null && accountPageView.isSubView) {
							accountPageView.isSubView = false;
							titleView.setText(tabTitles[3]);
						}
						// Leaving the email view reloads the account info with a new task.
						if (accountPageView.isShowEmailView) {
							loadTask = new AccountInfoTask(AccountActivity.this);
							loadTask.execute();
						}
						popViewFromStack();
						showBottomBar();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == hotButton) {
			selectTab(0);
		} else if (v == libaoButton) {
			selectTab(1);
		} else if (v == gonglueButton) {
			selectTab(2);
		} else if (v == accountButton) {
			selectTab(3);
		} else if (backButton == v) {
			// Same rules as onBackPressed, except that on a tab root it calls finish directly.
			if (null != BaseAccountView.webViewPage
					&& currentView == BaseAccountView.webViewPage
					&& AccountPageView.webViewPage.webView.canGoBack()) {
				// 返回按钮，当WEBView中有页面，返回上一页
				AccountPageView.webViewPage.webView.goBack();
			} else {
				if (openViewHandled) {
					switch (openView) {
					case 1:
						if (accountInfo.getRealNameStatus() == 1) {
							finishWithCode(0);
						} else {
							finish();
						}
						break;
					default:
						finish();
						break;
					}
				} else {
					if (currentView == hotPageView
							|| currentView == accountPageView
							|| currentView == gongluePageView
							|| currentView == giftPageView) {
						finish();
					} else {
						popViewFromStack();
						showBottomBar();
					}
				}
			}

		} else if (v == closeImage) {
			if (openViewHandled) {
				switch (openView) {
				case 1:
					if (accountInfo.getRealNameStatus() == 1) {
						finishWithCode(0);
					} else {
						finish();
					}
					break;
				default:
					finish();
					break;
				}
			} else {

				// Close pops the web page only while it still has history; in every other case it
				// finishes.
				if (null != BaseAccountView.webViewPage
						&& currentView == BaseAccountView.webViewPage
						&& AccountPageView.webViewPage.webView.canGoBack()) {
					popViewFromStack();
					showBottomBar();
				} else {
					finish();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the session check, so getInstance returns this activity even when it
		// finishes at once.
		instance = this;
		openViewHandled = false;
		this.setContentView(this.getResources().getIdentifier("dalvotor_account",
				"layout", this.getPackageName()));

		// The early return leaves views unbound and loadTask null, so onDestroy skips the cancel.
		if (DalvotorService.session == null) {
			finish();
			return;
		}

		openView = getIntent().getIntExtra("open_view", 0);
		if (getIntent().hasExtra("extend")) {
			extendData = getIntent().getStringExtra("extend");
		}

		accountInfo = new cn.dalvotor.sdk.entry.AccountInfo2();
		accountInfo.setSessionId(DalvotorService.session.sessionId);
		accountInfo.setUserName(DalvotorService.session.userName);
		accountInfo.setMobile(DalvotorService.session.mobile);
		accountInfo.setChargeLimit(DalvotorService.session.chargeLimit);
		accountInfo.setChargeLimitViewCfg(DalvotorService.session.chargeLimitViewCfg);
		accountInfo.setRealNameStatus(DalvotorService.session.realNameStatus);

		bindViews();

		initPages();

		loadIcons();

		// page_index defaults to 0. The chosen page goes on top of the hot page from initPages, so
		// page_index 3 gives the stack [hot, account].
		selectTab(getIntent().getIntExtra("page_index", 0));
		loadTask = new AccountInfoTask(this);

		// Runs on a new cached thread pool rather than AsyncTask's default serial executor.
		loadTask.executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			// Passing true interrupts the task's thread if it is still running.
			loadTask.cancel(true);
		}
	}
	
	AccountInfoTask loadTask;
	Dialog dialog;

	public void pushView2Stack(View v) {
		// Only the new top view is attached; views under it stay in the stack but detached until a
		// pop reattaches one.
		centerView.removeAllViews();
		if (viewStack.size() > 0) {
			viewStack.peek().clearFocus();
		}
		viewStack.push(v);
		currentView = v;
		centerView.addView(v);
		v.requestFocus();
	}

}
