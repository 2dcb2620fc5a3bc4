package cn.peltarex.sdk.core.common;

import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.tools.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps recorded events until NetworkHelper has sent them to the collector.
 */
public class EventRecorder {

	static class Event {
		final String eventId;
		final long time;
		final Map params;

		Event(String eventId, long time, Map params) {
			this.eventId = eventId;
			this.time = time;
			this.params = params;
		}
	}

	/**
	 * Held in memory only, with no size bound. Events are lost when the process ends, and they
	 * pile up while uploads fail.
	 */
	private static final List<Event> events = new ArrayList<Event>();

	/**
	 * The event keeps its own params; the registered providers fill in only the fields it lacks.
	 */
	public static void record(String eventId, Map params) {
		// params must not be null. Copying leaves the caller's and providers' maps unchanged.
		// Providers run in registration order, so for a key two providers both give, the earlier
		// one wins.
		Map values = new HashMap(params);
		for (EventParamsProvider provider : SdkState.getProviders()) {
			Map provided = provider.getParams();
			for (Object key : provided.keySet()) {
				if (!values.containsKey(key))
					values.put(key, provided.get(key));
			}
		}
		synchronized (events) {
			// The time is taken here in seconds, after the providers have run.
			events.add(new Event(eventId, CommonUtils.currentTime(), values));
		}
	}

	static List<Event> getEvents() {
		synchronized (events) {
			return new ArrayList<Event>(events);
		}
	}

	static void remove(List<Event> sent) {
		synchronized (events) {
			// Event has no equals of its own, so only the exact objects that were sent are
			// removed. Events recorded during the upload stay.
			events.removeAll(sent);
		}
	}

	/**
	 * Upload body: appId, channelId and identifier, the event count, then per event its id, time
	 * and params (count, then each key and value); strings as length-prefixed UTF-8.
	 */
	static byte[] toByteArray(String appId, String channelId, String identifier, List<Event> batch) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// An unset appId or channelId is written as the text "null". identifier, eventId and
			// keys still hit writeUTF's 65535-byte cap.
			out.writeUTF(String.valueOf(appId));
			out.writeUTF(String.valueOf(channelId));
			out.writeUTF(identifier);
			out.writeInt(batch.size());
			for (Event event : batch) {
				out.writeUTF(event.eventId);
				out.writeLong(event.time);
				out.writeInt(event.params.size());
				for (Object key : event.params.keySet()) {
					out.writeUTF(String.valueOf(key));
					out.writeUTF(String.valueOf(event.params.get(key)));
				}
			}
		} catch (IOException e) {
			// writing into memory does not fail
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}
}
