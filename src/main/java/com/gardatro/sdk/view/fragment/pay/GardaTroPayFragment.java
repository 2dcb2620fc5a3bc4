package com.gardatro.sdk.view.fragment.pay;

import android.support.v4.app.Fragment;

/**
 * Pay screen, written by the pay side (issue 8); an empty fragment until then so that the SDK compiles.
 */
public class GardaTroPayFragment extends Fragment {
}
