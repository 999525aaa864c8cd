package com.renleren.kerala;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

public class OurKerala extends CordovaActivity {

	private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init();

		this.setIntegerProperty("loadUrlTimeoutValue", 70000);

		super.loadUrl(Config.getStartUrl());

		// Admob
		// define the AdMob ad:
		adView = new AdView(this, AdSize.BANNER, AdMob_Ad_Unit);

		// to add it to a layout in the code:
		LinearLayout layout = root;
		adView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		layout.addView(adView);

		// to make the ad request
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		getSharedPreferences("ourKeralaInfo", MODE_PRIVATE);
		
		NdService.startService(this);
		
		NdNotify.getInstance().setCount(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
