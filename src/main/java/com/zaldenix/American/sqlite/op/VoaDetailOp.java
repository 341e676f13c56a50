/*
 * Turns an act's voa_detail rows into Sentence objects. Ordering by rowid keeps the order in which
 * the rows were inserted, so act 2's 'Hello' comes before 'Goodbye'. A NULL column gives a null
 * field, and isDelete starts false.
 */
package com.zaldenix.American.sqlite.op;

import android.content.Context;
import android.database.Cursor;

import com.zaldenix.American.sqlite.DatabaseService;
import com.zaldenix.American.sqlite.mode.Sentence;

import java.util.ArrayList;
import java.util.List;

public class VoaDetailOp {
	private DatabaseService dbService;

	public VoaDetailOp(Context context) {
		dbService = new DatabaseService(context);
	}

	/** The act's sentences in row order; empty when it has none. */
	public List<Sentence> findData(int voaId) {
		List<Sentence> sentences = new ArrayList<Sentence>();
		Cursor cursor = dbService.getReadableDatabase().rawQuery(
				"SELECT sentence, sentence_cn FROM voa_detail WHERE voa_id = ? ORDER BY rowid",
				new String[] { voaId + "" });
		while (cursor.moveToNext()) {
			Sentence sentence = new Sentence();
			sentence.sentence = cursor.getString(0);
			sentence.sentenceCn = cursor.getString(1);
			sentences.add(sentence);
		}
		cursor.close();
		return sentences;
	}
}
