package com.bririrex.game;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGRoleParam;

import java.util.Map;

/**
 * Reports role data (create, upgrade, operation data) to the SG backend; the answer reaches the
 * caller's result through FrameResponseDelegate.
 */
public class SGFrameCore {

	private final SGCore core;

	SGFrameCore(SGCore core) {
		this.core = core;
	}

	/**
	 * type names the report (createRole, upgradeRole, reportOptData); optType is the role's own
	 * type. Null fields are dropped from the form.
	 */
	void reportRole(String type, SGRoleParam role, SGCommonResult result) {
		Map<String, String> params = core.baseParams();
		params.put("type", type);
		params.put("optType", role.type);
		params.put("uid", role.uid);
		params.put("roleId", role.roleId);
		params.put("roleName", role.roleName);
		params.put("roleLevel", role.roleLevel);
		params.put("zoneId", role.zoneId);
		params.put("zoneName", role.zoneName);
		params.put("desc", role.desc);
		params.put("extendStr", role.extendStr);
		SGCore.post("/sg/role", params, new FrameResponseDelegate(this, result));
	}
}
