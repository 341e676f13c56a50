/*
 * Base class for the Robolectric tests. It writes rows into the app's real database, starts
 * MainActivity through its whole start-up, and reads rows back from the laid-out ListView. It also
 * cuts off the network, looks up string resources, and polls for work done on other threads.
 */
package com.zaldenix.American;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldenix.American.activity.MainActivity;
import com.zaldenix.American.sqlite.DatabaseService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Fills the database, starts the launcher as the device would and reads its rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static void sql(String... statements) {
		// Opening the database through DatabaseService runs its onCreate on first use, so the
		// tables exist before the first insert.
		SQLiteDatabase db = new DatabaseService(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (String statement : statements) {
			db.execSQL(statement);
		}
	}

	/** Puts acts 1 to count into the voa table, titled "Act n". */
	protected static void acts(int count) {
		for (int i = 1; i <= count; i++) {
			// is_download is left out, so these acts take the column default '0'. For n = 2 the
			// titles are 'Act 2' and '第2幕'.
			sql("INSERT INTO voa (voa_id, title, title_cn) VALUES (" + i + ", 'Act " + i + "', '第" + i + "幕')");
		}
	}

	protected static ListView start() {
		// setup() runs create, start and resume, so the list is filled as it would be on a device.
		return (ListView) content(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	protected static View content(Activity activity) {
		// Child 0 of android.R.id.content is the view the activity passed to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The row at position, once pending messages ran and the list was laid out anew. */
	protected static View row(ListView list, int position) {
		// Runs any queued main-looper messages first, such as the handler's redraws, so the row
		// reflects them.
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		// ListView only creates child views during layout; the tall 4000-pixel box lets every row
		// used in these tests exist, so child index equals adapter position.
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position);
	}

	/** Taps the row at position and returns it redrawn. */
	protected static View tapRow(ListView list, int position) {
		// performItemClick calls the activity's item listener, which toggles the row open or
		// closed, and the row is then laid out again to show the change.
		list.performItemClick(row(list, position), position, position);
		return row(list, position);
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static void noNetwork() {
		// With no active network info, code that checks connectivity sees the device as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 500 tries, about ten seconds, then asserts, so a condition
		// that never holds fails rather than hangs.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
