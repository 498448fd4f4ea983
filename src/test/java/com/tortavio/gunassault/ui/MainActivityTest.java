package com.tortavio.gunassault.ui;

import static com.tortavio.gunassault.AppTestSupport.launch;
import static com.tortavio.gunassault.AppTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.f;
import com.tortavio.gunassault.AppTestSupport;
import com.tortavio.gunassault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
    }

    @Test
    public void launcherStartShowsGalleryInfoOnceAndBanner() {
        MainActivity activity = launch().get();

        GalleryFragment gallery = (GalleryFragment) activity.getFragmentManager().findFragmentByTag("GalleryFragmentTag");
        assertTrue(gallery.isResumed());
        GridView grid = gallery.getView().findViewById(R.id.gridView);
        assertEquals(8, grid.getAdapter().getCount());

        DialogFragment info = (DialogFragment) activity.getFragmentManager().findFragmentByTag("InfoDialogFragmentTag");
        assertTrue(info.getDialog().isShowing());

        RelativeLayout adLayout = activity.findViewById(R.id.adLayout);
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof f);
        assertTrue(logged("Ads", "banner load: unit=YOUR_BANNER_AD_UNIT_ID size=320x50"));

        MainActivity later = launch().get();
        assertNull(later.getFragmentManager().findFragmentByTag("InfoDialogFragmentTag"));
    }
}
