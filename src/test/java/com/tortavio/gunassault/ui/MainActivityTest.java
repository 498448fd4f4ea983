/*
 * Robolectric tests of how MainActivity starts. They cover the gallery of eight guns, the info
 * dialog on the first launch only, the banner and its size by orientation, and the interstitial
 * tied to the shotCounter trigger count. Ad requests are checked through the lines logged under
 * the Ads tag.
 */
package com.tortavio.gunassault.ui;

import static com.tortavio.gunassault.AppTestSupport.accelerate;
import static com.tortavio.gunassault.AppTestSupport.addAccelerometer;
import static com.tortavio.gunassault.AppTestSupport.back;
import static com.tortavio.gunassault.AppTestSupport.click;
import static com.tortavio.gunassault.AppTestSupport.launch;
import static com.tortavio.gunassault.AppTestSupport.logged;
import static com.tortavio.gunassault.AppTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.Surface;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.gdpr.GdprDialogFragment;
import app.gdpr.ViewIds;

import com.google.android.gms.ads.AdView;
import com.tortavio.gunassault.AppTestSupport;
import com.tortavio.gunassault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The lines logged when an interstitial loads and when it shows; the load line gains " npa=1"
     * under non-personalized consent.
     */
    private static final String INTERSTITIAL_LOAD = "interstitial load: unit=YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String INTERSTITIAL_SHOWN = "interstitial shown: unit=YOUR_INTERSTITIAL_AD_UNIT_ID";

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
    }

    private static Dialog infoDialog(MainActivity activity) {
        // Null when the info dialog was never shown.
        DialogFragment info = (DialogFragment) activity.getFragmentManager().findFragmentByTag("InfoDialogFragmentTag");
        return info == null ? null : info.getDialog();
    }

    @Test
    public void launcherStartShowsGalleryInfoOnceAndBanner() {
        MainActivity activity = launch().get();

        GalleryFragment gallery = (GalleryFragment) activity.getFragmentManager().findFragmentByTag("GalleryFragmentTag");
        assertTrue(gallery.isResumed());
        GridView grid = gallery.getView().findViewById(R.id.gridView);
        assertEquals(8, grid.getAdapter().getCount());

        assertTrue(infoDialog(activity).isShowing());

        RelativeLayout adLayout = activity.findViewById(R.id.adLayout);
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertTrue(logged("Ads", "banner load: unit=YOUR_BANNER_AD_UNIT_ID size=320x50"));

        // A second launch in the same test is not a first start, so no info dialog appears.
        MainActivity later = launch().get();
        assertNull(infoDialog(later));
    }

    @Test
    public void infoButtonOpensTheInfoDialogAndOkClosesIt() {
        MainActivity activity = launch().get();
        Dialog firstStart = infoDialog(activity);
        // The OK button closes the first-start dialog.
        click(firstStart.findViewById(R.id.okButton));
        assertFalse(firstStart.isShowing());

        // The info button brings the dialog back on request.
        click(activity.findViewById(R.id.infoButton));
        Dialog requested = infoDialog(activity);
        assertTrue(requested.isShowing());
        click(requested.findViewById(R.id.okButton));
        assertFalse(requested.isShowing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void everyFifthTriggerLoadsAndShowsAnInterstitialOnceTheBannerExists() {
        MainActivity activity = launch().get();
        ShadowSensorManager sensors = addAccelerometer(activity);
        // Triggers that come before the consent answer load no interstitial, because the banner
        // does not exist yet.
        for (int i = 0; i < 2; i++) {
            pick(activity, 1);
            back(activity);
        }
        assertFalse(logged("Ads", INTERSTITIAL_LOAD + " npa=1"));

        GdprDialogFragment consent = (GdprDialogFragment) activity.getFragmentManager().findFragmentByTag("GDPR2DialogFragment");
        // Answering creates the banner, but pressing OK on its own still loads no interstitial.
        click(consent.getDialog().findViewById(ViewIds.okButton));
        assertFalse(logged("Ads", INTERSTITIAL_LOAD + " npa=1"));

        pick(activity, 1);
        // One shake after the answer is the trigger that loads the interstitial with npa=1, the
        // default non-personalized choice.
        accelerate(sensors, 12f);
        accelerate(sensors, 0f);
        assertTrue(logged("Ads", INTERSTITIAL_LOAD + " npa=1"));
        // The show step appears only after the main looper runs what was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Ads", INTERSTITIAL_SHOWN));
    }

    @Test
    public void interstitialWithPersonalisedAdsHasNoNpaExtra() {
        // Setting the counter to 4 lets the launch alone reach the trigger, and personalized
        // consent outside the EU gives a load line without npa.
        MainActivity.shotCounter = 4;
        launch();
        assertTrue(logged("Ads", INTERSTITIAL_LOAD));
        assertTrue(logged("Ads", INTERSTITIAL_SHOWN));
    }

    @Test
    public void bannerSizeFollowsLandscape() {
        // Rotating to 90 degrees makes the banner request 468x60 instead of 320x50.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        launch();
        assertTrue(logged("Ads", "banner load: unit=YOUR_BANNER_AD_UNIT_ID size=468x60"));
    }
}
