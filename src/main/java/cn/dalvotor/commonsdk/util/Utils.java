/*
 * Collects unrelated static helpers that mostly turn failures into an empty string, null or false
 * rather than throwing. decryptPayload chains other classes: it decodes the ts field through
 * TimestampCodec, samples a key from it with StringSampler, and decrypts d with AesCrypto.
 * isRiskEnvironment combines RiskChecker results and treats any exception as no risk.
 */
package cn.dalvotor.commonsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils
{
  public static class SampleViewUtil
    extends View
  {
    public SampleViewUtil(Context context)
    {
      super(context);
    }
  }
  
  /**
   * Ten digits, each 0–9, with leading zeros kept, so the result is always ten characters.
   */
  public static String randomDigits()
  {
    String result = "";
    for (int i = 0; i < 10; i++) {
      result = result + (int)(10.0D * Math.random());
    }
    return result;
  }
  
  /**
   * Going through Double.toString makes 0.1 times 3 give 0.3 instead of 0.30000000000000004.
   */
  public static double preciseMultiply(double paramDouble1, double paramDouble2)
  {
    BigDecimal localBigDecimal1 = new BigDecimal(Double.toString(paramDouble1));
    BigDecimal localBigDecimal2 = new BigDecimal(Double.toString(paramDouble2));
    return localBigDecimal1.multiply(localBigDecimal2).doubleValue();
  }
  
  public static double preciseDivideDefault(double dividend, double divisor)
  {
    return preciseDivide(dividend, divisor, 10);
  }
  
  /**
   * scale is the number of decimal places, rounded half up: 2 divided by 3 at scale 2 gives 0.67.
   * A zero divisor makes BigDecimal throw ArithmeticException.
   */
  public static double preciseDivide(double dividend, double divisor, int scale)
  {
    if (scale < 0) {
      throw new IllegalArgumentException("The scale must be a positive integer or zero");
    }
    BigDecimal exactDividend = new BigDecimal(Double.toString(dividend));
    BigDecimal exactDivisor = new BigDecimal(Double.toString(divisor));
    return exactDividend.divide(exactDivisor, scale, RoundingMode.HALF_UP).doubleValue();
  }
  
  /**
   * The default comes first; null and "" both select it.
   */
  public static String defaultIfEmpty(String defaultValue, String value)
  {
    return TextUtils.isEmpty(value) ? defaultValue : value;
  }
  
  public static String describeProduct(CommonSdkChargeInfo chargeInfo)
  {
    String des = TextUtils.isEmpty(chargeInfo.getDes()) ? chargeInfo.getProductName() : chargeInfo.getDes();
    return des;
  }
  
  /**
   * Null or blank names return false without asking the PackageManager, and NameNotFoundException
   * also gives false.
   */
  public static boolean isPackageInstalled(Context context, String packageName)
  {
    if ((packageName != null) && !("".equals(packageName.trim()))) {
      try
      {
        context.getPackageManager().getPackageInfo(packageName.trim(), 256);
        return true;
      }
      catch (PackageManager.NameNotFoundException e) {}
    }
    return false;
  }
  
  public static String stripWhitespace(String orderId)
  {
    // Removes every whitespace character; null gives "".
    return orderId != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(orderId).replaceAll("") : "";
  }
  
  /**
   * Takes the characters at positions 0, 3, 6 and so on, stopping at 16. A 10-character id gives 4
   * characters, and a null id gives null through the catch.
   */
  public static String extractKey(String appId)
  {
    String alias;
    try
    {
      alias = new String();
      int length = appId.length();
      // 每隔3个字符取一个，最多取16个
      for (int i = 0; (i <= length - 1) && (alias.length() < 16); i += 3) {
        alias = alias + appId.charAt(i);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      alias = null;
    }
    return alias;
  }
  
  /**
   * Expects JSON with a hex ciphertext in "d" and a value in "ts". The key is
   * StringSampler.takeEveryThirdChar of the decoded timestamp written twice. Empty input or bad
   * JSON gives "", and a decrypt failure gives null.
   */
  public static String decryptPayload(String source)
  {
    if (TextUtils.isEmpty(source)) {
      return "";
    }
    String result = "";
    try
    {
      JSONObject payload = new JSONObject(source);
      String encryptedData = payload.getString("d");
      String timestamp = TimestampCodec.decode(payload.getString("ts"));
      String masterKey = StringSampler.takeEveryThirdChar(timestamp + timestamp);
      result = AesCrypto.decrypt(encryptedData, masterKey);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  public static boolean isRiskEnvironment(Context context)
  {
    try
    {
      // Checks run in order and stop at the first true; an exception from any check makes the
      // whole result false.
      if ((RiskChecker.hasDeviceRisk(context.getApplicationContext())) || (RiskChecker.hasSimRisk(context.getApplicationContext())) || (RiskChecker.hasPhoneRisk(context.getApplicationContext())) || (RiskChecker.hasCarrierRisk(context.getApplicationContext())) || (RiskChecker.hasPipeRisk()) || (RiskChecker.hasDriverRisk()) || (RiskChecker.hasFileRisk()) || (RiskChecker.hasBuildRisk()) || (RiskChecker.hasTracerRisk())) {
        return true;
      }
    }
    catch (Exception e)
    {
      return false;
    }
    return false;
  }
  
  /**
   * Finds the running process whose pid matches this one; gives null if the list is null or holds
   * no match.
   */
  public static String getCurrentProcessName(Context mContext)
  {
    ActivityManager mActivityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
    
    List<ActivityManager.RunningAppProcessInfo> mRunningProcessList = mActivityManager.getRunningAppProcesses();
    if (mRunningProcessList != null) {
      for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mRunningProcessList) {
        if ((runningAppProcessInfo.pid == android.os.Process.myPid()) && (runningAppProcessInfo.processName != null)) {
          return runningAppProcessInfo.processName;
        }
      }
    }
    return null;
  }
  
  /**
   * True if Build.TAGS contains "test-keys" or a file exists at the checked path.
   */
  public static boolean hasRootSignals()
  {
    return (hasTestKeys()) || (hasSuperuserApk());
  }
  
  private static boolean hasTestKeys()
  {
    String buildTags = Build.TAGS;
    return (buildTags != null) && (buildTags.contains("test-keys"));
  }
  
  private static boolean hasSuperuserApk()
  {
    try
    {
      File file = new File("/system/app/Superuser.apk");
      return file.exists();
    }
    catch (Exception e) {}
    return false;
  }
  
  /**
   * Parses in the device's default time zone; a parse failure or null input gives null.
   */
  public static Date parseDate(String endDate)
  {
    DateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try
    {
      Date date2 = beforeFormat.parse(endDate);
      return date2;
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Both bounds are exclusive, so a time equal to the start or end counts as outside. If either
   * date fails to parse, the result is false.
   */
  public static boolean isWithinPeriod(String beginDate, String endDate)
  {
    Date currentDate = new Date();
    long currentTimeMillis = currentDate.getTime();
    Date beginParsed = parseDate(beginDate);
    Date endParsed = parseDate(endDate);
    if ((beginParsed == null) || (endParsed == null)) {
      return false;
    }
    long beforeTimeMillis = beginParsed.getTime();
    long afterTimeMillis = endParsed.getTime();
    return (beforeTimeMillis < currentTimeMillis) && (currentTimeMillis < afterTimeMillis);
  }
}
