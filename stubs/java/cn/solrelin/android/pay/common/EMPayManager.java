package cn.solrelin.android.pay.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the payment SDK over the operators' billing, which is not here. It logs what it is
 * given (tag "EMPayManager") and answers unpaid: only a test's own setPaid(true) makes payMerge
 * report 1.
 */
public class EMPayManager {
	private static final String TAG = "EMPayManager";
	private static boolean sPaid;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void initMerge(Context context, int a, int b) {
		Log.i(TAG, "initMerge " + a + "," + b);
	}

	public static void payMerge(Activity activity, int productId, int price, String unicomCode,
			String smsCode, String name, String mmCode, int a, int b, Object extra, boolean flag,
			String info, OnPayFinishListener listener) {
		Log.i(TAG, "payMerge " + productId + "," + price + "," + unicomCode + "," + smsCode + ","
				+ name + "," + mmCode + "," + info);
		listener.onPayFinish(sPaid ? 1 : 0);
	}
}
