/*
 * Static readers of device facts: model, OS version, a stable device id, the first IP address of
 * one family, a MAC address and the Wi-Fi SSID; the network readers return an empty string on
 * failure.
 */
package com.gardatro.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class GardaTroDeviceUtils {

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 设备标识：ANDROID_ID，取不到时用本地保存的随机标识
	 */
	public static String getOpenUDID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Fallback chain: an empty ANDROID_ID falls back to the id saved under openUDID, and if
		// none is saved a random UUID is made and saved, so later calls return the same value
		// while app data lasts.
		if (GardaTroUtils.isNullOrEmpty(id)) {
			id = GardaTroSharedPUtils.getString(context, "openUDID", "");
			if (GardaTroUtils.isNullOrEmpty(id)) {
				id = java.util.UUID.randomUUID().toString();
				GardaTroSharedPUtils.putString(context, "openUDID", id);
			}
		}
		return id;
	}

	public static String getIPAddress(boolean useIPv4) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					String host = address.getHostAddress();
					// The address family is decided from the text: IPv4 text never contains a
					// colon, and IPv6 text always does.
					boolean isIPv4 = host.indexOf(':') < 0;
					// Returns the first non-loopback match in interface order; if none is found,
					// the empty string is returned.
					if (!address.isLoopbackAddress() && isIPv4 == useIPv4) {
						return host;
					}
				}
			}
		} catch (Exception e) {
			GardaTroLog.e("ip: " + e.getMessage());
		}
		return "";
	}

	/**
	 * @param interfaceName 网卡名，为 null 时取第一个有硬件地址的网卡
	 */
	public static String getMACAddress(String interfaceName) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Names match case-insensitively, and interfaces without a hardware address are
				// skipped.
				if (interfaceName != null && !networkInterface.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}
				byte[] mac = networkInterface.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder builder = new StringBuilder();
				for (byte b : mac) {
					// Masking gives a value from 0 to 255, so byte -86 prints as AA; six bytes
					// give 17 characters including the colons.
					builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xff));
				}
				return builder.toString();
			}
		} catch (Exception e) {
			GardaTroLog.e("mac: " + e.getMessage());
		}
		return "";
	}

	public static String getWifiSSID(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// The SSID is returned as the platform gives it; any exception, such as a missing
			// Wi-Fi service, gives the empty string.
			return wifiManager.getConnectionInfo().getSSID();
		} catch (Exception e) {
			return "";
		}
	}
}
