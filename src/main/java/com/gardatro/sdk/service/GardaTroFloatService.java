/*
 * A started, not bound, service that keeps one overlay button above other windows for as long as
 * it runs.
 */
package com.gardatro.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.FloatView;

/**
 * 悬浮按钮：以 GardaTroGameSDK.windowParams 在窗口上显示 FloatView（图标取自 ly_float_layout 的 iv_float），
 * 点击打开用户中心，服务停止时移除
 */
public class GardaTroFloatService extends Service implements View.OnClickListener {
	private WindowManager windowManager;
	private FloatView floatView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The layout is inflated only to borrow the icon's id and drawable; the view that goes
		// into the window is a new FloatView.
		ImageView icon = (ImageView) LayoutInflater.from(this).inflate(GardaTroResourceUtil.getLayout(this, "ly_float_layout"), null)
				.findViewById(GardaTroResourceUtil.getId(this, "iv_float"));
		floatView = new FloatView(getApplicationContext());
		floatView.setId(icon.getId());
		floatView.setImageDrawable(icon.getDrawable());
		floatView.setOnClickListener(this);

		// The shared static params are changed in place, and this method leaves their x and y
		// alone, so those decide where the button appears.
		WindowManager.LayoutParams params = GardaTroGameSDK.windowParams;
		// Android 8.0 and later allow only TYPE_APPLICATION_OVERLAY for app overlays, while older
		// versions use TYPE_PHONE; both need the overlay permission, or addView throws.
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable, so keys and the soft keyboard stay with the game's window underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// Top-left gravity makes x and y count from the screen's top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManager.addView(floatView, params);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, GardaTroMainActivity.class);
		intent.putExtra(GardaTroMainActivity.ACTION, GardaTroMainActivity.FLAG_FLOATCLICK);
		// Needed when starting an activity from a Service context, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// The view is taken out of the window before the service ends, so the button does not stay
		// on screen.
		windowManager.removeView(floatView);
		super.onDestroy();
	}
}
