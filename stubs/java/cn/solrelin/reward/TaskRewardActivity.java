package cn.solrelin.reward;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Stand-in for the task-reward (offer wall) service's screen; the service is not here, so it
 * grants nothing by itself. Only a test's own grant() hands rewards to the registered listener.
 */
public class TaskRewardActivity extends Activity {
	private OnGetRewardListener mListener;

	public void setOnGetRewardListener(OnGetRewardListener listener) {
		mListener = listener;
	}

	public void grant(ArrayList<RewardItem> rewards) {
		mListener.onGetReward(rewards);
	}
}
