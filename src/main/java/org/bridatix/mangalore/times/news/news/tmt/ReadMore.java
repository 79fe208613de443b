/*
 * Fills a story page either from a download or from the local database, chosen once in onCreate by
 * InternetChecker. Online, a progress dialog shows while ReadNews fetches the nation.php feed for
 * the id on a background thread; onPostExecute hands each JSON object to showNews and then cancels
 * the dialog. Offline, the first row of getSelectedNews is shown directly. Tapping the comment
 * count opens ReadComments with the id and the title on screen, and a popup extra also opens
 * PopupAd over this page.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.android.model.news.tmt.InternetChecker;
import org.android.themt.news.tmt.DataBaseAccesoor;
import org.android.utilities.news.tmt.DownloadData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The story page opened from the news list with extras id, popup and categoryname: the story comes
 * from the server when online, from the offline cache otherwise.
 */
public class ReadMore extends Activity {

	private TextView categoryOfNews, newsLikes, newsComments, time, newsTitle,
			newsText;
	private ImageView img;
	private ImageLoader imageLoader;
	private String id;
	ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_read_more);
		((TextView) findViewById(R.id.textView1Logo)).setTypeface(MyTypeFace
				.createType(this));
		categoryOfNews = (TextView) findViewById(R.id.textView1NewsCategory);
		newsLikes = (TextView) findViewById(R.id.textViewNewsLikes);
		newsComments = (TextView) findViewById(R.id.textViewNewsComments);
		time = (TextView) findViewById(R.id.textViewTime);
		newsTitle = (TextView) findViewById(R.id.textViewTitle);
		newsText = (TextView) findViewById(R.id.textViewText);
		img = (ImageView) findViewById(R.id.imageViewNewsImg);
		imageLoader = new ImageLoader(getApplicationContext());
		mProgress = new ProgressDialog(this);
		mProgress.setMessage("Loading...");
		mProgress.setIndeterminate(true);

		// A missing extra gives null, which string concatenation puts into the URL as "null".
		id = getIntent().getStringExtra("id");
		categoryOfNews.setText(getIntent().getStringExtra("categoryname"));
		newsComments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent comments = new Intent(ReadMore.this, ReadComments.class);
				comments.putExtra("id", id);
				// The title is read at click time, so before the download completes it is whatever
				// the layout shows.
				comments.putExtra("title", newsTitle.getText().toString());
				startActivity(comments);
			}
		});
		if (new InternetChecker(this).isConnectionExist()) {
			mProgress.show();
			// Only urls[0] is read in doInBackground, so exactly one URL is passed.
			new ReadNews()
					.execute("http://news-portal.example/mobile/nation.php?news_id="
							+ id);
		} else {
			DataBaseAccesoor db = new DataBaseAccesoor(this);
			db.open();
			Cursor c = db.getSelectedNews(id);
			// On a fresh cursor moveToNext reaches the first row. With no row, the text views keep
			// their layout values.
			if (c.moveToNext()) {
				showNews(c.getString(c.getColumnIndex("image")),
						c.getString(c.getColumnIndex("title")),
						c.getString(c.getColumnIndex("description")),
						c.getString(c.getColumnIndex("like")),
						c.getString(c.getColumnIndex("comment")),
						c.getString(c.getColumnIndex("date")));
			}
			c.close();
			db.close();
		}
		// The popup is started whichever branch ran, so the ad opens above the story both online
		// and offline.
		String popup = getIntent().getStringExtra("popup");
		if (popup != null) {
			Intent ad = new Intent(this, PopupAd.class);
			ad.putExtra("popup", popup);
			ad.putExtra("id", id);
			startActivity(ad);
		}
	}

	void showNews(String image, String title, String text, String likes,
			String comments, String date) {
		newsTitle.setText(title);
		newsText.setText(text);
		newsLikes.setText(likes);
		newsComments.setText(comments);
		time.setText(date);
		// An empty image string skips the load and leaves the image view as laid out.
		if (image.length() != 0)
			imageLoader.DisplayImage(image, img);
	}

	public class ReadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			return new DownloadData().readJsonFeed(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The body must be a JSON array. Each element overwrites the views, so with
				// several elements the last one stays on screen. An empty body, which DownloadData
				// returns on failure, throws JSONException here; a missing key throws after
				// earlier elements have been shown.
				JSONArray jArr = new JSONArray(result);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject job = jArr.getJSONObject(i);
					showNews(job.getString("image"), job.getString("title"),
							job.getString("text"), job.getString("likes"),
							job.getString("comment"), job.getString("date"));
				}
				// The dialog is cancelled on both the success and the JSONException path, so a
				// parse failure does not leave it spinning.
				mProgress.cancel();
			} catch (JSONException e) {
				e.printStackTrace();
				mProgress.cancel();
			}
		}
	}

	public void goBack(View v) {
		finish();
	}
}
