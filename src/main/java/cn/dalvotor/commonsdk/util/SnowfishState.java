/*
 * Static fields with package access and no methods, read and written directly by classes in this
 * package.
 */
package cn.dalvotor.commonsdk.util;

import android.os.Handler;

import com.snowfish.cn.ganga.helper.SFOnlineUser;

public class SnowfishState
{
  static Handler handler = null;
  
  static boolean initialized = false;
  private static SnowfishState instance = null;

  static SFOnlineUser onlineUser = null;

  static String pendingMessage = "";
}
