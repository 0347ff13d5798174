/*
 * Reward screen that passes claimed rewards to native code and has the main game activity refresh
 * when it closes. The listener is registered in onCreate after the parent setup. onDestroy posts
 * message 997 to Leidian's handler.
 */
package cn.solrelin.game.leidian.mi;

import android.os.Bundle;

import cn.solrelin.reward.OnGetRewardListener;
import cn.solrelin.reward.RewardItem;
import cn.solrelin.reward.TaskRewardActivity;

import java.util.ArrayList;

public class GetTaskActivity extends TaskRewardActivity {

	@Override
	protected void onCreate(Bundle sis) {
		super.onCreate(sis);
		setOnGetRewardListener(mTaskLis);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onDestroy() {
		Leidian.instance.handler.sendEmptyMessage(997);
		super.onDestroy();
	}

	private OnGetRewardListener mTaskLis = new OnGetRewardListener() {
		
		@Override
		public void onGetReward(ArrayList<RewardItem> rewards) {
			
			String sRet = "";
			for (RewardItem item : rewards) {
				sRet += (item.getType() + "," + item.getCount() + "|");
			}
			// Drops the trailing '|': with rewards (1,5) and (2,3) the string goes from '1,5|2,3|'
			// to '1,5|2,3'. The list must hold at least one reward for this trim to work.
			sRet = sRet.substring(0, sRet.length() - 1);
			

			/** sRet: type,count|type,count */
			doGetTask(sRet);
		}
	};
	
	

	private native void doGetTask(String sInfo);

}
