/*
 * Handles expand requests whose type argument is a JSON object with a "type" field. Only
 * "updategame" does anything: it takes the listener stored under "callback1" and asks the SDK to
 * check for a version update. It reports "success" with the download URL, or "failed". The method
 * returns null in every case.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.model.UpdateInfo;
import com.belsanex.cn.ganga.base.IExpand;
import com.belsanex.cn.ganga.helper.SFExpandListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SFExpandAdapter implements IExpand {

    /**
     * The listener is kept in a field so the asynchronous SDK callback can reach it; a later
     * updategame request replaces it.
     */
    private  SFExpandListener mCallBack = null;
	@Override
    public String expand(Context context, String type, Map callback) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(type);
			String action = jsonObject.getString("type");
			
			if(action.equals("updategame")){
				mCallBack = (SFExpandListener) callback.get("callback1");
				SGGameProxy.instance().checkVersionUpdate((Activity) context, new SGUpdateCallBackInf() {
					
					@Override
					public void onResult(UpdateInfo info) {
						// A null info and an info without an update are both reported as "failed"
						// with an empty URL.
						if(info!=null&& info.isUpdate()){
							Log.e("gardatro", "info="+info.getUrl());
							mCallBack.onResponse("success", info.getUrl());
						}else {
							Log.e("gardatro", "failed");
							mCallBack.onResponse("failed", "");
						}
						
					}
				});
			}

		} catch (JSONException e) {
			// Reached when type is not valid JSON or has no "type" field; no listener is called in
			// that case.
			e.printStackTrace();
		}
		return null;
	}

}
