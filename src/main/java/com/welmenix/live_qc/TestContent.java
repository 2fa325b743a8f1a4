/*
 * Keeps one process-wide static map of string settings. LoadTests fills it from XML,
 * SetPropertyString adds to it, and the typed getters parse its values when they are read. Because
 * the map is static and never cleared, a second load adds to or overwrites the entries from
 * earlier loads.
 */
package com.welmenix.live_qc;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Streaming settings read from R.raw.live_qc (a root element with one child element per key),
 * plus the stream names set at run time.
 */
public class TestContent {
    public static String TAG = "TestContent";
    private static final Map<String, String> properties = new HashMap<>();

    public static void LoadTests(InputStream stream) {
        // Try-with-resources closes the stream even when parsing fails.
        try (InputStream in = stream) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // The first nextTag moves onto the root start tag. Each loop step reads one child's
            // start tag, and nextText consumes that child's text and end tag. After the last
            // child, nextTag returns the root's END_TAG and the loop stops.
            parser.nextTag();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String key = parser.getName();
                properties.put(key, parser.nextText().trim());
            }
        } catch (Exception e) {
            // A parse error is logged, and the entries read before it stay in the map.
            Log.e(TAG, "LoadTests: " + e);
        }
    }

    public static String GetPropertyString(String key) {
        return properties.get(key);
    }

    /**
     * A missing key gives parseInt(null), which throws NumberFormatException; text such as "1.5"
     * throws as well.
     */
    public static int GetPropertyInt(String key) {
        return Integer.parseInt(properties.get(key));
    }

    public static float GetPropertyFloat(String key) {
        // A missing key makes Float.parseFloat throw NullPointerException.
        return Float.parseFloat(properties.get(key));
    }

    public static boolean GetPropertyBool(String key) {
        // A missing key gives false, and "TRUE" gives true, since the comparison ignores case.
        return Boolean.parseBoolean(properties.get(key));
    }

    public static void SetPropertyString(String key, String value) {
        properties.put(key, value);
    }
}
