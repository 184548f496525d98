/*
 * Reuses all of FirstPackWnd's behaviour with the NobleWnd layout and pay id 1014, as its own
 * separate singleton.
 */
package com.Velnenor.phoneGame.UI.activityPacks;

/**
 * Pay window for pack 1014.
 */
public class NobleWnd extends FirstPackWnd {
	private static NobleWnd mInstance;

	public static NobleWnd getInstance() {
		if (mInstance == null) {
			mInstance = new NobleWnd();
		}
		return mInstance;
	}

	private NobleWnd() {
		super("NobleWnd", 1014);
	}
}
