package org.android.utilities.news.tmt;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// reads a feed from the news server
public class DownloadData {

	/**
	 * GETs the url and returns the body; on any failure what was read so far, usually "".
	 */
	public String readJsonFeed(String url) {
		StringBuilder builder = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			reader.close();
		} catch (Exception e) {
			Log.e("DownloadData", "Failed to read " + url, e);
		}
		return builder.toString();
	}
}
