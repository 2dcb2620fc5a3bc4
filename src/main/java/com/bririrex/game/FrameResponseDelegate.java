/*
 * HTTP response delegate that parses the response body into SGFrameDataJson and reports to the
 * stored SGCommonResult: code 1000 plus a bundle holding isOk on success, otherwise -990000.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.net.SGResponseJson;

final class FrameResponseDelegate extends SGHttpRequestDelegate {
  private final SGCommonResult result;
  final SGFrameCore core;
  
  FrameResponseDelegate(SGFrameCore core, SGCommonResult result) {
    super();
    this.core = core;
    this.result = result;
  }
  
  public final void onComplete(SGResponseJson resp) {
    SGFrameDataJson bodyJson = new SGFrameDataJson().init(resp.bodyString(), true);
    if (bodyJson.isOK()) {
      String checkString = bodyJson.getString("isOk");
      if (TextUtils.isEmpty(checkString)) {
        // isOk field is empty, treat as error
        result.onComplete(SGResult.withCode(-990000));
      } else {
        // The isOk string is copied unchanged into the bundle, so the caller reads the same value
        // the server sent under that key.
        Bundle content = new Bundle();
        content.putString("isOk", checkString);
        result.onComplete(SGResult.withCode(1000), content);
      }
    } else {
      // A body that fails isOK() gives the same -990000 code as an empty isOk field, so the caller
      // cannot tell the two cases apart.
      result.onComplete(SGResult.withCode(-990000));
    }
  }
}
