/*
 * Callback that takes a status and a result, both as strings.
 */
package com.belsanex.cn.ganga.helper;

public interface SFExpandListener {
	void onResponse(String status, String result);
}
