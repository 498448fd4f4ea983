/*
 * Robolectric tests of the consent flow as MainActivity drives it. Outside the EU every consent is
 * stored as 1 and no dialog appears. Under a German locale the first start shows the consent
 * dialog, and its answers reach ConsentPreferences, the application's analytics flag and the
 * banner request. A consent with no answer reads as -1, a yes as 1 and a no as 0. Each test starts
 * from resetProcessState, so singletons left by earlier tests do not leak in.
 */
package app.gdpr;

import static com.tortavio.gunassault.AppTestSupport.launch;
import static com.tortavio.gunassault.AppTestSupport.logged;
import static com.tortavio.gunassault.AppTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.tortavio.gunassault.AppTestSupport;
import com.tortavio.gunassault.GunAssaultApplication;
import com.tortavio.gunassault.R;
import com.tortavio.gunassault.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    /**
     * The banner request as logged under the Ads tag; the EU tests append " npa=1" when
     * non-personalized ads were chosen.
     */
    private static final String BANNER_LOAD = "banner load: unit=YOUR_BANNER_AD_UNIT_ID size=320x50";

    private Context context;

    @Before
    public void setUp() {
        // Clears the static singletons before the context is fetched, so each test starts like a
        // new process.
        AppTestSupport.resetProcessState();
        context = RuntimeEnvironment.getApplication();
    }

    private static Dialog consentDialog(MainActivity activity) {
        // The consent dialog fragment is found by its tag; null means no dialog was shown.
        GdprDialogFragment fragment = (GdprDialogFragment) activity.getFragmentManager().findFragmentByTag("GDPR2DialogFragment");
        return fragment == null ? null : fragment.getDialog();
    }

    private static boolean checked(Dialog dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    private static void click(Dialog dialog, int id) {
        AppTestSupport.click(dialog.findViewById(id));
    }

    /**
     * Reads the flag that MainActivity sets on the application from the analytics answer.
     */
    private boolean analyticsOn() {
        return ((GunAssaultApplication) context).isAnalyticsConsentGiven();
    }

    /**
     * Stores answers ahead of launch so the start looks like a returning user's; 1 means yes and 0
     * means no.
     */
    private void storeAnswers(int analytics, int crashReports, int personalizedAds) {
        ConsentPreferences.saveAnalyticsConsent(context, (short) analytics);
        ConsentPreferences.saveCrashReportConsent(context, (short) crashReports);
        ConsentPreferences.savePersonalizedAdsConsent(context, (short) personalizedAds);
    }

    @Test
    public void outsideTheEuAllConsentsAreGivenWithoutADialog() {
        MainActivity activity = launch().get();

        assertNull(consentDialog(activity));
        assertEquals(1, ConsentPreferences.loadAnalyticsConsent(context));
        assertEquals(1, ConsentPreferences.loadCrashReportConsent(context));
        assertEquals(1, ConsentPreferences.loadPersonalizedAdsConsent(context));
        assertTrue(analyticsOn());
        // There is no npa suffix: with personalized-ads consent at 1 the banner is requested
        // plainly.
        assertTrue(logged("Ads", BANNER_LOAD));
        // Outside the EU the button that reopens the consent dialog stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gdprButton).getVisibility());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEuTheFirstStartAsksAndOkReportsTheAnswers() {
        MainActivity activity = launch().get();
        Dialog dialog = consentDialog(activity);
        // Back must not dismiss the dialog, so the user has to answer it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Of the two explanation texts, textAdmobGa is shown and textAdmob is hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.textAdmobGa).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(ViewIds.textAdmob).getVisibility());
        // Defaults for a new user: analytics and crash reports off, non-personalized ads chosen.
        assertFalse(checked(dialog, ViewIds.analyticsCheckBox));
        assertFalse(checked(dialog, ViewIds.crashReportCheckBox));
        assertTrue(checked(dialog, ViewIds.nonPersonalizedAdsButton));
        // Until OK is pressed nothing is applied: analytics stays off and no npa=1 banner has been
        // requested.
        assertFalse(analyticsOn());
        assertFalse(logged("Ads", BANNER_LOAD + " npa=1"));

        // Only analytics is ticked, so the stored answers become 1, 0 and 0.
        click(dialog, ViewIds.analyticsCheckBox);
        click(dialog, ViewIds.okButton);

        assertFalse(dialog.isShowing());
        assertEquals(1, ConsentPreferences.loadAnalyticsConsent(context));
        assertEquals(0, ConsentPreferences.loadCrashReportConsent(context));
        assertEquals(0, ConsentPreferences.loadPersonalizedAdsConsent(context));
        assertTrue(analyticsOn());
        // The non-personalized choice adds npa=1 to the banner request made after OK.
        assertTrue(logged("Ads", BANNER_LOAD + " npa=1"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEuALaterStartReportsTheStoredAnswers() {
        // Analytics no, crash reports yes, personalized ads yes.
        storeAnswers(0, 1, 1);
        MainActivity activity = launch().get();

        // With stored answers no dialog appears, and the answers are applied at start.
        assertNull(consentDialog(activity));
        assertFalse(analyticsOn());
        assertTrue(logged("Ads", BANNER_LOAD));
        // Picking a gun logs an analytics event only with consent, so with consent 0 the Analytics
        // tag stays empty.
        pick(activity, 1);
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void gdprButtonAsksAgainWithTheStoredChoices() {
        storeAnswers(0, 1, 1);
        MainActivity activity = launch().get();
        View gdprButton = activity.findViewById(R.id.gdprButton);
        // Inside the EU the button that reopens the consent dialog is visible.
        assertEquals(View.VISIBLE, gdprButton.getVisibility());

        AppTestSupport.click(gdprButton);
        Dialog dialog = consentDialog(activity);
        // The dialog reopens with the stored choices rather than the new-user defaults.
        assertFalse(checked(dialog, ViewIds.analyticsCheckBox));
        assertTrue(checked(dialog, ViewIds.crashReportCheckBox));
        assertTrue(checked(dialog, ViewIds.personalizedAdsButton));

        // Turns analytics on and switches to non-personalized ads before confirming.
        click(dialog, ViewIds.analyticsCheckBox);
        click(dialog, ViewIds.nonPersonalizedAdsButton);
        click(dialog, ViewIds.okButton);

        assertTrue(analyticsOn());
        assertEquals(0, ConsentPreferences.loadPersonalizedAdsConsent(context));
        // After the new answer the ad layout still holds exactly one child, not a second banner.
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.adLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void choosingThePaidVersionOnlyShowsANotice() {
        MainActivity activity = launch().get();
        Dialog dialog = consentDialog(activity);

        // Choosing the paid version and then pressing OK.
        click(dialog, ViewIds.paidVersionButton);
        click(dialog, ViewIds.okButton);

        // Only a notice appears: the consent dialog stays open and nothing is stored, so analytics
        // reads -1 and the paid version reads false.
        assertEquals(activity.getString(StringIds.no_paid_version_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dialog.isShowing());
        assertEquals(-1, ConsentPreferences.loadAnalyticsConsent(context));
        assertFalse(ConsentPreferences.loadPaidVersion(context));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void linkTextOpensTheVendorsPage() {
        MainActivity activity = launch().get();

        // Tapping the link text starts a view intent for the vendors page instead of changing any
        // consent.
        click(consentDialog(activity), ViewIds.linkText);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app-vendor.example/", intent.getDataString());
    }

    @Test
    public void userIdStaysTheSame() {
        // The id is never null, and repeated calls give back the same value.
        assertNotNull(ConsentManager.getInstance().getUserId(context));
        assertEquals(ConsentManager.getInstance().getUserId(context), ConsentManager.getInstance().getUserId(context));
    }
}
