package com.hz.game.link;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
