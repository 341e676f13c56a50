package com.zaldenix.American.manager;

import com.zaldenix.core.util.DownloadInfo;

import java.util.Hashtable;

/**
 * The audio downloads that run, keyed by voaId + "".
 */
public class DownloadStateManager {
	public static Hashtable<String, DownloadInfo> downloadSet = new Hashtable<String, DownloadInfo>();
	public static String currentState;
}
