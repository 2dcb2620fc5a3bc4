/*
 * The channel objects must be set, as a subclass's constructor does, before any forwarding call is
 * made. initWithConfig builds SGCore and SGFrameCore and pairs the game's init result with the
 * channel's init state, delivering it once both exist. Role calls need the uid from setUid and a
 * zoneId kept by submitExtendData; without them a toast is shown and nothing is sent. Each role
 * operation tells the channel first and then reports to the backend, whose answer reaches the
 * game's callback.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the game's calls to one channel's user manager, charger, exiter and activity stub, and
 * reaches the SG backend through SGCore and SGFrameCore once initWithConfig has set them up.
 */
public class SGGameProxyCommon {

	/**
	 * None of the forwarding methods below checks these for null.
	 */
	SGUserManagerInf userManager;
	SGChargerCommon charger;
	SGExiterInf exiter;
	SGActivityStubBase activityStub;
	SGCore core;
	SGFrameCore frameCore;

	/**
	 * Kept from initWithConfig for the active log that is sent once init succeeds.
	 */
	private Activity activity;
	private SGCommonResult initResult;
	private SGResult initState;
	private String uid;
	private Map<String, String> roleMap;

	public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult result) {
		this.activity = activity;
		SGVar.orientation = config.getOrientation();
		core = new SGCore(config);
		frameCore = new SGFrameCore(core);
		initResult = result;
		// If the channel already reported init before this call, deliverInit fires at once.
		deliverInit();
	}

	/**
	 * The channel's init result; kept until initWithConfig has given the result to tell, which
	 * hears of one init only.
	 */
	public void initCallBack(SGResult result) {
		initState = result;
		deliverInit();
	}

	private void deliverInit() {
		// Waits until both halves exist, so initWithConfig and initCallBack may arrive in either
		// order.
		if (initResult == null || initState == null) {
			return;
		}
		SGCommonResult callBack = initResult;
		SGResult result = initState;
		// Both fields are cleared before the callback runs. A later initCallBack is therefore held
		// until a new initWithConfig, and a re-entrant call can't deliver twice.
		initResult = null;
		initState = null;
		callBack.onComplete(result, new Bundle());
		// The active log is sent only after a successful init. core is non-null here because
		// initResult is set only after core has been built.
		if (result.isOK()) {
			core.logActive(activity);
		}
	}

	public void applicationInit(Activity activity) {
		activityStub.applicationInit(activity);
	}

	public void onCreate(Activity activity) {
		activityStub.onCreate(activity);
	}

	public void onRestart(Activity activity) {
		activityStub.onRestart(activity);
	}

	public void onResume(Activity activity) {
		activityStub.onResume(activity);
	}

	public void onPause(Activity activity) {
		activityStub.onPause(activity);
	}

	public void onStop(Activity activity) {
		activityStub.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		activityStub.onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		activityStub.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityStub.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		userManager.setUserListener(activity, listener);
	}

	public void login(Activity activity, Bundle param) {
		userManager.login(activity, param);
	}

	public void logout(Activity activity, Bundle bundle) {
		// Logout runs on the UI thread through LogoutTask, so it may finish after this method
		// returns.
		activity.runOnUiThread(new LogoutTask(this, activity, bundle));
	}

	/** The channel's login values (uid, token, sign) as one JSON object, sent on for checking. */
	public String getLoginSuccString(Bundle bundle) {
		JSONObject json = new JSONObject();
		try {
			// Bundle.getString gives null for a value that is not a String, and JSONObject.put
			// with null drops the key. For example, a bundle of uid "7" and age 3 becomes
			// {"uid":"7"}.
			for (String key : bundle.keySet()) {
				json.put(key, bundle.getString(key));
			}
		} catch (JSONException e) {
			SGLog.i("SGGameProxy", e.toString());
		}
		return json.toString();
	}

	/** The user id that the game's own backend gave for the logged-in channel user. */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isHasUserCenter() {
		return userManager.isHasUserCenter();
	}

	public void userCenter(Activity activity) {
		userManager.userCenter(activity);
	}

	public void showFloatMenu(Activity activity) {
		userManager.showFloatMenu(activity);
	}

	public void hideFloatMenu(Activity activity) {
		userManager.hideFloatMenu(activity);
	}

	public void exit(Activity activity, SGExitCallbackInf callBack) {
		exiter.exit(activity, callBack);
	}

	public void checkVersionUpdate(Activity activity, SGUpdateCallBackInf callBack) {
		core.checkUpdate(activity, callBack);
	}

	String getUid() {
		return uid;
	}

	public Map<String, String> getRoleMap() {
		return roleMap;
	}

	/** Keeps the role data and sends it to the channel; it needs the user id and a server id. */
	public void submitExtendData(Activity activity, Map<String, String> map) {
		// Needs both a uid and a non-empty zoneId; otherwise a toast runs on the UI thread and the
		// role data is neither kept nor sent.
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(map.get("zoneId"))) {
			activity.runOnUiThread(new ConfigMissingToastTask(this, activity));
			return;
		}
		// The caller's own map is kept, and later role calls read roleId, roleLevel, zoneId and
		// zoneName from it.
		roleMap = map;
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		userManager.submitExtendData(activity, bundle);
	}

	public void createRole(Activity activity, String roleName, String desc, String extendStr, final SGRoleOptCallBackInf callBack) {
		SGRoleParam role = roleParam(activity, roleName, null, null, null, desc, extendStr);
		// When config is missing, roleParam has already shown the toast, and callBack is then
		// never called.
		if (role != null) {
			// The channel is told first and synchronously; the backend report goes out whatever
			// the channel does with the role.
			userManager.roleCreate(activity, role);
			frameCore.reportRole("createRole", role, new SGCommonResult() {
				@Override
				public void onComplete(SGResult result, Bundle bundle) {
					callBack.onCreate(result);
				}
			});
		}
	}

	public void upgradeRole(Activity activity, String roleName, String roleLevel, String desc, String extendStr, final SGRoleOptCallBackInf callBack) {
		SGRoleParam role = roleParam(activity, roleName, null, roleLevel, null, desc, extendStr);
		if (role != null) {
			userManager.roleUpgrade(activity, role);
			frameCore.reportRole("upgradeRole", role, new SGCommonResult() {
				@Override
				public void onComplete(SGResult result, Bundle bundle) {
					callBack.onUpgrade(result);
				}
			});
		}
	}

	public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel, String type, String desc, String extendStr, final SGReportDataBackInf callBack) {
		SGRoleParam role = roleParam(activity, roleName, roleId, roleLevel, type, desc, extendStr);
		if (role != null) {
			userManager.reportOptData(activity, role);
			// The given type travels to the backend as optType, while the report's own type is
			// reportOptData.
			frameCore.reportRole("reportOptData", role, new SGCommonResult() {
				@Override
				public void onComplete(SGResult result, Bundle bundle) {
					callBack.onCallBack(result);
				}
			});
		}
	}

	/**
	 * The role with what submitExtendData kept filling the values not given; null, after the
	 * config-missing toast, while the user id or server id is unknown.
	 */
	private SGRoleParam roleParam(Activity activity, String roleName, String roleId, String roleLevel, String type, String desc, String extendStr) {
		// roleMap needs a null check here because a role call can come before any
		// submitExtendData.
		if (TextUtils.isEmpty(uid) || roleMap == null || TextUtils.isEmpty(roleMap.get("zoneId"))) {
			activity.runOnUiThread(new ConfigMissingToastRunner(this, activity));
			return null;
		}
		SGRoleParam role = new SGRoleParam();
		role.uid = uid;
		role.roleName = roleName;
		// Example: upgradeRole with roleLevel "12" and a kept map of roleId "r9" and roleLevel
		// "10" gives roleId r9 and roleLevel 12.
		role.roleId = roleId != null ? roleId : roleMap.get("roleId");
		role.roleLevel = roleLevel != null ? roleLevel : roleMap.get("roleLevel");
		// The zone always comes from the kept map; no role call can override it.
		role.zoneId = roleMap.get("zoneId");
		role.zoneName = roleMap.get("zoneName");
		role.type = type;
		role.desc = desc;
		role.extendStr = extendStr;
		return role;
	}
}
