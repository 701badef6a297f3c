/*
 * Static helpers for an SDK's app screens: APK install from bundled assets, device and package
 * queries, input validation, state-list drawables, and persistence of an IMSI value and an account
 * pair on external storage. The IMSI path links several methods: getIMSI reads an encoded file,
 * falls back to SharedPreferences and then the device value, and writes the result back through
 * saveToPreferences and writeEncodedFile. writeAccount2SDcard and getAccountFromSDcard share one
 * fixed file and a "||" separator, so each must stay in step with the other. Asset installs copy a
 * file on a ThreadManager worker and report back through a Callback that launches the system
 * installer or cleans up.
 */
package cn.dalvotor.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.widget.Toast;

import cn.dalvotor.sdk.download.ThreadManager;
import cn.kkk.sdk.util.StrUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	static {
		// Runs once when the class is first loaded: it creates the cache folder under external
		// storage only if the media is mounted, and it ignores whether mkdirs succeeds.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File file=new File(Environment.getExternalStorageDirectory(),"/Android/data/DalvoTor/cache");
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * 获取APK的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int AppCode(Context context,String packageName) {
		// Stays -1 when the package is not found, so callers can tell "not installed" from a real
		// version code.
		int versionCode = -1;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 全角转换为半角
	 * 
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic (full-width) space, which maps directly to the ASCII space
			// 32.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			// The full-width ASCII block sits at a fixed offset of 65248 from ASCII. For example,
			// full-width 'Ａ' (65313) becomes 65313 - 65248 = 65, 'A'. Characters outside the open
			// range 65280..65375 are left unchanged.
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static final String chars = "abcdefghijklmnopqrstuvwxyz";

	/**
	 * 
	 * @param stringLength
	 *            字符串的长度
	 * @return 根据指定长度生成字母和数字的字符串
	 */
	private static String getRandomString(int stringLength) {
		// 定义生成的字符串长度
		int length = stringLength;
		try {
			// For each position, a coin flip picks either a lowercase letter (97 + 0..25,
			// 'a'..'z') or a digit 0..9. For example, a length of 3 could give "a7q".
			Random random = new SecureRandom();
			String G = "";
			for (int i = 0; i < length; i++) {
				String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
				// 输出字母还是数字
				if ("char".equalsIgnoreCase(charOrNum)) {
					G += (char) (random.nextInt(26) + 97);
				} else if ("num".equalsIgnoreCase(charOrNum)) {
					G += String.valueOf(random.nextInt(10));
				}
			}
			return G;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}


	/**
	 * Copies the asset to fileDir/fileName on a background thread. The callback then either starts
	 * the installer or deletes the partial file and shows a toast. The toast tells whether the
	 * delete succeeded.
	 */
	private static void downloadFile(final Activity activity, File fileDir, String fileName) {
		final File file = new File(fileDir, fileName);
		Callback<Boolean> callback = new Callback<Boolean>() {

			@Override
			public void onResult(Boolean data) {
				if (data) {
					// The callback captures the final file, so the installer receives the same
					// path that the copy task wrote to.
					installPackage(activity, file);
				} else {
					if (file.exists()) {
						if (file.delete()) {
							toastInfo(activity, "安装失败，请稍后重试~");
						} else {
							toastInfo(activity, "安装失败！文件被占用~");
						}
					}
					Logger.d("copy asset file failed !");
				}
			}
		};
		ThreadManager.getInstance().execute(new AssetCopyTask(file, activity, callback));
	}

	private static void downloadToChargeDir(final Activity activity, String fileName) {
		// Builds an absolute path under the external storage root for the charge folder.
		String rootDirName = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/DalvoTor/charge").toString();
		File file = new File(rootDirName);
		// An existing directory is used as it is. Otherwise mkdirs must succeed. If it fails, for
		// example when a plain file already holds that name, the user is asked to check the SD
		// card.
		if (file.exists() && !file.isFile()) {
			downloadFile(activity, file, fileName);
		} else if (file.mkdirs()) {
			downloadFile(activity, file, fileName);
		} else {
			Utils.toastInfo(activity, "请确认您的sd卡是否挂载！~");
		}
	}

	private static void writeEncodedFile(Context context, File file, String imsi) {
		// A null file occurs in getIMSI when external storage is not mounted, so the write is
		// skipped quietly in that case.
		if (file == null || imsi == null) {
			return;
		}
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter writer = null;
		BufferedWriter bw = null;
		try {
			File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
			writer = new OutputStreamWriter(fileOutputStream);
			bw = new BufferedWriter(writer);
			// The value is written through StrUtil.encode on a single line, so getIMSI can read it
			// back with readLine and StrUtil.decode.
			bw.write(StrUtil.encode(imsi));
			bw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the streams outermost first. Each close has its own try, so one failure does
			// not stop the others from closing.
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void saveToPreferences(Context context, String imsi) {
		if (imsi != null) {
			// Writes the encoded value under key "i" in prefs "dq", which getIMSI reads back.
			// commit writes synchronously.
			context.getSharedPreferences("dq", Context.MODE_PRIVATE).edit().putString("i", StrUtil.encode(imsi)).commit();
		}
	}

	private static boolean containsNonAlphanumeric(String text) {
		// The pattern allows an empty string, so "" counts as alphanumeric and this method returns
		// false for it.
		return !text.matches("^[\\da-zA-Z]*$");
	}

	static void copyAssetToFile(Activity activity, File file) {
		try {
			// The asset name is the target file's name under the dalvotor_res asset folder.
			// Opening it first means a missing asset throws and is only logged, before any file is
			// created.
			InputStream inputStream = activity.getAssets().open("dalvotor_res/" + file.getName());
			// An existing target is never overwritten, so a stale or partial file from an earlier
			// run is kept as it is.
			if (!file.exists()) {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				while (true) {
					len = inputStream.read(buffer);
					if (len == -1) {
						break;
					}
					fos.write(buffer, 0, len);
				}
				fos.flush();
				fos.close();
				inputStream.close();
				Logger.d("----------- has been copy to ");
				try {
					// chmod 644 makes the copied file readable by other users, for example a
					// separate installer process.
					String command = "chmod 644 " + file.getAbsolutePath();
					Runtime runtime = Runtime.getRuntime();
					runtime.exec(command);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Logger.d("-----------cunzai ");
			}

		} catch (Exception e) {
			Logger.d(e.toString());
		}
	}

	/**
	 * Checks that a component is declared in the manifest: 0 for an activity, 1 for a service, 2
	 * for a receiver. Any other value checks nothing. A failed lookup is rethrown unchecked, so a
	 * missing declaration fails fast.
	 */
	public static void checkManifest(Context ctx, int what, String clsname) {
		PackageManager pm = ctx.getPackageManager();
		ComponentName cn = new ComponentName(ctx, clsname);
		try {
			switch (what) {
			case 0:
				pm.getActivityInfo(cn, 0);
				break;
			case 1:
				pm.getServiceInfo(cn, 0);
				break;
			case 2:
				pm.getReceiverInfo(cn, 0);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Scales a height designed for an 800-pixel long side to the screen's long side. For example,
	 * on 1080x1920 a value of 100 gives 1920*100/800 = 240. The int math truncates toward zero.
	 */
	public static int compatibleToHeight(Context ctx, int defineHeight) {
		int width = ctx.getResources().getDisplayMetrics().widthPixels;
		int height = ctx.getResources().getDisplayMetrics().heightPixels;
		return width > height ? (width * defineHeight / 800)
				: (height * defineHeight / 800);
	}

	/**
	 * Scales a width designed for a 480-pixel short side to the screen's short side. For example,
	 * on 1080x1920 a value of 100 gives 1080*100/480 = 225.
	 */
	public static int compatibleToWidth(Context ctx, int defineWidth) {
		int width = ctx.getResources().getDisplayMetrics().widthPixels;
		int height = ctx.getResources().getDisplayMetrics().heightPixels;
		return width > height ? (height * defineWidth / 480)
				: (width * defineWidth / 480);
	}

	public static Intent createIntentByPackageName(Context context,
			String packageName) {
		// 通过包名获取要跳转的app，创建intent对象
		Intent resultIntent = null;
		if (packageName != null && !packageName.trim().equals("")) {
			PackageManager pckMan = context.getPackageManager();

			// Lists every launcher activity and keeps the first one whose package matches. Null is
			// returned when the package has no launcher entry, or when the name is null or blank.
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> packageList = pckMan.queryIntentActivities(
					intent, 0);

			ResolveInfo resolveinfo = null;
			if (packageList != null) {
				for (int i = 0, count = packageList.size(); i < count; i++) {
					ResolveInfo ri = packageList.get(i);
					String packageN = ri.activityInfo.packageName;
					if (packageName.equals(packageN)) {
						resolveinfo = ri;
						break;
					}
				}
			}

			if (resolveinfo != null) {
				String className = resolveinfo.activityInfo.name;

				ComponentName cn = new ComponentName(packageName, className);

				resultIntent = new Intent();
				resultIntent.setComponent(cn);
				// NEW_TASK is needed so that openApplication can start the activity from a
				// non-Activity Context.
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return resultIntent;
	}

	/**
	 * 从文件加载图片，文件不存在或是目录时返回null
	 * 
	 * @param context
	 * @param imageFile
	 * @return
	 */
	public static Bitmap decodeBitmapFromSDCard(Context context, File imageFile) {
		// Null, missing files and directories are rejected before the load is handed to
		// BitmapCache.
		if (imageFile == null || !imageFile.exists() || imageFile.isDirectory()) {
			return null;
		}
		Bitmap bm = BitmapCache.loadFileBitmap(context,
				imageFile.getAbsolutePath());
		return bm;
	}

	public static boolean emailValidation(String email) {
		return email
				.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	}
	
    /**
     * 正则表达式：验证金额 金额须大于0，小数点后最多两位
     */
    public static boolean formatMoney(String money) {
        if (money == null || "".equals(money)) {
            return false;
        }
        // The lookahead rejects a leading 0 followed by a digit, a plain "0", and a 0 with only
        // zero decimals. For example, "0.5" and "12.34" pass, while "0", "0.00", "012" and "1.234"
        // fail.
        String reg1 = "^(?!0(\\d|\\.0+$|$))\\d+(\\.\\d{1,2})?$";
        return money.matches(reg1);
    }

	public static Pair getAccountFromSDcard() {
		Logger.d("getAccountFromSDcard");
		// Splits the fixed path at its last '/' into the folder and the file name "ZM.DAT".
		// writeAccount2SDcard repeats the same split, and the two must match.
		String rootDirName = "/Android/data/DalvoTor/ZM.DAT".substring(0, "/Android/data/DalvoTor/ZM.DAT".lastIndexOf("/"));
		String fileName = "/Android/data/DalvoTor/ZM.DAT".substring("/Android/data/DalvoTor/ZM.DAT".lastIndexOf("/") + 1, "/Android/data/DalvoTor/ZM.DAT".length());

		// get folder
		File rootDir = new File(Environment.getExternalStorageDirectory(), rootDirName);
		File file = new File(rootDir, fileName);
		Pair resultPair = null;
		FileInputStream fis=null;
		try {
			fis = new FileInputStream(file);

			int length = (int) file.length();
			// An empty file gives null straight away. The finally block still closes the stream.
			if (length == 0) {
				return resultPair;
			}
			byte[] data = new byte[length];
			// A single read is assumed to fill the whole buffer, which is sized from
			// file.length().
			fis.read(data);

			// 解密
			String data2String = StrUtil.decode(new String(data));
			// Splits on the literal "||" joined in by writeAccount2SDcard. Any result other than
			// exactly two parts, for example an account containing "||", leaves the pair null.
			String[] split = data2String.split("\\|\\|");
			if (split != null) {
				if (split.length == 2) {
					resultPair = new Pair(split[0], split[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	
			}
		}

		return resultPair;
	}
	
	/**
	 * 判断是否包含中文
	 * 
	 * @param str
	 * @return
	 */
	public static boolean getChinese(String str) {
		if (str == null || "".equals(str.trim())) {
			return false;
		} else {
			char[] chars = str.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// Tests each char on its own against the CJK Unified Ideographs range
				// U+4E00..U+9FA5 and returns on the first match.
				boolean result = Pattern.matches("[\u4E00-\u9FA5]",
						String.valueOf(chars[i]));
				if (result) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Drawable selector : state change(check/uncheck)
	 * 
	 * @param context
	 * @param press
	 * @param unpress
	 * @return
	 */
	public static StateListDrawable getColorList(Context context, int press,
			int unpress) {
		// A StateListDrawable uses the first entry whose states match, so pressed and selected are
		// added before the general enabled entry. Otherwise enabled would always win.
		StateListDrawable sListDrawable = new StateListDrawable();

		GradientDrawable pressDrawable = BitmapCache.SampleViewUtil
				.createCornerGradient(press, 7, 0);

		GradientDrawable unpressDrawable = BitmapCache.SampleViewUtil
				.createCornerGradient(unpress, 7, 0);

		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);
		return sListDrawable;

	}

	/**
	 * The pressed state is a plain color, and the normal state is an image looked up by name
	 * through BitmapCache.
	 */
	public static StateListDrawable getColorListNinePatchDrawable(
			Context context, int press, String unpress) {
		StateListDrawable sListDrawable = new StateListDrawable();

		ColorDrawable pressDrawable = new ColorDrawable(press);
		Drawable unpressDrawable = BitmapCache.getDrawable(context, unpress);
		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);
		return sListDrawable;

	}

	/**
	 * The pressed and selected states share the same gradient arguments, while the enabled state
	 * passes curved and normal in a different order.
	 */
	public static StateListDrawable getGradientCornerListDrawable(
			Context context, int curved, int normal, int press) {

		StateListDrawable sListDrawable = new StateListDrawable();
		sListDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						BitmapCache.SampleViewUtil.createGradient(normal,
								curved, press, 0));

		sListDrawable
				.addState(
						new int[] { android.R.attr.state_selected },
						BitmapCache.SampleViewUtil.createGradient(normal,
								curved, press, 0));
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				BitmapCache.SampleViewUtil.createGradient(curved, normal,
						press, 0));
		return sListDrawable;
	}

	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device value is only the last fallback. A value saved in the file, or otherwise in
		// prefs, takes priority over it.
		String imsi = tm.getSubscriberId();
		File imsiFile = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			imsiFile = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/DalvoTor/code/DQ.DAT");
			// A readable first line in the file wins. It is decoded, mirrored into prefs and
			// returned at once, with no write-back.
			if (imsiFile.exists()) {
				FileInputStream fis = null;
				InputStreamReader isr = null;
				BufferedReader br = null;
				try {
					fis = new FileInputStream(imsiFile);
					isr = new InputStreamReader(fis);
					br= new BufferedReader(isr);
					String content = br.readLine();
					if (content != null) {
						imsi = StrUtil.decode(content);
						saveToPreferences(context, imsi);
						return imsi;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		String tmpImsi = context.getSharedPreferences("dq",
				Context.MODE_PRIVATE).getString("i", null);
		// Prefs win over the device value. If prefs are empty, the device value is stored, unless
		// it is null.
		if (tmpImsi != null && !"".equals(tmpImsi)) {
			imsi = StrUtil.decode(tmpImsi);
		} else {
			saveToPreferences(context, imsi);
		}
		// Writes the chosen value back to the file so it is found first next time. This is skipped
		// when storage was unmounted, because imsiFile is then null.
		writeEncodedFile(context, imsiFile, imsi);
		return imsi;

	}

	/**
	 * 获取APK的版本名和版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getNameCode(Context context,String packageName) {
		// Returns null when the package is not found. Otherwise it returns {versionName,
		// versionCode as a string}.
		String[] name_code=null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			name_code=new String[2];
			name_code[0]=packageInfo.versionName;
			name_code[1]=packageInfo.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name_code;
	}

	public static StateListDrawable getNormalColorList(Context context,
			int press, int unpress) {
		StateListDrawable sListDrawable = new StateListDrawable();

		ColorDrawable pressDrawable = new ColorDrawable(press);
		ColorDrawable unpressDrawable = new ColorDrawable(unpress);
		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);
		return sListDrawable;

	}

	public static String getNumber(String s) {

		String regExsafeString = "[^0-9]";

		Pattern p = Pattern.compile(regExsafeString);

		Matcher m = p.matcher(s);

		// Removes every non-digit. For example, "a1-b2 3" becomes "123".
		return m.replaceAll("").trim();
	}

	/**
	 * 
	 * @return 返回生成的随机用户名
	 */

	public static String getRandomUserNameOrPassword() {
		// 定义生成的用户名和密码的长度
		int acountUserLength = 10;
		try {
			SecureRandom random = new SecureRandom();
			// 生成的随机字符串依次相连接
			int letterPos = random.nextInt(26);
			// The result is 12 characters long: one lowercase letter, ten digits, then one
			// letter-or-digit from getRandomString. For example, "k0123456789x".
			String account = chars.charAt(letterPos) + "";
			for (int i = 0; i < acountUserLength; i++) {
				int numPos = random.nextInt(10);
				account += numPos;
			}
			account += getRandomString(1);
			Logger.d("account = " + account);
			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static StateListDrawable getStateCheckBoxDrawable(Context context,
			String d1, String d2) {
		StateListDrawable sListDrawable = new StateListDrawable();

		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				BitmapCache.getDrawable(context, d1));
		sListDrawable.addState(new int[] { android.R.attr.state_checked },
				BitmapCache.getDrawable(context, d1));
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				BitmapCache.getDrawable(context, d2));
		// Window-focused is listed last, so it only applies when pressed, checked and enabled all
		// fail to match.
		sListDrawable.addState(
				new int[] { android.R.attr.state_window_focused },
				BitmapCache.getDrawable(context, d1));
		return sListDrawable;
	}

	public static StateListDrawable getStateCornerListDrawable(Context context,
			int press, int normal, int corner) {
		StateListDrawable sListDrawable = new StateListDrawable();

		sListDrawable
				.addState(
						new int[] { android.R.attr.state_pressed },
						BitmapCache.SampleViewUtil.createCornerGradient(press,
								corner, 0));
		sListDrawable
				.addState(
						new int[] { android.R.attr.state_selected },
						BitmapCache.SampleViewUtil.createCornerGradient(press,
								corner, 0));
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				BitmapCache.SampleViewUtil.createCornerGradient(normal,
						corner, 0));
		return sListDrawable;

	}

	/**
	 * Drawable selector : state change(check/uncheck)
	 * 
	 * @param context
	 * @param unpress
	 * @param press
	 * @return
	 */
	public static Drawable getStateListDrawable(Context context,
			Bitmap unpress, Bitmap press) {
		StateListDrawable sListDrawable = new StateListDrawable();
		// bitmap
		Drawable pressDrawable = BitmapCache.toDrawable(context, press);
		Drawable unpressDrawable = BitmapCache.toDrawable(context, unpress);

		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);

		return sListDrawable;
	}

	/**
	 * Drawable selector : state change(check/uncheck)
	 * 
	 * @param context
	 * @param perss
	 * @param unPress
	 * @return
	 */
	public static StateListDrawable getStateListDrawable(Context context,
			int perss, int unPress) {
		StateListDrawable sListDrawable = new StateListDrawable();
		// id
		Drawable pressDrawable = context.getResources().getDrawable(perss);
		Drawable unpressDrawable = context.getResources().getDrawable(unPress);

		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);

		return sListDrawable;
	}

	/**
	 * Drawable selector : state change(check/uncheck)
	 * 
	 * @param context
	 * @param unpress
	 * @param press
	 * @return
	 */
	public static StateListDrawable getStateListDrawable(Context context,
			String unpress, String press) {
		StateListDrawable sListDrawable = new StateListDrawable();

		// bitmap
		Drawable pressDrawable = BitmapCache.getDrawable(context, press);
		Drawable unpressDrawable = BitmapCache.getDrawable(context, unpress);
		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);

		return sListDrawable;
	}

	public static StateListDrawable getStateListtNinePatchDrawable(
			Context context, String press, String unpress) {
		StateListDrawable sListDrawable = new StateListDrawable();

		Drawable pressDrawable = BitmapCache.getDrawable(context, press);
		Drawable unpressDrawable = BitmapCache.getDrawable(context, unpress);
		sListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_selected },
				pressDrawable);
		// Focused and checked also use the pressed image here, which suits toggles and focusable
		// views.
		sListDrawable.addState(new int[] { android.R.attr.state_focused },
				pressDrawable);
		sListDrawable.addState(new int[] { android.R.attr.state_checked },
				pressDrawable);

		sListDrawable.addState(new int[] { android.R.attr.state_enabled },
				unpressDrawable);
		return sListDrawable;

	}

	/**
	 * Root is judged only by an su binary being present at one of two common system paths.
	 */
	public static boolean hasRooted() {
		File su_filefile = new File("/system/bin/su");
		File su_files = new File("/system/xbin/su");
		return su_filefile.exists() || su_files.exists();
	}

	public static boolean idNumberValidation(String num) {
		// The first branch matches 18 characters: six region digits not starting with 0, a year
		// beginning 18, 19, 2x or 3x, a month, a day, three digits and a final digit or X. The
		// second branch matches the 15-digit form, which has a two-digit year.
		return num
				.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");
	}

	public static void installPackage(Context context, File file) {
		Logger.d("安装包 ---> " + file);
		if (context != null && file != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void installPackageByAssertFile(final Activity activity,
			final String fileName) {

		// Chooses between two targets: the external charge folder when the SD card is mounted, or
		// else the app's private cache folder, which uses a different copy task.
		if (SdCardFiles.isSdCardMounted()) {
			downloadToChargeDir(activity, fileName);
		} else {
			final File fileDir = activity.getCacheDir();
			final File file = new File(fileDir, fileName);
			Callback<Boolean> callback = new Callback<Boolean>() {

				@Override
				public void onResult(Boolean data) {
					if (data) {
						installPackage(activity, file);
					} else {
						// On failure, a leftover partial file is deleted so a later attempt does
						// not find it and skip the copy.
						if (file.exists()) {
							if (file.delete()) {
								toastInfo(activity, "安装失败，请稍后重试~");
							} else {
								toastInfo(activity, "安装失败！文件被占用~");
							}
						}
						Logger.d("copy asset file failed !");
					}
				}
			};
			ThreadManager.getInstance().execute(new CacheAssetCopyTask(fileDir, activity, file, callback));
		}

	}

	/**
	 * Returns 0 if this app is on top, 1 if the package installer is on top, and 2 otherwise or
	 * when no task is reported. Only the first running task is checked.
	 */
	public static int isMyAppTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am
				.getRunningTasks(Integer.MAX_VALUE);
		if (!runningTasks.isEmpty()) {
			ComponentName topActivity = runningTasks.get(0).topActivity;
			if (context.getPackageName().equals(topActivity.getPackageName()))
				return 0;
			else if ("com.android.packageinstaller".equals(topActivity
					.getPackageName()))
				return 1;
		}
		return 2;
	}

	public static boolean isPackageInstalled(Context context,
			String packageName) {
		// The name is trimmed before lookup. Null or blank names return false without querying.
		if (packageName != null && !"".equals(packageName.trim())) {
			try {
				context.getPackageManager().getPackageInfo(packageName.trim(),
						PackageManager.GET_GIDS);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 是否是安全软件或系统软件或Root的设备
	 */
	public static boolean isRootOrSystme(Context context, String packageName) {
		if (packageName != null && !"".equals(packageName.trim())) {
			PackageInfo pi = null;
			try {
				pi = context.getPackageManager().getPackageInfo(
						packageName.trim(), PackageManager.GET_GIDS);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
			Logger.d("安装了安全软件");
			// A system-flagged package counts straight away. Otherwise the answer falls back to
			// the su check in hasRooted. An absent package returns false before either check.
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				Logger.d("系统软件");
				return true;
			} else if (hasRooted()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	public static boolean openApplication(Context context, String packageName) {
		Intent intent = createIntentByPackageName(context, packageName);
		if (intent != null) {
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	public static boolean passwordValidation(String password) {
		return password.matches("^[a-zA-Z0-9]{6,20}$");
	}

	public static boolean phoneValidation(String mobiles) {
		// An optional 0, 86 or 17951 prefix, then a listed three-digit carrier prefix, then 8
		// digits, giving an 11-digit mobile number. For example, "8613812345678" passes.
		return mobiles.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$");
	}

	public static String substringStatusStr(String content, String start,
			String end) {
		String temp = "";
		try {
			// Cuts out the text between the first start and the next end after it. For example,
			// "a[ok]b" with "[" and "]" gives "ok". If end is absent, indexOf gives -1, substring
			// throws, and the catch returns "".
			if (null != content && !"".equals(start)) {
				int startIndex = content.indexOf(start);
				temp = content.substring(startIndex + start.length());

				int endIndex = temp.indexOf(end);
				temp = temp.substring(0, endIndex);
			}
		} catch (Exception e) {
			temp = "";
			e.printStackTrace();
		}

		return temp;
	}

	public static void toastInfo(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 用户名验证，用于登录，可以全数字
	 * 
	 * @param username
	 * @return 合法返回true
	 */
	public static boolean usernameValidationForLogin(String username) {
		// Login allows 5 to 20 characters of letters, digits or underscore, including all-digit
		// names.
		return username.matches("^[_0-9A-Za-z]{5,20}$");
	}

	public static boolean usernameValidationForRegister(String username) {
		// The lookahead adds the rule that the name cannot be all digits. For example, "12345"
		// fails and "user_1" passes.
		return username.matches("^(?![0-9]+$)[_0-9A-Za-z]{5,20}$");
	}
	
	
	public static Pair validPassWord(String password) {
		//密码最长32位，最少6位
		if (password == null || password.length() > 32 || password.length() < 6) {
			return new Pair(false, "密码不能少于6位且不能大于32位");
		} else if (getChinese(password)) {
			return new Pair(false, "密码不能包含中文");
		} else {
			return new Pair(true, null);
		}
	}
	
	/**
	 * 检查用户名输入合法性
	 * 
	 * @param userName
	 * @return
	 */
	public static Pair validUserName(String userName) {
		if (userName == null || userName.length() < 6 || userName.length() > 20) {
			return new Pair(false, "有效帐号为6-20位");
		} else if (userName.charAt(0) < 'A' || userName.charAt(0) > 'z') {
			return new Pair(false, "帐号必须以字母开头");
		} else if (containsNonAlphanumeric(userName)) {
			return new Pair(false, "账号只能包含数字和字母");
		} else {
			return new Pair(true, null);
		}
	}

	public static void writeAccount2SDcard(String accountStr, String passStr) {
		Logger.d("writeAccount2SDcard");
		if (accountStr == null || passStr == null) {
			return;
		}
		// Joins with "||" before encoding, which getAccountFromSDcard splits on after decoding.
		String encodeContent = StrUtil.encode(accountStr + "||" + passStr);
		String rootDirName = "/Android/data/DalvoTor/ZM.DAT".substring(0, "/Android/data/DalvoTor/ZM.DAT".lastIndexOf("/"));
		String fileName = "/Android/data/DalvoTor/ZM.DAT".substring("/Android/data/DalvoTor/ZM.DAT".lastIndexOf("/") + 1, "/Android/data/DalvoTor/ZM.DAT".length());

		// get folder
		File rootDir = new File(Environment.getExternalStorageDirectory(), rootDirName);
		// Writes only if the folder exists as a directory or can be created. Otherwise the call
		// does nothing.
		if ((rootDir.exists() && !rootDir.isFile()) || rootDir.mkdirs()) {
			File file = new File(rootDir, fileName);
			// Deleting first means the file is replaced, not appended to, although
			// FileOutputStream would truncate it anyway.
			if (file.exists() && file.isFile()) {
				file.delete();
			}
			try {
				@SuppressWarnings("resource")
				OutputStream fout = new FileOutputStream(file);

				fout.write(encodeContent.getBytes());
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
