/*
 * Timer task that calls logActive on the delegate's core with the stored context; it runs on the
 * Timer's own background thread, not the UI thread.
 */
package com.bririrex.game;

import android.content.Context;

import java.util.TimerTask;

final class LogActiveRetryTask extends TimerTask {
  private final Context context;
  final LogActiveResponseDelegate delegate;
  
  LogActiveRetryTask(LogActiveResponseDelegate delegate, Context context) {
    super();
    this.delegate = delegate;
    this.context = context;
  }
  
  public final void run() {
    delegate.core.logActive(context);
  }
}
