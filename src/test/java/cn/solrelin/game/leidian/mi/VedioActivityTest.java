/*
 * Tests that playVideo starts VedioActivity, which plays the intro resource and finishes once
 * playback completes.
 */
package cn.solrelin.game.leidian.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VedioActivityTest extends AppTest {

	@Test
	public void playVideoPlaysIntroThenFinishes() {
		launch("46003");
		Leidian.playVideo();
		// The started intent is handed to a new controller, since Robolectric only records the
		// start.
		VedioActivity video = Robolectric.buildActivity(VedioActivity.class, nextStarted()).setup().get();
		ShadowVideoView view = shadowOf((VideoView) content(video));
		assertEquals("android.resource://cn.solrelin.game.leidian.mi/" + R.raw.intro, view.getVideoURIString());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
		// Calls the completion listener by hand, since no playback actually runs.
		view.getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
	}
}
