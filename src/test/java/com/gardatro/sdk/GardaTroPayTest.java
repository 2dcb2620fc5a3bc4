/*
 * Tests the pay flow, the pay list and the float button against the base class's server. login()
 * registers a fresh phone and logs in by token, and openPay turns the intent started by
 * GardaTroGameSDK.pay into a GardaTroPayActivity. Choosing a way asks for an order. Once the load
 * screen shows, the started channel intent is run through PayChannelActivity, and that activity's
 * result is fed back to the pay activity. The game's callback gets -4 when nothing was paid and 4
 * when the order was paid. The last test starts the float service by hand and finds its view among
 * the window manager's views.
 */
package com.gardatro.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.sdk.adapter.GardaTroPayListAdapter;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.service.GardaTroFloatService;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroSharedPUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.gardatro.sdk.view.fragment.pay.GardaTroPayFragment;
import com.gardatro.sdk.view.fragment.pay.GardaTroPayLoadFragment;
import com.gardatro.sdk.view.fragment.pay.GardaTroPaySwitchFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroBindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroUserCenterFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroWelcomeFragment;
import com.gardatro.sdk.weight.FloatView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import paychannel.PayChannelActivity;

public class GardaTroPayTest extends GardaTroTestBase {

	/**
	 * Leaves a logged-in user, no pending started activities and an empty calls list, so each
	 * test's checks see only pay calls.
	 */
	private void login() {
		register(newPhone(), "secret1");
		GardaTroSharedPUtils.putString(game, "token", GardaTroConfig.user.getToken());
		waitForScreen(openLogin(), GardaTroWelcomeFragment.class);
		// openPay takes the next intent started from game, so the login intent must not be left
		// queued there.
		shadowOf(game).clearNextStartedActivities();
		calls.clear();
	}

	/**
	 * System.nanoTime makes each order id differ between calls. Money 6 is what the pay screen
	 * shows as "支付金额：6元".
	 */
	private static GardaTroPayInfo payInfo(String callbackUrl) {
		GardaTroPayInfo info = new GardaTroPayInfo();
		info.setOrderId("G" + System.nanoTime());
		info.setMoney(6);
		info.setGoodsName("60元宝");
		info.setCallbackUrl(callbackUrl);
		return info;
	}

	/** Opens what GardaTroGameSDK.pay starts, with the given extras added. */
	private GardaTroPayActivity openPay(String payChannel, int discount) {
		GardaTroGameSDK.getInstance().pay(game, payInfo("http://game.example/notify"));
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Clearing the queue keeps the next openPay from taking this same intent again.
		shadowOf(game).clearNextStartedActivities();
		// Without extras the plain GardaTroPayFragment opens. With a payChannel and a discount,
		// the GardaTroPaySwitchFragment opens instead, as the switch test shows.
		if (payChannel != null) {
			intent.putExtra("payChannel", payChannel).putExtra("discount", discount);
		}
		GardaTroPayActivity activity = Robolectric.buildActivity(GardaTroPayActivity.class, intent).setup().get();
		// Idling runs the posted fragment transaction, so payScreen finds the pay screen on
		// return.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Fragment payScreen(GardaTroPayActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(GardaTroResourceUtil.getId(activity, "ly_main_view"));
	}

	private static View find(GardaTroPayActivity activity, String id) {
		return payScreen(activity).getView().findViewById(GardaTroResourceUtil.getId(activity, id));
	}

	private static void choose(GardaTroPayActivity activity, int way) {
		// way is the row's position in the pay list.
		shadowOf((ListView) find(activity, "ly_pay_cp_list")).performItemClick(way);
	}

	/** Chooses a way, waits for the order, and lets the channel's pay screen answer the pay screen. */
	private static void payWith(GardaTroPayActivity activity, int way) {
		choose(activity, way);
		// The choice first asks the server for an order. Only once the order is made does the load
		// screen show and the channel activity start for a result.
		waitFor(() -> payScreen(activity) instanceof GardaTroPayLoadFragment);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).clearNextStartedActivities();
		// The channel is handed the server's order id, which the first test shows begins with
		// "LY".
		assertEquals(GardaTroPayActivity.mLastLyOrderId, started.intent.getStringExtra("orderId"));
		// Creating PayChannelActivity is enough for it to set its result. That result is then
		// delivered as if the channel screen had closed.
		Activity channel = Robolectric.buildActivity(PayChannelActivity.class, started.intent).create().get();
		shadowOf(activity).receiveResult(started.intent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
	}

	@Test
	public void payAnswersNotPaidOrPaidAndSendsAnUnboundUserToBinding() {
		login();
		GardaTroPayActivity activity = openPay(null, 0);
		assertTrue(payScreen(activity) instanceof GardaTroPayFragment);
		assertEquals("支付金额：6元", ((TextView) find(activity, "ly_pay_sum_money")).getText().toString());
		// Without setNextPaid, the channel answers not paid. The game gets -4, the pay activity
		// finishes and nothing else is started.
		payWith(activity, 0);
		assertTrue(GardaTroPayActivity.mLastLyOrderId.startsWith("LY"));
		assertEquals(-4, calls.get(0)[0]);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// setNextPaid makes the next channel activity answer paid.
		PayChannelActivity.setNextPaid();
		activity = openPay(null, 0);
		payWith(activity, 1);
		assertEquals(4, calls.get(1)[0]);
		assertTrue(activity.isFinishing());
		// After a paid order, the pay activity starts GardaTroMainActivity with
		// FLAG_UNBIND_ACCOUNT, which opens the bind screen.
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(GardaTroMainActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(GardaTroMainActivity.FLAG_UNBIND_ACCOUNT, bind.getIntExtra(GardaTroMainActivity.ACTION, 0));
		waitForScreen(open(bind), GardaTroBindFragment.class);

		// the player leaves the channel's screen, which gives no answer: a cancel
		GardaTroPayActivity left = openPay(null, 0);
		choose(left, 0);
		waitFor(() -> payScreen(left) instanceof GardaTroPayLoadFragment);
		// RESULT_CANCELED with no data is reported to the game as -4 with the cancel message.
		shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertArrayEquals(new Object[] {-4, "用户取消了支付"}, calls.get(2));
		assertTrue(left.isFinishing());
	}

	@Test
	public void payNeedsLoginAndCallbackUrlAndShowsARefusedOrder() {
		// Before login, pay only shows the no-login toast and starts nothing.
		GardaTroGameSDK.getInstance().pay(game, payInfo("http://game.example/notify"));
		waitForToast(text(game, "ly_code_no_login"));
		assertNull(shadowOf(game).getNextStartedActivity());

		login();
		// An empty callback URL is refused with the parameter-error toast.
		GardaTroGameSDK.getInstance().pay(game, payInfo(""));
		waitForToast(text(game, "ly_code_param_err"));
		assertNull(shadowOf(game).getNextStartedActivity());

		GardaTroPayActivity activity = openPay(null, 0);
		String token = GardaTroConfig.user.getToken();
		// With a token the server does not know, the order request fails. There is a toast, the
		// pay screen stays, no channel is started and the game hears nothing.
		GardaTroConfig.user.setToken("stale");
		choose(activity, 0);
		waitForToast("登录已失效");
		assertTrue(payScreen(activity) instanceof GardaTroPayFragment);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(calls.isEmpty());

		// closing tells the game it was not paid
		GardaTroConfig.user.setToken(token);
		// The close button reports -4 and finishes the activity; the token was put back first.
		find(activity, "ly_pay_close").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-4, calls.get(0)[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchListShowsIconsAndDiscountOnlyAboveZeroAndPays() {
		login();
		GardaTroPayActivity activity = openPay("tencent", 8);
		assertTrue(payScreen(activity) instanceof GardaTroPaySwitchFragment);
		ListView list = (ListView) find(activity, "ly_pay_cp_list");
		// The row's view is built straight from the adapter, so row 2 can be checked without the
		// ListView laying it out.
		View item = list.getAdapter().getView(2, null, list);
		assertEquals("QQ钱包", ((TextView) item.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_type"))).getText().toString());
		TextView discount = (TextView) item.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_discount"));
		// A discount of 8 shows as "8折" and is visible; the next screen opened with 0 hides the
		// discount view.
		assertEquals("8折", discount.getText().toString());
		assertEquals(View.VISIBLE, discount.getVisibility());
		PayChannelActivity.setNextPaid();
		payWith(activity, 2);
		assertEquals(4, calls.get(0)[0]);

		activity = openPay("tencent", 0);
		list = (ListView) find(activity, "ly_pay_cp_list");
		item = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, item.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_discount")).getVisibility());

		// the plain list also takes its ways as labels
		list.setAdapter(new GardaTroPayListAdapter(activity, new String[] {"支付宝", "微信"}));
		assertEquals(2, list.getAdapter().getCount());
		item = list.getAdapter().getView(1, null, list);
		assertEquals("微信", ((TextView) item.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_type"))).getText().toString());
	}

	@Test
	public void backWalksThePayStackAndClosesOnTheLast() {
		login();
		GardaTroPayActivity activity = openPay(null, 0);
		// goToBindFragment stacks the bind screen on the pay screen. The first back press pops to
		// the pay screen, and the second finishes the activity without any callback.
		activity.goToBindFragment();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(payScreen(activity) instanceof GardaTroBindFragment);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(payScreen(activity) instanceof GardaTroPayFragment);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(calls.isEmpty());
	}

	/**
	 * Returns the first FloatView among the window manager's views, or null when none is attached.
	 */
	private static FloatView floatButton(List<View> windows) {
		for (View view : windows) {
			if (view instanceof FloatView) {
				return (FloatView) view;
			}
		}
		return null;
	}

	@Test
	public void floatButtonShowsAfterLoginOpensUserCenterAndHides() {
		GardaTroGameSDK.getInstance().showFloat(game);
		// Before login, showFloat only toasts and starts no service.
		waitForToast(text(game, "ly_code_no_login"));
		assertNull(shadowOf(game).getNextStartedService());

		login();
		GardaTroGameSDK.getInstance().showFloat(game);
		assertTrue(GardaTroConfig.isShowFloat);
		Intent start = shadowOf(game).getNextStartedService();
		assertEquals(GardaTroFloatService.class.getName(), start.getComponent().getClassName());
		// Running the service's onCreate is what adds the FloatView to the window manager.
		ServiceController<GardaTroFloatService> service = Robolectric.buildService(GardaTroFloatService.class, start).create();
		ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		FloatView button = floatButton(windows.getViews());
		assertEquals(GardaTroResourceUtil.getId(game, "iv_float"), button.getId());
		// The view is attached with the static windowParams that GardaTroGameSDK holds.
		assertEquals(GardaTroGameSDK.windowParams, button.getLayoutParams());

		// The down at (100, 200) and the up at (103, 202) 50 ms later move 3 and 2 pixels, which
		// the float view takes as a click. The service then starts GardaTroMainActivity with
		// FLAG_FLOATCLICK.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 103, 202, 0));
		Intent click = shadowOf(service.get()).getNextStartedActivity();
		assertEquals(GardaTroMainActivity.FLAG_FLOATCLICK, click.getIntExtra(GardaTroMainActivity.ACTION, 0));
		waitForScreen(open(click), GardaTroUserCenterFragment.class);

		// hideFloat clears isShowFloat and stops the service. Destroying the service removes the
		// view from the window manager.
		GardaTroGameSDK.getInstance().hideFloat(game);
		assertFalse(GardaTroConfig.isShowFloat);
		assertEquals(GardaTroFloatService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertNull(floatButton(windows.getViews()));
	}
}
