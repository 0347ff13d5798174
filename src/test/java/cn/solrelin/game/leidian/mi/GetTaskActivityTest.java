/*
 * Tests that reaction code 999 opens GetTaskActivity, that rewards granted there reach the game,
 * and that closing the screen notifies the game.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.solrelin.reward.RewardItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GetTaskActivityTest extends AppTest {

	@Test
	public void rewardsReachGameAndClosingTellsIt() {
		launch("46003");
		Leidian.doReactive(999);
		runLooper();
		Intent intent = nextStarted();
		assertEquals(GetTaskActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<GetTaskActivity> task = Robolectric.buildActivity(GetTaskActivity.class, intent).setup();

		task.get().grant(new ArrayList<>(Arrays.asList(new RewardItem(1, 5), new RewardItem(2, 3))));
		// Rewards are written as type,count pairs joined by '|', in the order they were granted.
		assertEquals(Arrays.asList("doGetTask 1,5|2,3"), log("cocos2dcpp"));
		task.destroy();
		runLooper();
		// Closing only posts its notices, so they appear after runLooper, weboutHuodong before
		// webout.
		assertEquals(Arrays.asList("doGetTask 1,5|2,3", "weboutHuodong", "webout"), log("cocos2dcpp"));
	}
}
