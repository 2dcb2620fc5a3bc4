package cn.peltarex.sdk.core.common;

import java.util.Map;

/**
 * Gives fields that every event recorded after its registration carries.
 */
public interface EventParamsProvider {

	/**
	 * Called on every record. The map must not be null, because EventRecorder reads its keys
	 * without a check.
	 */
	Map getParams();
}
