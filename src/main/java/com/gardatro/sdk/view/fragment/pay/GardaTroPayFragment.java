/*
 * Shows the goods name, the formatted amount and a list of payment options built from a
 * string-array resource, and places an order when an option is tapped. The pay info comes from the
 * "info" argument and is also put in the static GardaTroPayActivity.payInfo for the later load
 * screen. Subclasses change only the layout and the adapter, through layoutName and createAdapter.
 */
package com.gardatro.sdk.view.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.sdk.adapter.GardaTroPayListAdapter;
import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.model.GardaTroPayment;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.gardatro.sdk.weight.GardaTroProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付界面：商品、金额和支付方式列表。选中一种方式即向服务器下单（支付渠道取启动参数 payChannel，渠道号为所选位置），
 * 下单成功进入支付加载界面；关闭则告知游戏支付未完成
 */
public class GardaTroPayFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Protected so a subclass's createAdapter can hand it to its adapter.
	 */
	protected GardaTroPayActivity activity;
	private GardaTroPayInfo payInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GardaTroPayActivity) getActivity();
		payInfo = (GardaTroPayInfo) getArguments().getSerializable("info");
		// GardaTroPayLoadFragment reads the amount and goods name from this static rather than
		// from arguments.
		GardaTroPayActivity.payInfo = payInfo;
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, layoutName()), container, false);
		((TextView) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_bill_text"))).setText(payInfo.getGoodsName());
		((TextView) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_sum_money"))).setText(activity.getString(
				GardaTroResourceUtil.getString(activity, "ly_pay_sum_money"), payInfo.getMoney()));
		view.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_close")).setOnClickListener(this);
		ListView list = (ListView) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_pay_cp_list"));
		// The order of the labels in the array sets the list positions, which onItemClick turns
		// into channel numbers.
		list.setAdapter(createAdapter(activity.getResources().getStringArray(
				GardaTroResourceUtil.getArray(activity, "ly_pay_switch_cp_list"))));
		list.setOnItemClickListener(this);
		return view;
	}

	protected String layoutName() {
		return "ly_fragment_pay_layout";
	}

	protected BaseAdapter createAdapter(String[] labels) {
		List payments = new ArrayList();
		for (String label : labels) {
			GardaTroPayment payment = new GardaTroPayment();
			payment.setName(label);
			payments.add(payment);
		}
		return new GardaTroPayListAdapter(activity, payments);
	}

	@Override
	public void onClick(View v) {
		// The close button reports code -4 with a cancel message through the pay activity.
		activity.payCallBack(-4, "用户取消了支付");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GardaTroProgressDialog dialog = GardaTroProgressDialog.createDialog(activity);
		// Non-cancelable so the user cannot dismiss it while the order request is in flight;
		// PayOrderResult dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		// The channel number is the tapped position as text, e.g. the third row sends "2";
		// payChannel falls back to "" when the argument is absent.
		GardaTroCore.instance().getOrder(getArguments().getString("payChannel", ""), String.valueOf(position), "1",
				payInfo, new PayOrderResult(activity, dialog));
	}
}
