package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runnable that forwards an account change to the proxy's user manager; it holds the activity and
 * bundle until it runs.
 */
final class ChangeAccountTask implements Runnable {
  
  private final Activity activity;
  private final Bundle bundle;
  final SGGameProxyCommon proxy;
  
  ChangeAccountTask(SGGameProxyCommon proxy2, Activity activity2, Bundle bundle2) {
    super();
    proxy = proxy2;
    activity = activity2;
    bundle = bundle2;
  }
  
  public final void run() {
    this.proxy.userManager.changeAccount(this.activity, this.bundle);
  }
}
