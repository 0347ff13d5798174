/*
 * Tests that each launch shows the GL view, registers the instance and video intent, and
 * initialises payment exactly once whichever SIM is set.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsGlViewAndInitialisesPayOncePerLaunch() {
		for (String sim : new String[] { "46001", "46003" }) {
			startApp(sim);
			// With SIM 46001 the application's onCreate already initialises payment, and with
			// 46003 starting Leidian does it; either way the count is 1 afterwards.
			assertEquals(sim.equals("46001") ? 1 : 0, log("EMPayManager").size());
			startLeidian();
			assertEquals(1, log("EMPayManager").size());
			assertSame(leidian, Leidian.instance);
			assertTrue(content(leidian) instanceof Cocos2dxGLSurfaceView);
			assertEquals(VedioActivity.class.getName(), Leidian.intent.getComponent().getClassName());
			assertTrue(log("MobclickAgent").contains("updateOnlineConfig"));
		}
	}
}
