/*
 * Drives the home activity against the stub. open waits until both the news and menu lists have
 * adapters; titles joins the news titles with "|"; tab clicks a category, waits for its titles and
 * checks that the tab turns orange. The tests cover the online and offline start, category tabs, a
 * failed load, the side menu, search, the marquee, the action bar, back-key timing, the cached
 * news count, push messages, registration and the width-to-advert table.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.google.android.gcm.GCMRegistrar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.android.model.news.tmt.NewsListFrame;
import org.android.themt.news.tmt.DataBaseAccesoor;
import org.android.tmt.readmore.news.tmt.SearchResults;
import org.bridatix.mangalore.times.news.view.tmt.SettinScreen;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class FacebookSliderTest extends AppTest {
	/**
	 * The stub's latest-news titles in list order; the marquee expectation is derived from this
	 * string.
	 */
	static final String LATEST = "Monsoon arrives on the coast|Port traffic rises|Fishing season opens";
	FacebookSlider home;

	void open() throws InterruptedException {
		home = Robolectric.setupActivity(FacebookSlider.class);
		// The menu list is filled only online, so open suits online tests; the offline test builds
		// the activity itself.
		await(() -> list(R.id.listView1NewsList) != null && list(R.id.list) != null);
	}

	ListAdapter list(int id) {
		return ((ListView) home.findViewById(id)).getAdapter();
	}

	String titles() {
		StringBuilder titles = new StringBuilder();
		// The adapter is looked up again on every pass, so await sees the new adapter set after a
		// tab load.
		for (int i = 0; i < list(R.id.listView1NewsList).getCount(); i++)
			titles.append(i == 0 ? "" : "|").append(
					((NewsListFrame) list(R.id.listView1NewsList).getItem(i)).getTitle());
		return titles.toString();
	}

	void tab(int id, String titles) throws InterruptedException {
		home.findViewById(id).performClick();
		await(() -> titles.equals(titles()));
		// The selected tab's colour is compared as a full ARGB int. The later Color.BLACK check
		// shows that a deselected tab goes back to black.
		assertEquals(0xFFFF9900, ((TextView) home.findViewById(id)).getCurrentTextColor());
	}

	@Test
	public void onlineStartShowsNewsMarqueeAdvertAndMenu() throws Exception {
		open();
		assertEquals(LATEST, titles());
		// Example: "A|B|C" becomes "A | B | C | ", with every title followed by " | ".
		assertEquals(LATEST.replace("|", " | ") + " | ", text(home, R.id.MarqueeText));
		// a single-space like and an empty comment are shown as "0"
		assertEquals("0", home.allNewsList.get(1).getLike());
		assertEquals("0", home.allNewsList.get(1).getComment());
		assertEquals(6, list(R.id.list).getCount());
		assertEquals("Sports", ((NewsListFrame) list(R.id.list).getItem(5)).getTitle());
		assertEquals(AD, home.popUpImage);
		ImageView ad = (ImageView) home.findViewById(R.id.imageView1listViewadd);
		// The advert bitmap arrives from the loader's thread, so the click waits for the drawable.
		await(() -> ad.getDrawable() != null);
		ad.performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://coastnews.example/ads/monsoon-sale", open.getDataString());
	}

	@Test
	public void offlineStartShowsTheCacheOnly() throws Exception {
		DataBaseAccesoor db = db();
		db.insertNews(9, "", "Cached story", "Kept for later.", "1", "0", "2013-06-01");
		db.close();
		// offline() is called after the cache row is written and before setup, so the home screen
		// takes the database path.
		offline();
		home = Robolectric.setupActivity(FacebookSlider.class);
		// No await precedes this, so the offline list must already be filled when setup returns.
		assertEquals("Cached story", titles());
		assertEquals(View.GONE, home.findViewById(R.id.scrollLayout).getVisibility());
		assertNull(list(R.id.list));
		home.findViewById(R.id.BtnSlide).performClick();
		assertEquals("Please Turn On Internet", toast());
		assertFalse(((RibbonMenuView) home.findViewById(R.id.ribbonMenuView1)).isMenuShowing());
	}

	@Test
	public void categoryTabsLoadTheirNewsAndTheStoryGetsTheCategory() throws Exception {
		open();
		// The order ends on Udupi, so the story clicked below carries categoryname Udupi and the
		// first Udupi id, 301.
		tab(R.id.textView1Mangalore, "Mangalore city bus fares|Mangalore college fest");
		tab(R.id.textView1Kasaragod, "Kasaragod road widening");
		tab(R.id.textView1LatestNews, LATEST);
		tab(R.id.textView1Udupi, "Udupi temple car festival");
		assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.textView1LatestNews)).getCurrentTextColor());
		((ListView) home.findViewById(R.id.listView1NewsList)).performItemClick(null, 0, 0);
		Intent story = started(ReadMore.class);
		assertEquals("301", story.getStringExtra("id"));
		assertEquals("Udupi", story.getStringExtra("categoryname"));
		assertEquals(AD, story.getStringExtra("popup"));
	}

	@Test
	public void aFailedLoadEmptiesTheListAndClosesTheDialog() throws Exception {
		open();
		serverDown();
		home.findViewById(R.id.textView1Mangalore).performClick();
		// After serverDown the load gets no body, and the list ends up empty rather than keeping
		// the previous category.
		await(() -> titles().isEmpty());
		assertFalse(home.mProgress.isShowing());
	}

	@Test
	public void sideMenuTogglesAndAnEntryLoadsItsCategory() throws Exception {
		open();
		RibbonMenuView ribbon = (RibbonMenuView) home.findViewById(R.id.ribbonMenuView1);
		View slide = home.findViewById(R.id.BtnSlide);
		slide.performClick();
		assertTrue(ribbon.isMenuShowing());
		slide.performClick();
		assertFalse(ribbon.isMenuShowing());
		slide.performClick();
		((ListView) home.findViewById(R.id.list)).performItemClick(null, 4, 4);
		await(() -> titles().equals("National rail budget"));
		// The menu is checked only after the clock moves on 50 ms, so a delayed hide gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertFalse(ribbon.isMenuShowing());
	}

	@Test
	public void searchNeedsAValue() throws Exception {
		open();
		EditText field = (EditText) home.findViewById(R.id.editText1Search);
		field.setText("  ");
		// The click handler is called directly with a null view. Whitespace-only input counts as
		// empty.
		home.searchNews(null);
		assertEquals("Please Enter Search Value", field.getError());
		field.setText("rail budget");
		home.searchNews(null);
		assertEquals("rail budget", started(SearchResults.class).getStringExtra("value"));
	}

	@Test
	public void marqueeCloseTogglesIt() throws Exception {
		open();
		View close = home.findViewById(R.id.closeImg);
		close.performClick();
		assertEquals(View.GONE, home.findViewById(R.id.MarqueeText).getVisibility());
		assertEquals(View.GONE, close.getVisibility());
		close.performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.MarqueeText).getVisibility());
	}

	@Test
	public void actionBarRefreshesAndOpensSettings() throws Exception {
		open();
		MenuBuilder menu = new MenuBuilder(home);
		home.onCreateOptionsMenu(menu);
		tab(R.id.textView1Udupi, "Udupi temple car festival");
		// The refresh follows a switch to Udupi, so seeing LATEST again shows that it reloads the
		// latest news.
		assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_refresh)));
		await(() -> titles().equals(LATEST));
		home.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		started(SettinScreen.class);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		open();
		RibbonMenuView ribbon = (RibbonMenuView) home.findViewById(R.id.ribbonMenuView1);
		ribbon.toggleMenu();
		// with the menu open a press only hides it
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back(10000)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertFalse(ribbon.isMenuShowing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back(11000));
		assertEquals("Press again to exit.", toast());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back(13000));
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back(14999));
		assertTrue(home.isFinishing());
	}

	static KeyEvent back(long time) {
		return new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
	}

	@Test
	public void onlyAFullPageReplacesTheCache() throws Exception {
		DataBaseAccesoor db = db();
		// A stored news count of 2 cuts the latest list to two titles. After the one-story Udupi
		// tab the cache still holds those two rows, so a shorter load does not replace it. The
		// second row's like is stored as "0".
		db.insertSettings("2", "1");
		db.close();
		open();
		assertEquals("Monsoon arrives on the coast|Port traffic rises", titles());
		tab(R.id.textView1Udupi, "Udupi temple car festival");
		db = db();
		Cursor c = db.getAllNews();
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals("Port traffic rises", c.getString(c.getColumnIndex("title")));
		assertEquals("0", c.getString(c.getColumnIndex("like")));
		db.close();
	}

	static void push(Intent delivery) {
		// The push service is started with the delivery intent as its start command, the way a
		// push delivery reaches it.
		Robolectric.buildService(GCMIntentService.class, delivery).create().startCommand(0, 1);
	}

	@Test
	public void pushedMessageShowsInADialog() throws Exception {
		open();
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Cyclone warning"));
		// The dialog appears after the message has passed through the service, so the latest
		// dialog's message is polled.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Cyclone warning".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// a push without a message still lets the screen sleep
		PowerManager.WakeLock shown = ShadowPowerManager.getLatestWakeLock();
		push(new Intent("com.google.android.c2dm.intent.RECEIVE"));
		// A new wake-lock object shows that the second push was handled, and isHeld false shows
		// that it was released.
		await(() -> ShadowPowerManager.getLatestWakeLock() != shown);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void newRegistrationIdReachesTheServer() throws Exception {
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-42"));
		// The registrar flag is set only on a 200 reply, and the stub records the id, so both
		// confirm the POST.
		await(() -> GCMRegistrar.isRegisteredOnServer(app()));
		assertTrue(server.registrations.contains("device-42"));
		// An unregistered extra runs onUnregistered, which clears the flag.
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "yes"));
		await(() -> !GCMRegistrar.isRegisteredOnServer(app()));
	}

	@Test
	public void screenWidthPicksTheAdvertType() throws Exception {
		// The activity is built without setup, so onCreate never runs, no loads start, and
		// screenWidth is set by reflection.
		FacebookSlider slider = Robolectric.buildActivity(FacebookSlider.class).get();
		Field width = FacebookSlider.class.getDeclaredField("screenWidth");
		Method type = FacebookSlider.class.getDeclaredMethod("typeOfScreen");
		width.setAccessible(true);
		type.setAccessible(true);
		// Width to advert type: 240–300 gives 1, 320–400 gives 2, 480–530 gives 3, 540–580 gives
		// 4, 600–700 gives 5, 720 and up gives 6. 239, 310 and 710 fall between the ranges and
		// give 0. Each lower edge is included.
		int[][] cases = { { 239, 0 }, { 240, 1 }, { 300, 1 }, { 310, 0 }, { 320, 2 }, { 400, 2 },
				{ 480, 3 }, { 530, 3 }, { 540, 4 }, { 580, 4 }, { 600, 5 }, { 700, 5 },
				{ 710, 0 }, { 720, 6 }, { 1080, 6 } };
		for (int[] c : cases) {
			width.setInt(slider, c[0]);
			assertEquals("width " + c[0], c[1], type.invoke(slider));
		}
	}
}
