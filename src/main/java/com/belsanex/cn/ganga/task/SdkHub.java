package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExpand;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.gardatro.stub.ActivityStubImpl;
import com.belsanex.cn.ganga.gardatro.stub.AdapterFactory;
import com.belsanex.cn.ganga.gardatro.stub.InitListenerFactory;
import com.belsanex.cn.ganga.gardatro.stub.PayExtendFactory;
import com.belsanex.cn.ganga.gardatro.stub.SFExpandAdapter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

import java.util.Map;

/**
 * Holds the channel adapter and runs the game's requests against it. The adapter's classes are
 * created directly: their names in the adapter's Resource are hidden strings that stay unread.
 */
public class SdkHub {
	/**
	 * Poll period while waiting for init, which gives about ten checks a second.
	 */
	private static final long INIT_CHECK_MS = 100;
	private static SdkHub instance = null;

	public final String logTag = "SdkHub";

	private final IAdapterFactory adapterFactory = new AdapterFactory();
	private final IInitListener initListener = new InitListenerFactory();
	private final IPayExtend payExtend = new PayExtendFactory();
	private final IExpand expand = new SFExpandAdapter();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Synchronized, so two threads asking at once still share one hub.
	 */
	public static synchronized SdkHub instance() {
		if (instance == null) {
			instance = new SdkHub();
		}
		return instance;
	}

	/**
	 * context is not read; the adapter factory alone decides what is returned.
	 */
	ICharger getChargerUnchecked(Context context) {
		return adapterFactory.charger();
	}

	IExiter getExiterUnchecked(Activity activity) {
		return adapterFactory.exiter();
	}

	public IActivityStub activityStub() {
		return adapterFactory.activityStub();
	}

	public IUserManager userManager() {
		return adapterFactory.userManager();
	}

	public IExtend extend() {
		return adapterFactory.extend();
	}

	/**
	 * Starts the adapter, then reports init once the adapter's own state says it is done: the
	 * adapter tells the listener itself only when its hidden-name probe finds a class, which it
	 * cannot in this build.
	 */
	public void onCreate(Activity activity, final SFOnlineInitListener listener) {
		// Set first, so the adapter has the listener before its onCreate runs.
		initListener.setInitListener(activity, listener);
		activityStub().onCreate(activity);
		// Polling on the main looper keeps onCreate from blocking. The check repeats every
		// INIT_CHECK_MS until isInit is true, with no limit.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ActivityStubImpl.isInit()) {
					listener.onResponse("success", "");
				} else {
					handler.postDelayed(this, INIT_CHECK_MS);
				}
			}
		});
	}

	public void pay(Context context, PayInfo payInfo) {
		// Pay, charge and exit run later on the main thread, whatever thread called.
		handler.post(new PayTask(this, context, payInfo));
	}

	public void charge(Context context, PayInfo payInfo) {
		handler.post(new ChargeTask(this, context, payInfo));
	}

	public void exit(Activity activity, SFOnlineExitListener listener) {
		handler.post(new ExitTask(this, activity, listener));
	}

	public void payExtend(Context context, PayExtendInfo payInfo) {
		payExtend.payExtend(context, payInfo);
	}

	public String expand(Context context, String type, Map callback) {
		return expand.expand(context, type, callback);
	}
}
