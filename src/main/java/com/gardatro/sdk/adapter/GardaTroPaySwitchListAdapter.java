/*
 * List adapter for payment-channel rows, each showing a label, an icon from a resource array and
 * an optional discount tag. The icon array is picked once, in the constructor, from the screen
 * orientation at that moment. Icons are looked up by the same position as labels, so the chosen
 * array needs at least as many entries as there are labels.
 */
package com.gardatro.sdk.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatro.sdk.model.GardaTroBaseViewHolder;
import com.gardatro.sdk.utils.GardaTroResourceUtil;

public class GardaTroPaySwitchListAdapter extends BaseAdapter  {
	private Context mContext;
	private String[] labels;
	private int discount;
	private TypedArray icons;
	private int orientation;

	public GardaTroPaySwitchListAdapter(Context context, String[] labels, int discount) {
		mContext = context;
		this.labels = labels;
		this.discount = discount;
		
		orientation = context.getResources().getConfiguration().orientation;
		Resources res = context.getResources();
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.icons = res.obtainTypedArray(
					GardaTroResourceUtil.getArray(context, "ly_pay_switch_cp_land_icons"));
		}else{
			this.icons = res.obtainTypedArray(
					GardaTroResourceUtil.getArray(context, "ly_pay_switch_cp_port_icons"));
		}
	}
	
	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		GardaTroBaseViewHolder holder = GardaTroBaseViewHolder.get(mContext, view, parent, 
			    GardaTroResourceUtil.getLayout(mContext, "ly_pay_switch_list_item"), pos);
		TextView typeTextView = (TextView)holder.getView(
				GardaTroResourceUtil.getId(mContext, "ly_pay_type"));
		typeTextView.setText(labels[pos]);
		
		ImageView cpIcon = (ImageView)holder.getView(
				GardaTroResourceUtil.getId(mContext, "ly_pay_icon"));
		cpIcon.setImageDrawable(icons.getDrawable(pos));
 
		// The discount is one value for the whole adapter, so either every row shows it, for
		// example 8 followed by the suffix character, or every row hides the view; zero or a
		// negative value hides it.
		if(discount > 0){
			TextView discountView = (TextView)holder.getView(
					GardaTroResourceUtil.getId(mContext, "ly_pay_discount"));
			discountView.setText(discount + "折"); 
		}else{
			TextView discountView = (TextView)holder.getView(
					GardaTroResourceUtil.getId(mContext, "ly_pay_discount"));
			discountView.setVisibility(View.GONE); 
		}
 
		return holder.getConvertView();
	}
}
