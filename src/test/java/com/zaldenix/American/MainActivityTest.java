/*
 * Tests the launcher and the two screens it opens, over data inserted through AppTest. The tests
 * cover the episode rows and their open/closed toggle, and an act tap while offline, which still
 * reaches that act's sentences. They also cover an act with no sentences, which opens nothing and
 * leaves a cancelable wait dialog, and the summary screen for the tapped row and for an episode
 * without one.
 */
package com.zaldenix.American;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldenix.American.activity.StudyActivity;
import com.zaldenix.American.activity.SummaryActivity;
import com.zaldenix.American.manager.VoaDataManager;
import com.zaldenix.configation.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	/**
	 * The shadow of the application records the intents of activities that were started, so the
	 * tests can read them.
	 */
	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	@Test
	public void listsEpisodesAndTapOpensThenClosesTheRow() {
		// Six acts give two episode rows.
		acts(6);
		ListView list = start();
		assertEquals("EPISODE   1", text(row(list, 0), R.id.voa));
		assertEquals("第1幕", text(row(list, 0), R.id.titleCn));
		assertEquals("EPISODE   2", text(row(list, 1), R.id.voa));
		// The first tap sets clickPosition to 0, so only row 0's act area shows.
		assertEquals(View.VISIBLE, tapRow(list, 0).findViewById(R.id.act_layout).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.act_layout).getVisibility());
		// Tapping the same row again sets clickPosition back to -1, which closes it.
		assertEquals(View.GONE, tapRow(list, 0).findViewById(R.id.act_layout).getVisibility());
	}

	@Test
	public void tappedActOpensItsOwnSentencesEvenWithoutNetwork() throws InterruptedException {
		acts(3);
		// Act 1 gets one sentence and act 2 gets two, so the study screen must show act 2's pair
		// and not act 1's.
		sql("INSERT INTO voa_detail VALUES (1, 'First act', '第一幕')",
				"INSERT INTO voa_detail VALUES (2, 'Hello', '你好')",
				"INSERT INTO voa_detail VALUES (2, 'Goodbye', '再见')");
		ListView list = start();
		noNetwork();
		tapRow(list, 0).findViewById(R.id.act2_layout).performClick();
		// The offline toast appears, yet the act still opens, because the sentences come from the
		// local database.
		assertEquals(string(R.string.category_check_network), ShadowToast.getTextOfLatestToast());
		// The activity starts after work off the main thread, so the test polls for it instead of
		// checking at once.
		await(() -> app().peekNextStartedActivity() != null);
		Intent intent = app().getNextStartedActivity();
		assertEquals(StudyActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped act's id is saved under "lastVoaId".
		assertEquals(2, ConfigManager.Instance().loadInt("lastVoaId"));
		// The chosen act's label takes the select_act_text colour.
		assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.select_act_text),
				((TextView) row(list, 0).findViewById(R.id.act2_text)).getCurrentTextColor());

		// StudyActivity reads the act and its sentences set in VoaDataManager by the tap, so it is
		// built from the same intent in the same process.
		StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
		assertEquals("Act 2", study.getTitle());
		ListView sentences = (ListView) content(study);
		assertEquals(2, sentences.getAdapter().getCount());
		assertEquals("Goodbye", text(row(sentences, 1), R.id.sentence_text));
		assertEquals("再见", text(row(sentences, 1), R.id.sentence_cn_text));
	}

	@Test
	public void actWithoutSentencesOpensNothingAndItsWaitDialogCanBeCancelled() throws InterruptedException {
		acts(3);
		ListView list = start();
		// Set to null first, so the change to a non-null list marks the load of act 3's sentences
		// as done.
		VoaDataManager.Instace().voaDetailsTemp = null;
		tapRow(list, 0).findViewById(R.id.act3_layout).performClick();
		await(() -> VoaDataManager.Instace().voaDetailsTemp != null);
		// Runs pending main-looper messages, so anything the finished load posted has run before
		// the checks.
		row(list, 0);
		// With no sentences, no study screen is started.
		assertNull(app().getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The wait dialog is cancelable, so back closes it.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void summaryOfTheSecondRowShowsTheSecondEpisode() {
		acts(6);
		sql("INSERT INTO summary VALUES (1, 'First summary')", "INSERT INTO summary VALUES (2, 'Second summary')");
		// Tapping position 1 opens the second episode, and its summary link passes "2" as
		// curEpisodeId.
		tapRow(start(), 1).findViewById(R.id.summary_layout).performClick();
		Intent intent = app().getNextStartedActivity();
		assertEquals("Second summary", summary(intent));
		intent.putExtra("curEpisodeId", "3");
		// Episode 3 has no summary row, so the query yields null and the text view shows empty
		// text.
		assertEquals("", summary(intent));
	}

	private static String summary(Intent intent) {
		SummaryActivity activity = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
		// Also checks that the title repeats the extra as given.
		assertEquals("EPISODE " + intent.getStringExtra("curEpisodeId"), activity.getTitle());
		return ((TextView) ((ScrollView) content(activity)).getChildAt(0)).getText().toString();
	}
}
