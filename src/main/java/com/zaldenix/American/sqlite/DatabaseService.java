/*
 * Creates the three tables only when the database file is first made, at schema version 1.
 * voa_detail has no key, so the order of an act's sentences is their rowid order. A voa row
 * inserted without is_download gets '0'.
 */
package com.zaldenix.American.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app's tables, empty: acts, their sentences and the episodes' summaries.
 */
public class DatabaseService extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "american.db";

	public DatabaseService(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE voa (voa_id INTEGER PRIMARY KEY, title TEXT, title_cn TEXT, is_download TEXT DEFAULT '0')");
		db.execSQL("CREATE TABLE voa_detail (voa_id INTEGER, sentence TEXT, sentence_cn TEXT)");
		db.execSQL("CREATE TABLE summary (episode_id INTEGER PRIMARY KEY, summary TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
