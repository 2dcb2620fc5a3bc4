/*
 * Creates a loading dialog whose theme and content layout are resolved by resource name; the
 * constructor is private, so createDialog is the only way to build one, and showing it is left to
 * the caller.
 */
package com.gardatro.sdk.weight;

import android.app.Dialog;
import android.content.Context;

import com.gardatro.sdk.utils.GardaTroResourceUtil;

/**
 * 加载中对话框
 */
public class GardaTroProgressDialog extends Dialog {

	private GardaTroProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static GardaTroProgressDialog createDialog(Context context) {
		GardaTroProgressDialog dialog = new GardaTroProgressDialog(context,
				GardaTroResourceUtil.getStyle(context, "ly_progress_dialog"));
		dialog.setContentView(GardaTroResourceUtil.getLayout(context, "ly_proress_dialog_layout"));
		return dialog;
	}
}
