/*
 * Reads the act and its sentences from the VoaDataManager singleton rather than from the intent,
 * so these must be set before the activity starts.
 */
package com.zaldenix.American.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaldenix.American.adapter.SentenceAdapter;
import com.zaldenix.American.manager.VoaDataManager;

/**
 * Shows the chosen act's title and its sentences.
 */
public class StudyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(VoaDataManager.Instace().voaTemp.title);
		ListView listView = new ListView(this);
		listView.setAdapter(new SentenceAdapter(VoaDataManager.Instace().voaDetailsTemp));
		setContentView(listView);
	}
}
