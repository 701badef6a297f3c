package cn.dalvotor.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.LruCache;

/**
 * 图片加载: 文件图片按路径缓存在内存中, 资源图片按名称查找
 */
public class BitmapCache {
	/**
	 * With the default sizeOf each entry counts as 1, so at most 32 bitmaps are kept whatever
	 * their pixel size.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	/** 从文件加载图片, 不能解码时返回null */
	public static Bitmap loadFileBitmap(Context context, String path) {
		// Keyed by path only; a file changed on disk after caching still returns the cached
		// bitmap.
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(path);
			// LruCache rejects null values, so a failed decode is not cached and is tried again on
			// the next call.
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		return bitmap;
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** 按名称取drawable资源(.9图也一样), 没有时返回null */
	public static Drawable getDrawable(Context context, String name) {
		int id = ResourceUtil2.getResourceId(context, "drawable", name);
		// getResourceId gives 0 when no drawable has that name.
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	public static class SampleViewUtil {

		/** 圆角纯色背景, strokeColor为0时无边框 */
		public static GradientDrawable createCornerGradient(int color, int radius, int strokeColor) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(color);
			drawable.setCornerRadius(radius);
			// strokeColor 0 is fully transparent, so the 1px stroke is drawn but cannot be seen;
			// radius and stroke are in pixels.
			drawable.setStroke(1, strokeColor);
			return drawable;
		}

		/** 圆角上下渐变背景, strokeColor为0时无边框 */
		public static GradientDrawable createGradient(int startColor, int endColor, int radius, int strokeColor) {
			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor });
			drawable.setCornerRadius(radius);
			drawable.setStroke(1, strokeColor);
			return drawable;
		}
	}
}
