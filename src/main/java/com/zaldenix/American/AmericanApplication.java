/*
 * Hands the application context to RuntimeManager as soon as the app starts.
 */
package com.zaldenix.American;

import android.app.Application;

import com.zaldenix.configation.RuntimeManager;

public class AmericanApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		RuntimeManager.setContext(getApplicationContext());
	}
}
