/*
 * Hosts the payment screens in one container view with its own fragmentStack history. onCreate
 * clears the last order id and shows either the switch screen (payChannel "tencent") or the
 * regular pay screen, passing the intent extras to it. A payment outcome arrives through
 * onActivityResult or payCallBack. Either path may open GardaTroMainActivity with
 * FLAG_UNBIND_ACCOUNT after a success, reports to the static callBack, and finishes.
 */
package com.gardatro.sdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroConfig;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.utils.GardaTroLog;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.GardaTroBaseActivity;
import com.gardatro.sdk.view.fragment.pay.GardaTroPayFragment;
import com.gardatro.sdk.view.fragment.pay.GardaTroPayLoadFragment;
import com.gardatro.sdk.view.fragment.pay.GardaTroPaySwitchFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroBindFragment;
import com.gardatro.sdk.view.fragment.user.GardaTroGuestBindFragment;

import java.util.ArrayList;

/**
 * 充值ui界面承载Activity
 *
 */
public class GardaTroPayActivity extends GardaTroBaseActivity {

	public static GardaTroPayInfo payInfo;
	/**
	 * Receives the result code and a message or payload from onActivityResult and
	 * PayResultRunnable, only when non-null.
	 */
	public static IGardaTroCallBack callBack;
	/**
	 * Reset to "" each time the activity is created.
	 */
	public static String mLastLyOrderId = "";

	View mainView;
	
	private ArrayList fragmentStack = new ArrayList();
	
	
	private void setRootBackgroundColor(final int colorid) {
		runOnUiThread(new PayBackgroundRunnable(this, colorid));
	}
	
	public void finish()
    {
        super.finish();
        fragmentStack.clear();
        overridePendingTransition(-1, -1);
    }

	public void goToBindFragment() {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
		GardaTroBindFragment fragment = new GardaTroBindFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

    public void goToGuestBindFragment() {
    	setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
    	GardaTroGuestBindFragment fragment = new GardaTroGuestBindFragment();
    	getSupportFragmentManager().beginTransaction()
                .replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    public void gotoPayFragment() {
		// android.R.color.white is a resource id, matching how PayBackgroundRunnable resolves the
		// value.
		setRootBackgroundColor(android.R.color.white);
		GardaTroPayFragment fragment = new GardaTroPayFragment();
		Bundle bundle = getIntent().getExtras();
		// The pay fragment receives the launching intent's extras unchanged as its arguments.
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

	/**
	 * Not appended to fragmentStack, so back navigation treats the previously pushed fragment as
	 * the top entry.
	 */
	public void gotoPayLoadFragment() {
		setRootBackgroundColor(GardaTroResourceUtil.getColor(this, "ly_color_cc000000"));
		GardaTroPayLoadFragment fragment = new GardaTroPayLoadFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(GardaTroResourceUtil.getId(this, "ly_main_view"), fragment).commitAllowingStateLoss();
	}

    public void gotoTencentPayFragment() {
        setRootBackgroundColor(android.R.color.white);
        GardaTroPaySwitchFragment  fragment = new GardaTroPaySwitchFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(GardaTroResourceUtil.getId(this, "ly_main_view"),
                fragment).commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(GardaTroResourceUtil.getLayout(this, "ly_activity_pay_layout"));
        GardaTroPayActivity.mLastLyOrderId = "";
		mainView = findViewById(GardaTroResourceUtil.getId(this, "ly_main_view"));

        String payChannel = this.getIntent().getStringExtra("payChannel");
        // A null or empty channel, or any value other than "tencent", opens the regular pay
        // fragment.
        if (!TextUtils.isEmpty(payChannel) && "tencent".equals(payChannel)) {
            this.gotoTencentPayFragment();
        } else {
            this.gotoPayFragment();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -4 stays for "01", "03" and any unrecognized code; only "00" sets 4. Example: "02"
		// reports -4 with the cancel message.
		int payResult = -4; // 支付异常默认失败
		String retmsg = "";
		// A missing result intent or extras is handled as "02", the cancel case.
		if (data == null || data.getExtras() == null) // 无结果返回时按用户取消处理
			data = new Intent().putExtra("respCode", "02");
		final String respCode = data.getExtras().getString("respCode");
		final String errorCode = data.getExtras().getString("errorCode"); // 错误代码
		final String respMsg = data.getExtras().getString("respMsg");
		// An empty respCode reports nothing and leaves the activity open.
		if (!TextUtils.isEmpty(respCode)) {
			if (respCode.equalsIgnoreCase("00")) {
				retmsg = "支付成功！";
				GardaTroLog.i("支付成功");
				payResult = 4; // 支付成功
			} else if (respCode.equalsIgnoreCase("01")) {
				retmsg = "支付失败！";
				GardaTroLog.e("错误码: " + errorCode);
				GardaTroLog.e("原因: " + respMsg);
			} else if (respCode.equalsIgnoreCase("02")) {
				retmsg = "用户取消了支付";
			} else if (respCode.equalsIgnoreCase("03")) {
				retmsg = "返回未知状态！";
				GardaTroLog.e("错误码: " + errorCode);
				GardaTroLog.e("原因: " + respMsg);
			}
			// After a success by a logged-in user whose flag is not 1, the main activity is opened
			// on its bind screen; this runs before the callback and finish.
			if (GardaTroConfig.isLogin && payResult == 4
					&& GardaTroConfig.user.getFlag() != 1) {
				final Intent intent = new Intent(this, GardaTroMainActivity.class);
				intent.putExtra(GardaTroMainActivity.ACTION, GardaTroMainActivity.FLAG_UNBIND_ACCOUNT);
				startActivity(intent);
			}
			if (callBack != null)
				callBack.callBack(payResult, retmsg);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before any navigation so it does not stay over the next screen or
		// the closed activity.
		if ((super.getCurrentFocus() != null)) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					super.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// An empty or single-entry history finishes the activity directly instead of calling
		// super. Example: [Pay, Bind] shows Pay again and pops Bind.
		if (fragmentStack.size() <= 1) {
			finish();
		} else {
			Fragment fg = (Fragment)fragmentStack.get(fragmentStack.size() - 2);
			getSupportFragmentManager().beginTransaction()
						.replace(GardaTroResourceUtil.getId(this, "ly_main_view"),fg).commitAllowingStateLoss();
			fragmentStack.remove(fragmentStack.size() - 1);
		}
	}
	
	/**
	 * Posts the work so the callback, the optional startActivity and finish run on the UI thread
	 * whichever thread calls this.
	 */
	public void payCallBack(int flag, Object msg) {
		runOnUiThread(new PayResultRunnable(this, flag, msg));
	}
}
