package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.Map;

/**
 * Channel features outside the common calls; type names the feature, callback carries the
 * listeners by name.
 */
public interface IExpand {
	String expand(Context context, String type, Map callback);
}
