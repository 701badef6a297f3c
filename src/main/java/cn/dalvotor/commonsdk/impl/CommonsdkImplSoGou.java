/*
 * Adapts the common SDK interface to the Sogou game platform. init reads the app id, game name and
 * key from app metadata, then prepares and initializes the platform. It also works out where the
 * floating menu will sit. login and reLogin pass the platform's user to notifyLoginSuccess, which
 * builds a JSON of game id, user id and session key for the ImplCallback and creates the floating
 * menu once. charge turns the amount into the platform's pay map. Two callbacks are kept: callBack
 * for init, relogin and exit notices, and callback for login and pay results. init must run before
 * login, charge or exit, because those methods use both callbacks and gameId.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppMetaData;
import cn.dalvotor.commonsdk.util.Logger;

import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.SogouGameConfig;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.sogou.gamecenter.sdk.views.FloatMenu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplSoGou implements CommonInterface
{
  /**
   * Platform user id as a decimal string, set on each login or switch before notifyLoginSuccess
   * reads it. getUserId does not return this field.
   */
  private String userId;
  
  /**
   * Last Activity handed in; most methods overwrite it before calling the platform, so the menu
   * and pay screens attach to the latest one.
   */
  private Activity activity;
  private SogouGamePlatform platform;
  /**
   * Created on the first successful login; null means no menu exists yet, which notifyLoginSuccess
   * and DoRelease both check.
   */
  private FloatMenu floatMenu;
  private CommonSdkCallBack callBack;
  protected ImplCallback callback;
  /**
   * App id string from metadata; init parses it with Integer.parseInt, so a non-numeric value
   * throws NumberFormatException there.
   */
  String gameId;
  /**
   * Pixel position from calculatePosition, applied only when the floating menu is created.
   */
  int posX = 0;
  int posY = 0;

  /**
   * The platform handle is fetched at construction so any method can use it; configuration still
   * happens in init.
   */
  public CommonsdkImplSoGou() {
	  //初始化
      platform = SogouGamePlatform.getInstance();
  }
  
  @Override
  public void init(Activity act, CommonSdkInitInfo Info, CommonSdkCallBack tcb, ImplCallback implcb)
  {
    this.activity = act;
    this.callBack = tcb;
    this.callback = implcb;
    gameId = AppMetaData.getAppId(activity);
    String gameName = AppMetaData.getGameName(activity);
    String appKey = AppMetaData.getAppKey(activity);
    
    SogouGameConfig config = new SogouGameConfig();
    config.devMode = false;
    config.gid = Integer.parseInt(gameId);
    config.appKey = appKey;
    config.gameName = gameName;
    
    // The same config goes to prepare before init is called.
    platform.prepare(activity, config);
    platform.openLogInfo();
    // The outcome reaches callBack.initOnFinish with code 0 on success and -1 on failure; the
    // platform's own error code and message are not passed on.
    platform.init(activity, new InitCallbackListener() {
        @Override
        public void initFail(int errorCode, String msg) {
        	callBack.initOnFinish("初始化失败,获取参数失败",-1);
        }
        @Override
        public void initSuccess() {
        	callBack.initOnFinish("初始化成功",0); 
        }
    });
    
    // Runs right after init is requested rather than inside initSuccess, so the menu position is
    // set even if init later fails.
    calculatePosition(activity, Info);
  }

  /**
   * Maps a location code 0–7 to a point: x is 0, half or all of sizes[0], and y is 0, half or all
   * of sizes[1]. With sizes {1920, 1080}, code 4 gives (1920, 540) and code 7 gives (960, 1080).
   * Any code outside 0–7 falls back to (0, 0).
   */
  private void calculatePosition(Activity activity, CommonSdkInitInfo mInitInfo) {
      int x = 0;
      int y = 0;
      // 游戏区域的宽高
      final int[] sizes = AppMetaData.getScreenSize(activity);
      switch (mInitInfo.getLocation()) {
      case 0:
          y = 0;
          break;
      case 1:
          y = sizes[1] / 2;
          break;
      case 2:
          y = sizes[1];
          break;
      case 3:
          x = sizes[0];
          y = 0;
          break;
      case 4:
          x = sizes[0];
          y = sizes[1] / 2;
          break;
      case 5:
          x = sizes[0];
          y = sizes[1];
          break;
      case 6:
          x = sizes[0] / 2;
          y = 0;
          break;
      case 7:
          x = sizes[0] / 2;
          y = sizes[1];
          break;
      default:
          y = 0;
          break;
      }
      this.posX = x;
      this.posY = y;
  }

  @Override
  public void login(final Activity act, CommonSdkLoginInfo loginInfo)
  {
	  activity = act;
	  // On failure the ImplCallback gets -1. On success userId is stored first, because
	  // notifyLoginSuccess reads the field rather than the UserInfo id.
	  platform.login(activity, new LoginCallbackListener() {
          @Override
          public void loginFail(int obj, String errormsg) {
        	  callback.onLoginFail(-1);
          }
          @Override
          public void loginSuccess(int arg, UserInfo userInfo) {
        	  userId = userInfo.getUserId()+"";
        	  notifyLoginSuccess(userInfo,false);
          }
	  });
  }
  
  /**
   * reLogin is true only when the floating menu's switch listener calls this method. That path
   * sets isChangeUser on the shared login info and passes "1" as the fourth argument, where a
   * normal login passes null. If building the JSON throws, the exception is printed and no login
   * callback fires.
   */
  private void notifyLoginSuccess(UserInfo userInfo, boolean reLogin){
      // 登录成功
      JSONObject jObject = new JSONObject();
      try {
          jObject.put("gid", String.valueOf(gameId));
          jObject.put("user_id", userId);
          jObject.put("session_key", userInfo.getSessionKey());
          if (reLogin) {// 切换账号的情况，需要调用回调
              CommonBackLoginInfo.getInstance().isChangeUser = reLogin;
              callback.onLoginSuccess(userId, userId, jObject, "1", null);
          } else {
              callback.onLoginSuccess(userId, userId, jObject, null, null);
          }
          // 首次登录时创建并显示浮标
          if (floatMenu == null) {
              floatMenu = platform.createFloatMenu(activity, true);
              floatMenu.setParamsXY(posX, posY);
              floatMenu.setSwitchUserListener(new SwitchUserListener() {
                  @Override
                  public void switchFail(int errorCode, String msg) {
                      Log.i("123", "switchFail");
                      callback.onLoginFail(-1);
                  }
                  @Override
                  public void switchSuccess(int obj, UserInfo userInfo) {
                      Log.i("123", "switchSuccess");
                      userId = userInfo.getUserId() + "";
                      // callBack hears code 4 before the new login is reported through the
                      // ImplCallback with reLogin true.
                      callBack.ReloginOnFinish("切换账号成功", 4);
                      notifyLoginSuccess(userInfo,true);
                  }
              });
              floatMenu.show();
              Logger.d("显示浮标  mFloatMenu = " + floatMenu);
          }
          
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }
  
  /**
   * Both branches call pay; only the editable flag differs.
   */
  @Override
  public void charge(Activity act, CommonSdkChargeInfo Info)
  {
	activity = act;
    // 当金额为0表示用户自选金额,为其他值为非自选金额
    if (Info.getAmount() == 0) {
      pay(true, Info);
    }else {
      pay(false, Info);
    }
  }
  
  
  /**
   * The amount is divided by 100 for the platform. Example: amount 600 and chargeMount 60 give
   * mAmount 6.0 and rate 10.0. With amount 0 the float division makes rate Infinity, or NaN when
   * chargeMount is also 0. The description, when present, wins over the product name. Failure
   * reports -2 and success 0 to the ImplCallback.
   */
  public void pay(boolean isCanEdit, CommonSdkChargeInfo cinfo) {
  	Map<String, Object> mObjectMap = new HashMap<String, Object>();
      mObjectMap.put("currency", cinfo.getProductName());// 货币名称
      float mAmount = cinfo.getAmount() / 100.0F;
      mObjectMap.put("rate", cinfo.getChargeMount() / mAmount);
      if (!TextUtils.isEmpty(cinfo.getDes())) {// 有道具描述
          mObjectMap.put("product_name", cinfo.getDes());// 订单中的产品名称
      } else {// 没有道具描述
          mObjectMap.put("product_name", cinfo.getProductName());
      }
      mObjectMap.put("amount", cinfo.getAmount()/100);
      mObjectMap.put("app_data", cinfo.getCallBackInfo());
      mObjectMap.put("appmodes", isCanEdit);// 是否可编辑
      platform.pay(activity, mObjectMap, new PayCallbackListener() {
          @Override
          public void payFail(int obj, String result, String resultStatus) {
        	  callback.onPayFinish(-2);
          }

          @Override
          public void paySuccess(String resultStatus, String result) {
        	  callback.onPayFinish(0);
          }
      });
  }
  
  @Override
  public void setDebug(boolean debugl) {}
  
  /**
   * Reads the shared CommonBackLoginInfo, not the userId field set by this class.
   */
  @Override
  public String getUserId()
  {
    return CommonBackLoginInfo.getInstance().userId;
  }
  
  @Override
  public String getVersionName()
  {
    return "2.1.0";
  }
  
  @Override
  public boolean hasExitView()
  {
    // True because showExitView opens the platform's own exit dialog.
    return true;
  }
  
  @Override
  public boolean getAdult(Activity act)
  {
    this.activity = act;
    return false;
  }
  
  @Override
  public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity)
  {
    return null;
  }
  
  @Override
  public boolean showExitView(Activity act)
  {
    this.activity = act;
    // callBack gets code 0 only when the dialog's onCompleted fires; this method returns true at
    // once without waiting.
    platform.exit(new OnExitListener(activity) {
        @Override
        public void onCompleted() {
          callBack.exitViewOnFinish("游戏退出", 0);
        }
    });
    return true;
  }
  
  @Override
  public void reLogin(Activity act, CommonSdkLoginInfo loginInfo)
  {
      this.activity = act;
      // A successful switch here is reported as a plain login (reLogin false), so isChangeUser is
      // not set on this path, unlike the menu's switch listener.
      platform.switchUser(activity, new SwitchUserListener() {
          @Override
          public void switchFail(int errorCode, String msg) {
              callback.onLoginFail(-1);
          }
          @Override
          public void switchSuccess(int obj, UserInfo userInfo) {
              userId = userInfo.getUserId() + "";
              notifyLoginSuccess(userInfo,false);
          }
      });
  }
  
  @Override
  public boolean showPersonView(Activity act)
  {
      this.activity = act;
      return false;
  }
  
  @Override
  public void controlFlow(Activity act, boolean flag) {
      this.activity = act;
  }
  
  @Override
  public void submitExtendData(Activity act, CommonSdkExtendData paramExtandData) {
  }
  
  @Override
  public void DoRelease(Activity act) {
      this.activity = act;
      // floatMenu keeps its reference after hide, so a later notifyLoginSuccess does not create a
      // new menu.
      if (floatMenu != null) {
          floatMenu.hide();
      }
      if (platform != null) {
          platform.onTerminate();
      }
  }
  
  @Override
  public String getChannelID()
  {
    return "sogou";
  }
  
}
