/*
 * Tests Leidian's static entry points after a full launch. Each test calls one entry point and
 * runs the main looper, then checks what appeared: dialogs, toasts, started intents and lines in
 * the log. Reaction codes are exercised by effect only. 101 brings up the quit dialog, 800 shows
 * the no-network toast and 1900 shares an image. The device queries are checked against values the
 * test sets on the emulated device, and the key, channel and version are checked against the
 * manifest.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Leidian's quit, messages, statistics, share and device and app queries. */
public class LeidianTest extends AppTest {

	@Test
	public void quitAsksWithResourceStringsAndCancelDismisses() {
		launch("46003");
		Leidian.doReactive(101);
		runLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title comes from quitgame_tishi and the message from quitgame_title.
		assertEquals(app.getString(R.string.quitgame_tishi), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.quitgame_title), shadowOf(dialog).getMessage());
		assertEquals(app.getString(R.string.queren), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runLooper();
		assertFalse(dialog.isShowing());

		// After a cancel, asking again must show a new dialog.
		leidian.toQuitGame();
		runLooper();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void messagesShowLongToasts() {
		launch("46003");
		Leidian.doReactive("升级成功");
		runLooper();
		assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		Leidian.doReactive(800);
		runLooper();
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statisticsSendEventsAndTrackPage() {
		launch("46003");
		Leidian.UMStatistics(7);
		controller.pause().resume();
		// Entries 0 to 4 are written during launch, so the slice begins with the event. Pause ends
		// the page before onPause, and resume starts the page before onResume.
		assertEquals(Arrays.asList("onEvent 7", "onPageEnd Leidian", "onPause", "onPageStart Leidian", "onResume"),
				log("MobclickAgent").subList(5, 10));
	}

	@Test
	public void shareNeedsWeChatAndTheImage() throws Exception {
		launch("46003");
		File image = new File("/sdcard/tmpshare.png");
		// Records whether the test made the directory, so the cleanup removes only what it
		// created.
		boolean madeDir = image.getParentFile().mkdirs();
		try {
			assertTrue(image.createNewFile());
			Leidian.doReactive(1900);
			runLooper();
			// With the image present but the target package not installed, nothing is started.
			assertNull(nextStarted());

			PackageInfo weChat = new PackageInfo();
			weChat.packageName = "com.tencent.mm";
			shadowOf(app.getPackageManager()).installPackage(weChat);
			Leidian.doReactive(1900);
			runLooper();
			Intent share = nextStarted();
			assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("image/*", share.getType());
			assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));

			// Removing the image stops the share again, even with the package installed.
			image.delete();
			Leidian.doReactive(1900);
			runLooper();
			assertNull(nextStarted());
		} finally {
			image.delete();
			if (madeDir) {
				image.getParentFile().delete();
			}
		}
	}

	@Test
	public void queriesAnswerFromDeviceAndManifest() {
		launch("46003");
		assertEquals(1, Leidian.CheckNetWork());
		shadowOf((ConnectivityManager) leidian.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, Leidian.CheckNetWork());

		// The expected operators index the SIMs one to one. The padded " 46003 " must match like
		// "46003", and null gives 0.
		String[] sims = { "46001", "50501", " 46003 ", "46002", null };
		int[] operators = { 2, 2, 1, 0, 0 };
		for (int i = 0; i < sims.length; i++) {
			setSim(leidian, sims[i]);
			assertEquals(sims[i], operators[i], Leidian.CheckYunyingshang());
		}

		String udid = Leidian.getUDID();
		assertNotNull(udid);
		assertEquals(udid, Leidian.getUDID());
		// With this ANDROID_ID value the expected UDID switches to one derived from the device id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((TelephonyManager) leidian.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86001");
		// The expected value is the name-based (MD5) UUID of the device id's bytes.
		assertEquals(UUID.nameUUIDFromBytes("86001".getBytes()).toString(), Leidian.getUDID());

		assertEquals("leidian2key", Leidian.getAPPKEY());
		assertEquals("mi", Leidian.getChannelCode());
		assertEquals("1", Leidian.getAppVersionCode());
	}
}
