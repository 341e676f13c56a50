/*
 * Builds the launcher's list from every act in the database and hands it to VoaAdapter with a
 * main-thread handler. Tapping a row stores its position in the adapter's clickPosition, or -1
 * when that row was already open, and then redraws the list. The handler shows and closes a
 * cancelable wait dialog, and it redraws the list once a second while
 * DownloadStateManager.downloadSet has entries.
 */
package com.zaldenix.American.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldenix.American.adapter.VoaAdapter;
import com.zaldenix.American.manager.DownloadStateManager;
import com.zaldenix.American.sqlite.op.VoaOp;

/**
 * The launcher: lists the episodes, three acts a row; a tap on a row opens or closes its acts.
 */
public class MainActivity extends Activity {
	private VoaAdapter adapter;
	private ProgressDialog waitDialog;

	/** 1 shows the wait dialog, 0 closes it, 2 redraws the list each second while downloads run. */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				break;
			case 1:
				// The last argument makes the dialog cancelable, so the back key closes it without
				// a message 0.
				waitDialog = ProgressDialog.show(MainActivity.this, null, null, true, true);
				break;
			case 2:
				adapter.notifyDataSetChanged();
				// Drops any redraw still queued before one more is scheduled, so at most one
				// message 2 is ever pending, however often it is sent.
				removeMessages(2);
				// The redraw loop stops by itself once the last download has left the shared set.
				if (!DownloadStateManager.downloadSet.isEmpty()) {
					sendEmptyMessageDelayed(2, 1000);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		// The acts are read on the main thread, once, when the activity is created; the adapter is
		// given the handler so it can post these messages.
		adapter = new VoaAdapter(this, new VoaOp(this).findData(), handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggle: with row 2 open, tapping row 2 gives -1 and closes it, while tapping row
				// 0 opens row 0 instead.
				adapter.clickPosition = adapter.clickPosition == position ? -1 : position;
				adapter.notifyDataSetChanged();
			}
		});
		setContentView(listView);
	}
}
