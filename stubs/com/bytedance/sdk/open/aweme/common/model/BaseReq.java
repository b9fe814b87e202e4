// Stand-in for the Douyin open SDK (a sign-in and share service, not served here).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {}
