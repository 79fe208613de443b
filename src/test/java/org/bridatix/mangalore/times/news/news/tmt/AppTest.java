/*
 * Base for the Robolectric tests. One stub news server runs per test class, and before every test
 * the JVM HTTP proxy is pointed at it so the app's absolute URLs reach the stub. Helpers make
 * downloads fail or the device offline, pump the main looper until a condition holds, open the
 * database, start activities with string extras, and read back started intents, view text and
 * toasts.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.android.themt.news.tmt.DataBaseAccesoor;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the news server stub, reached through the JVM's HTTP proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String AD = "http://coastnews.example/images/ad.png?typ=2";
	static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new NewsServer(0);
	}

	/** A test may send HTTP elsewhere (serverDown); each starts with it sent to the stub. */
	@Before
	public void useServer() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** HTTP goes to a closed port, so every download fails. */
	static void serverDown() {
		// Only the port changes; the next test's useServer puts the stub's port back.
		System.setProperty("http.proxyPort", "1");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper while background loads finish, until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// The deadline is checked before each pump, so a condition that never holds fails with
			// "timed out" after about 10 seconds instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void offline() {
		// A null active network makes InternetChecker report no connection, so activities take
		// their offline paths.
		shadowOf((ConnectivityManager) app().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static DataBaseAccesoor db() {
		DataBaseAccesoor db = new DataBaseAccesoor(app());
		db.open();
		return db;
	}

	static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(app(), type);
		// Extras are name/value pairs. For example, start(ReadMore.class, "id", "7") puts id=7; an
		// odd count throws at the last name.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent started(Class<?> type) {
		// Each call takes the next recorded activity start, so repeated calls check successive
		// starts in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
