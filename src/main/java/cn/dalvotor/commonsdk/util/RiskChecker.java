package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;

/**
 * 模拟器与调试环境检测
 */
public class RiskChecker {

	/**
	 * 设备号为空或全为0
	 */
	public static boolean hasDeviceRisk(Context context) {
		// Needs phone-state permission. Nothing in this class catches the resulting exception, so
		// it reaches the caller.
		String id = tm(context).getDeviceId();
		// "0+" needs at least one zero, so 000000 is flagged and 000100 is not.
		return id == null || id.matches("0+");
	}

	/**
	 * 模拟器默认的 IMSI
	 */
	public static boolean hasSimRisk(Context context) {
		return "310260000000000".equals(tm(context).getSubscriberId());
	}

	/**
	 * 模拟器默认的手机号
	 */
	public static boolean hasPhoneRisk(Context context) {
		String number = tm(context).getLine1Number();
		// A null number counts as no risk.
		return number != null && number.startsWith("155552155");
	}

	/**
	 * 模拟器的运营商名称
	 */
	public static boolean hasCarrierRisk(Context context) {
		return "android".equalsIgnoreCase(tm(context).getNetworkOperatorName());
	}

	/**
	 * 模拟器的管道
	 */
	public static boolean hasPipeRisk() {
		return new File("/dev/socket/qemud").exists() || new File("/dev/qemu_pipe").exists();
	}

	/**
	 * 模拟器的驱动
	 */
	public static boolean hasDriverRisk() {
		// Any read failure, such as the file being absent, counts as no risk.
		try {
			FileInputStream in = new FileInputStream("/proc/tty/drivers");
			byte[] buf = new byte[4096];
			int n = in.read(buf);
			in.close();
			// Only one read of at most 4096 bytes is checked; text beyond that chunk is never
			// searched.
			return n > 0 && new String(buf, 0, n).contains("goldfish");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 模拟器特有的文件
	 */
	public static boolean hasFileRisk() {
		return new File("/system/lib/libc_malloc_debug_qemu.so").exists()
				|| new File("/sys/qemu_trace").exists()
				|| new File("/system/bin/qemu-props").exists();
	}

	/**
	 * 模拟器的编译信息
	 */
	public static boolean hasBuildRisk() {
		// Any single one of these build values is enough to flag the device.
		return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator") || "goldfish".equals(Build.HARDWARE)
				|| "ranchu".equals(Build.HARDWARE);
	}

	/**
	 * 是否被调试
	 */
	public static boolean hasTracerRisk() {
		try {
			return TracerPidDetector.isBeingDebugged();
		} catch (Exception e) {
			return false;
		}
	}

	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
