/*
 * Bridges the host's extension calls to the SGGameProxy SDK. setRoleData copies five role fields
 * into a gameZoneInfo held by the GardatroData singleton and sends the same fields to the SDK as a
 * string map. setData picks an SDK action by key: show or hide the float menu, create a role,
 * level up, report operation data, or open the user center. For the three role keys, value must be
 * a JSON string; getGameInfofrom parses it, and the result is stored in GardatroData before the
 * SDK call. Every SDK call casts context to Activity, so callers must pass an Activity.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.model.SGResult;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.gardatro.resource.GardatroData;
import com.belsanex.cn.ganga.gardatro.resource.GardatroData.gameZoneInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend implements IExtend {

	@Override
	public void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		gameZoneInfo gameInfo = new gameZoneInfo();
		gameInfo.roleId = roleId;
		gameInfo.roleName = roleName;
		gameInfo.roleLevel = roleLevel;
		gameInfo.zoneId = zoneId;
		gameInfo.zoneName = zoneName;
		// The role data is stored in GardatroData before it is submitted, so later calls see the
		// latest role even if the submit fails.
		GardatroData.instance().setGameInfo(gameInfo);
		// The map keys are the same names that getGameInfofrom reads from JSON, so both paths
		// describe a role with one vocabulary.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("roleId", roleId);
		map.put("roleName", roleName);
		map.put("roleLevel", roleLevel);
		map.put("zoneId", zoneId);
		map.put("zoneName", zoneName);
		
		// No result from submitExtendData is checked, so the log below is written whenever the
		// call returns.
		SGGameProxy.instance().submitExtendData((Activity)context, map);

		Log.e("gardatro", "submitExtendData success");
	}

	@Override
	public void setData(Context context, final String key, Object value) {
		// The keys are tested in separate if statements rather than else-if, but a key can equal
		// only one literal, so at most one branch runs and an unknown key does nothing.
		if (key.equals("showfloatView")) {
			SGGameProxy.instance().showFloatMenu((Activity)context);
			Log.e("gardatro", "showFloatMenu success");
		}

		if (key.equals("hidefloatView")) {
			SGGameProxy.instance().hideFloatMenu((Activity)context);
			Log.e("gardatro", "hideFloatMenu success");
		}

		/*
		 * 创建角色
		 */
		if (key.equals("createrole")) {

			// On a JSON parse error getGameInfofrom returns null, so value must be a well-formed
			// JSON string here.
			gameZoneInfo gameInfo = getGameInfofrom(value);

			GardatroData.instance().setGameInfo(gameInfo);
			// Only onCreate reacts, and only on success; a failed creation leaves no log.
			SGGameProxy.instance().createRole((Activity)context, gameInfo.roleName,
					gameInfo.desc,
					gameInfo.extendStr, new SGRoleOptCallBackInf() {
						@Override
                        public void onUpgrade(SGResult result) {
                        }
						@Override
						public void onCreate(SGResult result) {
							if(result.isOK()){
								Log.e("gardatro", "createRole success");
							}
						}
					});
		}

		if (key.equals("levelup")) {

			gameZoneInfo gameInfo = getGameInfofrom(value);

			GardatroData.instance().setGameInfo(gameInfo);
			// The SDK reports a level-up through onUpgrade, so the result is checked there and
			// onCreate is left empty.
			SGGameProxy.instance().upgradeRole((Activity)context, gameInfo.roleName,
					gameInfo.roleLevel, gameInfo.desc,
					gameInfo.extendStr, new SGRoleOptCallBackInf() {
                        @Override
                        public void onUpgrade(SGResult result) {
                            if(result.isOK()){
                                Log.e("gardatro", "upgradeRole success");
                            }
                        }
						@Override
						public void onCreate(SGResult result) {
						}
					});
		}

		if (key.equals("reportOptData")) {

			gameZoneInfo gameInfo = getGameInfofrom(value);

			GardatroData.instance().setGameInfo(gameInfo);
			// Unlike create and level-up, this call also sends roleId and the report type from the
			// parsed JSON.
			SGGameProxy.instance().reportOptData((Activity)context, gameInfo.roleName,
					gameInfo.roleId, gameInfo.roleLevel, gameInfo.type,
					gameInfo.desc, gameInfo.extendStr,
					new SGReportDataBackInf() {

						@Override
						public void onCallBack(SGResult ret) {
							if (ret.isOK()) {
								Log.e("gardatro", "reportOptData success");
							}
						}
					});

		}

		/**
		 * 展示用户中心，如果有的话
		 */
		if (key.equals("usercenter")) {
			// The user center opens only when the SDK reports that it has one; otherwise the
			// request is just logged.
			if (SGGameProxy.instance().isHasUserCenter()) {
				SGGameProxy.instance().userCenter((Activity)context);
				Log.e("gardatro", "userCenter");
			} else {
				Log.e("gardatro", "暂不支持用户系统");
			}

		}
	}

	/**
	 * Casts value to String. Each field is set only if its key is present, so absent keys keep the
	 * gameZoneInfo defaults. For example, {"roleName":"A","desc":"d"} sets only roleName and desc.
	 */
	public gameZoneInfo getGameInfofrom(Object value) {
		gameZoneInfo gameInfo = null;
		try {
			JSONObject json = new JSONObject((String) value);
			gameInfo = new gameZoneInfo();
			if (json.has("roleId")) {
				gameInfo.roleId = json.getString("roleId");
			}
			if (json.has("roleName")) {
				gameInfo.roleName = json.getString("roleName");
			}

			if (json.has("roleLevel")) {
				gameInfo.roleLevel = json.getString("roleLevel");
			}

			if (json.has("zoneId")) {
				gameInfo.zoneId = json.getString("zoneId");
			}

			if (json.has("zoneName")) {
				gameInfo.zoneName = json.getString("zoneName");
			}

			if (json.has("type")) {
				gameInfo.type = json.getString("type");
			}

			if (json.has("desc")) {
				gameInfo.desc = json.getString("desc");
			}

			if (json.has("extendStr")) {
				gameInfo.extendStr = json.getString("extendStr");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure throws away the partly filled object, so callers get null rather
			// than a half-filled role.
			gameInfo = null;
		}

		return gameInfo;

	}

}
