// Stand-in for Google Analytics v3's EasyTracker, which no registry serves: hands out the one Tracker.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {

	private static Tracker tracker;

	/**
	 * Ignores the context; the real EasyTracker is configured from the app's analytics resource.
	 */
	public static synchronized Tracker getInstance(Context context) {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
