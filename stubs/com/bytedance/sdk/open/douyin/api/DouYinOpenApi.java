// Stand-in for the Douyin open SDK (a sign-in and share service, not served here). authorize
// starts an intent for the Douyin app; Douyin answers by starting the caller's entry activity
// with the answer in the intent's extras, which handleIntent reads back.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

public class DouYinOpenApi {
  public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
  public static final String CLIENT_KEY = "client_key";
  public static final String SCOPE = "scope";
  public static final String CALLER_PACKAGE = "caller_package";
  public static final String TYPE = "type";
  public static final String ERROR_CODE = "error_code";
  public static final String ERROR_MSG = "error_msg";
  public static final String AUTH_CODE = "auth_code";

  private final Activity activity;
  private final String clientKey;

  public DouYinOpenApi(Activity activity, String clientKey) {
    this.activity = activity;
    this.clientKey = clientKey;
  }

  public boolean authorize(Authorization.Request request) {
    activity.startActivity(new Intent().setPackage(DOUYIN_PACKAGE)
        .putExtra(CLIENT_KEY, clientKey)
        .putExtra(SCOPE, request.scope)
        .putExtra(CALLER_PACKAGE, activity.getPackageName()));
    return true;
  }

  public boolean handleIntent(Intent intent, IApiEventHandler handler) {
    Bundle extras = intent == null ? null : intent.getExtras();
    int type = extras == null ? 0 : extras.getInt(TYPE);
    BaseResp resp;
    if (type == 2) {
      Authorization.Response response = new Authorization.Response();
      response.authCode = extras.getString(AUTH_CODE);
      resp = response;
    } else if (type == 4) {
      resp = new Share.Response();
    } else {
      handler.onErrorIntent(intent);
      return false;
    }
    resp.errorCode = extras.getInt(ERROR_CODE);
    resp.errorMsg = extras.getString(ERROR_MSG);
    handler.onResp(resp);
    return true;
  }
}
