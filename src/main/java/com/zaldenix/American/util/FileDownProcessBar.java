package com.zaldenix.American.util;

import android.content.Context;

import com.zaldenix.American.manager.DownloadStateManager;
import com.zaldenix.configation.Constant;
import com.zaldenix.core.util.DownloadInfo;
import com.zaldenix.core.util.DownloadManagerProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an act's audio from Constant.audioUrl into Constant.videoAddr.
 */
public class FileDownProcessBar {
	private Context context;

	public FileDownProcessBar(Context context, int voaId) {
		this.context = context;
	}

	/**
	 * Starts the download on a thread, unless one of this id is in downloadSet already. The file
	 * is written under a temporary name and renamed when whole; on failure the entry and the
	 * partial file are removed.
	 */
	public void downLoadAudioFile(final int voaId, final String fileName) {
		final String key = voaId + "";
		synchronized (DownloadStateManager.downloadSet) {
			if (DownloadStateManager.downloadSet.containsKey(key)) {
				return;
			}
			DownloadInfo info = new DownloadInfo();
			info.state = 1;
			DownloadStateManager.downloadSet.put(key, info);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = new File(Constant.videoAddr + fileName + Constant.append);
				File temp = new File(file.getPath() + ".tmp");
				try {
					file.getParentFile().mkdirs();
					HttpURLConnection connection = (HttpURLConnection) new URL(
							Constant.audioUrl + fileName + Constant.append).openConnection();
					try (InputStream in = connection.getInputStream();
							OutputStream out = new FileOutputStream(temp)) {
						DownloadManagerProxy.getInstance(context).copy(voaId, in, out,
								connection.getContentLengthLong());
					}
					if (!temp.renameTo(file)) {
						throw new IOException("cannot rename " + temp);
					}
				} catch (Exception e) {
					temp.delete();
					DownloadStateManager.downloadSet.remove(key);
				}
			}
		}).start();
	}
}
