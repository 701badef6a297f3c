/*
 * Runs an online purchase in two stages. payForProduct resets pay state, then on the main thread
 * checks SDK init, network reachability and the allow-pay flag. It registers a callback that
 * forwards SDK pay results to IAPWrapper.onPayResult, then calls createOrderId. createOrderId
 * sends a server order request with a whole-unit amount. When the response arrives, it stores the
 * returned id in the static mOrderId and calls pay, which builds a CommonSdkChargeInfo priced in
 * cents and opens the charge view. Init and network failures report code 6 and a request error
 * reports code 3, but a refused pay only shows a toast.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方联网支付接口实现
 */

public class IAPOnlineZhijing implements InterfaceIAP {
	private static final String TAG = IAPOnlineZhijing.class.getSimpleName();

	/**
	 * Static, so all instances share the context from the last constructor; pay casts it to
	 * Activity.
	 */
	private static Context mContext = null;
	private static boolean mDebug = false;
	private static String mOrderId = null;
	/**
	 * These three fields are not assigned in this class, so they stay null; they are logged in
	 * pay, and vip_Level is passed to setVipLevel as is.
	 */
	private String last_Money;
	private String vip_Level;
	private String sociaty;

	public IAPOnlineZhijing(Context context) {
		mContext = context;

		UserZhijing.LogUtils.d(IAPOnlineZhijing.TAG, "new");
	}

	public void payForProduct(final Hashtable<String, String> productInfo) {
		RSDKIAP.getInstance().resetPayState();
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				// Both this check and the network check report code 6 and differ only in the
				// message.
				if (!ZhijingWrapper.isIsInited()) {
					IAPWrapper.onPayResult(IAPOnlineZhijing.this, 6, "SDK init failed");

					return;
				}

				if (!ZhijingWrapper.networkReachable(IAPOnlineZhijing.mContext)) {
					IAPWrapper.onPayResult(IAPOnlineZhijing.this, 6, "Network not connect");

					return;
				}

				if (!ZhijingWrapper.getAllowPay()) {
					// 0 is Toast.LENGTH_SHORT. No onPayResult is sent here, so the caller gets no
					// result for this case.
					Toast.makeText(IAPOnlineZhijing.mContext, ZhijingWrapper.getAllowPayDes(), 0).show();

					return;
				}

				// Registered before the order is created so it is in place by the time the charge
				// view opened from pay reports back.
				ZhijingWrapper.setIPayCallback(new IPayCallback() {
					public void onSuccessed(int code, String message) {
						IAPWrapper.onPayResult(IAPOnlineZhijing.this, code, message);
					}

					public void onFailed(int code, String message) {
						IAPWrapper.onPayResult(IAPOnlineZhijing.this, code, message);
					}
				});

				IAPOnlineZhijing.this.createOrderId(productInfo);
			}
		});
	}

	public void setDebugMode(boolean debug) {
		mDebug = debug;
	}

	public String getSDKVersion() {
		return ZhijingWrapper.getSDKVersion();
	}

	public String getPluginVersion() {
		return ZhijingWrapper.getPluginVersion();
	}

	public String getPluginId() {
		return ZhijingWrapper.getPluginId();
	}

	public String getOrderId() {
		return mOrderId;
	}

	private void createOrderId(final Hashtable<String, String> productInfo) {
		// 获取支付参数订单所需的渠道参数
		String product_Id = productInfo.get("Product_Id");
		String product_Name = productInfo.get("Product_Name");
		String product_Price = productInfo.get("Product_Price");
		String product_Count = productInfo.get("Product_Count");
		String role_Id = productInfo.get("Role_Id");
		String role_Name = productInfo.get("Role_Name");
		String role_Grade = productInfo.get("Role_Grade");
		String role_Balance = productInfo.get("Role_Balance");
		String server_Id = productInfo.get("Server_Id");
		String ext = productInfo.get("EXT");
		if (ext == null) {
			ext = "";
		}
		// A missing or non-numeric price or count throws here before any request is sent.
		final float price = Float.parseFloat(product_Price);
		int count = Integer.parseInt(product_Count);
		// Counts below 1 become 1 and totals below 1 become 1. The int cast truncates, for example
		// price 6.5 and count 3 give 19.5, sent as "19".
		if (count < 1)
			count = 1;
		float sum = price * count;
		if (sum < 1.0F)
			sum = 1.0F;
		final String amount = Integer.toString((int) sum);
		// The same amount string fills both the first slot and the price slot, and the count goes
		// in as text.
		Hashtable<String, String> payRequestParams = IAPWrapper.formatPayRequestData(amount, role_Id, server_Id,
				ZhijingWrapper.getUserID(), product_Id, product_Name, amount, "gold",
				new StringBuilder(String.valueOf(count)).toString(), ext);
		String url = Wrapper.getSDKParm_r_order_url(ZhijingWrapper.getSDKServerName());
		payRequestParams.put("r_order_url", url);
		SdkHttpListener listener = new SdkHttpListener() {
			public void onResponse(String response) {
				UserZhijing.LogUtils.d(IAPOnlineZhijing.TAG, "listener::onResponse::paramString->" + response);

				GetOrderIdCallbackDataInfo orderInfo = IAPWrapper
						.handlerGetOrderIdDataFromServer(response, new IPayCallback() {
							public void onSuccessed(int code, String message) {
							}

							public void onFailed(int code, String message) {
							}
						});
				IAPOnlineZhijing.mOrderId = orderInfo.orderId;
				// pay runs only after mOrderId is set, because setCallBackInfo sends it with the
				// charge.
				IAPOnlineZhijing.this.pay(productInfo);
			}

			public void onError() {
				UserZhijing.LogUtils.e(IAPOnlineZhijing.TAG, "listener::onError");

				// A failed order request reports code 3 with an empty message and never opens the
				// charge view.
				IAPWrapper.onPayResult(IAPOnlineZhijing.this, 3, "");
			}
		};

		IAPWrapper.getPayOrderId(mContext, payRequestParams, listener);
	}

	private void pay(final Hashtable<String, String> productInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				Log.d(TAG, "productInfo--->" + productInfo.toString());
				String product_Id = productInfo.get("Product_Id");
				String product_Name = productInfo.get("Product_Name");
				String product_Price = productInfo.get("Product_Price");
				String product_Count = productInfo.get("Product_Count");
				String Role_Id = productInfo.get("Role_Id");
				String Role_Name = productInfo.get("Role_Name");
				String Role_Level = productInfo.get("Role_Level");
				String Role_Balance = productInfo.get("Role_Balance");
				String Server_Id = productInfo.get("Server_Id");
				String Coin_Num= productInfo.get("Coin_Num");
				String ext = productInfo.get("EXT");
				
				// The channel id decides whether the product id sent to the SDK is replaced.
				int platformChanleId = CommonSdkManger.getInstance().getPlatformChanleId(IAPOnlineZhijing.mContext);
				Log.d(TAG, "sociaty----->" + sociaty);
				Log.d(TAG, "last_Money----->" + last_Money);
				Log.d(TAG, "vip_Level----->" + vip_Level);
				Log.d(TAG, "Coin_Num----->" + Coin_Num);
				// For channel 15 the id comes from "Platform_Product_Id" in the EXT JSON.
				// optString gives "" when the key is absent, and invalid JSON keeps the original
				// id.
				if ((platformChanleId == 15) && (ext != null)) {
					try {
						JSONObject extJson = new JSONObject(ext);
						product_Id = extJson.optString("Platform_Product_Id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// For channel 38 the id is fixed to "1" whenever EXT is present.
				if ((platformChanleId == 38) && (ext != null)) {
					product_Id = "1";
				}
				// Same clamping as createOrderId, then scaled to cents. Price 6.5 and count 3 give
				// 19.5, then 1950, while the order request carried "19".
				float price = Float.parseFloat(product_Price);
				int count = Integer.parseInt(product_Count);
				if (count < 1)
					count = 1;
				float sum = price * count;
				if (sum < 1.0F)
					sum = 1.0F;
				// 金额以分为单位
				sum *= 100.0F;
				String amount = Integer.toString((int) sum);
				CommonSdkChargeInfo info = new CommonSdkChargeInfo();
				info.setProductId(product_Id);
				info.setProductName(ZhijingWrapper.getProductName());
				info.setAmount(Integer.parseInt(amount));
				// Integer.valueOf throws if Coin_Num is missing or not numeric.
				info.setChargeMount(Integer.valueOf(Coin_Num));
				info.setRoleId(Role_Id);
				info.setRoleName(Role_Name);
				// Role level, server name, sociaty and last money are fixed values regardless of
				// productInfo.
				info.setRoleLevel("1");
				info.setServerId(Server_Id);
				info.setServerName("none");
				info.setRate(ZhijingWrapper.getRate());
				info.setSociaty("none");
				info.setLastMoney("0");
				info.setVipLevel(vip_Level);
				info.setDes(product_Name);
				// mOrderId is the static id from the latest order response, shared across
				// instances.
				info.setCallBackInfo(IAPOnlineZhijing.mOrderId);
				info.setCallbackURL(Wrapper.getSDKParm_r_nofify_url(ZhijingWrapper.getSDKServerName()));
				CommonSdkManger.getInstance().showChargeView((Activity) IAPOnlineZhijing.mContext, info);
			}
		});
	}

}
