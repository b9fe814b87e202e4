// Stand-in for the Douyin open SDK (a sign-in and share service, not served here).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
  public int errorCode;
  public String errorMsg;

  public abstract int getType();

  public boolean isSuccess() {
    return errorCode == 0;
  }
}
