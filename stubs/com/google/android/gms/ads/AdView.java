// Stand-in for the ads SDK's banner AdView: a blank view that logs each load and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {super(context);}

    public void setAdSize(AdSize adSize) {this.adSize = adSize;}

    public void setAdUnitId(String adUnitId) {this.adUnitId = adUnitId;}

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner load: unit=" + adUnitId + " size=" + adSize + request.describe());
    }
}
