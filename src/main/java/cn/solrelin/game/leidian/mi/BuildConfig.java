package cn.solrelin.game.leidian.mi;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
