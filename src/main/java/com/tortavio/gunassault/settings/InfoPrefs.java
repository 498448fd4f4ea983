/*
 * Stores one boolean in this activity's private preferences that says whether the info screen is
 * still due. An unset key reads as true. Toggling writes the flipped value, then reads it back and
 * returns it.
 */
package com.tortavio.gunassault.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class InfoPrefs {

    public static void setInfoFlag(Activity activity, boolean showInfo) {
        SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("keyInfo", showInfo);
        editor.apply();
    }

    public static boolean getInfoFlag(Activity activity) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // The default of true means the flag counts as set until something writes it.
        return prefs.getBoolean("keyInfo", true);
    }

    public static boolean toggleInfoFlag(Activity activity) {
        setInfoFlag(activity,!getInfoFlag(activity));
        return getInfoFlag(activity);
    }
}
