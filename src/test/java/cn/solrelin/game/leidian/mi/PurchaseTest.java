/*
 * Tests that doJifei passes a product's billing fields to EMPayManager.payMerge and reports the
 * result back to the game. Paid products report their id; unpaid ones report -1.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;

import cn.solrelin.android.pay.common.EMPayManager;

import org.junit.After;
import org.junit.Test;

public class PurchaseTest extends AppTest {

	/**
	 * The paid flag is static, so it is reset after each test to keep later tests unpaid.
	 */
	@After
	public void unpaid() {
		EMPayManager.setPaid(false);
	}

	@Test
	public void purchaseReportsProductOnlyWhenPaid() {
		launch("46003");
		Leidian.doJifei(158001, "x");
		runLooper();
		// The last field is the caller's extra string appended after '|'. An unpaid result is
		// reported as -1.
		assertEquals("payMerge 158001,200,009,5065551, 200钻石,30000891907001,101|x", last("EMPayManager"));
		assertEquals("jnicallback -1", last("cocos2dcpp"));

		EMPayManager.setPaid(true);
		Leidian.doJifei(158043, "y");
		runLooper();
		assertEquals("payMerge 158043,1000,053,TOOL47,连抽十次,30000891907032,101|y", last("EMPayManager"));
		assertEquals("jnicallback 158043", last("cocos2dcpp"));
	}

	@Test
	public void idOutsideProIdReachesNoPayment() {
		launch("46003");
		Leidian.doJifei(158005, "x");
		runLooper();
		// The only EMPayManager line is still the one from launch, so this id never reaches
		// payMerge, and the game gets no callback.
		assertEquals("initMerge 1,0", last("EMPayManager"));
		assertEquals(null, last("cocos2dcpp"));
	}
}
