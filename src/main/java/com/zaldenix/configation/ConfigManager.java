/*
 * Keeps the app's settings in the private "config" preferences file. The file is looked up on
 * every call through RuntimeManager, so the Application must have set the context first. Unset
 * keys read as 0 or "". putInt uses apply, so the new value can be read at once while the disk
 * write happens later.
 */
package com.zaldenix.configation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();

	public static ConfigManager Instance() {
		return instance;
	}

	private SharedPreferences preferences() {
		return RuntimeManager.getContext().getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}

	/** Returns 0 when the key is unset. */
	public int loadInt(String key) {
		return preferences().getInt(key, 0);
	}

	public String loadString(String key) {
		return preferences().getString(key, "");
	}

	public void putInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}
}
