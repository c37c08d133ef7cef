package com.lanrenia.mgame.data.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds one named SharedPreferences file of the app.
 */
public class SPHelper {

    private final SharedPreferences mPrefs;

    public SPHelper(Context context, String prefsName) {
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
