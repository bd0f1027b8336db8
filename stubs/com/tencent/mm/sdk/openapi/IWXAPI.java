package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's API handle: WeChat is another app, so a request is only kept.
 */
public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean sendReq(SendMessageToWX.Req req);
}
