/*
 * Loads every voa row as a Voa in voa_id order. The query needs no arguments, so null is passed.
 * isDownload takes the stored column, which is '0' unless the insert set it.
 */
package com.zaldenix.American.sqlite.op;

import android.content.Context;
import android.database.Cursor;

import com.zaldenix.American.sqlite.DatabaseService;
import com.zaldenix.American.sqlite.mode.Voa;

import java.util.ArrayList;
import java.util.List;

public class VoaOp {
	private DatabaseService dbService;

	public VoaOp(Context context) {
		dbService = new DatabaseService(context);
	}

	/** All acts in voa_id order. */
	public List<Voa> findData() {
		List<Voa> voas = new ArrayList<Voa>();
		Cursor cursor = dbService.getReadableDatabase().rawQuery(
				"SELECT voa_id, title, title_cn, is_download FROM voa ORDER BY voa_id", null);
		while (cursor.moveToNext()) {
			Voa voa = new Voa();
			voa.voaId = cursor.getInt(0);
			voa.title = cursor.getString(1);
			voa.titleCn = cursor.getString(2);
			voa.isDownload = cursor.getString(3);
			voas.add(voa);
		}
		cursor.close();
		return voas;
	}
}
