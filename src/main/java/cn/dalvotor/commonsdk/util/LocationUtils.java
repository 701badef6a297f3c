package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 位置工具
 */
public class LocationUtils {

	/**
	 * 取最近一次已知的位置,没有权限或没有位置时返回 null
	 */
	public static Location getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked, and the first one that has a last fix wins, so
			// provider order decides the result.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
