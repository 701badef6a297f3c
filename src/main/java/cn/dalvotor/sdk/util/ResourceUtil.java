package cn.dalvotor.sdk.util;

import android.content.Context;
import android.view.View;

public class ResourceUtil {

	/**
	 * 按id名称在root中查找view
	 */
	public static View findViewByName(View root, Context context, String name, String type) {
		// The argument order differs: getResourceId takes the type before the name.
		return root.findViewById(ResourceUtil2.getResourceId(context, type, name));
	}
}
