/*
 * Tests the URLs that the rank and feedback entry points open in WebActivity, and the notice sent
 * to the game when the page closes. openedUrl() takes the intent Leidian started, builds the
 * WebActivity from it and reads the URL its WebView loaded. It keeps the controller in web so that
 * a test can destroy it.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WebActivityTest extends AppTest {

	private ActivityController<WebActivity> web;

	/** Opens the WebActivity that Leidian started and reads back the URL it loaded. */
	private String openedUrl() {
		// The start is posted with a delay, so the looper must run before the intent exists.
		runLooper();
		Intent intent = nextStarted();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		web = Robolectric.buildActivity(WebActivity.class, intent).setup();
		return shadowOf((WebView) content(web.get())).getLastLoadedUrl();
	}

	@Test
	public void rankOpensRankUrlWithItsQuery() {
		launch("46001");
		Leidian.doRank(2);
		assertEquals("http://rank.solrelin.cn/app/leidian2.php?id=" + Leidian.getUDID()
				+ "&difficulty=2&sort=desc&game=leidian2key&page=1&display=5"
				+ "&packages=cn.solrelin.game.leidian.mi&version=1", openedUrl());
	}

	@Test
	public void feedbackOpensLongOrShortUrlAndClosingTellsGame() {
		// Launched with an empty SIM operator, yet the expected long URL still carries 46003.
		launch("");
		DisplayMetrics metrics = new DisplayMetrics();
		leidian.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The long form embeds the UDID, the screen size read from the same display, and the model
		// and release.
		Leidian.openUrlFanKui(0);
		assertEquals("http://app.solrelin.cn/feedback/" + Leidian.getUDID()
				+ "/leidian2key/cn.solrelin.game.leidian/1/0/121324242/" + metrics.widthPixels + "x"
				+ metrics.heightPixels + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/46003/1.0/null",
				openedUrl());

		Leidian.openUrlFanKui(1);
		assertEquals("http://app.solrelin.cn/feedback/my.php?app=leidian2key&dv=" + Leidian.getUDID(),
				openedUrl());
		// Destroying the page sends code 998, which after the looper writes webout to the game's
		// log.
		web.destroy();
		runLooper();
		assertEquals("webout", last("cocos2dcpp"));
	}
}
