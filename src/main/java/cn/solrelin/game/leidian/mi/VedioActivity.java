package cn.solrelin.game.leidian.mi;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the intro clip from res/raw full screen, then goes back to the game.
 */
public class VedioActivity extends Activity implements MediaPlayer.OnCompletionListener {

	@Override
	protected void onCreate(Bundle sis) {
		super.onCreate(sis);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setOnCompletionListener(this);
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro));
		video.start();
	}

	public void onCompletion(MediaPlayer mp) {
		finish();
	}
}
