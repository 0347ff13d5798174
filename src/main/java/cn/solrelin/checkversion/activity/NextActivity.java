package cn.solrelin.checkversion.activity;

import android.app.Activity;

/**
 * The screen that CheckVersionActivity's button1 opens.
 */
public class NextActivity extends Activity {
}
