/*
 * Base for the app's Robolectric tests. It prepares the emulated device and then starts the app
 * and its game activity the way a process start would. startApp must run before startLeidian,
 * because it sets the SIM operator, GL version and ANDROID_ID that the app reads while it is
 * created. The app, controller and leidian fields hold the latest launch for the subclasses. The
 * log helpers read back what the logging classes wrote under a given tag.
 */
package cn.solrelin.game.leidian.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, on a device that reports GLES 2.0 and a given SIM operator. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	protected ActivityController<Leidian> controller;
	protected Leidian leidian;

	/** Sets up the device, then runs MyApp.onCreate as at process start. */
	protected void startApp(String simOperator) {
		app = RuntimeEnvironment.getApplication();
		setSim(app, simOperator);
		ConfigurationInfo gl = new ConfigurationInfo();
		// GLES 2.0 in the usual major<<16 | minor encoding.
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1d2e3f4a5b6c7d");
		// Clearing before onCreate means the logs hold only this launch, which the count and index
		// checks in the subclasses depend on.
		ShadowLog.clear();
		app.onCreate();
	}

	protected Leidian launch(String simOperator) {
		startApp(simOperator);
		return startLeidian();
	}

	protected Leidian startLeidian() {
		// setup() drives the activity through create, start and resume, so the Leidian fields are
		// set when this returns.
		controller = Robolectric.buildActivity(Leidian.class).setup();
		return leidian = controller.get();
	}

	protected static void setSim(Context context, String simOperator) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
	}

	/** Runs the main looper past the handler's 50 ms delays. */
	protected static void runLooper() {
		// Idling for 100 ms runs every task posted with a delay of up to that long, not only the
		// ones that are due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected static View content(Activity activity) {
		// Returns the first view set with setContentView, which sits under the content frame.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	protected static String last(String tag) {
		List<String> lines = log(tag);
		// Null when the tag has no entries; otherwise the newest message.
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}
}
