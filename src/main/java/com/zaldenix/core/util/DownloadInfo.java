package com.zaldenix.core.util;

/**
 * One download's state (1 downloading, 4 paused) and its percent done.
 */
public class DownloadInfo {
	public volatile int state;
	public volatile int downloadPercentage;
}
