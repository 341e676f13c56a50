/*
 * Reads the episode number from the intent as a string and parses it as an int. The title shows
 * the number as given, and a missing summary leaves the text empty.
 */
package com.zaldenix.American.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldenix.American.sqlite.op.SummaryOp;

/**
 * Shows the summary of the episode given by the string extra "curEpisodeId".
 */
public class SummaryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String episodeId = getIntent().getStringExtra("curEpisodeId");
		setTitle("EPISODE " + episodeId);
		TextView summary = new TextView(this);
		summary.setPadding(24, 24, 24, 24);
		summary.setText(new SummaryOp(this).findData(Integer.parseInt(episodeId)));
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(summary);
		setContentView(scrollView);
	}
}
