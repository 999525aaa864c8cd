package com.renleren.kerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NdNotifyTest {
	private static NewsFeed feed;
	private Application app;
	private SharedPreferences settings;

	@BeforeClass
	public static void startFeed() throws Exception {
		feed = new NewsFeed();
	}

	@AfterClass
	public static void stopFeed() throws Exception {
		feed.stop();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		settings = app.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE);
		settings.edit().putString("last_id", "1").commit();
		NdNotify.getInstance().setIs_notification_pending(false);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void pollPostsUnreadNewsSinceLastIdAndSavesNewestId() throws Exception {
		feed.write("1 Seen before", "2 Second story", "3 Newest story");
		NdNotify.getInstance().setNotication(app);
		NewsFeed.finishAsyncTasks();

		assertEquals(1, notifications().size());
		Notification notification = notifications().getAllNotifications().get(0);
		assertEquals("2 unread news", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Newest story", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(OurKerala.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("3", settings.getString("last_id", null));
		assertFalse(NdNotify.getInstance().isIs_notification_pending());
	}

	@Test
	public void notificationKeepsOnePollingTimer() throws Exception {
		NdNotify.getInstance().checkNotification(app);
		long timers = timerThreads();
		feed.write("1 Seen before", "2 Second story");
		NdNotify.getInstance().setNotication(app);
		NewsFeed.finishAsyncTasks();

		assertEquals(1, notifications().size());
		assertEquals(timers, timerThreads());
	}

	private static long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void pollWithNothingNewPostsNothing() throws Exception {
		feed.write("1 Seen before");
		NdNotify.getInstance().setNotication(app);
		NewsFeed.finishAsyncTasks();

		assertEquals(0, notifications().size());
		assertEquals("1", settings.getString("last_id", null));
		assertFalse(NdNotify.getInstance().isIs_notification_pending());
	}

	@Test
	public void pollWithServerUnreachableLeavesNotificationPending() throws Exception {
		feed.stop();
		try {
			NdNotify.getInstance().setNotication(app);
			NewsFeed.finishAsyncTasks();
		} finally {
			feed = new NewsFeed();
		}

		assertEquals(0, notifications().size());
		assertTrue(NdNotify.getInstance().isIs_notification_pending());
	}
}
