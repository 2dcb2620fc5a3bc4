/*
 * Inflates the agreement layout and wires its agree button to the host activity's back press, so
 * agreeing only pops this screen and stores nothing.
 */
package com.gardatro.sdk.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.sdk.utils.GardaTroResourceUtil;

/**
 * 用户协议：同意后回到注册
 */
public class GardaTroAgreementFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(getActivity(), "ly_fragment_agreement_layout"), container, false);
		view.findViewById(GardaTroResourceUtil.getId(getActivity(), "ly_agreement_agree")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No flag is set, so the sign-up screen's agreement checkbox still has to be
				// ticked by hand.
				getActivity().onBackPressed();
			}
		});
		return view;
	}
}
