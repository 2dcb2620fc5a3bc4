package com.zenrario.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hg.sdksupport.ISDKCallBack;
import com.zenrario.sdk.GameProxy;

/**
 * The launcher: shows the launch image with the launch animation, then hands over to MainContext.
 * At the animation's end the channel may run its own first screen; it returns true when it does and
 * calls back when MainContext may start.
 */
public class LaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResIDMgr.Query(this, "launch", "layout"));

		View launchImage = findViewById(ResIDMgr.Query(this, "launchImageBg", "id"));
		// Launch layout, view id and animation are looked up by name; a missing one fails here.
		Animation animation = AnimationUtils.loadAnimation(this, ResIDMgr.Query(this, "launch", "anim"));
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The channel must either return true and call back later, or return false and
				// never call back; doing both starts MainContext twice.
				boolean handled = GameProxy.getInstance().onLauchFirstAnimationEnd(LaunchActivity.this, new ISDKCallBack() {
					@Override
					public void callback() {
						startMainContext();
					}
				});
				if (!handled) {
					startMainContext();
				}
			}
		});
		launchImage.startAnimation(animation);
	}

	private void startMainContext() {
		Intent intent = new Intent(this, MainContext.class);
		// Passes the launch intent's extras on to MainContext.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing keeps Back from returning to the launch screen.
		finish();
	}
}
