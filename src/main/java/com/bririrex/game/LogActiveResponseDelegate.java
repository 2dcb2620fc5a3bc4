/*
 * Handles the reply to a log-active request: it logs the body and, on failure, counts attempts in
 * the core's shared retryCounts map under "logActive" and schedules LogActiveRetryTask to call
 * logActive again after 3000 ms.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

import java.util.Timer;

final class LogActiveResponseDelegate extends SGHttpRequestDelegate {
  
  final SGCore core;
  private final Context context;
  
  LogActiveResponseDelegate(SGCore core, Context context) {
    super();
    this.core = core;
    this.context = context;
  }
  
  public final void onComplete(SGResponseJson resp) {
    SGLog.i("SGCore", resp.bodyString());
    SGDataJson bodyJson = new SGDataJson().init(resp.bodyString(), true);
    if (!bodyJson.isOK()) {
      // Retry if failed to log user active
      int activateRetry = 1;
      // With no entry, or a null one, the count starts at 1; with a stored 2 the new count is 3.
      if (core.retryCounts.containsKey("logActive") && (core.retryCounts.get("logActive") != null)) {
        activateRetry = (Integer) core.retryCounts.get("logActive") + 1;
      }
      core.retryCounts.put("logActive", activateRetry);
      // Failures 1 to 5 each schedule a retry; the sixth stores 6 and schedules nothing, so at
      // most five retries follow.
      if (activateRetry <= 5) {
        Timer timer = new Timer();
        timer.schedule(new LogActiveRetryTask(this, context), 3000);
      }
    }
  }
}
