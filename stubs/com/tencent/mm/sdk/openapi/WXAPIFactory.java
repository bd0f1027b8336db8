package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's factory. Its API answers from the package manager whether WeChat
 * (com.tencent.mm) is installed, and keeps the last request it is sent in sentReq.
 */
public class WXAPIFactory {
	public static class WXAPI implements IWXAPI {
		private final Context context;
		public SendMessageToWX.Req sentReq;

		WXAPI(Context context) {
			this.context = context;
		}

		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		/**
		 * Keeps req instead of sending it to WeChat.
		 */
		public boolean sendReq(SendMessageToWX.Req req) {
			sentReq = req;
			return true;
		}
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPI(context);
	}
}
