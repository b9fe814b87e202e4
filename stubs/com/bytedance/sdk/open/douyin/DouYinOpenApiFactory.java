// Stand-in for the Douyin open SDK (a sign-in and share service, not served here): it keeps the
// client key given at init and hands it to each api it creates.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
  private static DouYinOpenConfig config;

  public static boolean init(DouYinOpenConfig douYinOpenConfig) {
    config = douYinOpenConfig;
    return true;
  }

  public static DouYinOpenApi create(Activity activity) {
    return new DouYinOpenApi(activity, config == null ? null : config.clientKey);
  }
}
