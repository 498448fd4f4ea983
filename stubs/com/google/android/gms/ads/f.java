// Stand-in for the ads SDK's banner AdView under its shrunk name: a blank view that logs each load
// and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class f extends View {

    private e adSize;
    private String adUnitId;

    public f(Context context) {super(context);}

    public void setAdSize(e adSize) {this.adSize = adSize;}

    public void setAdUnitId(String adUnitId) {this.adUnitId = adUnitId;}

    public void a(d request) {
        Log.i("Ads", "banner load: unit=" + adUnitId + " size=" + adSize + request.describe());
    }
}
