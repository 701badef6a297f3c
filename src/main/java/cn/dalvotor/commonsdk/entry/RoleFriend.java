package cn.dalvotor.commonsdk.entry;

/**
 * 角色好友
 */
public class RoleFriend {
	public String roleid;// 好友角色id
	/**
	 * All fields, including intimacy, are Strings. There are no accessors, so callers use the
	 * fields directly.
	 */
	public String intimacy;// 亲密度
	public String nexusid;// 关系id
	public String nexusName;// 关系名
}
