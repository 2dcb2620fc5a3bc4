/*
 * Runnable that captures the proxy, an activity and a bundle, and on run hands the activity and
 * bundle to the proxy user manager's logout method.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

final class LogoutTask implements Runnable {
  
  private final Activity activity;
  private final Bundle bundle;
  final SGGameProxyCommon proxy;
  
  LogoutTask(SGGameProxyCommon proxy, Activity activity, Bundle bundle) {
    super();
    this.proxy = proxy;
    this.activity = activity;
    this.bundle = bundle;
  }
  
  public final void run() {
    this.proxy.userManager.logout(this.activity, this.bundle);
  }
}
