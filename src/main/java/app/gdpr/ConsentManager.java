/*
 * Keeps one shared record of three consent answers (analytics, crash reports, personalized ads)
 * and a paid flag, backed by ConsentPreferences, and decides whether the consent dialog must
 * appear. showConsentDialogIfNeeded first checks the device locales against a fixed country list.
 * Outside the list, all three consents are stored as granted. Inside it, any unanswered consent
 * opens GdprDialogFragment. The caller's ConsentCallback waits in a field until a result exists,
 * either at once or when the dialog's OK button calls saveConsent. The dialog reaches this class
 * only through getInstance, so callers must use that instance for their callback to fire.
 */
package app.gdpr;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ConsentManager {

    /**
     * isInEu compares each locale's country code from Locale.getCountry() against this list, and
     * only an exact match counts.
     */
    private final static List<String> COUNTRY_CODES =
        new ArrayList<String>(Arrays.asList("AT","BE","BG","HR","CY","CZ","DK","EE","FI",
                "FR","DE","GR","HU","IE","IT","LV","LT","LU","MT","NL","PL","PT","RO","SK",
                "SI","ES","SE","GB"));

    private static ConsentManager instance;

    public interface ConsentCallback{
        void onConsentResult(boolean analyticsConsentGiven, boolean crashReportsConsentGiven, boolean personalizedAdsConsentGiven);
    }

    private ConsentCallback callback;
    /**
     * Each consent field holds -2 until it is read from preferences, -1 when read but never
     * answered (the load default), 0 for refused and 1 for granted.
     */
    private short analyticsConsent;
    private short crashReportConsent;
    private short personalizedAdsConsent;
    private boolean paidVersion;
    /**
     * Holds -1 until isInEu computes it, then 0 or 1. Once set it is never recomputed on this
     * instance, so a later locale change goes unseen.
     */
    private short inEu;

    public ConsentManager(){
        this.analyticsConsent=-2;
        this.crashReportConsent=-2;
        this.personalizedAdsConsent=-2;
        this.paidVersion=false;
        this.inEu=-1;
    }

    /**
     * Creates the shared instance lazily on the first call. The dialog saves through this same
     * instance, so a callback registered on it is the one that gets notified.
     */
    public static ConsentManager getInstance(){
        if(instance==null){
            instance=new ConsentManager();
        }
        return instance;
    }

    /**
     * Each save helper updates the in-memory field before persisting, so later is...Given calls
     * return the new value without reading preferences.
     */
    private void saveAnalyticsConsent(Context context,boolean consent){
        analyticsConsent=consent?(short)1:0;
        ConsentPreferences.saveAnalyticsConsent(context,analyticsConsent);
    }

    private void saveCrashReportConsent(Context context,boolean consent){
        crashReportConsent=consent?(short)1:0;
        ConsentPreferences.saveCrashReportConsent(context,crashReportConsent);
    }

    private void savePaidVersion(Context context,boolean paid){
        paidVersion=paid;
        ConsentPreferences.savePaidVersion(context,paidVersion);
    }

    private void savePersonalizedAdsConsent(Context context,boolean consent){
        personalizedAdsConsent=consent?(short)1:0;
        ConsentPreferences.savePersonalizedAdsConsent(context,personalizedAdsConsent);
    }

    public UUID getUserId(Context context){
        return ConsentPreferences.loadUserId(context);
    }

    /**
     * Stores the callback, then shows a new dialog only if no fragment with this tag is attached.
     * A second call while the dialog is open just replaces the callback. The callback is cleared
     * later by saveConsent, not here.
     */
    public void showDialog(FragmentManager fragmentManager,boolean admobEnabled,boolean gaEnabled,boolean firebaseEnabled,boolean crashlyticsEnabled,ConsentCallback callback){
        this.callback=callback;
        GdprDialogFragment previousDialog = (GdprDialogFragment)fragmentManager.findFragmentByTag("GDPR2DialogFragment");
        if(previousDialog==null){
            GdprDialogFragment dialog = GdprDialogFragment.newInstance(admobEnabled,gaEnabled,firebaseEnabled,crashlyticsEnabled);
            dialog.show(fragmentManager,"GDPR2DialogFragment");
        }
    }

    public void showConsentDialogIfNeeded(Context context,FragmentManager fragmentManager,boolean admobEnabled,boolean gaEnabled,boolean firebaseEnabled,boolean crashlyticsEnabled,ConsentCallback callback){
        this.callback=callback;
        if(isInEu(context)){
            // These three calls are made for their side effect: each loads its field from
            // preferences while it is still -2, so the -1 test below sees the stored answers.
            isAnalyticsConsentGiven(context);
            isCrashReportConsentGiven(context);
            isPersonalizedAdsConsentGiven(context);
            // One unanswered consent is enough to open the dialog, which then asks for all three.
            if(analyticsConsent==-1||crashReportConsent==-1||personalizedAdsConsent==-1){
                showDialog(fragmentManager,admobEnabled,gaEnabled,firebaseEnabled,crashlyticsEnabled,callback);
                // the callback stays registered until the dialog saves the consent
                return;
            }else if(this.callback!=null){
                // Example: stored values 1, 0, 1 are reported as (true, false, true) and no dialog
                // is shown.
                callback.onConsentResult(analyticsConsent==1,crashReportConsent==1,personalizedAdsConsent==1);
            }
        }else if(this.callback!=null){
            // isInEu has already saved all three consents as granted for this case, so the result
            // is all true.
            this.callback.onConsentResult(true,true,true);
        }
        // Cleared so that a later saveConsent cannot report again to a callback that already
        // received its result.
        this.callback=null;
    }

    /**
     * The dialog's OK button calls this. It persists all four values, then hands the choice to the
     * pending callback and drops it, so each registration receives at most one result.
     */
    void saveConsent(Context context,boolean analyticsConsent,boolean crashReportConsent,boolean personalizedAdsConsent,boolean paidVersion){
        saveAnalyticsConsent(context,analyticsConsent);
        saveCrashReportConsent(context,crashReportConsent);
        savePersonalizedAdsConsent(context,personalizedAdsConsent);
        savePaidVersion(context,paidVersion);
        if(callback!=null){
            callback.onConsentResult(analyticsConsent,crashReportConsent,personalizedAdsConsent);
            callback=null;
        }
    }

    /**
     * Reads preferences only while the field is -2. Both -1 (never answered) and 0 return false,
     * so false alone does not separate a refusal from no answer.
     */
    public boolean isAnalyticsConsentGiven(Context context){
        if(analyticsConsent==-2) {
            analyticsConsent= ConsentPreferences.loadAnalyticsConsent(context);
        }
        return analyticsConsent==1;
    }

    public boolean isCrashReportConsentGiven(Context context){
        if(crashReportConsent==-2) {
            crashReportConsent= ConsentPreferences.loadCrashReportConsent(context);
        }
        return crashReportConsent==1;
    }

    public boolean isPersonalizedAdsConsentGiven(Context context){
        if(personalizedAdsConsent==-2) {
            personalizedAdsConsent= ConsentPreferences.loadPersonalizedAdsConsent(context);
        }
        return personalizedAdsConsent==1;
    }

    public boolean isInEu(Context context){
        if(inEu==-1){
            List<String> locales=new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a configuration can list several locales. Each one's country is
                // collected, so a match on any of them counts.
                for (int i = 0; i < context.getResources().getConfiguration().getLocales().size(); i++) {
                    String locale = context.getResources().getConfiguration().getLocales().get(i).getCountry();
                    locales.add(locale);
                }
            }else {
                String locale = context.getResources().getConfiguration().locale.getCountry();
                locales.add(locale);
            }
            // retainAll keeps only the collected codes that appear in the list. Example:
            // ["US","DE"] leaves ["DE"], so inEu becomes 1. ["US"] leaves nothing, so inEu becomes
            // 0.
            locales.retainAll(COUNTRY_CODES);
            inEu=locales.isEmpty()?(short)0:(short)1;
            // Outside the list, all three consents are persisted as granted. This is why
            // showConsentDialogIfNeeded never opens the dialog there.
            if(inEu==0){
                saveAnalyticsConsent(context,true);
                saveCrashReportConsent(context,true);
                savePersonalizedAdsConsent(context,true);
            }
        }
        return inEu==1;
    }
}
