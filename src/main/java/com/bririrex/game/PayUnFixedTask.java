package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

/**
 * Runnable that starts an unfixed payment through the proxy's charger.
 */
final class PayUnFixedTask implements Runnable {
  final PayOrderResultHandler payResult;
  
  private final Context context;
  private final SGPayParam payParam;
  
  PayUnFixedTask(PayOrderResultHandler payResult2, Context context2, SGPayParam payParam2) {
    super();
    payResult = payResult2;
    context = context2;
    payParam = payParam2;
  }
  
  public final void run() {
    payResult.proxy.charger.payUnFixed(context, payParam);
  }
}
