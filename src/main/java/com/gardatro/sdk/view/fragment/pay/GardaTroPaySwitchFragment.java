/*
 * Reuses the pay screen's ordering flow with its own layout and with an adapter that also gets the
 * discount argument, which is 0 when absent.
 */
package com.gardatro.sdk.view.fragment.pay;

import android.widget.BaseAdapter;

import com.gardatro.sdk.adapter.GardaTroPaySwitchListAdapter;

/**
 * 渠道支付界面（payChannel "tencent"）：支付方式带图标，启动参数 discount 大于 0 时显示折扣；下单同支付界面
 */
public class GardaTroPaySwitchFragment extends GardaTroPayFragment {

	@Override
	protected String layoutName() {
		return "ly_fragment_pay_switch_layout";
	}

	@Override
	protected BaseAdapter createAdapter(String[] labels) {
		return new GardaTroPaySwitchListAdapter(activity, labels, getArguments().getInt("discount", 0));
	}
}
