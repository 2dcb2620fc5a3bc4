/*
 * Helper for list adapters: each inflated row gets one holder, stored in the row's tag, so a
 * recycled row returns the same holder and its cached views.
 */
package com.gardatro.sdk.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的 ViewHolder，缓存列表项中按 id 找到的 View
 */
public class GardaTroBaseViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private GardaTroBaseViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back for a recycled row; without it, get would return null for such
		// rows.
		convertView.setTag(this);
	}

	public static GardaTroBaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new GardaTroBaseViewHolder(context, parent, layoutId);
		}
		return (GardaTroBaseViewHolder) convertView.getTag();
	}

	public View getView(int viewId) {
		// Each id is looked up with findViewById the first time it is asked for; later calls for
		// that id come from the SparseArray.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public View getConvertView() {
		return convertView;
	}
}
