package cn.dalvotor.commonsdk.entry;

import java.util.List;

/**
 * 角色数据,由游戏在进入游戏、创建角色、角色升级时传入
 */
public class CommonSdkExtendData {
	/**
	 * Numeric values such as roleLevel, userMoney and vipLevel are held as Strings, and nothing
	 * here checks their format.
	 */
	private String roleId;// 角色id
	private String roleName;// 角色名
	private String roleLevel;// 角色等级
	private String servceId;// 区服id
	private String servceName;// 区服名
	private String userMoney;// 游戏币余额
	private String vipLevel;// vip等级
	private String roleCTime;// 角色创建时间
	private String roleLevelMTime;// 角色等级变化时间
	private String gender;// 性别
	private String profession;// 职业
	/**
	 * Unset int fields stay 0, so 0 cannot be told apart from "not given" for professionid, power,
	 * partyid or partyroleid.
	 */
	private int professionid;// 职业id
	private int power;// 战斗力
	private int partyid;// 帮派id
	private String partyname;// 帮派名
	private int partyroleid;// 帮派身份id
	private String partyrolename;// 帮派身份
	/**
	 * getFriendlist returns the stored reference, not a copy, and it may be null.
	 */
	private List<RoleFriend> friendlist;// 好友列表
	/**
	 * This field and those after it have only getters in this class and are never printed by
	 * toString.
	 */
	private String event_time;
	private String platform;
	private String pay_total;
	private String coin_1;
	private String coin_2;
	private String task_id;
	private String task_name;
	private String status;
	private String task_detail;
	private String honor_id;
	private String honor_name;
	private String honor_detail;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServceId() {
		return servceId;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public int getProfessionid() {
		return professionid;
	}

	public void setProfessionid(int professionid) {
		this.professionid = professionid;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getPartyid() {
		return partyid;
	}

	public void setPartyid(int partyid) {
		this.partyid = partyid;
	}

	public String getPartyname() {
		return partyname;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public int getPartyroleid() {
		return partyroleid;
	}

	public void setPartyroleid(int partyroleid) {
		this.partyroleid = partyroleid;
	}

	public String getPartyrolename() {
		return partyrolename;
	}

	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}

	public List<RoleFriend> getFriendlist() {
		return friendlist;
	}

	public String getEvent_time() {
		return event_time;
	}

	public String getPlatform() {
		return platform;
	}

	public String getPay_total() {
		return pay_total;
	}

	public String getCoin_1() {
		return coin_1;
	}

	public String getCoin_2() {
		return coin_2;
	}

	public String getTask_id() {
		return task_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public String getStatus() {
		return status;
	}

	public String getTask_detail() {
		return task_detail;
	}

	public String getHonor_id() {
		return honor_id;
	}

	public String getHonor_name() {
		return honor_name;
	}

	public String getHonor_detail() {
		return honor_detail;
	}

	/**
	 * Prints fields up to partyrolename only. Null values appear as "null".
	 */
	@Override
	public String toString() {
		return "CommonSdkExtendData [roleId=" + roleId
				+ ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel
				+ ", servceId=" + servceId
				+ ", servceName=" + servceName
				+ ", userMoney=" + userMoney
				+ ", vipLevel=" + vipLevel
				+ ", roleCTime=" + roleCTime
				+ ", roleLevelMTime=" + roleLevelMTime
				+ ", gender=" + gender
				+ ", profession=" + profession
				+ ", professionid=" + professionid
				+ ", power=" + power
				+ ", partyid=" + partyid
				+ ", partyname=" + partyname
				+ ", partyroleid=" + partyroleid
				+ ", partyrolename=" + partyrolename + "]";
	}
}
