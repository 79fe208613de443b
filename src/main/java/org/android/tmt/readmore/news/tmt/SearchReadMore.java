/*
 * Shows one search result full screen. onCreate takes a screen-bright wake lock, sets the layout
 * and calls init. init sizes the logo text, fills the text views at once from the intent extras
 * set by SearchResults, and starts ReadRemoteData to fetch that item's JSON by id. The task's
 * onPostExecute loads the image and dismisses the progress dialog. The activity finishes itself in
 * onPause, so leaving it leads to onDestroy, which releases the wake lock.
 */
package org.android.tmt.readmore.news.tmt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.android.utilities.news.tmt.DownloadData;
import org.bridatix.mangalore.times.news.news.tmt.FacebookSlider;
import org.bridatix.mangalore.times.news.news.tmt.ImageLoader;
import org.bridatix.mangalore.times.news.news.tmt.MyTypeFace;
import org.bridatix.mangalore.times.news.news.tmt.R;

@SuppressLint("Wakelock")
public class SearchReadMore extends Activity {

	private TextView logoText;
	private int screenWidth;

	private TextView categoryOfNews, newsLikes, newsComments, time, newsTitle,
			newsText;
	private ImageView img;

	public ImageLoader imageLoader;
	private DownloadData net;

	/**
	 * Acquired in onCreate and released in onDestroy; because onPause calls finish, the lock ends
	 * soon after the screen is left.
	 */
	private WakeLock mWakeLock;
	ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search_read_more);
		init();
	}

	@Override
	protected void onDestroy() {
		mWakeLock.release();
		// mProgress is created in init, which onCreate always calls, so it is set by the time the
		// activity is destroyed.
		mProgress.cancel();
		super.onDestroy();
	}

	// init
	public void init() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		logoText = (TextView) findViewById(R.id.textView1Logo);
		logoText.setTypeface(MyTypeFace.createType(this));
		// The width is in pixels. Widths of 240 to 320 get 17 times the density and all others get
		// 9 times; for example, a 1080 px screen at density 3.0 gets 27. setTextSize takes sp, so
		// the font scale applies on top of this value.
		if ((screenWidth >= 240) && (screenWidth <= 320)) {
			logoText.setTextSize(17 * getResources().getDisplayMetrics().density);
		} else {
			logoText.setTextSize(9 * getResources().getDisplayMetrics().density);

		}
		net = new DownloadData();

		mProgress = new ProgressDialog(this);
		mProgress.setMessage("Loading...");
		mProgress.setIndeterminate(true);

		categoryOfNews = (TextView) findViewById(R.id.textView1NewsCategory);
		newsLikes = (TextView) findViewById(R.id.textViewNewsLikes);
		newsComments = (TextView) findViewById(R.id.textViewNewsComments);
		time = (TextView) findViewById(R.id.textViewTime);
		newsTitle = (TextView) findViewById(R.id.textViewTitle);
		newsText = (TextView) findViewById(R.id.textViewText);
		img = (ImageView) findViewById(R.id.imageViewNewsImg);
		imageLoader = new ImageLoader(getApplicationContext());

		categoryOfNews.setText("Search Result");
		// The dialog is shown before the task starts, and both the success path and the JSON error
		// path in onPostExecute cancel it.
		mProgress.show();
		// The id extra is appended to the query string without encoding.
		new ReadRemoteData()
				.execute("http://news-portal.example/mobile/nation.php?news_id="
						+ getIntent().getStringExtra("id"));
		// The text fields come straight from the extras, so only the image waits on the network.
		newsLikes.setText(getIntent().getStringExtra("likes"));
		newsComments.setText(getIntent().getStringExtra("comments"));
		time.setText(getIntent().getStringExtra("date"));
		newsTitle.setText(getIntent().getStringExtra("title"));
		newsText.setText(getIntent().getStringExtra("text"));

	}

	public class ReadRemoteData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			return net.readJsonFeed(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jAr = new JSONArray(result);
				// Every element's image goes into the same ImageView, so with several elements the
				// last one is what stays displayed.
				for (int i = 0; i < jAr.length(); i++) {
					JSONObject jOb = jAr.getJSONObject(i);
					// image
					imageLoader.DisplayImage(jOb.getString("image"),
							img);
				}
				mProgress.cancel();
			} catch (JSONException e) {
				e.printStackTrace();
				mProgress.cancel();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that coming back from another screen always builds a new
		// instance.
		finish();
	}

	public void goBack(View v) {
		// Starts FacebookSlider as a new activity rather than returning to the previous screen;
		// this screen then finishes through onPause.
		Intent goBack = new Intent(SearchReadMore.this, FacebookSlider.class);
		startActivity(goBack);

	}
}
