// Stand-in for the Douyin open SDK (a sign-in and share service, not served here).
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
  public final String clientKey;

  public DouYinOpenConfig(String clientKey) {
    this.clientKey = clientKey;
  }
}
