/*
 * Holds one player's account, session and in-game role details as mutable fields, each exposed by
 * a getter and setter that store and return the value as given, with no checks. Every string
 * starts as "" except a few that start with placeholder values, so an object nobody has filled in
 * still returns non-null strings.
 */
package com.hg.sdksupport;

public class SDKUser {
	private String channel_id = "";
	private String session = "";
	private String id_account = "";
	private String sdk_account_id = "";
	private String niken_name = "";
	/**
	 * Holds -1 until setState is called.
	 */
	private int state = -1;
	/**
	 * This is a boxed Long with -1 as the unset value. setExpires(null) is accepted, and
	 * getExpires then returns null, so unboxing the result can throw.
	 */
	private Long expiresIn = -1L;
//	过期时间

	private String ip = "";
	// 用户操作的设备ip地址

	private String machineid = "";

	/**
	 * Both time fields are kept as strings, with "-1" meaning not set.
	 */
	private String createTime = "-1";

	private String levChgTime = "-1";
	/**
	 * With these defaults, an untouched user reports role "0", level "1" and zone "1".
	 */
	private String roleId = "0";
	private String roleName = "";
	private String roleLevel = "1";
	private String zoneId = "1";
	private String zoneName = "";
	private String balance = "";
	private String vip = "";
// vip
	private String partyName = "";
// 公会
	private String thirdAccID = "";

	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	//公会
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public Long getExpires(){
		return expiresIn;
	}

	public void setExpires(Long expiresIn){
		this.expiresIn=expiresIn;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	//	玩家当前操作的服务器
	public String getZoneId() {
		return zoneId;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	//	玩家当前操作的服务器的名称
	public String getZoneName() {
		return zoneName;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	//	玩家等级
	public String getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	//	用户在当前服务器的角色Id
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	//	用户在当前服务器的角色名称
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * This is the only writer of createTime; its name starts with a capital S.
	 */
	public void SetCreateTime(String createTime){
		this.createTime = createTime;
	}
	public String getLevChgTime() {
		return levChgTime;
	}
	public void setLevChgTime(String levChgTime) {
		this.levChgTime = levChgTime;
	}
	public String getMachineid() {
		return machineid;
	}
	public void setMachineid(String machineid) {
		this.machineid = machineid;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getId_account() {
		return id_account;
	}
	public void setId_account(String id_account) {
		this.id_account = id_account;
	}

	public String getNiken_name() {return niken_name;}


	public void setNiken_name(String nikenName) {
		this.niken_name = nikenName;
	}


	/**
	 * Backed by sdk_account_id, which is separate from both id_account and thirdAccID.
	 */
	public String getSDKAccountID() {
		return sdk_account_id;
	}
	public void setSDKAccountID(String accid) {
		this.sdk_account_id = accid;
	}
	public String getThirdAccID() {
		return thirdAccID;
	}
	public void setThirdAccID(String thirdAccID) {
		this.thirdAccID = thirdAccID;
	}

	public int getState() {
		return state;
	}
	public void setState( int state) {
		this.state = state;
	}


	public String getSession() {
		return session;
	}
	/**
	 * Stores its argument as the session string, which getSession returns unchanged.
	 */
	public void setSession(String accessToken) {
		this.session = accessToken;
	}
}
