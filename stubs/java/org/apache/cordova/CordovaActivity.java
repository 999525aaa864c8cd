// Stand-in for Apache Cordova's CordovaActivity (Android 3.x API), which does not build on
// Android SDK 35: an activity whose root layout holds a WebView, with only the members the app calls.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class CordovaActivity extends Activity {
    protected LinearLayout root;
    protected WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
    }

    /** Lays out root: the WebView fills what views added after it leave free. */
    public void init() {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        appView = new WebView(this);
        root.addView(appView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public void setIntegerProperty(String name, int value) {
        getIntent().putExtra(name, value);
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }
}
