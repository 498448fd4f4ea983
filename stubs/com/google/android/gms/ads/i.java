// Stand-in for the ads SDK's InterstitialAd under its shrunk name: a load logs what it was asked
// and reports it loaded later on the main thread; show only logs. No network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class i {

    private String adUnitId;
    private b_2 listener;

    public i(Context context) {}

    public void a(String adUnitId) {this.adUnitId = adUnitId;}

    public void a(b_2 listener) {this.listener = listener;}

    public void a(d request) {
        Log.i("Ads", "interstitial load: unit=" + adUnitId + request.describe());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.d();
            }
        });
    }

    public void b() {Log.i("Ads", "interstitial shown: unit=" + adUnitId);}
}
