/*
 * Shows a news screen that loads article lists as JSON from a server, shows them in a list and
 * opens the tapped article in ReadMore. onCreate sets up views through createActionBar and init.
 * Then it either reloads the cached articles from the local database when offline, or, when
 * online, starts the news, slideshow-advert and navigation-menu requests and registers for push
 * messages. The async tasks share allNewsList, menuList, limit, type and the progress dialog with
 * the click handlers. A full page of results is written back to the database for offline use.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.android.model.news.tmt.InternetChecker;
import org.android.model.news.tmt.NewsListFrame;
import org.android.themt.news.tmt.DataBaseAccesoor;
import org.android.tmt.readmore.news.tmt.SearchResults;
import org.android.utilities.news.tmt.DownloadData;
import org.android.utilities.news.tmt.OpenAdvertisement;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.bridatix.mangalore.times.news.view.tmt.SettinScreen;

@SuppressLint("ResourceAsColor")
public class FacebookSlider extends SherlockActivity {
	/**
	 * Time window in milliseconds for the double back press; onKeyDown compares it with the gap
	 * between the current press and lastPressedTime.
	 */
	private static final int PERIOD = 2000;

	static boolean menuOut = false;
	private TextView mangaloreView;
	private TextView udupiNewsView;
	private TextView latestNewsView;
	private TextView kasaragodView;
	private String link;
	private ImageView advImg;
	private ImageLoader imageLoader;
	private InternetChecker connectivity;
	/**
	 * allNewsList backs the newsList adapter, so a click position indexes it directly. menuList is
	 * rebuilt by AllNavigationLinks and indexed by listView click positions.
	 */
	List<NewsListFrame> allNewsList, menuList;
	private TextView marquee;
	public String adlink;
	private ImageView closeImg;
	LinearLayout menLayout;
	ListView listView;
	DownloadData download;
	private Button slideButton;
	private String categoryName = "";
	/**
	 * type is the advert size class from typeOfScreen, sent as the typ parameter; limit is the
	 * article count from the settings table (default 15), sent with each news request and used to
	 * decide caching.
	 */
	int type, limit;
	private LinearLayout scrollLayout;
	private int screenWidth;
	boolean isScan = false;
	int typeOfScreen = 0;
	Handler handler = new Handler();
	boolean loadingFinished = true;
	boolean redirect = false;
	private String newsId;
	/**
	 * The last advert image URL set by SlideShowAd, passed to ReadMore as "popup"; it stays null
	 * until an advert with a URL has loaded.
	 */
	String popUpImage;
	AlertDialogManager alert = new AlertDialogManager();

	ProgressDialog mProgress;
	int btnWidth;
	// All New List Reader
	private ListView newsList;
	SharedPreferences sharedPreferences;
	/**
	 * Text size read from preferences in init; -1 means no size is stored, and the tab text sizes
	 * are then left alone.
	 */
	private int size;
	/**
	 * The background task that sends the push id to the app server; it is reset to null when done
	 * and cancelled in onDestroy if still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	// Objects
	DataBaseAccesoor db = null;

	/**
	 * Receives the push broadcast registered in registerForPush and shows its "message" extra in a
	 * dialog. Any exception, such as missing extras, is swallowed, so a bad broadcast shows
	 * nothing; the wake lock is released either way.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
				WakeLocker.acquire(getApplicationContext());
				Log.w("The message received is", newMessage);
				alert.createDialog(FacebookSlider.this, "CND NEWS",
						newMessage);
			} catch (Exception e) {
			} finally {
				WakeLocker.release();
			}
		}
	};
	final Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_facebook_slider);
		createActionBar();
		rbmView = (RibbonMenuView) findViewById(R.id.ribbonMenuView1);
		listView = (ListView) findViewById(R.id.list);
		// The screen width must be stored before init(), because init() calls typeOfScreen(),
		// which reads screenWidth. Otherwise the advert type would always be 0.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		// init() creates mProgress, db, the connectivity checker, allNewsList and limit, all of
		// which the code below uses.
		init();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position matches menuList because the NormalAdapter on listView is built
				// from that same list.
				NewsListFrame menuEntry = menuList.get(position);
				Toast.makeText(getApplicationContext(), menuEntry.getId() + "",
						Toast.LENGTH_LONG).show();
				mProgress.show();
				// The ribbon menu is hidden after a 50 ms delay rather than at once, the same way
				// onKeyDown hides it.
				if (rbmView != null && rbmView.isMenuShowing()) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							rbmView.hideMenu();
						}
					}, 50);
				}
				// Loads the tapped menu category with the current limit; all four tabs turn black
				// because none of them matches this category.
				new ReadNewsList()
						.execute("http://coastnews.example/mobile/news_all.php?catid="
								+ menuEntry.getId() + "&limit=" + limit);
				latestNewsView.setTextColor(Color.BLACK);
				mangaloreView.setTextColor(Color.BLACK);
				kasaragodView.setTextColor(Color.BLACK);
				udupiNewsView.setTextColor(Color.BLACK);
			}
		});
		categoryName = "Latest News";
		// Offline path: the advert strip is hidden and the list is rebuilt from the cached rows,
		// using the news_id column as the article id.
		if (!connectivity.isConnectionExist()) {
			Toast.makeText(getApplicationContext(), "Please Turn On InterNet",
					Toast.LENGTH_SHORT).show();
			scrollLayout.setVisibility(View.GONE);
			db.open();
			Cursor c = db.getAllNews();
			if (c.moveToNext()) {
				do {
					allNewsList.add(new NewsListFrame(c.getString(c
							.getColumnIndex("image")), c.getString(c
							.getColumnIndex("title")), c.getString(c
							.getColumnIndex("description")), c.getString(c
							.getColumnIndex("like")), c.getString(c
							.getColumnIndex("comment")),
							c.getString(c.getColumnIndex("date")), c
									.getString(c.getColumnIndex("news_id"))));
					mProgress.show();
					newsList.setAdapter(new LazyAdapter(this, allNewsList));
					mProgress.cancel();
				} while (c.moveToNext());
			}

			c.close();
			db.close();
		} else {
			// Online path: the dialog shown here is closed by ReadNewsList. Category 41 is the
			// same one loadLatestNews and refreshApp request, matching the "Latest News"
			// categoryName set above.
			mProgress.show();
			new ReadNewsList()
					.execute("http://coastnews.example/mobile/news_all.php?catid=41&limit="
							+ limit);
			new SlideShowAd()
					.execute("http://coastnews.example/mobile/mobile_ads.php?id=slideshow&typ="
							+ type);
			registerForPush();
			openMenu();
		}

		newsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The dialog stays up while ReadMore starts; onPause cancels it when this screen
				// is covered.
				mProgress.show();
				// allNewsList and the adapter are replaced together in ReadNewsList, so the click
				// position always points at the row shown.
				NewsListFrame dat = allNewsList.get(position);
				newsId = dat.getId();
				Intent read_more = new Intent(FacebookSlider.this,
						ReadMore.class);
				read_more.putExtra("id", newsId);
				read_more.putExtra("popup", popUpImage);
				read_more.putExtra("categoryname", categoryName);
				startActivity(read_more);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.splash_screen, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
		switch (item.getItemId()) {
		case R.id.action_settings:
			openSettings();
			retValue = true;
			break;

		case R.id.action_refresh:
			refreshApp();
			retValue = true;
			break;

		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}

	private void createActionBar() {
		LayoutInflater mInflater = getLayoutInflater();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_menu);

		// This inflated copy is not the view placed in the action bar. init later replaces
		// slideButton with the button found through findViewById, and that is the one the click
		// listener is set on.
		View v = mInflater.inflate(R.layout.actionbar_menu, null);

		slideButton = (Button) v.findViewById(R.id.BtnSlide);

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		TextView text = (TextView) findViewById(R.id.textView1Menu);
		text.setText("Coastal\nNewsDaily");
		text.setTypeface(MyTypeFace.createType(this));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#063D60")));

	}

	// Ribbon Functions
	private RibbonMenuView rbmView;

	// This Below Function(Async Tasks) Will Load The List Of Menu Or Navigation
	public void openMenu() {
		// AllNavigationLinks closes this dialog on both its success and JSON-error paths.
		mProgress.show();
		new AllNavigationLinks()
				.execute("http://coastnews.example/mobile/menu.php");
	}

	public class AllNavigationLinks extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Runs off the UI thread; the raw response text goes to onPostExecute on the UI
			// thread.
			return download.readJsonFeed(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A fresh list is built each time, so the old menuList reference is replaced, not
			// cleared.
			menuList = new ArrayList<NewsListFrame>();
			JSONArray jArr;
			try {
				jArr = new JSONArray(result);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jOb = jArr.getJSONObject(i);
					menuList.add(new NewsListFrame(jOb.getString("name"), jOb
							.getString("id")));
				}
				// The adapter is set only when there are more than 5 entries. With 5 or fewer,
				// listView keeps whatever adapter it had, which on the first load is none.
				if (menuList.size() > 5) {
					listView.setAdapter(new NormalAdapter(getApplicationContext(),
							menuList));
					mProgress.cancel();
				} else {
					mProgress.cancel();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				mProgress.cancel();
			}
		}

	}

	private void registerForPush() {
		// Push registration needs the network; without it only an error dialog is shown and no
		// receiver is registered.
		if (!connectivity.isConnectionExist()) {
			alert.showAlertDialog(
					FacebookSlider.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// The receiver is registered before any registration work so that incoming messages
			// reach the dialog; onDestroy unregisters it.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					CommonUtilities.DISPLAY_MESSAGE_ACTION));
			String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means the device has no GCM registration yet, so registration is
			// requested and finishes asynchronously.
			if (regId.equals("")) {
				GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			} else {
				// Already registered with GCM but not yet with the app server, so the id is sent
				// to the server on a background thread.
				if (!GCMRegistrar.isRegisteredOnServer(this)) {
					final Context context = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(context, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};
					mRegisterTask.execute(null, null, null);

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, as after an offline start; the inner catch logs it, so
		// GCMRegistrar.onDestroy is skipped in that case.
		try {
			if (mRegisterTask != null) {
				mRegisterTask.cancel(true);
			}
			try {
				unregisterReceiver(mHandleMessageReceiver);
				GCMRegistrar.onDestroy(this);
			} catch (Exception e) {
				Log.e("UnRegister Receiver Error", "> " + e.getMessage());
			}
		} catch (Exception e) {
			Log.e("Recycle", "All Objects Released Memory Recycled");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the dialog left open when the article click starts ReadMore, or when a request is
		// still running as the screen goes away.
		mProgress.cancel();
	}

	public void openSettings() {
		try {
			Intent intent = new Intent(this, SettinScreen.class);
			startActivity(intent);
		} catch (Exception e) {
			Log.i("Setting", "Setting");
		}

	}

	// Variables Here
	private EditText editTextSearch;
	private long lastPressedTime;

	private void init() {
		db = new DataBaseAccesoor(this);
		scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			// getInt throws ClassCastException if "size" was stored as another type; the catch
			// then leaves size at its default of 0.
			size = sharedPreferences.getInt("size", -1);
		} catch (Exception e) {

		}
		advImg = (ImageView) findViewById(R.id.imageView1listViewadd);
		newsList = (ListView) findViewById(R.id.listView1NewsList);
		latestNewsView = (TextView) findViewById(R.id.textView1LatestNews);
		mangaloreView = (TextView) findViewById(R.id.textView1Mangalore);
		udupiNewsView = (TextView) findViewById(R.id.textView1Udupi);
		kasaragodView = (TextView) findViewById(R.id.textView1Kasaragod);

		marquee = (TextView) findViewById(R.id.MarqueeText);

		closeImg = (ImageView) findViewById(R.id.closeImg);

		// An "update" flag relaunches this activity with FLAG_ACTIVITY_CLEAR_TOP. Missing extras
		// or a missing flag raise NullPointerException, which is caught, so a normal launch just
		// goes on.
		try {
			Bundle b = getIntent().getExtras();
			String flag = b.getString("flag");
			if (flag.equalsIgnoreCase("update")) {
				Intent intent = new Intent(this, FacebookSlider.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} catch (NullPointerException e) {

		}

		if (size != -1) {
			latestNewsView.setTextSize(size);
			mangaloreView.setTextSize(size);
			udupiNewsView.setTextSize(size);
			kasaragodView.setTextSize(size);
		}
		editTextSearch = (EditText) findViewById(R.id.editText1Search);
		// Constructors Here
		latestNewsView.setTextColor(R.color.orange);
		mProgress = new ProgressDialog(FacebookSlider.this);
		mProgress.setMessage("Loading...");
		mProgress.setIndeterminate(true);
		imageLoader = new ImageLoader(getApplicationContext());
		download = new DownloadData();
		allNewsList = new ArrayList<NewsListFrame>();

		slideButton = (Button) findViewById(R.id.BtnSlide);
		// The "Latest News" tab starts highlighted, matching the categoryName that onCreate sets
		// and the category 41 request it makes.
		latestNewsView.setTextColor(Color.parseColor("#FF9900"));
		latestNewsView.setTypeface(null, Typeface.BOLD);

		connectivity = new InternetChecker(getApplicationContext());
		// Slide Menu by Clicking Menu Button
		slideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu opens only when online, because its entries come from the network
				// request in openMenu.
				if (connectivity.isConnectionExist()) {
					if (rbmView != null) {
						rbmView.toggleMenu();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Turn On Internet", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		db.open();
		// Only the first settings row is read. For example, a stored "newscount" of "20" gives
		// limit 20, and an empty table gives 15.
		Cursor c = db.getAllSettings();
		if (c.moveToNext()) {
			limit = Integer.parseInt(c.getString(c.getColumnIndex("newscount")));
		} else {
			limit = 15;
		}
		c.close();
		// Needs screenWidth, which onCreate sets before calling init.
		type = typeOfScreen();
		db.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Saving All News in Phone Memory For Offline Use
	void saveNewsinCache() {
		// The old cache is deleted first, and new rows are inserted only when the list holds
		// exactly limit items. With limit 15, a 12-item response leaves the cache empty.
		db.open();
		db.deleteNews();
		try {
			if (allNewsList.size() == limit) {
				for (int i = 0; i < allNewsList.size(); i++) {
					NewsListFrame data = allNewsList.get(i);
					String lke, cmt;
					// A like count of a single space is stored as "0", and an empty comment count
					// is also stored as "0".
					if (!data.getLike().equalsIgnoreCase(" ")
							&& data.getLike() != " " && data.getLike() != null) {
						lke = data.getLike();
					} else {
						lke = "0";
					}
					if (!data.getComment().equalsIgnoreCase("")
							&& data.getComment() != ""
							&& data.getComment() != null) {
						cmt = data.getComment();
					} else {
						cmt = "0";
					}
					// The article id is stored as an int. A non-numeric id throws
					// NumberFormatException, which the catch below logs, stopping the insert loop
					// at that row.
					db.insertNews(Integer.parseInt(data.getId()),
							data.getThumb(), data.getTitle(),
							data.getDescription(), lke, cmt, data.getDate());
				}
				db.close();
			}
		} catch (Exception e) {
			Log.i("News local cache", "out of index");
		}

	}

	// Navigation Keys On Top Of The App
	public void loadKasragod(View v) {
		// Each tab method sets the categoryName passed to ReadMore, highlights its own tab and
		// blackens the other three, then loads its category id. Offline, only a toast is shown and
		// the current list stays.
		if (connectivity.isConnectionExist()) {
			categoryName = "Kasaragod";
			kasaragodView.setTextColor(Color.parseColor("#FF9900"));
			latestNewsView.setTextColor(Color.BLACK);
			udupiNewsView.setTextColor(Color.BLACK);
			mangaloreView.setTextColor(Color.BLACK);
			mProgress.show();
			new ReadNewsList()
					.execute("http://coastnews.example/mobile/news_all.php?catid=5&limit="
							+ limit);
		} else {
			Toast.makeText(getApplicationContext(), "Please Turn On Internet",
					Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressLint("ResourceAsColor")
	public void loadMangalore(View v) {
		if (connectivity.isConnectionExist()) {
			categoryName = "Mangalore";
			mangaloreView.setTextColor(Color.parseColor("#FF9900"));
			kasaragodView.setTextColor(Color.BLACK);
			latestNewsView.setTextColor(Color.BLACK);
			udupiNewsView.setTextColor(Color.BLACK);
			mProgress.show();
			new ReadNewsList()
					.execute("http://coastnews.example/mobile/news_all.php?catid=22&limit="
							+ limit);
		} else {
			Toast.makeText(getApplicationContext(), "Please Turn On Internet",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void loadLatestNews(View v) {
		if (connectivity.isConnectionExist()) {
			categoryName = "Latest News";
			latestNewsView.setTextColor(Color.parseColor("#FF9900"));
			mangaloreView.setTextColor(Color.BLACK);
			kasaragodView.setTextColor(Color.BLACK);
			udupiNewsView.setTextColor(Color.BLACK);
			mProgress.show();
			new ReadNewsList()
					.execute("http://coastnews.example/mobile/news_all.php?catid=41&limit="
							+ limit);

		} else {
			Toast.makeText(getApplicationContext(), "Please Turn On Internet",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void loadUdupi(View v) {
		if (connectivity.isConnectionExist()) {
			categoryName = "Udupi";
			udupiNewsView.setTextColor(Color.parseColor("#FF9900"));
			latestNewsView.setTextColor(Color.BLACK);
			mangaloreView.setTextColor(Color.BLACK);
			kasaragodView.setTextColor(Color.BLACK);
			mProgress.show();
			new ReadNewsList()
					.execute("http://coastnews.example/mobile/news_all.php?catid=3&limit="
							+ limit);
		} else {
			Toast.makeText(getApplicationContext(), "Please Turn On Internet",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each run clears allNewsList first, so the list, the marquee and the cache reflect only the
	 * latest response. A JSON error shows what was read before it, often nothing, and closes the
	 * progress dialog.
	 */
	public class ReadNewsList extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			return download.readJsonFeed(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				allNewsList.clear();
				marquee.setVisibility(View.VISIBLE);
				StringBuilder builder = new StringBuilder();
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject job = jsonArray.getJSONObject(i);
					String lke;
					// As in saveNewsinCache, a likes value of a single space becomes "0" and an
					// empty comment becomes "0"; the "text" field becomes the description.
					if (!job.getString("likes").equalsIgnoreCase(" ")
							&& job.getString("likes") != " "
							&& job.getString("likes") != null) {
						lke = job.getString("likes");
					} else {
						lke = "0";
					}
					String cmt;
					if (!job.getString("comment").equalsIgnoreCase("")
							&& job.getString("comment") != ""
							&& job.getString("comment") != null) {
						cmt = job.getString("comment");
					} else {
						cmt = "0";
					}
					allNewsList.add(new NewsListFrame(job.getString("image"),
							job.getString("title"), job.getString("text"), lke,
							cmt, job.getString("date"), job.getString("id")));

					// Titles are joined for the marquee, so two items "A" and "B" give "A | B | ".
					builder.append(job.getString("title") + " | ");
				}

				// Only a full page of limit items replaces the offline cache; shorter responses
				// are shown but not saved.
				if (allNewsList.size() == limit) {
					saveNewsinCache();
				}
				newsList.setAdapter(new LazyAdapter(FacebookSlider.this,
						allNewsList));
				marquee.setText(builder.toString());
				mProgress.cancel();
			} catch (JSONException e) {
				e.printStackTrace();
				// On a parse error the adapter is still reset, so the list shows the items parsed
				// before the failure, or an empty list.
				newsList.setAdapter(new LazyAdapter(FacebookSlider.this,
						allNewsList));
				mProgress.cancel();
			}
		}
	}

	public class SlideShowAd extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			return download.readJsonFeed(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jArr = new JSONArray(result);

				// Entries are handled in order and each one overwrites the advert state. For
				// entries with URLs "x" and then "", the image ends hidden, while link and
				// popUpImage keep the values from "x".
				if (jArr.length() > 0) {
					for (int i = 0; i < jArr.length(); i++) {
						JSONObject jOb = jArr.getJSONObject(i);
						if (jOb.getString("url") == null
								|| jOb.getString("url").length() == 0
								|| jOb.getString("url") == ""
								|| jOb.getString("url").isEmpty()) {
							advImg.setVisibility(View.GONE);
						} else {
							link = jOb.getString("link");
							if (advImg.getVisibility() == View.GONE
									|| advImg.getVisibility() == View.INVISIBLE) {
								advImg.setVisibility(View.VISIBLE);
							}
							popUpImage = jOb.getString("url");
							imageLoader.DisplayImage(jOb.getString("url"),
									advImg);
							advImg.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									openAdv();
								}
							});
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// NEws Search
	public void searchNews(View v) {
		// The emptiness check trims the text, but the untrimmed text is what is passed to
		// SearchResults.
		if (editTextSearch.getText().toString().trim().length() == 0) {
			editTextSearch.setError("Please Enter Search Value");
		} else {
			try {
				Intent intent = new Intent(this, SearchResults.class);
				intent.putExtra("value", editTextSearch.getText().toString());
				startActivity(intent);
			} catch (NullPointerException e) {
				Log.i("Search", "Moving to search page");
			}
		}

	}

	// REfresh App Again
	public void refreshApp() {
		// Always reloads category 41, whatever tab is selected; categoryName and the tab colours
		// are left as they are.
		if (connectivity.isConnectionExist()) {
			mProgress.show();
			new ReadNewsList()
					.execute("http://coastnews.example/mobile/news_all.php?catid=41&limit="
							+ limit);
		} else {
			Toast.makeText(getApplicationContext(), "Please Turn On Internet",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Exits only when the user presses the back key twice within 2 seconds;
	 * an open ribbon menu is hidden first
	 * 
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				// lastPressedTime starts at 0 and is updated only when the hint toast is shown.
				// For example, a hint at 10000 ms followed by a press at 11500 ms gives 1500 <
				// 2000, so the activity finishes.
				if (event.getDownTime() - lastPressedTime < PERIOD) {
					finish();
				} else {
					// When rbmView is null, the press neither hides a menu nor records a time, but
					// it is still consumed below.
					if (rbmView != null) {
						if (rbmView.isMenuShowing()) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									rbmView.hideMenu();
								}
							}, 50);
						} else {
							lastPressedTime = event.getEventTime();
							Toast.makeText(getApplicationContext(),
									"Press again to exit.", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
				// Returning true consumes every back press, so the activity closes only through
				// finish() above.
				retValue = true;
				break;
			case KeyEvent.ACTION_UP:
			default:
				// Do Nothing
				break;
			}
		}
		return retValue;

	}

	// Toggling Marquee Text In The Main Page
	void toggleMarquee() {
		// The marquee and its close icon are always shown or hidden together.
		if (marquee.getVisibility() == View.VISIBLE) {
			marquee.setVisibility(View.GONE);
			closeImg.setVisibility(View.GONE);
		} else {
			marquee.setVisibility(View.VISIBLE);
			closeImg.setVisibility(View.VISIBLE);
		}
	}

	public void removeMarqu(View v) {
		toggleMarquee();
	}

	public void openAdv() {
		// Uses the link from the last advert entry that had an image URL; SlideShowAd sets this
		// click handler only for such entries.
		OpenAdvertisement.openPage(link, FacebookSlider.this);
	}

	/**
	 * Maps the display width in pixels to an advert size class. The ranges leave gaps, so 360
	 * gives 2, 310 or 450 gives 0, and 1080 gives 6.
	 */
	private int typeOfScreen() {
		int type = 0;
		if (screenWidth >= 240 && screenWidth <= 300) {
			type = 1;
		} else if (screenWidth >= 320 && screenWidth <= 400) {

			type = 2;

		} else if (screenWidth >= 480 && screenWidth <= 530) {
			type = 3;
		} else if (screenWidth >= 540 && screenWidth <= 580) {
			type = 4;
		} else if (screenWidth >= 600 && screenWidth <= 700) {
			type = 5;

		} else if (screenWidth >= 720) {
			type = 6;
		}
		return type;
	}

}
