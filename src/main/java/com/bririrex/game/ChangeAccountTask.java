/*
 * Runnable that defers an account change: it keeps the proxy, activity and bundle, and on run
 * passes the activity and bundle to the proxy user manager's changeAccount.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

final class ChangeAccountTask implements Runnable {
  
  private final Activity activity;
  private final Bundle bundle;
  final SGGameProxyCommon proxy;
  
  ChangeAccountTask(SGGameProxyCommon proxy, Activity activity, Bundle bundle) {
    super();
    this.proxy = proxy;
    this.activity = activity;
    this.bundle = bundle;
  }
  
  public final void run() {
    this.proxy.userManager.changeAccount(this.activity, this.bundle);
  }
}
