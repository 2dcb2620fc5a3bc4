/*
 * Starts the payment channel's activity as soon as this fragment is created. It passes the last
 * platform order id and the amount and goods name taken from GardaTroPayActivity statics, and
 * shows only a progress layout meanwhile.
 */
package com.gardatro.sdk.view.fragment.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

import paychannel.PayChannelActivity;

/**
 * 支付加载界面：把平台订单交给支付渠道的支付界面，渠道的应答（respCode 等）回到 GardaTroPayActivity.onActivityResult
 */
public class GardaTroPayLoadFragment extends Fragment {
	/**
	 * Request code that picks out the channel's reply among the host activity's results.
	 */
	public static final int REQUEST_PAY = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(getActivity(), PayChannelActivity.class);
		intent.putExtra("orderId", GardaTroPayActivity.mLastLyOrderId);
		intent.putExtra("amount", GardaTroPayActivity.payInfo.getMoney());
		intent.putExtra("goodsName", GardaTroPayActivity.payInfo.getGoodsName());
		// Launched through the activity, not the fragment, so the result reaches the activity's
		// onActivityResult with this request code unchanged.
		getActivity().startActivityForResult(intent, REQUEST_PAY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(GardaTroResourceUtil.getLayout(getActivity(), "ly_proress_dialog_layout"), container, false);
	}
}
