package cn.peltarex.sdk.core.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each DC* API was called successfully.
 */
public class ApiStats {

	private static final Map<String, Integer> counts = new HashMap<String, Integer>();

	public static synchronized void record(String api) {
		Integer count = counts.get(api);
		// A count starts at 1 on the first call and is kept in memory only.
		counts.put(api, count == null ? 1 : count + 1);
	}
}
