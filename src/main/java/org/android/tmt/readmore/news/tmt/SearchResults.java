/*
 * Runs a search for the text in the "value" extra and lists the matches. onCreate calls init and
 * checks connectivity. When online, it starts ReadSearchedData against the search URL, and the
 * task's onPostExecute turns the JSON array into NewsListFrame entries in searchList, binds them
 * through LazyAdapter and cancels the progress dialog. Tapping a row sends that entry's fields as
 * extras to SearchReadMore, which fetches the image by id. A wake lock is held from onCreate to
 * onDestroy, and onPause finishes the activity.
 */
package org.android.tmt.readmore.news.tmt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.android.model.news.tmt.InternetChecker;
import org.android.model.news.tmt.NewsListFrame;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.android.utilities.news.tmt.DownloadData;
import org.bridatix.mangalore.times.news.news.tmt.FacebookSlider;
import org.bridatix.mangalore.times.news.news.tmt.LazyAdapter;
import org.bridatix.mangalore.times.news.news.tmt.MyTypeFace;
import org.bridatix.mangalore.times.news.news.tmt.R;

public class SearchResults extends Activity {

	private TextView logoText;
	private int screenWidth;
	private WakeLock mWakeLock;
	ProgressDialog mProgress;
	InternetChecker connectivity;
	DownloadData net;
	ListView listViewSearch;
	private String intentValue;
	/**
	 * Filled only by onPostExecute; click positions index into it, so it must stay in step with
	 * the adapter.
	 */
	List<NewsListFrame> searchList;

	@SuppressLint("Wakelock")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search_results);

		init();
		// When offline, only a toast appears: no task runs, the progress dialog is never shown and
		// rows get no click listener.
		if (!connectivity.isConnectionExist()) {
			Toast.makeText(getApplicationContext(),
					"Sorry No InterNet Connection", Toast.LENGTH_SHORT).show();
		} else {
			mProgress.show();
			// Uri.encode percent-escapes reserved characters in the already dashed query, so "a&b"
			// is sent as "a%26b".
			new ReadSearchedData()
					.execute("http://news-portal.example/mobile/search_all.php?news="
							+ Uri.encode(intentValue));
			// The listener is set only when connected. position indexes searchList directly because
			// the adapter is built from that same list.
			listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					NewsListFrame dat = searchList.get(position);
					Intent read_more = new Intent(SearchResults.this,
							SearchReadMore.class);
					read_more.putExtra("title", dat.getTitle());
					// The id extra is what SearchReadMore appends to its fetch URL.
					read_more.putExtra("id", dat.getId());
					read_more.putExtra("image", dat.getThumb());
					read_more.putExtra("text", dat.getDescription());
					read_more.putExtra("date", dat.getDate());
					read_more.putExtra("likes", dat.getLike());
					read_more.putExtra("comments", dat.getComment());
					startActivity(read_more);

				}
			});

		}
	}

	// init
	public void init() {

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		logoText = (TextView) findViewById(R.id.textView1Logo);
		logoText.setTypeface(MyTypeFace.createType(this));
		if ((screenWidth >= 240) && (screenWidth <= 320)) {
			logoText.setTextSize(17 * getResources().getDisplayMetrics().density);
		} else {
			logoText.setTextSize(9 * getResources().getDisplayMetrics().density);

		}
		connectivity = new InternetChecker(this);
		net = new DownloadData();
		mProgress = new ProgressDialog(SearchResults.this);
		mProgress.setMessage("Loading...");
		mProgress.setIndeterminate(true);
		// Spaces become dashes before trim runs, so surrounding spaces survive as dashes: " red
		// car" becomes "-red-car".
		intentValue = getIntent().getStringExtra("value").replace(" ", "-")
				.trim();
		searchList = new ArrayList<NewsListFrame>();
		listViewSearch = (ListView) findViewById(R.id.listView1SearchResult);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_results, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels the dialog before releasing the wake lock taken in onCreate.
		mProgress.cancel();
		mWakeLock.release();
		super.onDestroy();
	}

	public void goBack(View v) {
		Intent intent = new Intent(SearchResults.this, FacebookSlider.class);
		startActivity(intent);
	}

	public class ReadSearchedData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return net.readJsonFeed(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jArr = new JSONArray(result);
				// An empty array skips the adapter entirely and only shows the "no result" toast.
				if (jArr.length() != 0) {
					for (int i = 0; i < jArr.length(); i++) {
						JSONObject job = jArr.getJSONObject(i);
						String lke, cmt;
						// Likes that are a single space become "0", while comments are checked
						// against the empty string. A missing key makes getString throw, which
						// ends the whole loop and closes the progress dialog.
						if (job.getString("likes").equalsIgnoreCase(" ")
								|| job.getString("likes") == " "
								|| job.getString("likes") == null) {
							lke = "0";
						} else {
							lke = job.getString("likes");
						}
						// A comment value that is only a space is not caught by this check and is
						// kept as is.
						if (job.getString("comment").equalsIgnoreCase("")
								|| job.getString("comment") == ""
								|| job.getString("comment") == null) {
							cmt = "0";
						} else {
							cmt = job.getString("comment");
						}
						// The arguments go in the order image, title, text, likes, comments, date,
						// id; the click listener reads them back through the matching getters.
						searchList.add(new NewsListFrame(job.getString("image"),
								job.getString("title"),
								job.getString("text"), lke, cmt, job
								.getString("date"), job
								.getString("id")));
					}

					// A new adapter is built over the same searchList, so the row positions passed
					// to the click listener line up with the list indexes.
					listViewSearch.setAdapter(new LazyAdapter(SearchResults.this, searchList));
					listViewSearch.invalidate();
					((LazyAdapter) listViewSearch.getAdapter()).notifyDataSetChanged();
					mProgress.cancel();
				} else {
					mProgress.cancel();
					Toast.makeText(getApplicationContext(),
							"Sorry No Result Found", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// A parse error partway through leaves the rows added so far in searchList, but no
				// adapter is set, so nothing is shown.
				e.printStackTrace();
				mProgress.cancel();
			}
		}
	}
}
