// Stand-in for the Douyin open SDK (a sign-in and share service, not served here).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Share {
  public static class Response extends BaseResp {
    @Override
    public int getType() {
      return 4;
    }
  }
}
