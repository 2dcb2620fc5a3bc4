/*
 * Both callbacks are abstract classes that callers subclass; AnswerCallback connects them by
 * turning a raw body into a result for a CommonResult.
 */
package com.gardatro.sdk;

import android.os.Bundle;

import com.gardatro.sdk.model.GardaTroResult;

/**
 * 回调：CommonResult 告知界面一次请求的结果，HttpRequestDelegate 收到服务器的原始应答
 */
public class GardaTroDelegate {

	public static abstract class CommonResult {
		public abstract void onComplete(GardaTroResult result, Bundle bundle);
	}

	/**
	 * With GardaTroHttpClient this is called on the request's own background thread, not the UI
	 * thread.
	 */
	public static abstract class HttpRequestDelegate {
		/**
		 * @param response 应答正文，请求失败时为 null
		 */
		public abstract void onComplete(String response);
	}
}
