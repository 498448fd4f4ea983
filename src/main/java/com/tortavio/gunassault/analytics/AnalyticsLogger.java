package com.tortavio.gunassault.analytics;

import android.content.Context;
import android.util.Log;

import com.tortavio.gunassault.GunAssaultApplication;

public class AnalyticsLogger {

    /**
     * Records the event as a log line, and only while the user's analytics consent is on.
     */
    public static void logEvent(Context context, String category, String action, String label) {
        GunAssaultApplication app = (GunAssaultApplication) context.getApplicationContext();
        if (app.isAnalyticsConsentGiven()) {
            Log.i("Analytics", category + " / " + action + " / " + label);
        }
    }
}
