/*
 * Runs the online config request off the main thread. doInBackground sends the app id and the last
 * saved etag. On HTTP 200 it unpacks and parses the reply, stores it through
 * DCOnlineConfig.saveConfig and replaces DCOnlineConfig.configMap. On any other status, or on an
 * exception, it reloads the cached config instead. The optional listener then receives the map,
 * with false only when an exception was thrown.
 */
package cn.peltarex.sdk.api.ga;

import android.content.Context;
import android.os.AsyncTask;

import cn.peltarex.protocol.OnlineConfigRequest;
import cn.peltarex.protocol.OnlineConfigResponse;
import cn.peltarex.sdk.core.SdkState;
import cn.peltarex.sdk.core.common.NetworkHelper;
import cn.peltarex.sdk.core.stats.ApiStats;
import cn.peltarex.sdk.core.tools.CommonUtils;
import cn.peltarex.serial.ByteInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

class OnlineConfigUpdateTask extends AsyncTask<Void, Void, Void> {

	private final String appId;
	private final Context context;
	private final DCOnlineConfigUpdateListener listener;

	OnlineConfigUpdateTask(String appId, Context context, DCOnlineConfigUpdateListener listener) {
		this.appId = appId;
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ApiStats.record("DCOnlinleConfig_update");
		try {
			OnlineConfigRequest onlineConfigReq = new OnlineConfigRequest();
			onlineConfigReq.appId = appId;
			onlineConfigReq.type = 2;
			// An empty etag is sent when nothing has been saved yet.
			onlineConfigReq.etag = DCOnlineConfig.getEtag(context, appId);
			HttpResponse resp = NetworkHelper.post("https://config.analytics.example/config/update", onlineConfigReq);

			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body goes through CommonUtils.unpack before parsing; saveConfig later stores
				// the response's own toByteArray form rather than these raw bytes.
				byte[] result = CommonUtils.unpack(EntityUtils.toByteArray(resp.getEntity()));
				OnlineConfigResponse onlineConfigResp = new OnlineConfigResponse();
				onlineConfigResp.readFrom(new ByteInputStream(result));

				DCOnlineConfig.saveConfig(SdkState.getContext(), appId, onlineConfigResp);

				// Set after saving, so the in-memory map matches what was just stored.
				DCOnlineConfig.configMap = onlineConfigResp.configs;

				// A null listener is allowed; the config is already saved and the task just ends.
				if(listener == null) {
					return null;
				}

				listener.onUpdateReceived(true, DCOnlineConfig.configMap);
			} else {
				// request failed: fall back to the locally cached config
				DCOnlineConfig.loadConfig(SdkState.getContext(), appId);

				if(listener == null) {
					return null;
				}
				listener.onUpdateReceived(true, DCOnlineConfig.configMap);
			}
		}catch(Throwable e) {
			e.printStackTrace();
			// no answer: fall back to the locally cached config, and tell the listener of the failure
			DCOnlineConfig.loadConfig(SdkState.getContext(), appId);
			if(listener != null) {
				listener.onUpdateReceived(false, DCOnlineConfig.configMap);
			}
		}

		return null;
	}

}
