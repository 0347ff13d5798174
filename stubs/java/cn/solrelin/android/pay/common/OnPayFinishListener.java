package cn.solrelin.android.pay.common;

/** Stand-in for the payment SDK's callback (see EMPayManager). */
public interface OnPayFinishListener {
	void onPayFinish(int result);
}
