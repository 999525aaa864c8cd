package com.renleren.kerala;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class NdService extends Service {
	private NdBroadCastReceiver mNetworkStateReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		NdNotify.debug("NdService/onCreate","NdService/onCreate");
		  //Register BroadcastReceiver
	    //to receive network connectivity changes
		 mNetworkStateReceiver = new NdBroadCastReceiver();
		 IntentFilter mNetworkStateFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	     this.registerReceiver(mNetworkStateReceiver, mNetworkStateFilter);
	     
	}

	 
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		NdNotify.debug("NdService/onStart","NdService/onStart");
		
		
	}

	public int onStartCommand(Intent intent, int flags, int startid) {
		NdNotify.debug("NdService/onStartCommand","NdService/onStartCommand");
		//Check for notification
		NdNotify.getInstance().checkNotification(this);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mNetworkStateReceiver);
		NdNotify.getInstance().stopCheckNotification();
		super.onDestroy();
	}

	public void startNotificationService() {
		startService(this);
	}

	public void showNotification(String new_count, JSONObject latest_row) {

		try {
			NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// The Intent to be used when the user clicks on the Notification
			// View
			Intent notificationIntent = new Intent(this, OurKerala.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The PendingIntent that wraps the underlying Intent
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// Build the Notification
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

			mBuilder.setContentIntent(contentIntent);
			mBuilder.setAutoCancel(true);

			int resID = getResources().getIdentifier("icon",
					"drawable", getPackageName());

			mBuilder.setContentTitle(new_count + " unread news")
					.setContentText(latest_row.getString("title"))
					.setSmallIcon(resID).setTicker(latest_row.getString("title"));
			int notifyID = 3;
			mNotifyManager.notify(notifyID, mBuilder.build());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	
	
	public void stopService() {
		stopSelf();
	}

	public static void startService (Context ServiceContext) {
		NdNotify.debug("NdService/startService","NdService/startService");
		if (!isMyServiceRunning(ServiceContext)) {
			NdNotify.debug("NdService/startService","NdService/startService,Service not running so starting service");
			Intent intent = new Intent(ServiceContext, NdService.class);
			ServiceContext.startService(intent);
		} else {
			NdNotify.debug("NdService/startService","NdService/startService,Service already running so not starting");
		}
	}
	
	private static boolean isMyServiceRunning(Context ServiceContext) {
	    ActivityManager manager = (ActivityManager) ServiceContext.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (NdService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}


}
