// Stand-in for the ads SDK's MobileAds under its shrunk name: initialising only logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class j {

    public static void a(Context context, String appId) {Log.i("Ads", "initialize: app=" + appId);}
}
