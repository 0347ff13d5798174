package cn.solrelin.reward;

/** Stand-in for the task-reward service's reward: a type and a count. */
public class RewardItem {
	private final int mType;
	private final int mCount;

	public RewardItem(int type, int count) {
		mType = type;
		mCount = count;
	}

	public int getType() {
		return mType;
	}

	public int getCount() {
		return mCount;
	}
}
