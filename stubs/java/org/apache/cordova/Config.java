// Stand-in for Apache Cordova's Config (Android 3.x API): reads the start page from res/xml/config.xml.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

public class Config {
    private static String startUrl = "index.html";

    /** Reads {@code <content src="...">} from res/xml/config.xml. */
    public static void init(Activity activity) {
        int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        XmlResourceParser xml = activity.getResources().getXml(id);
        try {
            for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlResourceParser.START_TAG && xml.getName().equals("content")) {
                    startUrl = xml.getAttributeValue(null, "src");
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read res/xml/config.xml", e);
        } finally {
            xml.close();
        }
    }

    public static String getStartUrl() {
        return startUrl.contains(":") ? startUrl : "file:///android_asset/www/" + startUrl;
    }
}
