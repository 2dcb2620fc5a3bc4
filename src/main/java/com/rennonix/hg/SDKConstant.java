/*
 * Holds the SDK type number and app credentials as constants.
 */
package com.rennonix.hg;

public class SDKConstant {  
	public final static int CUR_SDK_TYPE = 16; 

	public final static String appId = "YOUR_APP_ID";
	public final static String appKey = "";
}
