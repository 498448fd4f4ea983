// Stand-in for the ads SDK's InterstitialAd: a load logs what it was asked and reports it loaded
// later on the main thread; show only logs. No network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {this.adUnitId = adUnitId;}

    public void setAdListener(AdListener listener) {this.listener = listener;}

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial load: unit=" + adUnitId + request.describe());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void show() {Log.i("Ads", "interstitial shown: unit=" + adUnitId);}
}
