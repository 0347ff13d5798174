/*
 * Runs the version check end to end against a local HTTP server that answers /version.json on
 * loopback port 8765. Each test either serves a reply or serves nothing, then starts
 * CheckVersionActivity through check(). check() waits for the worker thread's log line and then
 * drains the main looper, so a posted dialog is already showing when the assertions run. stop()
 * closes the server after each test, so the next test can bind the same port.
 */
package cn.solrelin.checkversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.solrelin.checkversion.activity.CheckVersionActivity;
import cn.solrelin.checkversion.activity.NextActivity;
import cn.solrelin.game.leidian.mi.AppTest;
import cn.solrelin.game.leidian.mi.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update server is served on the manifest's loopback port, as stubs/update is. */
public class CheckVersionTest extends AppTest {
	private HttpServer server;

	private void serve(byte[] reply) throws Exception {
		// The address must match the checkVersionUrl in the manifest, or the check would reach no
		// server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/version.json", exchange -> {
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts CheckVersionActivity, whose creation runs the check, and waits for the check's answer. */
	private CheckVersionActivity check() throws InterruptedException {
		CheckVersionActivity activity = Robolectric.setupActivity(CheckVersionActivity.class);
		// Polls every 25 ms, up to 400 times (about 10 s), until the check has logged. On the
		// newer-version path the log line is written after the dialog is posted, so the post is
		// already queued when the loop ends.
		for (int i = 0; i < 400 && log("CheckVersion").isEmpty(); i++) {
			Thread.sleep(25);
		}
		// Runs the posted offer() so that the dialog exists for getLatestAlertDialog().
		runLooper();
		return activity;
	}

	@Test
	public void newerVersionIsOfferedAndOpensDownload() throws Exception {
		serve(Files.readAllBytes(Paths.get("stubs/update/version.json")));
		CheckVersionActivity activity = check();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.update_title), shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runLooper();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://127.0.0.1:8765/leidian.apk"), view.getData());
	}

	@Test
	public void sameVersionIsNotOffered() throws Exception {
		// Sends the same versionCode as the installed build (1), which takes the up-to-date branch
		// and shows no dialog.
		serve("{\"versionCode\": 1, \"url\": \"http://127.0.0.1:8765/leidian.apk\"}".getBytes(StandardCharsets.UTF_8));
		check();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(log("CheckVersion").get(0).startsWith("up to date"));
	}

	@Test
	public void silentServerOffersNothing() throws Exception {
		// No server is started, so the connection fails and the catch writes the only log line.
		check();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(log("CheckVersion").get(0).startsWith("version check failed"));
	}

	@Test
	public void button1OpensNextActivity() throws Exception {
		// Nothing is served, so the check fails quietly in the background while the button is
		// tested.
		CheckVersionActivity activity = check();
		activity.findViewById(R.id.button1).performClick();
		assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
