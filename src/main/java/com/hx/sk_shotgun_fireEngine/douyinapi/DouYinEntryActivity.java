/*
 * Receives responses from the Douyin SDK: opened by the SDK's return intent, it hands that intent
 * to handleIntent, which calls back onResp or onErrorIntent, and then finishes. Authorization
 * results become a "status|text" string emitted under "getDYAuthCode" for MainActivity to pass to
 * the waiting Flutter call. Share results are shown in a toast and MainActivity is started again.
 */
package com.hx.sk_shotgun_fireEngine.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.hx.sk_shotgun_fireEngine.MainActivity;
import com.hx.sk_shotgun_fireEngine.eventbus.EventBus;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
  /**
   * Has to match the key MainActivity subscribes to, or the pending Flutter result is never
   * answered.
   */
  public static final String EVENT_BUS_DY_KEY = "getDYAuthCode";

  DouYinOpenApi douYinOpenApi;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    douYinOpenApi = DouYinOpenApiFactory.create(this);

    // 处理抖音回调事件
    douYinOpenApi.handleIntent(getIntent(), this);

  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onErrorIntent(Intent intent) {
    Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
    finish();
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // 4：分享回调
    if (baseResp.getType() == 4) {
      Share.Response response = (Share.Response) baseResp;
      Toast.makeText(this, " code：" + response.errorCode
        + " 文案：" + response.errorMsg, Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
    // 2：授权回调
    } else if (baseResp.getType() == 2) {
      Authorization.Response response = (Authorization.Response) baseResp;
      if (baseResp.isSuccess()) {
        // On success an auth code "abc" is sent as "0|abc", and a failure sends "1" followed by
        // the fixed cancel text.
        EventBus.getInstance().emit(EVENT_BUS_DY_KEY, "0" + "|" + response.authCode);
      } else {
        EventBus.getInstance().emit(EVENT_BUS_DY_KEY, "1" + "|" + "授权取消");
      }
    }
    // Runs for every response type, so this activity never stays open after a callback.
    finish();
  }
}
