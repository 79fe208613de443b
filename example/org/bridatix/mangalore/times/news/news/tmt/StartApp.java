/*
 * Starts the stub news server, points the JVM's HTTP proxy at it, and launches the home activity
 * under Robolectric. It then pumps the main looper until both the news list and the side-menu list
 * have adapters, or 20 seconds pass, and prints the news titles, the marquee text and the menu
 * titles. The proxy must be set before the activity starts, because its downloads begin during
 * setup.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import newsserver.NewsServer;

import org.android.model.news.tmt.NewsListFrame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): the news server stub on a local port, FacebookSlider launched under
 * Robolectric with HTTP sent to the stub, and what the home screen shows once the loads finish.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The argument is 0, and the port actually in use is read back through server.port() for
        // the proxy setting.
        NewsServer server = new NewsServer(0);
        // With these proxy properties, HttpURLConnection sends the app's plain-HTTP requests to
        // the stub, absolute news-portal URLs included.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        FacebookSlider home = Robolectric.setupActivity(FacebookSlider.class);
        ListView news = (ListView) home.findViewById(R.id.listView1NewsList);
        ListView menu = (ListView) home.findViewById(R.id.list);
        long deadline = System.currentTimeMillis() + 20000;
        while ((news.getAdapter() == null || menu.getAdapter() == null)
                && System.currentTimeMillis() < deadline) {
            // idle() runs what the background loads post to the main looper, and the sleep gives
            // their threads time. On timeout the loop simply ends.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        print("News", news.getAdapter());
        System.out.println("Marquee: " + ((TextView) home.findViewById(R.id.MarqueeText)).getText());
        print("Menu", menu.getAdapter());
        server.stop();
    }

    private static void print(String heading, ListAdapter adapter) {
        System.out.println(heading + ":");
        // A null adapter prints only the heading. Each item is cast to NewsListFrame, and menu
        // entries keep their name as the title.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            System.out.println("  " + ((NewsListFrame) adapter.getItem(i)).getTitle());
        }
    }
}
