package cn.solrelin.game.leidian.mi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the extras "url" + "data" (ranking, feedback) and tells the game when it is
 * closed.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle sis) {
		super.onCreate(sis);
		WebView web = new WebView(this);
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url") + getIntent().getStringExtra("data"));
	}

	/**
	 * Code 998 runs webout in Leidian's handler.
	 */
	protected void onDestroy() {
		Leidian.instance.handler.sendEmptyMessage(998);
		super.onDestroy();
	}
}
