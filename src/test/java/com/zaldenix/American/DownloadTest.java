/*
 * Tests act audio downloads end to end against a local HTTP server that serves fixed random bytes.
 * The server answers three paths: 1.mp3 at once, 2.mp3 only after the test releases a permit, and
 * 3.mp3 cut short of its declared length. Each test starts a download by tapping an act in the
 * opened first row. It then checks the file on disk, the row's icon, the toasts and the shared
 * download set.
 */
package com.zaldenix.American;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zaldenix.American.manager.DownloadStateManager;
import com.zaldenix.configation.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Semaphore;

public class DownloadTest extends AppTest {
	/**
	 * Filled from a fixed seed, so every run serves and compares the same 50000 bytes.
	 */
	private final byte[] audio = new byte[50000];
	/**
	 * Starts with no permits, so a request for 2.mp3 blocks until a test releases one.
	 */
	private final Semaphore release = new Semaphore(0);
	private HttpServer server;

	/** Serves the audio as 1.mp3 and, once released, as 2.mp3; 3.mp3 breaks off. */
	@Before
	public void serve() throws Exception {
		new Random(7).nextBytes(audio);
		// Port 0 lets the system pick a free port, which is then written into Constant.audioUrl.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/2.mp3")) {
				release.acquireUninterruptibly();
			}
			// Declares the full 50000-byte length even for 3.mp3, which then sends only 9000, so
			// that download ends short and fails.
			exchange.sendResponseHeaders(200, audio.length);
			exchange.getResponseBody().write(audio, 0, path.equals("/3.mp3") ? 9000 : audio.length);
			exchange.close();
		});
		server.start();
		Constant.audioUrl = "http://localhost:" + server.getAddress().getPort() + "/";
		// The set is static and outlives a single test, so entries left by an earlier test are
		// cleared.
		DownloadStateManager.downloadSet.clear();
		for (int i = 1; i <= 3; i++) {
			// Removes audio files written by earlier runs, so an existing file can only come from
			// the current test.
			file(i).delete();
		}
		// Three acts make a single episode row at position 0.
		acts(3);
	}

	@After
	public void stop() {
		// Extra permits free any 2.mp3 handler still waiting, so the server can stop.
		release.release(9);
		server.stop(0);
	}

	private static File file(int voaId) {
		return new File(Constant.videoAddr + voaId + Constant.append);
	}

	@Test
	public void downloadedAudioLandsWholeAndTheRowShowsIt() throws Exception {
		// A second episode, bound after the first, is marked as being downloaded.
		for (int i = 4; i <= 6; i++) {
			sql("INSERT INTO voa VALUES (" + i + ", 'Act " + i + "', '第" + i + "幕', '1')");
		}
		ListView list = start();
		// Opening row 0 first exposes its act views; download_layout1 belongs to act 1.
		tapRow(list, 0).findViewById(R.id.download_layout1).performClick();
		// The file is written under a temporary name and renamed only when whole, so its existence
		// means the copy finished.
		await(() -> file(1).exists());
		assertArrayEquals(audio, Files.readAllBytes(file(1).toPath()));
		// row() idles the main looper first, so the row is redrawn before its icon is read.
		ImageView downloaded = (ImageView) row(list, 0).findViewById(R.id.image_download1);
		assertEquals(View.VISIBLE, downloaded.getVisibility());
		assertEquals(R.drawable.downloaded, shadowOf(downloaded.getDrawable()).getCreatedFromResId());
		// After a finished download the set is expected to hold no entry for act 1.
		assertTrue(DownloadStateManager.downloadSet.isEmpty());
	}

	@Test
	public void withoutNetworkNothingStarts() {
		View download = tapRow(start(), 0).findViewById(R.id.download_layout1);
		// Going offline after the row is opened, and before the click, tests only the check the
		// click makes.
		noNetwork();
		download.performClick();
		// The click is refused with the check-network toast, and nothing is added to the download
		// set.
		assertEquals(string(R.string.category_check_network), ShadowToast.getTextOfLatestToast());
		assertTrue(DownloadStateManager.downloadSet.isEmpty());
	}

	@Test
	public void tappedAgainWhileRunningTheDownloadContinues() throws Exception {
		View download = tapRow(start(), 0).findViewById(R.id.download_layout2);
		download.performClick();
		// The second click comes while act 2's request is still blocked on the semaphore, so its
		// entry is still in the set.
		download.performClick();
		assertEquals(string(R.string.nladapter_download_continue), ShadowToast.getTextOfLatestToast());
		// Exactly one toast: the first click shows none, and the second shows the continue
		// message.
		assertEquals(1, ShadowToast.shownToastCount());
		// Only now is the server let answer, so the first download goes on to finish.
		release.release();
		await(() -> file(2).exists());
		assertArrayEquals(audio, Files.readAllBytes(file(2).toPath()));
	}

	@Test
	public void failedDownloadLeavesNoEntryAndNoFile() throws Exception {
		tapRow(start(), 0).findViewById(R.id.download_layout3).performClick();
		// The set becoming empty shows the failure path has run; that path deletes the temporary
		// file before it removes the entry.
		await(() -> DownloadStateManager.downloadSet.isEmpty());
		assertFalse(new File(file(3).getPath() + ".tmp").exists());
		assertFalse(file(3).exists());
	}
}
