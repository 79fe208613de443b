/*
 * Robolectric tests that open the app's story, popup-ad, comments and search screens and check
 * what they show, which activity each one launches next and with which extras. Screens that load
 * in the background are polled with await until a view is filled before anything is asserted.
 * Offline cases seed or skip the local database first, and the LazyAdapter case checks title
 * trimming on its own.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import org.android.model.news.tmt.NewsListFrame;
import org.android.themt.news.tmt.DataBaseAccesoor;
import org.android.tmt.readmore.news.tmt.SearchReadMore;
import org.android.tmt.readmore.news.tmt.SearchResults;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPowerManager;

public class StoryTest extends AppTest {

	/**
	 * Lets await lambdas poll whether an image has been loaded; an id missing from the layout
	 * gives null here and the poll then throws.
	 */
	static ImageView image(Activity activity, int id) {
		return (ImageView) activity.findViewById(id);
	}

	@Test
	public void storyOnlineHandsOnItsPopupAndComments() throws Exception {
		ReadMore story = start(ReadMore.class, "id", "101", "popup", AD, "categoryname", "Udupi");
		// The story loads in the background, so the title is polled until it is non-empty;
		// asserting straight after start could read empty views.
		await(() -> text(story, R.id.textViewTitle).length() > 0);
		assertEquals("Monsoon arrives on the coast", text(story, R.id.textViewTitle));
		assertEquals("Heavy rain is expected along the coast this week.", text(story, R.id.textViewText));
		assertEquals("12", text(story, R.id.textViewNewsLikes));
		assertEquals("2013-07-01", text(story, R.id.textViewTime));
		assertEquals("Udupi", text(story, R.id.textView1NewsCategory));
		// The picture arrives apart from the text, so it has its own wait.
		await(() -> image(story, R.id.imageViewNewsImg).getDrawable() != null);
		// A "popup" extra is expected to launch PopupAd with both the advert and the story id
		// passed on.
		Intent popup = started(PopupAd.class);
		assertEquals(AD, popup.getStringExtra("popup"));
		assertEquals("101", popup.getStringExtra("id"));
		// Tapping the comment count is expected to open ReadComments with this story's id and the
		// title already shown.
		story.findViewById(R.id.textViewNewsComments).performClick();
		Intent comments = started(ReadComments.class);
		assertEquals("101", comments.getStringExtra("id"));
		assertEquals("Monsoon arrives on the coast", comments.getStringExtra("title"));
	}

	@Test
	public void storyOfflineComesFromTheCache() {
		DataBaseAccesoor db = db();
		// Two stories are cached so that id "9" must select the right row, not just the only one.
		db.insertNews(9, "", "Cached story", "Kept for later.", "1", "0", "2013-06-01");
		db.insertNews(10, "", "Other story", "Not this one.", "1", "0", "2013-06-02");
		db.close();
		offline();
		ReadMore story = start(ReadMore.class, "id", "9", "categoryname", "Latest News");
		assertEquals("Cached story", text(story, R.id.textViewTitle));
		assertEquals("Kept for later.", text(story, R.id.textViewText));
		// With no "popup" extra and no network, opening the story should launch nothing else.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void popupShowsTheAdvertImage() throws Exception {
		PopupAd ad = start(PopupAd.class, "popup", AD, "id", "101");
		await(() -> image(ad, R.id.imageView1Adv).getDrawable() != null);
	}

	@Test
	public void commentsAreListedWithTheirAuthors() throws Exception {
		ReadComments page = start(ReadComments.class, "id", "101", "title", "Monsoon");
		ListView list = (ListView) page.findViewById(R.id.listView1Comments);
		await(() -> list.getAdapter() != null);
		assertEquals("Monsoon", text(page, R.id.textView1Title));
		// Item 1 is the second comment; its text and author come back joined as "text\n By-
		// author".
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Roads are flooded\n By- Ravi", ((NewsListFrame) list.getAdapter().getItem(1)).getComment());
		// The goback menu item is expected to finish the screen.
		page.onOptionsItemSelected(new RoboMenuItem(R.id.goback));
		assertTrue(page.isFinishing());
	}

	@Test
	public void searchListsResultsAndOpensOne() throws Exception {
		// The search term keeps its leading space, and one result is still expected.
		SearchResults results = start(SearchResults.class, "value", " rail budget");
		ListView list = (ListView) results.findViewById(R.id.listView1SearchResult);
		await(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// A click at position 0 with no view fires the list's item listener, which should launch
		// SearchReadMore for result "701".
		list.performItemClick(null, 0, 0);
		Intent open = started(SearchReadMore.class);
		assertEquals("701", open.getStringExtra("id"));
		// Robolectric only records the started intent, so it is built into a SearchReadMore by
		// hand; that screen labels its category "Search Result".
		SearchReadMore page = Robolectric.buildActivity(SearchReadMore.class, open).setup().get();
		assertEquals("National rail budget", text(page, R.id.textViewTitle));
		assertEquals("5", text(page, R.id.textViewNewsLikes));
		assertEquals("Search Result", text(page, R.id.textView1NewsCategory));
		await(() -> image(page, R.id.imageViewNewsImg).getDrawable() != null);
		// the value goes to the server as it was typed, "%" and all
		ListView percent = (ListView) start(SearchResults.class, "value", "60% of")
				.findViewById(R.id.listView1SearchResult);
		await(() -> percent.getAdapter() != null);
		assertEquals("501", ((NewsListFrame) percent.getAdapter().getItem(0)).getId());
	}

	@Test
	public void searchSaysWhenNothingIsFoundOrOffline() throws Exception {
		ActivityController<SearchResults> search = Robolectric.buildActivity(SearchResults.class,
				new Intent(app(), SearchResults.class).putExtra("value", "elephants")).setup();
		// A search with no matches is reported only by this toast, which appears once loading
		// ends.
		await(() -> "Sorry No Result Found".equals(toast()));
		// leaving the screen lets it sleep again
		search.pause().stop().destroy();
		// The wake lock taken for the search must be released by the time the screen is destroyed.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		offline();
		start(SearchResults.class, "value", "rail");
		// Offline, the toast is checked without await, so it must appear while the screen starts.
		assertEquals("Sorry No InterNet Connection", toast());
	}

	@Test
	public void longTitlesAreCutToAPortion() {
		LazyAdapter adapter = new LazyAdapter(Robolectric.setupActivity(Activity.class),
				new ArrayList<NewsListFrame>());
		// 110 characters are cut to the first 100, while 109 come back unchanged; empty text
		// becomes the fixed placeholder message.
		assertEquals("x".repeat(100), adapter.getPortion("x".repeat(110)));
		assertEquals("x".repeat(109), adapter.getPortion("x".repeat(109)));
		assertEquals("No data to disply", adapter.getPortion(""));
	}
}
