package com.zaldenix.American.sqlite.mode;

/**
 * One sentence of an act, in English and Chinese.
 */
public class Sentence {
	public String sentence;
	public String sentenceCn;
	/** Marked for deletion in delete mode. */
	public boolean isDelete = false;
}
