package com.gardatro.sdk.view.fragment;

import android.support.v4.app.Fragment;

public class GardaTroAgreementFragment extends Fragment {
}
