/*
 * Checks once, off the main thread, whether the server at the "checkVersionUrl" meta-data offers a
 * newer build, and offers it to the user if so. Check() starts a worker thread that fetches and
 * parses the JSON reply and compares its versionCode with the installed one. Only when the
 * server's number is larger does it post offer() to the main looper. offer() shows the dialog
 * whose positive button opens the download URL in a view activity. Every failure on the way, from
 * missing meta-data to bad JSON, ends in one warning log line.
 */
package cn.solrelin.checkversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.solrelin.game.leidian.mi.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Asks the update server named by the "checkVersionUrl" meta-data for the newest version, a JSON
 * reply {"versionCode": n, "url": download}, and offers the update when it is newer than the
 * installed one. Failures and up-to-date versions are only logged.
 */
public class CheckVersion {
	private static final String TAG = "CheckVersion";

	private final Context mContext;

	public CheckVersion(Context context) {
		mContext = context;
	}

	/**
	 * Returns at once; the result is seen only as a log line or a dialog. For example, server 2
	 * against installed 1 posts the dialog, while 1 against 1 logs "up to date: 1, server has 1".
	 */
	public void Check() {
		new Thread(new Runnable() {
			public void run() {
				try {
					PackageManager pm = mContext.getPackageManager();
					String pkg = mContext.getPackageName();
					String server = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData
							.getString("checkVersionUrl");
					URLConnection conn = new URL(server).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					JSONObject reply;
					try (InputStream in = conn.getInputStream()) {
						// The "\\A" delimiter makes the whole stream one token. An empty reply
						// makes next() throw, and the catch below logs that as a failed check.
						reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					}
					int newest = reply.getInt("versionCode");
					int installed = pm.getPackageInfo(pkg, 0).versionCode;
					// Equal numbers are treated as current, so only a strictly larger server code
					// leads to an offer.
					if (newest <= installed) {
						Log.i(TAG, "up to date: " + installed + ", server has " + newest);
						return;
					}
					final String download = reply.getString("url");
					// The dialog is built on the main thread, so it is posted there instead of
					// being shown from this worker thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							offer(download);
						}
					});
					Log.i(TAG, "newer version " + newest + " at " + download);
				} catch (Exception e) {
					Log.w(TAG, "version check failed: " + e);
				}
			}
		}).start();
	}

	private void offer(final String download) {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.update_title)
				.setMessage(R.string.update_message)
				.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
					}
				})
				.setNegativeButton(R.string.update_cancel, null)
				.show();
	}
}
