package com.zaldenix.American;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: fills the database from the SQL file given as -Dsql (one statement a line), runs
 * the launcher as the device would and prints the episodes it lists.
 */
public class AppStart extends AppTest {
	@Test
	public void showsTheEpisodes() throws Exception {
		String sql = System.getProperty("sql");
		if (sql != null) {
			for (String line : Files.readAllLines(Paths.get(sql))) {
				if (!line.isBlank()) {
					sql(line);
				}
			}
		}
		ListView list = start();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			System.out.println(text(row, R.id.voa) + "  " + text(row, R.id.title) + "  " + text(row, R.id.titleCn));
		}
	}
}
