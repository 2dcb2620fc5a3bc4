/*
 * List adapter for payment-type rows, backed either by a payment list or by a plain label array.
 * When the list is non-null it takes precedence in every method, and each row shows the payment's
 * name or the label at that position.
 */
package com.gardatro.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardatro.sdk.model.GardaTroBaseViewHolder;
import com.gardatro.sdk.model.GardaTroPayment;
import com.gardatro.sdk.utils.GardaTroResourceUtil;

import java.util.List;

public class GardaTroPayListAdapter extends BaseAdapter {
	private Context mContext;
	private List payments;
	private String[] labels;

	public GardaTroPayListAdapter(Context context, List payments) {
		mContext = context;
		this.payments = payments;
	}
	
	public GardaTroPayListAdapter(Context context, String[] labels) {
		mContext = context;
		this.labels = labels;
	}

	public int getCount() {
		return payments != null ? payments.size() : labels.length;
	}

	public Object getItem(int position) {
		return payments != null ? payments.get(position) : labels[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows come from GardaTroBaseViewHolder.get with the incoming view. List entries must be
	 * GardaTroPayment, because they are cast before the name is read.
	 */
	public View getView(int pos, View view, ViewGroup parent) {
		GardaTroBaseViewHolder holder = GardaTroBaseViewHolder.get(mContext, view, parent, 
			    GardaTroResourceUtil.getLayout(mContext, "ly_pay_list_item"), pos);
		
		TextView typeTextView = (TextView)holder.getView(
				GardaTroResourceUtil.getId(mContext, "ly_pay_type"));
		typeTextView.setText(payments != null ? ((GardaTroPayment)payments.get(pos)).getName() : labels[pos]);

		return holder.getConvertView();
	}
}
