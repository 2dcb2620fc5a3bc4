// Stand-in for the Nox channel SDK (com.bignox.sdk.NoxSDKPlatform): sign-in, logout and billing of the
// YESHEN channel. Answers come on the main looper. Init answers 1005 (1003 without app id or key); login
// answers status 0 with a user whose uid, token and sign derive from the app id, key and login count;
// consume answers 1510 (unpaid) unless the test's own call setPaid(true) was made; logouts answer 0.
package com.bignox.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NoxSDKPlatform {

	private static NoxSDKPlatform instance;

	private KSAppEntity app;
	private KSUserEntity user;
	private int logins;
	private boolean paid;
	private boolean paused;
	private OnLogoutListener logoutListener;
	private KSConsumeEntity lastConsume;
	private String[] gameInfo;

	public static synchronized NoxSDKPlatform getInstance() {
		if (instance == null) {
			instance = new NoxSDKPlatform();
		}
		return instance;
	}

	public static void init(KSAppEntity appInfo, Activity activity, final OnInitListener listener) {
		NoxSDKPlatform sdk = getInstance();
		boolean ready = appInfo.getAppId() != null && appInfo.getAppKey() != null;
		sdk.app = ready ? appInfo : null;
		sdk.answer(listener, new NoxEvent<KSAppEntity>(ready ? 1005 : 1003, appInfo));
	}

	public void noxLogin(OnLoginListener listener) {
		if (app == null) {
			answer(listener, new NoxEvent<KSUserEntity>(1003, null));
			return;
		}
		logins++;
		String uid = digest("SHA-256", app.getAppId()).substring(0, 16);
		String token = digest("SHA-256", uid + ":" + logins);
		user = new KSUserEntity(uid, token, digest("MD5", uid + token + app.getAppKey()));
		answer(listener, new NoxEvent<KSUserEntity>(0, user));
	}

	public void noxLogout(OnLogoutListener listener) {
		KSUserEntity old = user;
		user = null;
		answer(listener, new NoxEvent<KSUserEntity>(0, old));
	}

	public void registerLogoutListener(OnLogoutListener listener) {
		logoutListener = listener;
	}

	/** The user logs out in the channel's own screens: the registered logout listener hears of it. */
	public void logoutFromChannel() {
		if (logoutListener != null) {
			noxLogout(logoutListener);
		}
	}

	public void noxConsume(KSConsumeEntity entity, OnConsumeListener listener) {
		lastConsume = entity;
		answer(listener, new NoxEvent<KSConsumeEntity>(paid ? 0 : 1510, entity));
	}

	/** Set by a test's own call: whether the next purchases are paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public KSConsumeEntity getLastConsume() {
		return lastConsume;
	}

	public void noxSendGameInfo(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String vip, String balance) {
		gameInfo = new String[] { roleId, roleName, roleLevel, zoneId, zoneName, vip, balance };
	}

	public String[] getGameInfo() {
		return gameInfo;
	}

	public void noxPause() {
		paused = true;
	}

	public void noxResume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	private <T> void answer(final Object listener, final NoxEvent<T> event) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (listener instanceof OnInitListener) {
					((OnInitListener) listener).finish((NoxEvent<KSAppEntity>) event);
				} else if (listener instanceof OnLoginListener) {
					((OnLoginListener) listener).finish((NoxEvent<KSUserEntity>) event);
				} else if (listener instanceof OnLogoutListener) {
					((OnLogoutListener) listener).finish((NoxEvent<KSUserEntity>) event);
				} else {
					((OnConsumeListener) listener).finish((NoxEvent<KSConsumeEntity>) event);
				}
			}
		});
	}

	private static String digest(String algorithm, String text) {
		try {
			byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
