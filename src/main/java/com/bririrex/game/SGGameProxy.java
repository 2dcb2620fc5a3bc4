package com.bririrex.game;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.utils.SGLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SG framework's entry for the YESHEN channel: a singleton on SGGameProxyCommon driving the
 * YESHEN classes. mProperties (appId, appKey, payCallbackUrl) load from the asset
 * sg_config.properties on the first onCreate.
 */
public class SGGameProxy extends SGGameProxyCommon {

	static final String PROPERTIES_FILE = "sg_config.properties";

	private static SGGameProxy uniqueInstance = null;

	public Properties mProperties = new Properties();

	public static SGGameProxy instance() {
		if (null == uniqueInstance) {
			uniqueInstance = new SGGameProxy();
		}
		return uniqueInstance;
	}

	private SGGameProxy() {
		userManager = YESHENUserManagerImpl.instance();
		charger = YESHENCharger.instance();
		exiter = new YESHENExiter();
		activityStub = YESHENActivityStubImpl.instance();
	}

	@Override
	public void onCreate(Activity activity) {
		// Loaded only while empty, so a later onCreate keeps the first load. A failed read leaves
		// it empty, and the next onCreate tries again.
		if (mProperties.isEmpty()) {
			try (InputStream in = activity.getAssets().open(PROPERTIES_FILE)) {
				mProperties.load(in);
			} catch (IOException e) {
				SGLog.i("SGGameProxy", PROPERTIES_FILE + " not read: " + e);
			}
		}
		// Properties are loaded before the stub's onCreate runs.
		super.onCreate(activity);
	}

	/** A payment of a known item and price (in fen), made by the channel's charger. */
	public void payFixed(Activity activity, String itemName, String itemId, int price, int count, String orderId, SGPayCallBackInf callBack) {
		// No backend order is made here; the charger gets the payment directly.
		charger.payFixed(activity, payParam(itemName, itemId, price, count, orderId, callBack));
	}

	/**
	 * A payment whose order the SG backend makes first; the charger gets it once the order is
	 * made, a failed order goes straight to the callback.
	 */
	public void payUnFixed(Activity activity, String itemName, String itemId, int price, int count, String orderId, SGPayCallBackInf callBack) {
		SGPayParam param = payParam(itemName, itemId, price, count, orderId, callBack);
		ProgressDialog progressDialog = ProgressDialog.show(activity, null, "正在创建订单...");
		// getUid is null until setUid; send then leaves uid out of the order request.
		core.createOrder(getUid(), param, new PayOrderResultHandler(this, progressDialog, param, callBack, activity));
	}

	private SGPayParam payParam(String itemName, String itemId, int price, int count, String orderId, SGPayCallBackInf callBack) {
		// payCallbackUrl is null if the properties were never loaded.
		return new SGPayParam(itemName, itemId, price, count, orderId, mProperties.getProperty("payCallbackUrl"), callBack);
	}
}
