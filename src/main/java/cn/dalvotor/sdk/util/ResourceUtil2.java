package cn.dalvotor.sdk.util;

import android.content.Context;

/**
 * 按名称查找宿主包中的资源id
 */
public class ResourceUtil2 {

	public static int getResourceId(Context context, String type, String name) {
		// getIdentifier looks in the context's own package and returns 0 when there is no such
		// resource.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
