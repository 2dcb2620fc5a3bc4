/*
 * Base for response handlers: parses the raw body, lets the subclass apply a successful answer,
 * then passes the result to the waiting CommonResult.
 */
package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;

/**
 * 服务器应答的共同流程：解析应答，成功时更新本次调用改变的数据，再通知调用者
 */
abstract class AnswerCallback extends GardaTroDelegate.HttpRequestDelegate {
	final GardaTroCore core;
	private final GardaTroDelegate.CommonResult delegate;

	AnswerCallback(GardaTroCore core, GardaTroDelegate.CommonResult delegate) {
		this.core = core;
		this.delegate = delegate;
	}

	@Override
	public void onComplete(String response) {
		GardaTroDataJson json = new GardaTroDataJson().init(response);
		// onSuccess runs first, so the delegate already sees the updated state; a failure skips it
		// and is only reported.
		if (json.getResult().isOK()) {
			onSuccess(json);
		}
		// The delegate hears about every answer, success or not, and always gets a new empty
		// Bundle.
		delegate.onComplete(json.getResult(), new Bundle());
	}

	/** 成功应答改变的数据 */
	abstract void onSuccess(GardaTroDataJson json);
}
