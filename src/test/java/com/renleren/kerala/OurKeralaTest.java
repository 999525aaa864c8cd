package com.renleren.kerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OurKeralaTest {

	@Test
	public void launchShowsStartPageWithBannerStartsServiceAndSyncsLastId() throws Exception {
		NewsFeed feed = new NewsFeed("1 Old news", "7 Newest news", "4 Other news");
		try {
			OurKerala activity = Robolectric.buildActivity(OurKerala.class).setup().get();
			NewsFeed.finishAsyncTasks();

			ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("file:///android_asset/www/index.html",
					shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
			assertTrue(root.getChildAt(1) instanceof AdView);
			assertEquals(NdService.class.getName(),
					shadowOf(activity).getNextStartedService().getComponent().getClassName());
			assertEquals("7", activity.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE)
					.getString("last_id", null));
		} finally {
			feed.stop();
		}
	}

	@Test
	public void launchWithNonNumericCountKeepsLastId() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/json/notify.php", exchange -> {
			byte[] body = "{\"count\":\"unknown\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			OurKerala activity = Robolectric.buildActivity(OurKerala.class).setup().get();
			NewsFeed.finishAsyncTasks();

			assertEquals("0", activity.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE)
					.getString("last_id", "0"));
		} finally {
			server.stop(0);
		}
	}
}
