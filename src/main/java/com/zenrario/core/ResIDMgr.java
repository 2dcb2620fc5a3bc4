/*
 * Looks up a resource ID by name and type in the context's own package, returning 0 for a null
 * context, an unknown name or any exception.
 */
package com.zenrario.core;

import android.content.Context;
import android.content.res.Resources;

public class ResIDMgr {
	
	public static int Query(Context ctx, String resName, String type){
		int ret = 0;
		if(ctx == null){
			return ret;
		}

		try{
			Resources res = ctx.getResources(); 
			ret = res.getIdentifier(resName, type, ctx.getPackageName());
		}catch(Exception e){}

		return ret;
	}
}
