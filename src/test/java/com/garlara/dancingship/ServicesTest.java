/*
 * Covers the end menu's outside services: sharing the screenshot through WeChat when its package
 * is installed, otherwise through a saved file and a share chooser, and swapping or hiding the ad
 * banners.
 */
package com.garlara.dancingship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import cn.domob.android.ads.DomobAdView;

import com.google.android.gms.ads.AdView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServicesTest extends GameRun {
	@Test
	public void shareWithWeChatSendsTheScreenshotToTheTimeline() throws InterruptedException {
		// Registering the package com.tencent.mm makes isWXAppInstalled report true, so the share
		// goes through the WeChat API.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		play();
		crash();
		tap("weixinIcon.png");
		// 40 ms of looper time after the tap lets the frame loop run before the sent request is
		// read.
		run(40);
		SendMessageToWX.Req req = ((WXAPIFactory.WXAPI) Global.api).sentReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		Bitmap screenshot = ((WXImageObject) req.message.mediaObject).bitmap;
		// The request goes to the timeline with a bitmap as wide as the display. Afterwards
		// Global.screenshot is cleared and makeScreenshot is back to false.
		assertEquals(Global.surface.getResources().getDisplayMetrics().widthPixels, screenshot.getWidth());
		assertNull(Global.screenshot);
		assertFalse(Global.makeScreenshot);
	}

	@Test
	public void shareWithoutWeChatSavesTheScreenshotAndOpensAChooser() throws InterruptedException {
		play();
		crash();
		tap("weixinIcon.png");
		run(40);
		// Without the package, the screenshot is written to dancingship/screenshot.png on external
		// storage. A chooser must then wrap an image/png send carrying that file's URI, and no
		// WeChat request may be sent.
		File saved = new File(Environment.getExternalStorageDirectory(), "dancingship/screenshot.png");
		assertTrue(saved.length() > 0);
		Intent chooser = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull(((WXAPIFactory.WXAPI) Global.api).sentReq);
		assertNull(Global.screenshot);
	}

	@Test
	public void domobBannerReplacesAdMobAndHideTakesBothDown() throws InterruptedException {
		play();
		crash();
		// The crash puts up the AdMob banner. displayDMBanner replaces it with the Domob one, and
		// hideADBanner leaves only the surface view.
		assertEquals(Arrays.asList(AdView.class), banners());
		GameLayer.getInstance().displayDMBanner();
		assertEquals(Arrays.asList(DomobAdView.class), banners());
		GameLayer.getInstance().hideADBanner();
		assertTrue(banners().isEmpty());
	}
}
