/*
 * Tests the two list adapters on their own. It checks the English and Chinese text in sentence
 * rows, including a reused row view and a null list. It checks the delete-mode check boxes, and
 * the episode rows after acts are added and then cleared.
 */
package com.zaldenix.American;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.zaldenix.American.adapter.SentenceAdapter;
import com.zaldenix.American.adapter.VoaAdapter;
import com.zaldenix.American.sqlite.mode.Sentence;
import com.zaldenix.American.sqlite.mode.Voa;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterTest extends AppTest {
	/**
	 * Two sentences; only the second is marked for deletion, so the two rows can differ in the
	 * check box they show.
	 */
	private static SentenceAdapter sentences() {
		Sentence hello = new Sentence();
		hello.sentence = "Hello";
		hello.sentenceCn = "你好";
		Sentence goodbye = new Sentence();
		goodbye.sentence = "Goodbye";
		goodbye.sentenceCn = "再见";
		goodbye.isDelete = true;
		return new SentenceAdapter(Arrays.asList(hello, goodbye));
	}

	@Test
	public void sentenceAdapterListsEnglishAndChineseRows() {
		SentenceAdapter adapter = sentences();
		// Row 0's view is passed back as the convertView for row 1, which checks that a reused
		// view gets every field rewritten.
		View recycled = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("Goodbye", text(recycled, R.id.sentence_text));
		assertEquals("再见", text(recycled, R.id.sentence_cn_text));
		// Outside delete mode the box stays hidden even for a sentence whose isDelete is true.
		assertEquals(View.GONE, recycled.findViewById(R.id.checkBox_isDelete).getVisibility());
		// A null list counts as zero rows rather than throwing.
		assertEquals(0, new SentenceAdapter(null).getCount());
	}

	@Test
	public void deleteModeShowsEachRowsBoxPerIsDelete() {
		SentenceAdapter adapter = sentences();
		adapter.modeDelete = true;
		for (int position = 0; position < 2; position++) {
			ImageView box = (ImageView) adapter.getView(position, null, null).findViewById(R.id.checkBox_isDelete);
			assertEquals(View.VISIBLE, box.getVisibility());
			// Row 0, not marked, shows the empty box, and row 1 shows the checked one; the
			// assertion compares the resource each drawable was made from.
			assertEquals(position == 0 ? R.drawable.check_box : R.drawable.check_box_checked,
					shadowOf(box.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void addListAndClearListChangeTheRowsShown() {
		List<Voa> acts = new ArrayList<Voa>();
		for (int i = 1; i <= 6; i++) {
			Voa voa = new Voa();
			voa.voaId = i;
			acts.add(voa);
		}
		// A null handler is enough here because only getView and the list methods are used.
		VoaAdapter adapter = new VoaAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Voa>(), null);
		adapter.addList(acts);
		// Six acts make two rows, so position 1 is the second episode, covering acts 4 to 6.
		assertEquals("EPISODE   2", text(adapter.getView(1, null, null), R.id.voa));
		adapter.clearList();
		assertEquals(0, adapter.getCount());
	}
}
