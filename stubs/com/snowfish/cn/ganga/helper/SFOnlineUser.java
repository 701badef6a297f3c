// Stand-in for the Snowfish (ganga) SDK: its online user type.
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
}
