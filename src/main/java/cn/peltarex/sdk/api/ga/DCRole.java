/*
 * Describes a game role and reports role lifecycle events. Callers build a DCRole through
 * DCRoleBuilder, which rejects a missing role id or game server. enable stores the role in
 * preferences and hands a RoleEventParams to SdkState, and disable removes the stored role.
 * createRole, deleteRole and levelUp each validate their input and record their own event. enable,
 * disable and levelUp need an account id from AccountHelper, while createRole and deleteRole take
 * the account id as an argument.
 */
package cn.peltarex.sdk.api.ga;

import android.text.TextUtils;

import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.EventRecorder;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.common.PrefsHelper;
import cn.peltarex.sdk.core.stats.ApiStats;
import cn.peltarex.sdk.core.tools.CommonUtils;
import cn.peltarex.sdk.api.ga.data.Role;
import cn.peltarex.sdk.api.ga.utils.AccountHelper;
import cn.peltarex.sdk.api.ga.utils.RoleHelper;
import cn.peltarex.serial.Encoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色事件
 */
public class DCRole extends Role{

	/**
	 * Event keys shared by createRole, deleteRole and levelUp, so role id, server and level use
	 * the same names across events.
	 */
	public static final String DESelf_Event_Key_RoleId = "_DES_RoleId";
	public static final String DESelf_Event_Key_GameServer = "_DES_Gamesvr";
	public static final String DESelf_Event_Key_RoleLevel = "_DES_RoleLevel";

	/**
	 * Fields start as empty strings and level -1; the private constructor leaves newBuilder() as
	 * the way to obtain a builder.
	 */
	public static class DCRoleBuilder {
		private DCRoleBuilder() {
		}

		public String roleId = "";
		public String roleName = "";
		public String career = "";
		public String race = "";
		public String gameSvr = "";
		/**
		 * -1 means no level was given; createRole omits the level key unless the level is above
		 * -1.
		 */
		public int level = -1;

		/**
		 * Returns null rather than throwing when roleId or gameSvr is empty, so callers must check
		 * for null; enable stops at its own null check.
		 */
		public DCRole build() {
			if (TextUtils.isEmpty(roleId)) {
				Logger.warn("Invoke DCRoleBuilder.build fail,return null  , reason : roleId  is null ");
				return null;
			}

			if (TextUtils.isEmpty(gameSvr)) {
				Logger.warn("Invoke DCRoleBuilder.build fail,return null  , reason : gameSvr is null ");
				return null;
			}

			return new DCRole(roleId, gameSvr, roleName, race, career, level);
		}

		public DCRoleBuilder setRoleId(String roleId) {
			this.roleId = roleId;
			return this;
		}

		public DCRoleBuilder setRoleName(String roleName) {
			this.roleName = roleName;
			return this;
		}

		public DCRoleBuilder setCareer(String career) {
			this.career = career;
			return this;
		}

		public DCRoleBuilder setRace(String race) {
			this.race = race;
			return this;
		}

		public DCRoleBuilder setLevel(int level) {
			this.level = level;
			return this;
		}

		public DCRoleBuilder setGameServer(String serverName) {
			this.gameSvr = serverName;
			return this;
		}
	}

	/**
	 * Does nothing, without a warning, when the SDK is uninitialized; with no account id it only
	 * warns and keeps the stored role.
	 */
	public static void disable(){
		if (SdkState.initialized) {
			if (TextUtils.isEmpty(AccountHelper.getAccountId()) == false) {
				PrefsHelper.remove(SdkState.getContext(), "DC_Role_Info");
				RoleHelper.isUsing = false;
				ApiStats.record("DCRole_disable");
			} else {
				Logger.warn("Invoke DCRole.disable fail , Please invoke DCAccount.login first ");
			}
		}
	}

	/**
	 * Requires a logged-in account and a role; otherwise nothing is stored or registered.
	 */
	public static void enable(DCRole roleInfo) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCRole.enable() fail , Splus SDK need init first!");
			return;
		}

		if (roleInfo == null) {
			Logger.warn("Invoke DCRole.enable fail , roleInfo is null");
			return;
		}

		// The role is stored only when AccountHelper has an account id; otherwise the call ends
		// with a warning.
		if (TextUtils.isEmpty(AccountHelper.getAccountId()) == false) {
			// The role is serialized with toByteArray and encoded to text before storing under
			// DC_Role_Info, the same key disable removes.
			PrefsHelper.putString(SdkState.getContext(), "DC_Role_Info", Encoder.encode(roleInfo.toByteArray()));

			// Hands a RoleEventParams built from this role to SdkState and sets
			// RoleHelper.isUsing, which disable clears.
			SdkState.register(new RoleEventParams(roleInfo));

			RoleHelper.isUsing = true;
			ApiStats.record("DCRole_enable");
		} else {
			Logger.warn("Invoke DCRole.enable fail , Please invoke DCAccount.login first ");
		}
	}



	/**
	 * 账号创建角色事件
	 * 
	 * @param accountId
	 *            账号ID
	 * @param role
	 *            要创建的角色信息对象
	 */
	public static void createRole(String accountId, DCRole role) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCRole.create() fail , Splus SDK need init first!");
			return;
		}
		if (TextUtils.isEmpty(accountId)) {
			Logger.warn("Invoke DCRole.create() fail , accountId is null");
			return;
		}
		if (role == null) {
			Logger.warn("Invoke DCRole.create() fail , role is null");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();

		// The account id comes from the argument, not AccountHelper, and the account and role
		// helpers are not merged into this event.
		params.put("_DES_AccountId", accountId + "");
		params.put(DESelf_Event_Key_RoleId, role.roleId + "");
		params.put(DESelf_Event_Key_GameServer, role.gameServer + "");

		if (TextUtils.isEmpty(role.roleName) == false)
			params.put("roleName", role.roleName);
		if (TextUtils.isEmpty(role.race) == false)
			params.put("race", role.race);
		if (TextUtils.isEmpty(role.career) == false)
			params.put("career", role.career);
		// Level 0 is sent; only the builder default of -1 or lower is omitted.
		if (role.level > -1)
			params.put(DESelf_Event_Key_RoleLevel, role.level + "");

		// createTime is stamped when the event is recorded, using CommonUtils.currentTime().
		params.put("createTime", CommonUtils.currentTime() + "");

		EventRecorder.record("_DESelf_Role_Create", params);

		ApiStats.record("DCRole_createRole");

	}

	/**
	 * 账号删除角色事件
	 * 
	 * @param accountId
	 * @param roleId
	 */
	public static void deleteRole(String accountId, String roleId) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCRole.delete() fail , Splus SDK need init first!");
			return;
		}

		if (TextUtils.isEmpty(accountId)) {
			Logger.warn("Invoke DCRole.delete() fail , accountId is null");
			return;
		}
		if (TextUtils.isEmpty(roleId)) {
			Logger.warn("Invoke DCRole.delete() fail , role is null");
			return;
		}

		// Only the account and role ids are sent; no helper data is added.
		Map<String, String> params = new HashMap<String, String>();
		params.put("_DES_AccountId", accountId);
		params.put(DESelf_Event_Key_RoleId, roleId);

		EventRecorder.record("_DESelf_Role_Delete", params);

		ApiStats.record("DCRole_deleteRole");

	}

	/**
	 * 角色升级事件
	 * 
	 * @param roleId
	 *            角色ID
	 * @param startLevel
	 *            开始等级
	 * @param endLevel
	 *            结束等级
	 * @param upgradeTime
	 *            升级时间
	 */
	public static void levelUp(final String roleId, int startLevel, int endLevel,
							   final long upgradeTime) {
		if (SdkState.initialized == false) {
			Logger.warn("Invoke DCRole.levelUp() fail , Splus SDK need init first!");
			return;
		}

		// The account is taken from the current login state rather than an argument, so the call
		// fails when no account id is set.
		String accountId = AccountHelper.getAccountId();
		if (TextUtils.isEmpty(accountId)) {
			Logger.warn("Invoke DCRole.levelUp() fail  , please invoke DCAccount.login first!");
			return;
		}
		if (TextUtils.isEmpty(roleId)) {
			Logger.warn("Invoke DCRole.levelUp() fail  , roleId is null");
			return;
		}
		// endLevel must be greater than startLevel; 3 to 3 or 5 to 4 is rejected, while 3 to 5
		// passes.
		if (endLevel <= startLevel) {
			Logger.warn("Invoke DCRole.levelUp() fail  , endLevel smaller than startLevel");
			return;
		}
		if (upgradeTime < 0) {
			Logger.warn("Invoke DCRole.levelUp() fail  , upgradeTime < 0");
			return;
		}

		// Updates the level kept by RoleHelper before the event map is built.
		RoleHelper.updateRoleLevel(endLevel);

		Map<String, String> params = new HashMap<String, String>();
		params.put("_DES_AccountId", accountId);
		params.put("_DES_LoginTime", AccountHelper.getLoginTime() + "");
		params.put(DESelf_Event_Key_RoleId, roleId + "");
		params.put(DESelf_Event_Key_RoleLevel, endLevel + "");
		// Runs after the explicit role id and level are set, so any of those keys it writes
		// replace them; startLevel, endLevel and upgradeTime are put afterwards and cannot be
		// overwritten by it.
		RoleHelper.putRoleToEvent(params);
		params.put("startLevel", startLevel + "");
		params.put("endLevel", endLevel + "");
		params.put("upgradeTime", upgradeTime + "");

		EventRecorder.record("_DESelf_Role_LevelUp", params);

		ApiStats.record("DCRole_levelUp");

	}

	public static DCRoleBuilder newBuilder() {
		return new DCRoleBuilder();
	}

	private DCRole(String roleId, String gameSvr, String roleName, String race,
				   String career, int level) {
		this.roleId = roleId;
		this.gameServer = gameSvr;
		this.roleName = roleName;
		this.race = race;
		this.career = career;
		this.level = level;
	}

	/**
	 * Public no-argument constructor that sets no role fields.
	 */
	public DCRole() {
	}

}
