/*
 * Runnable whose run shows a fixed toast message through SGToast on the stored context; the proxy
 * reference is kept but run never reads it.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.sdk.utils.SGToast;

final class ConfigMissingToastTask implements Runnable {
  private final Context context;
  final SGGameProxyCommon proxy;
  
  ConfigMissingToastTask(SGGameProxyCommon proxy, Context context) {
    super();
    this.proxy = proxy;
    this.context = context;
  }
  
  public final void run() {
    SGToast.showMessage(this.context, "没有配置用户ID或服务器ID");
  }
}
