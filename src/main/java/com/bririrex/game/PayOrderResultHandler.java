/*
 * Receives the result of an order request: it closes the progress dialog, copies the returned
 * orderId and optional channelRet into the pay parameters, then either reports a failed result to
 * the pay callback or posts PayUnFixedTask on the UI thread so the proxy's charger carries out the
 * payment.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

final class PayOrderResultHandler extends SGCommonResult {
  
  final SGGameProxyCommon proxy;
  private final ProgressDialog progressDialog;
  private final SGPayParam payParam;
  private final SGPayCallBackInf payCallback;
  private final Context context;
  
  PayOrderResultHandler(SGGameProxyCommon proxy, ProgressDialog progressDialog, SGPayParam payParam, SGPayCallBackInf payCallback, Context context) {
    super();
    this.proxy = proxy;
    this.progressDialog = progressDialog;
    this.payParam = payParam;
    this.payCallback = payCallback;
    this.context = context;
  }
  
  public final void onComplete(SGResult result, Bundle orderRet) {
    if ((progressDialog != null) && (progressDialog.isShowing())) {
      progressDialog.dismiss();
    }
    // The orderId is stored even when the result failed, and it is null when the bundle has no
    // such key.
    String orderId = orderRet.getString("orderId");
    payParam.setOrderId(orderId);
    String channelRet = orderRet.getString("channelRet");
    if (channelRet != null) {
      payParam.setOtherInfo(channelRet);
    }
    
    // Call upper layer payCallback if failed
    if (!result.isOK()) {
      if (payCallback != null) {
        payCallback.onPay(result);
      }
      return;
    }
    // Call SDK payUnFixed proceed the actual pay request
    ((Activity)context).runOnUiThread(new PayUnFixedTask(this, context, payParam));
  }
}
