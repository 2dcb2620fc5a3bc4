/*
 * Runnable posted by PayOrderResultHandler that, on run, reaches the proxy through that handler
 * and asks its charger to payUnFixed with the stored context and pay parameters.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

final class PayUnFixedTask implements Runnable {
  final PayOrderResultHandler orderHandler;
  
  private final Context context;
  private final SGPayParam payParam;
  
  PayUnFixedTask(PayOrderResultHandler orderHandler, Context context, SGPayParam payParam) {
    super();
    this.orderHandler = orderHandler;
    this.context = context;
    this.payParam = payParam;
  }
  
  public final void run() {
    orderHandler.proxy.charger.payUnFixed(context, payParam);
  }
}
