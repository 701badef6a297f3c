package cn.dalvotor.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.dalvotor.sdk.entry.AccountEntry;
import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.StrUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipFile;

/**
 * sd卡上的平台文件: 初始化配置缓存、共享的设备码、账号和图片缓存; sd卡未挂载时不读写
 */
public class SdCardFiles {
	/**
	 * Relative to the external storage root; sdFile adds that root.
	 */
	private static final String ROOT = "/Android/data/DalvoTor";

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 下载的apk是否完整: 能作为zip打开并含有AndroidManifest.xml
	 */
	public static boolean isApkFile(File file) {
		if (!file.isFile()) {
			return false;
		}
		try {
			// A truncated download fails to open as a zip and throws, which gives false.
			ZipFile zip = new ZipFile(file);
			boolean complete = zip.getEntry("AndroidManifest.xml") != null;
			zip.close();
			return complete;
		} catch (IOException e) {
			return false;
		}
	}

	/** 上次初始化返回的原文 */
	public static String readInitData(Activity activity) {
		// One file per host package, so apps on the same device keep separate copies.
		return readFile(sdFile(ROOT + "/" + activity.getPackageName() + "/INIT.DAT"));
	}

	public static void saveInitData(Activity activity, String data) {
		writeFile(sdFile(ROOT + "/" + activity.getPackageName() + "/INIT.DAT"), data);
	}

	/** 各应用共用的设备码 */
	public static String readDeviceCode(Context context) {
		String code = readFile(sdFile(ROOT + "/code/DEVICE.DAT"));
		// null when the file is missing, unreadable or the card is not mounted.
		return code == null ? null : StrUtil.decode(code);
	}

	public static void saveDeviceCode(Context context, String code) {
		// An empty code is never written, so any earlier code is kept.
		if (!TextUtils.isEmpty(code)) {
			writeFile(sdFile(ROOT + "/code/DEVICE.DAT"), StrUtil.encode(code));
		}
	}

	/**
	 * sd卡账号文件中最近登录的账号, 没有时返回null
	 */
	public static AccountEntry getUserInfo(Context context) {
		if (!isSdCardMounted()) {
			return null;
		}
		ArrayList<AccountEntry> accounts = PropertiesReader.getInstance(
				Environment.getExternalStorageDirectory() + "/Android/data/dalvotor/USER.DAT").readAccounts();
		// Accounts are listed newest first, so index 0 is the most recent login.
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	/**
	 * 图片缓存文件, 按位置(0: 广告图, 1..n: 菜单项)和url命名; 无url或sd卡未挂载时返回null
	 */
	public static File getCacheFile(int index, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Named "<index>_<md5 of url>"; file is null when the card is not mounted.
		File file = sdFile(ROOT + "/cache/" + index + "_" + EncoderUtil.encodeByMD5(url));
		if (file != null) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	private static File sdFile(String path) {
		// Every read and write goes through here, so an unmounted card turns both into silent
		// no-ops.
		return isSdCardMounted() ? new File(Environment.getExternalStorageDirectory(), path) : null;
	}

	private static String readFile(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			// The whole file is read into memory in one buffer sized by its length.
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void writeFile(File file, String content) {
		// A null file (card not mounted) or null content is skipped without notice.
		if (file == null || content == null) {
			return;
		}
		try {
			file.getParentFile().mkdirs();
			// Overwrites any existing content.
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
