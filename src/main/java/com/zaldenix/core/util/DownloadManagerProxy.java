package com.zaldenix.core.util;

import android.content.Context;

import com.zaldenix.American.manager.DownloadStateManager;
import com.zaldenix.configation.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the downloads' copy loops, so that it can pause and resume them by id.
 */
public class DownloadManagerProxy {
	private static DownloadManagerProxy instance;

	public static synchronized DownloadManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManagerProxy();
		}
		return instance;
	}

	/**
	 * Copies in to out for the id's entry in downloadSet, keeping its downloadPercentage and the
	 * ConfigManager int under id + "" at the percent done; waits while the entry is paused. Fails
	 * when fewer bytes come than the given length.
	 */
	public void copy(int id, InputStream in, OutputStream out, long length)
			throws IOException, InterruptedException {
		DownloadInfo info = DownloadStateManager.downloadSet.get(id + "");
		byte[] buffer = new byte[8192];
		long done = 0;
		int read;
		while ((read = in.read(buffer)) != -1) {
			synchronized (this) {
				while (info.state == 4) {
					wait();
				}
			}
			out.write(buffer, 0, read);
			done += read;
			int percent = length > 0 ? (int) (done * 100 / length) : 0;
			if (percent != info.downloadPercentage) {
				info.downloadPercentage = percent;
				ConfigManager.Instance().putInt(id + "", percent);
			}
		}
		if (length >= 0 && done != length) {
			throw new IOException("got " + done + " of " + length + " bytes");
		}
	}

	public synchronized void pauseDownload(int id) {
		setState(id, 4);
	}

	public synchronized void resumeDownload(int id) {
		setState(id, 1);
		notifyAll();
	}

	private void setState(int id, int state) {
		DownloadInfo info = DownloadStateManager.downloadSet.get(id + "");
		if (info != null) {
			info.state = state;
		}
	}
}
