package com.gardatro.sdk.view.fragment.user;

import android.support.v4.app.Fragment;

public class GardaTroBindFragment extends Fragment {
}
