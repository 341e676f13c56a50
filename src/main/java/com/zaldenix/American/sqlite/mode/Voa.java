package com.zaldenix.American.sqlite.mode;

/**
 * One act; acts are numbered from 1, three an episode.
 */
public class Voa {
	public int voaId;
	public String title;
	public String titleCn;
	/** "1" once the act's download began (whole when its stored percent is 100), else "0". */
	public String isDownload = "0";
}
