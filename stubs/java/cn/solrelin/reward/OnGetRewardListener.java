package cn.solrelin.reward;

import java.util.ArrayList;

/** Stand-in for the task-reward service's callback (see TaskRewardActivity). */
public interface OnGetRewardListener {
	void onGetReward(ArrayList<RewardItem> rewards);
}
