/*
 * Keeps one Typeface per asset path in a static map shared by the whole process, so each font file
 * is read from assets only once.
 */
package com.welmenix.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static Map<String, Typeface> sCachedFonts = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {

        // The context is used only on a miss. Later calls with the same path return the stored
        // instance.
        if (!sCachedFonts.containsKey(fontname)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            sCachedFonts.put(fontname, typeface);
        }
        return sCachedFonts.get(fontname);
    }
}
