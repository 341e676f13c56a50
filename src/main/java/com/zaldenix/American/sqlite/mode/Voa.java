package com.zaldenix.American.sqlite.mode;

/**
 * One act; acts are numbered from 1, three an episode.
 */
public class Voa {
	public int voaId;
	public String title;
	public String titleCn;
	/** "1" when the act's audio was downloaded, else "0". */
	public String isDownload = "0";
}
