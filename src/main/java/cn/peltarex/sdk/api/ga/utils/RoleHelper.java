/*
 * Reads the stored role from the SDK preference file on each use. The Base64 text under
 * DC_Role_Info is decoded and parsed by Role.readFrom. putRoleToEvent adds the role's fields only
 * while isUsing is set, and updateRoleLevel rewrites the stored level.
 */
package cn.peltarex.sdk.api.ga.utils;

import android.text.TextUtils;

import cn.peltarex.sdk.api.ga.data.Role;
import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.Logger;
import cn.peltarex.sdk.core.common.PrefsHelper;
import cn.peltarex.serial.ByteInputStream;
import cn.peltarex.serial.Encoder;

import java.util.Map;

/**
 * The role that DCRole.enable stored under DC_Role_Info, while it is in use.
 */
public class RoleHelper {

	public static boolean isUsing = false;

	private static Role getStoredRole() {
		// Uses SdkState's context, so DCAgent init must have set one first.
		String stored = PrefsHelper.getString(SdkState.getContext(), "DC_Role_Info", "");
		if (TextUtils.isEmpty(stored))
			return null;
		try {
			Role role = new Role();
			role.readFrom(new ByteInputStream(Encoder.decode(stored)));
			return role;
		} catch (Exception e) {
			Logger.info("RoleHelper read role error , reason:" + e.getMessage(), e);
			return null;
		}
	}

	public static void putRoleToEvent(Map params) {
		// Skips the preference read entirely when no role is in use.
		Role role = isUsing ? getStoredRole() : null;
		if (role != null) {
			params.put("_DES_RoleId", role.roleId);
			params.put("_DES_Gamesvr", role.gameServer);
			params.put("_DES_RoleLevel", role.level + "");
		}
	}

	public static void updateRoleLevel(int level) {
		// Runs whether or not isUsing is set, and does nothing when no role is stored.
		Role role = getStoredRole();
		if (role != null) {
			role.level = level;
			PrefsHelper.putString(SdkState.getContext(), "DC_Role_Info", Encoder.encode(role.toByteArray()));
		}
	}
}
