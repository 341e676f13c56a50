package com.zaldenix.configation;

import android.content.Context;

/**
 * Holds the application context, set by the Application subclass when the app starts.
 */
public class RuntimeManager {
	private static Context context;

	public static void setContext(Context context) {
		RuntimeManager.context = context;
	}

	public static Context getContext() {
		return context;
	}
}
