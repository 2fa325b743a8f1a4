package com.welmenix.Utils;

import android.content.Context;

/**
 * Reads app resources.
 */
public class ResourceTool {

    public static String[] getArray(Context context, int arrayRes) {
        // Throws Resources.NotFoundException when arrayRes is not a string-array resource.
        return context.getResources().getStringArray(arrayRes);
    }
}
