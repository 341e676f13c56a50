package com.zaldenix.American.manager;

import com.zaldenix.American.sqlite.mode.Sentence;
import com.zaldenix.American.sqlite.mode.Voa;

import java.util.List;

/**
 * The act that the study screen shows, and its sentences.
 */
public class VoaDataManager {
	private static final VoaDataManager instance = new VoaDataManager();
	public volatile Voa voaTemp;
	public volatile List<Sentence> voaDetailsTemp;
	/** The act's number of sentences. */
	public int subtitleSum;

	public static VoaDataManager Instace() {
		return instance;
	}

	public void setSubtitleSum(Voa voa, List<Sentence> details) {
		subtitleSum = details.size();
	}
}
