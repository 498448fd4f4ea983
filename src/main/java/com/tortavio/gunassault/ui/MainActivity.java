/*
 * Hosts the app's two screens and ties them to ads and consent. It swaps the gallery and gun
 * fragments in one container and shows the info dialog on the first start and on request. It
 * answers the consent dialog by passing the analytics choice to the application and loading a
 * banner. Both fragment types call onAdTrigger, which counts events and, once the banner exists,
 * loads an interstitial on every fifth count. Ad requests ask for non-personalized ads unless the
 * consent manager reports personalized consent.
 */
package com.tortavio.gunassault.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.gdpr.ConsentManager;

import com.tortavio.gunassault.GunAssaultApplication;
import com.tortavio.gunassault.R;
import com.tortavio.gunassault.settings.InfoPrefs;
import com.tortavio.gunassault.store.GunStore;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity implements GalleryFragment.GalleryListener, GunFragment.ShotListener, ConsentManager.ConsentCallback  {

    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Static, so the count survives activity recreation; starting at 2 means the third trigger
     * reaches 5.
     */
    static int shotCounter = 2;

    /**
     * Null until the first consent result; while it is null, onAdTrigger still counts but never
     * loads an interstitial.
     */
    AdView bannerAdView;

    String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private InterstitialAd interstitialAd;

    @Override
    public void onGunSelected(int gunType) {
        showGunFragment(gunType);
    }

    // once the banner exists, every fifth trigger loads an interstitial
    @Override
    public void onAdTrigger() {
        // Counting happens before the banner check, so triggers before consent still count: from
        // 7, the first trigger after consent makes 8 and loads at once.
        shotCounter++;
        if (bannerAdView == null) return;
        if (shotCounter >= 5) {
            shotCounter = 0;
            loadInterstitialAd();
        }
    }

    @Override
    public void onConsentResult(boolean analyticsConsentGiven, boolean crashReportsConsentGiven, boolean personalizedAdsConsentGiven) {
        GunAssaultApplication app = (GunAssaultApplication)getApplication();
        app.updateConsent(analyticsConsentGiven);

        // This runs on every consent result, including ones from the gallery's consent button; the
        // banner is built only the first time.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        if (bannerAdView == null) loadBannerAd();
    }

    @Override
    public void onInfoRequested() {
        DialogFragment infoDialog = InfoDialogFragment.newInstance();
        infoDialog.show(getFragmentManager(), "InfoDialogFragmentTag");
    }

    public void showGunFragment(int gunType) {
        FragmentManager fm = getFragmentManager();

        // When a fragment with this tag still exists, it is reused with its own arguments; gunType
        // is read only for a new one.
        GunFragment fragment = (GunFragment) fm.findFragmentByTag("GunFragmentTag");

        if (fragment == null) {
            fragment = GunFragment.newInstance(gunType);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        // Added to the back stack so Back returns to the gallery; showGalleryFragment does not add
        // its transaction.
        transaction.addToBackStack("GunFragmentTag");
        transaction.replace(R.id.fragment_container, fragment, "GunFragmentTag");
        transaction.commit();
    }

    public void showGalleryFragment() {
        FragmentManager fm = getFragmentManager();

        GalleryFragment galleryFragment = (GalleryFragment) fm.findFragmentByTag("GalleryFragmentTag");

        if (galleryFragment == null) {
            galleryFragment = GalleryFragment.newInstance();
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, galleryFragment, "GalleryFragmentTag");
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        setContentView(R.layout.activity_main);
        GunStore.getInstance(this);

        // After a recreation the fragment manager has already restored the screens and back stack.
        if (savedInstanceState == null) showGalleryFragment();

        // The stored flag starts true, so the dialog shows on the first launch, and toggling
        // writes false for later launches.
        if (InfoPrefs.getInfoFlag(this)) {
            onInfoRequested();
            InfoPrefs.toggleInfoFlag(this);
        }

        // A choice made in this dialog reaches onConsentResult, the only place the banner is
        // created.
        ConsentManager.getInstance().showConsentDialogIfNeeded(getApplicationContext(), getFragmentManager(), true, true, false, false, this);
    }

    private String getOrientationCode(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Maps the display rotation, not the configured orientation: 0 and 180 degrees give p,
        // while 90, 270 and any other value give l.
        int rotation = windowManager.getDefaultDisplay().getOrientation();

        switch (rotation) {
            case Surface.ROTATION_0:
                return "p"; //'p' for portrait
            case Surface.ROTATION_90:
                return "l"; //'l' for landscape
            case Surface.ROTATION_180:
                return "p"; //'p' for portrait
            case Surface.ROTATION_270:
                return "l";
            default:
                return "l";
        }
    }

    private void loadBannerAd() {
        bannerAdView = new AdView(this);

        // Portrait gets the standard banner size; any other code gets the wider full banner.
        if (getOrientationCode(this).equals("p")) bannerAdView.setAdSize(AdSize.BANNER);
        else bannerAdView.setAdSize(AdSize.FULL_BANNER);

        bannerAdView.setAdUnitId(bannerAdUnitId);
        RelativeLayout relativeLayout = findViewById(R.id.adLayout);
        relativeLayout.addView(bannerAdView);

        AdRequest adRequest;

        if (ConsentManager.getInstance().isPersonalizedAdsConsentGiven(getApplicationContext())) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // Setting npa to 1 asks the ad network for non-personalized ads when personalized
            // consent is missing.
            extras.putString("npa", "1");

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder.build();
        }

        bannerAdView.loadAd(adRequest);
    }

    private void loadInterstitialAd(){
        // Wrapped in runOnUiThread so a caller on any thread gets the ad built on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd = new InterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId(interstitialAdUnitId);
                AdRequest adRequest;

                if (ConsentManager.getInstance().isPersonalizedAdsConsentGiven(getApplicationContext())) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adRequest = builder.build();
                }

                interstitialAd.loadAd(adRequest);

                // The listener shows the ad as soon as it loads; it is set right after loadAd is
                // called.
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }
                });
            }
        });
    }
}
