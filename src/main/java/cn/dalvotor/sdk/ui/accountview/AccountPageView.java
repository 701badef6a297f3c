/*
 * Builds the account settings page: it shows the user name and ID from the static
 * AccountActivity.accountInfo and one clickable row per menu title, each with an icon and a
 * divider. A click on a row runs ItemClick, which picks a sub-view by the row's index, creates and
 * caches it on first use, sets the activity title and pushes the view onto the activity's stack.
 * The goto methods and the header button take the same route without a menu click. setActivity
 * must be called before any click or goto call, because every navigation step goes through the
 * activity field.
 */
package cn.dalvotor.sdk.ui.accountview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.WebviewPageActivity;
import cn.dalvotor.sdk.ui.BaseAccountView;
import cn.dalvotor.sdk.ui.BaseHintDialog;
import cn.dalvotor.sdk.ui.BindEmailView;
import cn.dalvotor.sdk.ui.BindPhoneView;
import cn.dalvotor.sdk.ui.LoginDeviceView;
import cn.dalvotor.sdk.ui.NoticeView;
import cn.dalvotor.sdk.ui.PasswordAmendView;
import cn.dalvotor.sdk.ui.RealNameView;
import cn.dalvotor.sdk.ui.RechargeLimitView;
import cn.dalvotor.sdk.ui.UserInfoUpdateView;

import java.util.HashMap;
import java.util.Map;

public class AccountPageView extends BaseAccountView implements View.OnClickListener{
	
	/**
	 * Parallel arrays: the title at index i goes with the icon drawable name at index i, and
	 * ItemClick's switch relies on this exact order (0 is password, 8 is switch account).
	 */
	private String [] menuTitles = null;
	private String [] menuIconNames = null;
	private LinearLayout itemLayout;
	private PasswordAmendView passwordAmendView;
	private BindPhoneView bindPhoneView;
	public BindEmailView bindEmailView;
	public boolean isShowEmailView;
	private RealNameView realNameView;
	public RechargeLimitView rechargeLimitView;
	private NoticeView noticeView;
	private LoginDeviceView loginDeviceView;
	private TextView userInfoUpdateButton;
	public UserInfoUpdateView infoUpdateView;
	AccountActivity activity;
	public boolean isSubView;
	/**
	 * Kept as a field so the dialog's button listeners can dismiss the same instance that was
	 * shown.
	 */
	BaseHintDialog hintDialog3;
	/**
	 * Maps each row index (boxed Integer) to its label TextView, so refreshView can relabel the
	 * phone row without rebuilding the list.
	 */
	private Map itemTextViews = null;
	
	public AccountPageView(Context context) {
		super(context);
		initViews(context);
	}

	public AccountPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AccountPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Only the first call uses fromType; later calls return the cached view unchanged, so
	 * gotoRealNameView("x") after a menu click that passed null keeps the view built with null.
	 */
	private View getRealNameView(String fromType){
		if(null == realNameView){
			realNameView = new RealNameView(getContext(),activity,fromType);
		}
		return realNameView;
	}
	
	private void initAccountActivity(){
		if(AccountActivity.accountInfo!=null){
			menuTitles= new String[]{
					"修改密码",
					"绑定手机",
					"绑定邮箱",
					"实名认证",
					"充值限额",
					"提醒通知",
					"联系客服",
					"登录设备",
					"切换账号"
			};
			
			menuIconNames= new String[]{
					"dalvotor_icon_updatepwd",
					"dalvotor_icon_bind_phone",
					"dalvotor_icon_bind_email",
					"dalvotor_icon_real_name",
					"dalvotor_icon_quota",
					"dalvotor_icon_notice",
					"dalvotor_icon_service",
					"dalvotor_icon_myphone",
					"dalvotor_icon_switch"
			};
		}else{
			// With no account info the menu is empty, so the row loop never reads menuIconNames,
			// which stays null.
			menuTitles= new String[0];
		}
		// a bound phone turns the "bind phone" entry into "unbind phone"
		if(!TextUtils.isEmpty(AccountActivity.accountInfo.getMobile())){
			for(int i=0;i<menuTitles.length;i++){
				if(menuTitles[i].equals("绑定手机")){
					menuTitles[i] = "解绑手机";
				}
			}
		}
	}
	
	private void initViews(Context context) {
		// All resources are looked up by name in the host app's package, and the layout is
		// inflated straight into this view as its parent.
		View rootView = LayoutInflater.from(context).inflate(getResources().getIdentifier("dalvotor_account_page", "layout", context.getPackageName()), this);
		itemLayout =  (LinearLayout) rootView.findViewById(getResources().getIdentifier("dalvotor_item_layout", "id", context.getPackageName()));
		userInfoUpdateButton = (TextView) rootView.findViewById(getResources().getIdentifier("dalvotor_user_info_update", "id", context.getPackageName()));
		TextView tv_3kAccount = (TextView) rootView.findViewById(getResources().getIdentifier("dalvotor_tv_3k_account", "id", context.getPackageName()));
		TextView tv_3kId = (TextView) rootView.findViewById(getResources().getIdentifier("dalvotor_tv_3k_id", "id", context.getPackageName()));
		userInfoUpdateButton.setOnClickListener(this);
		// Reads AccountActivity.accountInfo during construction, so it has to be set before the
		// view is inflated.
		tv_3kAccount.setText("go玩账号:"+AccountActivity.accountInfo.getUserName());
		tv_3kId.setText("ID:"+AccountActivity.accountInfo.getSessionId());
		initAccountActivity();
		// Each pass adds two children to itemLayout, the row and a 1-pixel divider, so nine titles
		// give eighteen children.
		for(int i=0;i<menuTitles.length;i++){
				if(null == itemTextViews){
					itemTextViews = new HashMap();
				}
				View itemView = LayoutInflater.from(context).inflate(getResources().getIdentifier("dalvotor_account_page_item", "layout", context.getPackageName()), null);
				TextView itemTextView = (TextView) itemView.findViewById(getResources().getIdentifier("dalvotor_tv_item_name", "id", context.getPackageName()));
				ImageView itemIcon = (ImageView) itemView.findViewById(getResources().getIdentifier("dalvotor_icon", "id", context.getPackageName()));
				itemIcon.setImageResource(getResources().getIdentifier(menuIconNames[i], "drawable", context.getPackageName()));
				itemTextView.setText(menuTitles[i]);
				itemTextViews.put(i, itemTextView);
				// The tag and the ItemClick position both hold the row index; a click is
				// dispatched on the position.
				itemView.setTag(Integer.valueOf(i));
				
				itemView.setOnClickListener(new ItemClick(i));
				itemLayout.addView(itemView);
				int color = getContext().getResources().getColor(getResources().getIdentifier("dalvotor_line", "color", getContext().getPackageName()));
				View line = new View(context);
				line.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(color);
				itemLayout.addView(line);
				// When the recharge-limit setting is 0, the row and its divider are both hidden,
				// so no stray divider is left behind; gotoRechargeLimitView applies the same
				// check.
				if(menuTitles[i].equals("充值限额")){
					if(AccountActivity.accountInfo.getChargeLimitViewCfg()==0){
						itemView.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
					}
				}
			
		}
	}
	
	final View getPasswordAmendView(){
		if(null == passwordAmendView){
			passwordAmendView = new PasswordAmendView(getContext());
		}
		return passwordAmendView;
	}
	
	final View getBindPhoneView(){
		if(null == bindPhoneView){
			bindPhoneView = new BindPhoneView(getContext(),activity);
		}
		return bindPhoneView;
	}
	
	/**
	 * isShowEmailView becomes true only when the view is first built and is never reset here.
	 */
	final View getBindEmailView(){
		if(null == bindEmailView){
			bindEmailView = new BindEmailView(getContext());
			isShowEmailView = true;
		}
		return bindEmailView;
	}
	
	final View getNoticeView(){
		if(null == noticeView){
			noticeView = new NoticeView(getContext());
		}
		return noticeView;
	}
	
	final View getLoginDeviceView(){
		if(null == loginDeviceView){
			loginDeviceView = new LoginDeviceView(getContext());
		}
		return loginDeviceView;
	}
	
	private View getUserInfoUpdateView(){
		if(null == infoUpdateView){
			infoUpdateView = new UserInfoUpdateView(getContext());
		}
		return infoUpdateView;
	}
	
	final View getRechargeLimitView(){
		if(null == rechargeLimitView){
			rechargeLimitView = new RechargeLimitView(getContext());
		}
		return rechargeLimitView;
	}
	
	/**
	 * Holds the row index it was created with and turns a click into a title change plus a pushed
	 * sub-view, or an action for rows 6 and 8.
	 */
	class ItemClick implements OnClickListener{
		int position;

		public ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Row 8 opens a dialog instead of a sub-view, so the bottom bar stays; isSubView is
			// still set for every row.
			if(position !=8){
				activity.hideBottomBar();
			}
			isSubView = true;
			switch(position){
			case 0: 
				//修改密码
				activity.setTitleText("修改密码");
				activity.pushView2Stack(getPasswordAmendView());
				break;
			case 1: 
				//绑定手机
				if(TextUtils.isEmpty(AccountActivity.accountInfo.getMobile())){
					activity.setTitleText("绑定手机");
				}else{
					activity.setTitleText("解绑手机");
				}
				activity.pushView2Stack(getBindPhoneView());
				break;
			case 2: 
				//绑定邮箱
				activity.setTitleText("绑定邮箱");
				activity.pushView2Stack(getBindEmailView());
				break;
			case 3: 
				//实名认证
				activity.setTitleText("实名认证");
				activity.pushView2Stack(getRealNameView(null));
				break;
			case 4: 
				//充值限额
				activity.setTitleText("充值限额");
				activity.pushView2Stack(getRechargeLimitView());
				break;
			case 5: 
				//提醒通知
				activity.setTitleText("提醒通知");
				activity.pushView2Stack(getNoticeView());
				break;
			case 6: 
				//联系客服
				if(null != DalvotorService.session){
					activity.showBottomBar();
					Intent intent = new Intent(activity,
							WebviewPageActivity.class);
					intent.putExtra("webview_url", DalvotorService.session.gmUrl);
					intent.putExtra("flag", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
				break;
			case 7: 
				//登录设备
				activity.setTitleText("登录设备");
				activity.pushView2Stack(getLoginDeviceView());
				break;
			case 8: 
				//切换账号
				hintDialog3 = new BaseHintDialog(getContext());
				hintDialog3.setTitle("切换账号提示");
				hintDialog3.setContent("请确认是否退出当前角色\n使用其他账号登录游戏");
				hintDialog3.showBottomAction();
				// First listener only dismisses; the second dismisses, broadcasts the
				// "cn.dalvotor.change.user" action and finishes the activity.
				hintDialog3.setBottomActionClick(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						hintDialog3.dismiss();
					}
				}, new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						hintDialog3.dismiss();
						Intent intent = new Intent();
						intent.setAction("cn.dalvotor.change.user");
						// 发送 一个无序广播
						getContext().sendBroadcast(intent);
						activity.finish();
					}
				});
				hintDialog3.show();
				break;
			}
		}
	
	}
	
	/**
	 * Lets other code open the real-name page with a value that is passed on as fromType, subject
	 * to the caching in getRealNameView.
	 */
	public void gotoRealNameView(String alipayCode){
		activity.hideBottomBar();
		activity.setTitleText("实名认证");
		activity.pushView2Stack(getRealNameView(alipayCode));
	}
	
	/**
	 * Does nothing when the setting is 0, matching the hidden menu row.
	 */
	public void gotoRechargeLimitView(){
		if(AccountActivity.accountInfo.getChargeLimitViewCfg()!=0){
			activity.hideBottomBar();
			activity.setTitleText("充值限额");
			activity.pushView2Stack(getRechargeLimitView());
		}
	}
	
	public void gotoUpdatePWD(){
		activity.hideBottomBar();
		activity.setTitleText("修改密码");
		activity.pushView2Stack(getPasswordAmendView());
	}

	@Override
	public void onClick(View v) {
		// Only the header update button is wired to this listener; menu rows use ItemClick.
		if(v==userInfoUpdateButton){
			activity.setTitleText("完善信息");
			activity.pushView2Stack(getUserInfoUpdateView());
			activity.hideBottomBar();
		}
	}

	@Override
	public void refreshView() {
		if(TextUtils.isEmpty(AccountActivity.accountInfo.getMobile())){
			for(int i=0;i<menuTitles.length;i++){
				if(menuTitles[i].equals("解绑手机")){
					menuTitles[i] = "绑定手机";
					if(null!=itemTextViews){
						if(itemTextViews.containsKey(i)){
							((TextView)itemTextViews.get(i)).setText(menuTitles[i]);
						}
					}
				}
			}
		}else{
			for(int i=0;i<menuTitles.length;i++){
				if(menuTitles[i].equals("绑定手机")){
					menuTitles[i] = "解绑手机";
					if(null!=itemTextViews){
						if(itemTextViews.containsKey(i)){
							((TextView)itemTextViews.get(i)).setText(menuTitles[i]);
						}
					}
				}
			}
		}
	}

	@Override
	public void setActivity(AccountActivity activity) {
		// Must be called before any click or goto method runs, since every navigation call goes
		// through this reference.
		this.activity = activity;
	}
	
}
