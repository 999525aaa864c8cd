package com.renleren.kerala;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class NdNotify {
	final String notify_url = "http://www.newsfeed.example";
	final int default_ttl = 1800;
	private String last_id;
	private String count;
	private boolean is_notification_pending;
	private static NdNotify instance;
	private Timer autoUpdate;
	
	public NdNotify () {
		count="0";
		is_notification_pending = false;
	}
	
	public static void debug(String _method,String _msg)
	{
		if (BuildConfig.DEBUG) {
			Log.d("OURKERALA#"+_method,_msg.toString());
			System.out.println("OURKERALA#"+_method+_msg.toString());
			
		}
	}
	
	/* Static 'instance' method */
	   public static NdNotify getInstance( ) {
		   debug("NdNotify/getInstance","NdNotify/getInstance");
		      if(NdNotify.instance == null) {
		    	  NdNotify.instance = new NdNotify();
		      }
		      return NdNotify.instance;
	   }
	
	public void setNotication(final Context context) {
		debug("NdNotify/setNotification","setNotification");
		final SharedPreferences settings = context.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE);
		
		NiAsyncTask async = new NiAsyncTask() {
			String jsonResponseText = "{\"count\":\"unknown\"}";
			
			@Override
			public Object asyncExecute() {

				debug("NdNotify/setNotification","setNotification:asyncExecute:");

				HttpClient Client = new DefaultHttpClient();
				// create response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String last_id="";

				try {
					last_id = settings.getString("last_id","0");
					String req_param = "/json/notify.php?last_id=" + last_id;
					debug("NdNotify/setNotification","&&&&req_param:"+req_param);
					HttpGet httpget = new HttpGet(notify_url + req_param);
					// GET the feed using above the Http client
					jsonResponseText = Client.execute(httpget, responseHandler);
					debug("NdNotify/setNotification","setNotification:jsonResponseText:"+jsonResponseText);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				return true;
			}

			@Override
			public Object getParam(String _key) {
				return null;
			}

			@Override
			public void setParam(String _key, Object _valueObj) {

			}
			
			public void PostExecute() {
				JSONObject ListObject;
				try {

					JSONObject latest_row = null;
					ListObject = new JSONObject(jsonResponseText);
					if (ListObject.get("count").equals("unknown")) {
						setIs_notification_pending(true);
					}
				
					debug("NdNotify/setNotification","&&&&setNotification:ListObjectt:"+ListObject);
					
					if (ListObject.length() > 0) {

						debug("NdNotify/setNotification","&&&setNotification:GOT JSON count:"+ ListObject.get("count"));
						if (ListObject.get("count") == null
								|| ListObject.get("count").equals("undefined")) {
							// Do Nothing. Silence is golden
							
						} else {
							debug("NdNotify/setNotification","&&&setNotification:GOT count:"+ ListObject.get("count"));
							count = (String) ListObject.get("count");
						}

						if (!count.equals("unknown")) { 
							if (ListObject.get("0") == null || ListObject.get("0") == "undefined") {
							} else {
								latest_row = ListObject.getJSONObject("0");
							
								String last_id = latest_row.getString("id");
							
								//Save the ID into a local preference so that we will know which ids we have read till now
								settings.edit().putString("last_id",last_id).commit();
								debug("NdNotify/setNotification","&&&&last_id from settings:"+settings.getString("last_id", "0"));

								// Show the notification
								showNotification(context, count, latest_row);

							
								// Set notification is no more pending
								setIs_notification_pending(false);
							
								// Keep polling for new notifications
								checkNotification(context);
							}
						}
					}
			

				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		};
		
		NdAsyncClient ayncTask = new NdAsyncClient(async);
		ayncTask.execute();
		
	}
	
	
	public void showNotification(Context context, String new_count, JSONObject latest_row) {

		try {
			NotificationManager mNotifyManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// The Intent to be used when the user clicks on the Notification
			// View
			Intent notificationIntent = new Intent(context, OurKerala.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The PendingIntent that wraps the underlying Intent
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// Build the Notification
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

			mBuilder.setContentIntent(contentIntent);
			mBuilder.setAutoCancel(true);

			int resID = context.getResources().getIdentifier("icon",
					"drawable", context.getPackageName());

			mBuilder.setContentTitle(new_count + " unread news")
					.setContentText(latest_row.getString("title"))
					.setSmallIcon(resID).setTicker(latest_row.getString("title"));
			int notifyID = 3;
			mNotifyManager.notify(notifyID, mBuilder.build());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
		
	public void setCount(final OurKerala ourKerala) {
		debug("NdNotify/setCount","setCount");
		final SharedPreferences settings = ourKerala.getSharedPreferences("ourKeralaInfo", Context.MODE_PRIVATE);
			
		NiAsyncTask async = new NiAsyncTask() {
			String jsonResponseText = "{\"Error\":\"Server Error\"}";
			
			@Override
			public Object asyncExecute() {

				debug("NdNotify/setNotification","setCount:asyncExecute:");

				HttpClient Client = new DefaultHttpClient();
				// create response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String last_id="";

				try {
					last_id = settings.getString("last_id","0");
					String req_param = "/json/notify.php?last_id=" + last_id;
					debug("NdNotify/setCount","&&&&req_param:"+req_param);
					HttpGet httpget = new HttpGet(notify_url + req_param);
					// GET the feed using above the Http client
					jsonResponseText = Client.execute(httpget, responseHandler);
					debug("NdNotify/setCount","setCount:jsonResponseText:"+jsonResponseText);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				return true;
			}

			@Override
			public Object getParam(String _key) {
				return null;
			}

			@Override
			public void setParam(String _key, Object _valueObj) {

			}
			
			public void PostExecute() {
				JSONObject ListObject;
				try {

					ListObject = new JSONObject(jsonResponseText);
				
					debug("NdNotify/setCount","&&&&setCount:ListObjectt:"+ListObject);
					
					if (ListObject.length() > 0) {

						debug("NdNotify/setCount","&&&setCount:GOT JSON count:"+ ListObject.get("count"));
						if (ListObject.get("count") == null
								|| ListObject.get("count").equals("undefined")) {
							// Do Nothing. Silence is golden
							
						} else {
							debug("NdNotify/setCount","&&&setCount:GOT count:"+ ListObject.get("count"));
							count = (String) ListObject.get("count");
						}
						if ((Integer.parseInt(count) > 0)) { 
							if (ListObject.get("0") == null || ListObject.get("0") == "undefined") {
							} else {
								String last_id = ListObject.getJSONObject("0").getString("id");
								//Save the ID into a local preference so that we will know which ids we have read till now
								settings.edit().putString("last_id",last_id).commit();
								debug("NdNotify/setCount","&&&&last_id from settings:"+settings.getString("last_id", "0"));
							}
							
							
						}
			

				} 
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} 
			
			}
		};
		
		NdAsyncClient ayncTask = new NdAsyncClient(async);
		ayncTask.execute();
		
	}

	public void checkNotification(final Context context) {
		debug("NdNotify/checkNotification","NdNotify/onStart defaulttime:" + default_ttl);
		
		if (autoUpdate != null) {
			return;
		}
		autoUpdate = new Timer();
		autoUpdate.scheduleAtFixedRate(new TimerTask() {
		    @Override
		    public void run() {
		        new Handler(Looper.getMainLooper()).post(new Runnable() {
		            @Override
		            public void run() {
		            	debug("NdNotify/checkNotification","NdNotify/onStart Strting setNotication");
		            	setNotication(context);
		               
		            }
		        });
		    }
		}, 1 * default_ttl * 1000, 1 * default_ttl * 1000);

	}

	public void stopCheckNotification() {
		if (autoUpdate != null) {
			autoUpdate.cancel();
			autoUpdate = null;
		}
	}

public String getLast_id() {
	return last_id;
}

public void setLast_id(String last_id) {
	this.last_id = last_id;
}

public String getCount() {
	return count;
}

public void setCount(String count) {
	this.count = count;
}

public boolean isIs_notification_pending() {
	return is_notification_pending;
}

public void setIs_notification_pending(boolean is_notification_pending) {
	this.is_notification_pending = is_notification_pending;
}
	
}
