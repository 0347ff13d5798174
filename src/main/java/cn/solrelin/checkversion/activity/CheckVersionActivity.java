/*
 * Shows a fee layout whose button1 opens NextActivity, and on creation runs a CheckVersion check
 * against this activity.
 */
package cn.solrelin.checkversion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.solrelin.checkversion.CheckVersion;
import cn.solrelin.game.leidian.mi.R;

public class CheckVersionActivity extends Activity {

	private View.OnClickListener mClick = new View.OnClickListener() {
		public void onClick(View v) {
			startActivity(new Intent(CheckVersionActivity.this,
					NextActivity.class));
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_sdk_fee_layout);

		findViewById(R.id.button1).setOnClickListener(mClick);

		Log.v("qq", "check---");

		// The check starts after the click listener is attached, so the button is wired before the
		// check begins.
		CheckVersion cv = new CheckVersion(this);
		cv.Check();

	}

}
