package com.renleren.kerala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NdServiceTest {
	private static NewsFeed feed;
	private Application app;

	@BeforeClass
	public static void startFeed() throws Exception {
		feed = new NewsFeed("1 Seen before", "2 Fresh story");
	}

	@AfterClass
	public static void stopFeed() throws Exception {
		feed.stop();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE).edit().putString("last_id", "1").commit();
	}

	private int connectivityChange(String typeName, boolean connected) throws Exception {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE")
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		shadowOf(Looper.getMainLooper()).idle();
		NewsFeed.finishAsyncTasks();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void createdServiceRetriesPendingPollWhenWifiConnects() throws Exception {
		Robolectric.buildService(NdService.class).create();
		NdNotify.getInstance().setIs_notification_pending(true);
		assertEquals(1, connectivityChange("WIFI", true));
		assertEquals("2", app.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE).getString("last_id", null));
	}

	@Test
	public void disconnectedNetworkOrNothingPendingFetchesNothing() throws Exception {
		Robolectric.buildService(NdService.class).create();

		NdNotify.getInstance().setIs_notification_pending(true);
		assertEquals(0, connectivityChange("WIFI", false));
		NdNotify.getInstance().setIs_notification_pending(false);
		assertEquals(0, connectivityChange("MOBILE", true));
	}

	@Test
	public void startCommandKeepsServiceSticky() {
		NdService service = Robolectric.buildService(NdService.class).create().get();
		assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(app, NdService.class), 0, 1));
	}

	@Test
	public void startServiceStartsNothingWhenAlreadyRunning() {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, NdService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));

		NdService.startService(app);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
