package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Role data and keyed extra data for the channel.
 */
public interface IExtend {
	/**
	 * roleLevel is passed as text, not as a number.
	 */
	void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName);

	void setData(Context context, String key, Object value);
}
