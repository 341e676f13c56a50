package com.zaldenix.configation;

import android.os.Environment;

public class Constant {
	/** The folder that holds the acts' audio files. */
	public static String videoAddr = Environment.getExternalStorageDirectory()
			+ "/American/audio/";
	public static String append = ".mp3";
	/** The background of the sentence rows. */
	public static int backgroundColor = 0xFFFFFFFF;
	/** The audio server's base URL: the system property audio.url, else this machine. */
	public static String audioUrl = System.getProperty("audio.url",
			"http://localhost:8000/");
}
