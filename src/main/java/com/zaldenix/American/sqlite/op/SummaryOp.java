/*
 * Reads one episode's summary through a bound parameter. Only the first matching row is used, and
 * the cursor is closed before the result is returned.
 */
package com.zaldenix.American.sqlite.op;

import android.content.Context;
import android.database.Cursor;

import com.zaldenix.American.sqlite.DatabaseService;

public class SummaryOp {
	private DatabaseService dbService;

	public SummaryOp(Context context) {
		dbService = new DatabaseService(context);
	}

	/** The episode's summary, or null when it has none. */
	public String findData(int episodeId) {
		String summary = null;
		Cursor cursor = dbService.getReadableDatabase().rawQuery(
				"SELECT summary FROM summary WHERE episode_id = ?",
				new String[] { episodeId + "" });
		if (cursor.moveToFirst()) {
			summary = cursor.getString(0);
		}
		cursor.close();
		return summary;
	}
}
