package cn.dalvotor.commonsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.dalvotor.control.CommonSdkMangerImpl;

/**
 * Holds one ISdkManager per process; the concrete type is always CommonSdkMangerImpl.
 */
public class SdkManagerFactory {
	private static ISdkManager sdkManager = null;
	public static String sdkPackTag = null;
	public static String sdkChannelTag = null;

	@SuppressLint("NewApi")
	public static synchronized ISdkManager getSdkManager(Context context) {
		if(sdkManager == null){
			try {
				sdkManager = createSdkManager(context,"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sdkManager;
	}


	@SuppressLint("NewApi")
    private static  ISdkManager createSdkManager(Context context, String tag) throws Exception {
		return new CommonSdkMangerImpl();

	}
}
