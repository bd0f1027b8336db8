package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's media message.
 */
public class WXMediaMessage {
	public Object mediaObject;
}
