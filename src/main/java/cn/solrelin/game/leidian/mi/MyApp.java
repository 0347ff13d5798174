/*
 * Initialises the merged payment manager at application start, but only when the trimmed SIM
 * operator code is one of the two that CheckYunyingshang maps to 2; the third code does nothing
 * here.
 */
package cn.solrelin.game.leidian.mi;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.solrelin.android.pay.common.EMPayManager;

public class MyApp extends Application{
	@Override
	public void onCreate() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String strSimOperator = tm.getSimOperator();
		if (strSimOperator != null && (strSimOperator.trim().equals("46001") || strSimOperator.trim().equals("50501"))) {
			EMPayManager.initMerge(this, 1, 0);
		}else if (strSimOperator != null && strSimOperator.trim().equals("46003")) {
		}
	}
}
