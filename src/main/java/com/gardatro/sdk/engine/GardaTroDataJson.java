/*
 * Holds one parsed server response. init stores the errno and errmsg in a GardaTroResult and keeps
 * the data object only when errno equals CODE_OK, and the getters read from that data object. On a
 * new instance with an error response, data stays unset, so every getString returns its default.
 */
package com.gardatro.sdk.engine;

import com.gardatro.sdk.model.GardaTroResult;
import com.gardatro.sdk.utils.GardaTroJson;

import org.json.JSONArray;
import org.json.JSONObject;

public class GardaTroDataJson {
	private GardaTroResult result;
	private JSONObject data;
	
	public GardaTroDataJson(){
		result = new GardaTroResult();
	}
	
	public JSONArray getJsonArray(String key){
		return GardaTroJson.queryAsArray(data, key);
	}
	
	public GardaTroResult getResult(){
		return result;
	}

	public String getString(String key){
		return getString(key, null, "");
	}
	
	public String getString(String key, String defaultValue){
		return getString(key, null, defaultValue);
	}
	
	/**
	 * A null subData falls back to data; when both are missing, or the key is absent, the given
	 * default is returned unchanged.
	 */
	public String getString(String key, JSONObject subData, String defaultValue){
		if(null == subData){
			subData = data;
		}
		
		String value = null;
		if(null != subData){
			value = GardaTroJson.queryAsString(subData, key, null);
		}
		
		if(null != value){
			defaultValue = value;
		}
		
		return defaultValue;
	}
	
	public GardaTroDataJson init(String dataString){
		JSONObject jsonObject = GardaTroJson.parse(dataString);
		if(jsonObject == null){
			// Input that does not parse gets a fixed error code, and errno is never read.
			result.setCodeMsg(-990001);
		}else{
			int errno = GardaTroJson.queryAsInt(jsonObject, "errno");
			String msg = "";
			if(errno == GardaTroResult.CODE_OK){
				data = GardaTroJson.queryAsObject(jsonObject, "data");
			}else{
				msg = GardaTroJson.queryAsString(jsonObject, "errmsg");
			}
			result.setCodeMsg(errno, msg);
		}
		
		return this;
	}
}
