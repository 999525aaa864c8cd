package com.renleren.kerala;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receiver to get the network connection state notifications
 * 
 */
public class NdBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NdNotify.debug("NdBroadCastReceiver/onReceive","NdBroadCastReceiver/intentintent:"+ intent);
		
		// Get the network info object from the intent
		NetworkInfo nwInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if (nwInfo != null) {
			NdNotify.debug("NdBroadCastReceiver/onReceive","NdBroadCastReceiver/NETWORK INFO RECEIVED:"+ nwInfo);
			NdNotify.debug("NdBroadCastReceiver/onReceive","NdBroadCastReceiver/Notifcation Pending:"+ NdNotify.getInstance().isIs_notification_pending());
			
			// Is the connected network type
			String connectedBy = null;

			// check if the network info is about WiFi
			if (nwInfo.getTypeName().equalsIgnoreCase("WIFI")) {
				if (nwInfo.isConnected()) {
					connectedBy = "WIFI";
				}
			}
			// check if the network info is about mobile data
			else if (nwInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (nwInfo.isConnected()) {
					connectedBy = "MOBILE";
				}
			}

			NdNotify.debug("NdBroadCastReceiver/onReceive","NdBroadCastReceiver/Type:"+ connectedBy);

			// Inform the receiver that the network is available
			if (connectedBy != null && NdNotify.getInstance().isIs_notification_pending()) {
				NdNotify.debug("NdBroadCastReceiver/onReceive","NdBroadCastReceiver/Notification was pending so trying now:"+ NdNotify.getInstance().isIs_notification_pending());
				NdNotify.getInstance().setNotication(context);
			}
		}
		
	}
	
	protected void onResume() {
		NdNotify.debug("NdBroadCastReceiver/onResume","OK");
	   }
	   
	
	   protected void onPause() {
		   NdNotify.debug("NdBroadCastReceiver/onPause","OK");
	    
	   }
	   
	
}
