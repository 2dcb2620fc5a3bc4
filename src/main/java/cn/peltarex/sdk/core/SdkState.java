package cn.peltarex.sdk.core;

import android.content.Context;

import cn.peltarex.sdk.core.common.EventParamsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime state of the SDK: whether DCAgent has started it, the context it works with, and the
 * providers whose fields every recorded event carries.
 */
public class SdkState {

	/**
	 * Set only by a successful DCAgent init; the DC* calls shown check it first.
	 */
	public static boolean initialized = false;

	private static Context context;

	private static final List<EventParamsProvider> providers = new ArrayList<EventParamsProvider>();

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * One provider per kind: a new login or role replaces the provider registered before it.
	 */
	public static synchronized void register(EventParamsProvider provider) {
		// Matching is by exact class, so a subclass counts as another kind. Walking backward keeps
		// the indexes valid while removing.
		for (int i = providers.size() - 1; i >= 0; i--) {
			if (providers.get(i).getClass() == provider.getClass())
				providers.remove(i);
		}
		providers.add(provider);
	}

	public static synchronized List<EventParamsProvider> getProviders() {
		// Returns a copy, so EventRecorder can iterate it while another thread registers.
		return new ArrayList<EventParamsProvider>(providers);
	}
}
