/*
 * Adapts the common SDK interfaces to the YHSDK channel library. init registers sdkListener and
 * starts YHSDK, and later results come back through that listener and are forwarded to callBack or
 * implCallback: the init outcome, the login token, payment and quit confirmation. Login and
 * reLogin are only started once the listener has seen init result code 1, which sets initSuccess;
 * before that they re-run YHSDK init instead. Role data from submitExtendData, roleCreate and
 * roleLevelUpdate is cached in extendData and reported through submitExtraData2, which the quit
 * confirmation reuses. Most activity lifecycle calls are passed straight to YHSDK.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.songshu.sdk.IYHActivitySDKListener;
import com.songshu.sdk.InitResult;
import com.songshu.sdk.UserExtraData;
import com.songshu.sdk.YHLogger;
import com.songshu.sdk.YHPayParams;
import com.songshu.sdk.YHPayResult;
import com.songshu.sdk.YHSDK;
import com.songshu.sdk.plugin.YinHuPay;
import com.songshu.sdk.plugin.YinHuUser;
import com.songshu.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplSongShu implements ActivityCycle, CommonInterface,
		IApplication, IChannelInterface, IRoleDataAnaly {
	/**
	 *         上下文对象
	 */
	protected Activity activity;
	
	
	/**
	 * Receives the init outcome, and only for listener result codes 1 and 2.
	 */
	protected CommonSdkCallBack callBack;
	/**
	 * Receives login and payment outcomes from the listener.
	 */
	protected ImplCallback implCallback;
	
	/**
	 * Holds the user id from the last successful auth token as text, empty until then; getUserId
	 * does not read it.
	 */
	public String sdkUid = "";

	/**
	 * Set true only by listener result code 1 and never reset, so a later failed re-init leaves it
	 * true.
	 */
	private boolean initSuccess = false;
	
	private CommonSdkChargeInfo chargeInfo;
	/**
	 * Last role data from submitExtendData, roleCreate or roleLevelUpdate. A quit confirmed before
	 * any of these calls skips the report.
	 */
	private CommonSdkExtendData extendData;
	
    /**
     * The one listener handed to YHSDK in init; every channel event for this class arrives through
     * it.
     */
    IYHActivitySDKListener sdkListener = new IYHActivitySDKListener() {
		
		@Override
		public void onSwitchAccount() {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {					
					YHLogger.getInstance().i("退出当前游戏界面，切换帐号成功");
					
					// Starts a fresh login after the account switch, and its token is handled by
					// onAuthResult.
					YinHuUser.getInstance().login();
				}
			});
		}
		
		@Override
		public void onSureQuitResult() {
			if (extendData != null) {
				// Type 5 is the value reported when a quit is confirmed.
				submitExtraData2(5);
			}
		}
		
		@Override
		public void onResult(final int code,final String message) {
			// Hops to the main thread so callBack runs there. Only codes 1 and 2 reach callBack;
			// the login, pay and share codes are only logged, because login and payment results
			// are forwarded from onAuthResult and onPayResult instead.
			YHSDK.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {					
					YHLogger.getInstance().d("onResult:" + message);
							switch (code) {
							case 1:
								initSuccess = true;
								
								callBack.initOnFinish("初始化成功",0);
								
								YHLogger.getInstance().d("result info:初始化成功 :" + message);
								break;
							case 2:
								YHLogger.getInstance().d("result info:初始化失败:" + message);
								callBack.initOnFinish("初始化失败,获取参数失败",-1);
								break;
							case 4:
								YHLogger.getInstance().d("result info:登录成功:" + message);
								break;
							case 5:
								YHLogger.getInstance().d("result info:登录失败:" + message);
								break;
							case 7:
								YHLogger.getInstance().d("result info:取消登录:" + message);
								break;	
							case 8:
								YHLogger.getInstance().d("result info:退出成功:" + message);
								break;
							case 10:
								YHLogger.getInstance().d("result info:支付成功:" + message);
								break;
							case 11:
								YHLogger.getInstance().d("result info:支付失败:" + message);
								break;
							case 23:
								YHLogger.getInstance().d("result info:分享成功:" + message);
								break;		
							case 24:
								YHLogger.getInstance().d("result info:分享失败:" + message);
								break;							
							default:
								//未知回调
								YHLogger.getInstance().d("result info:其它:" + message);
								break;
								}
			}					
			});
			
			
		}
		
		public void onSwitchAccount(final String message) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {					
					YHLogger.getInstance().i("退出当前游戏界面，切换帐号并登录成功：" + message);
				}
			});
		}
		
		@Override
		public void onLogout() {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {					
					YHLogger.getInstance().i("一般不使用，预留给特殊情况，用于SDK登出或者SDK登录会话失效的情况");
				}
			});
		}
		
		@Override
		public void onKeyDowns(int keyCode, KeyEvent event) {
		}
		
		@Override
		public void onPayResult(YHPayResult result) {
			final YHPayResult res = result;
			// The SDK calls this for a paid order only.
			implCallback.onPayFinish(0);
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {					
					YHLogger.getInstance().i("支付成功,商品:" + res.getProductID());
				}
			});
		}
		
		@Override
		public void onLoginResult(final String result) {
			YHLogger.getInstance().i("The sdk login result is :" + result );
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {					
					YHLogger.getInstance().i("一般不使用，预留给特殊情况，result里面是SDK返回的sid，token等数据，按照固定的格式进行解析");					
				}
			});
		}
		
		@Override
		public void onInitResult(InitResult initResult) {

		}
		
		@Override
		public void onCancelQuitResult() {
		}
		
		@Override
		public void onAuthResult(final UToken token) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					// A successful token becomes a JSON object with uid, token and username, and
					// the user id is passed as both id arguments of onLoginSuccess. If building
					// the JSON throws, neither success nor failure is reported.
					if (token.isSuc()){
						JSONObject obj = new JSONObject();
						try {
							obj.put("uid", token.getUserID()+"");
							obj.put("token", token.getToken());
							obj.put("username", token.getUsername());
							sdkUid = token.getUserID()+"";
							implCallback.onLoginSuccess(sdkUid, sdkUid, obj,
									null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}else {
						// A failed or cancelled login reports -1.
						implCallback.onLoginFail(-1);
						Logger.d("SongShu 登录失败或取消登录");
					}

				}
			});
		}

	};
	
	
	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,CommonSdkCallBack callBack,ImplCallback implCallback) {
		// Store the callbacks before starting YHSDK, because listener methods read them and may
		// run as soon as init begins.
		this.activity = activity;
		this.callBack = callBack;
		this.implCallback = implCallback;
		Logger.d("appid: " + AppMetaData.getAppId(activity));

		YHLogger.DEBUG_MODES = false;
		
		// The listener must be set before init so that the init result code reaches onResult.
		YHSDK.getInstance().setSDKListener(sdkListener);
		YHSDK.getInstance().init(activity);
		// onCreate is forwarded here, right after init; no other method in this class forwards it.
		YHSDK.getInstance().onCreate();
	}

	public static void initSplash(Activity activity, AnimationCallBack callBack) {
		SdkCenterManger.getInstance().animation(activity, callBack);
	}

	public static boolean isRealName() {
		return SdkCenterManger.getInstance().isRealName();
	}


	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		Logger.d("登陆");
		// Before result code 1 this only restarts YHSDK init and starts no login, so the caller
		// must call login again after callBack reports success.
		if(initSuccess){
			YHSDK.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {					
					YinHuUser.getInstance().login();		
				}
			});
		}else{
			Logger.d("初始化失败，重新初始化中");
			YHSDK.getInstance().init(activity);
		}
	}

	@Override
	public void charge(Activity activity,final CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;
	     Logger.d("ssgame pay");
         YHSDK.getInstance().runOnMainThread(new Runnable() {
			
				@Override
				public void run() {					
					 YHPayParams params = new YHPayParams();
				         
				         params.setBuyNum(1);//购买数量
				         params.setCoinNum(100);//本次交易相当于多少虚拟货币
				         // The order id travels as the extension string.
				         params.setExtension(chargeInfo.getOrderId());//用户自定义的拓展信息
				         // Integer division drops the remainder: an amount of 650 gives a price of
				         // 6.
				         params.setPrice(chargeInfo.getAmount()/100);//本次交易的金额 单位:元
				         params.setProductId(chargeInfo.getProductId());//商品id
				         params.setProductName(chargeInfo.getProductName());//商品名称
				         params.setProductDesc(chargeInfo.getDes());//商品描述

				         params.setRoleId(chargeInfo.getRoleId());//当前用户游戏中角色id
				         // A missing or non-numeric role level falls back to 1 rather than
				         // stopping the order.
				         try {
							params.setRoleLevel(Integer.parseInt(chargeInfo.getRoleLevel()));//当前用户游戏中角色等级
				         } catch (Exception e) {
							params.setRoleLevel(1);
				         }
				         params.setRoleName(chargeInfo.getRoleName());//当前用户游戏中角色名称
				         params.setServerId(chargeInfo.getServerId());//当前用户游戏中角色所在服务器id
				         params.setServerName(chargeInfo.getServerName());//当前用户游戏中角色所在服务器名称
				         params.setVip(chargeInfo.getVipLevel());//当前用户游戏中角色vip等级

						 YinHuPay.getInstance().pay(params);
				}
			});
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean arg0) {
	}

	@Override
	public void reLogin(Activity activity,CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		 // Uses the same init gate as login.
		 if(initSuccess){
			 activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {			
						YinHuUser.getInstance().switchLogin();
					}
				});
				
		 }else{
	    		Logger.d("初始化失败，重新初始化中");
	    		YHSDK.getInstance().init(activity);
	   }
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		YHSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {					
				YinHuUser.getInstance().exit();
			}																																									
		});
		// Returns true, matching hasExitView; a confirmed quit reaches onSureQuitResult, which
		// reports role data with type 5.
		return true;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean arg1) {
	}

	@Override
	public void DoRelease(Activity activity) {
    	YHSDK.getInstance().onDestroy();
	}

	/**
	 * Builds a UserExtraData from the cached extendData and sends it. The callers pass 2 on role
	 * creation, 3 on submitExtendData, 4 on level-up and 5 on quit confirmation, and the switch
	 * maps every type to itself. extendData must be non-null.
	 */
	private void  submitExtraData2(int type)
	{
		UserExtraData data = new UserExtraData();
		switch (type)
		{	case 1 : data.setDataType(1); break;
			case 2 : data.setDataType(2); break;
			case 3 : data.setDataType(3); break;
			case 4 : data.setDataType(4); break;
			case 5 : data.setDataType(5); break;
			default: data.setDataType(type);
		}
		// The server id must parse as an int; this parse is not caught, so a non-numeric id throws
		// and nothing is sent.
		data.setServerID(Integer.parseInt(extendData.getServceId()));//当前用户角色所在服务器ID
		data.setServerName(extendData.getServceName());//当前用户角色所在服务器名字
		data.setRoleID(extendData.getRoleId());//当前用户游戏角色ID
		data.setRoleName(extendData.getRoleName());//当前用户游戏角色名称
		data.setRoleLevel(extendData.getRoleLevel());//当前用户游戏角色等级
		// An unparseable money value is sent as 0 instead of aborting the report.
		try {
			data.setMoneyNum(Integer.parseInt(extendData.getUserMoney()));//当前用户在游戏里的虚拟币数量
		} catch (Exception e) {
			data.setMoneyNum(0);
		}
		data.setMroleCTime(extendData.getRoleCTime());
		data.setRoleGameName(extendData.getProfession());
		data.setOthers(extendData.getVipLevel());//其他信息 例如vip等级

		// The game name is the app label read through the last stored activity.
		data.setGameName(AppMetaData.getAppLabel(activity));//该渠道上此游戏的名称
		YinHuUser.getInstance().submitExtraData(data);
	}
	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		// Cache first so that a later quit confirmation can report the same data.
		this.extendData = extendData;
		submitExtraData2(3);
	}

	public boolean logout(Activity activity) {
		return false;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo,
			Activity activity) {
		return null;
	}

	public static int getUserAge() {
		return SdkCenterManger.getInstance().getUserAge();
	}

	@Override
	public String getUserId() {
		// Reads the shared login info rather than sdkUid.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void onResume(Activity activity) {
		YHSDK.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		YHSDK.getInstance().onPause();
	}


	@Override
	public String getVersionName() {
		return "2.3";
	}

	@Override
	public String getChannelID() {
		return "ss";
	}

	@Override
	public boolean hasExitView() {
		// true tells the caller that showExitView starts the SDK's exit flow.
		return true;
	}

	@Override
	public void initGamesApi(Application application) {
        
	}

	@Override
	public void initPluginInAppcation(Application application, Context context) {
		
	}

	@Override
	public void onStart(Activity activity) {
		YHSDK.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		YHSDK.getInstance().onRestart();
	}

	@Override
	public void onStop(Activity activity) {
		YHSDK.getInstance().onStop();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		YHSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {
		YHSDK.getInstance().onNewIntent(data);
	}

	@Override
	public void postGiftCode(String code) {

	}

	@Override
	public void showReLoginBefore(Activity activity) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
    		YHSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged() {

	}

	@Override
	public void updateApk(Context context, boolean isAvailable, Handler mHandler) {

	}

	@Override
	public void roleCreate(Activity activity, CommonSdkExtendData data) {
		// Caches the new role so that a later quit report uses it.
		extendData = data;
		submitExtraData2(2);
	}

	@Override
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		extendData = data;
		submitExtraData2(4);
	}
}
