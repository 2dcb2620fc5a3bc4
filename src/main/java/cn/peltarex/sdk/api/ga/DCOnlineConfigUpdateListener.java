package cn.peltarex.sdk.api.ga;

import java.util.Map;

/**
 * Told by DCOnlineConfig.update, from its background task, of the config it now holds.
 */
public interface DCOnlineConfigUpdateListener {

	/**
	 * Runs on that task's thread, so any UI work must be posted to the main thread.
	 */
	void onUpdateReceived(boolean success, Map configs);
}
