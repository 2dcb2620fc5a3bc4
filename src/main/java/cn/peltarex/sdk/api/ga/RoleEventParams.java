/*
 * Supplies the role fields of the DCRole it was built with to every recorded event. While
 * RoleHelper.isUsing is false it supplies an empty map.
 */
package cn.peltarex.sdk.api.ga;

import cn.peltarex.sdk.core.common.EventParamsProvider;
import cn.peltarex.sdk.api.ga.utils.RoleHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色参数: the enabled role's fields, given until DCRole.disable.
 */
class RoleEventParams implements EventParamsProvider {

	private final DCRole roleInfo;

	RoleEventParams(DCRole roleInfo) {
		this.roleInfo = roleInfo;
	}

	@Override
	public Map getParams() {
		Map params = new HashMap();
		if (RoleHelper.isUsing) {
			params.put(DCRole.DESelf_Event_Key_RoleId, roleInfo.roleId);
			params.put(DCRole.DESelf_Event_Key_GameServer, roleInfo.gameServer);
			// The level is sent as text, so 12 becomes "12".
			params.put(DCRole.DESelf_Event_Key_RoleLevel, roleInfo.level + "");
		}
		return params;
	}

}
