/*
 * Static helpers load and save the consent state and a generated user id in one private
 * SharedPreferences file, named by the StringIds.preference_file_key string. Consents are stored
 * as ints and read back as shorts, and -1 comes back for a key never written. The paid flag
 * defaults to false. Every write uses apply(), which updates the in-memory preferences at once and
 * queues the disk write.
 */
package app.gdpr;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConsentPreferences {

    /**
     * Returns a stable id. The first call generates a random UUID and stores its string form, and
     * later calls parse that stored string back.
     */
    static UUID loadUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        String registrationKey=prefs.getString(KEY_USER_ID,null);
        if(registrationKey==null){
            registrationKey=UUID.randomUUID().toString();
            // The id is stored before returning, so the next call yields the same UUID instead of
            // a fresh random one.
            saveUserId(context,registrationKey);
        }
        // UUID.fromString throws IllegalArgumentException if the stored text is not a valid UUID
        // string.
        return UUID.fromString(registrationKey);
    }

    private static void saveUserId(Context context,String registrationKey){
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_ID,registrationKey);
        editor.apply();
    }

    static void saveAnalyticsConsent(Context context, short status) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // putInt widens the short. ConsentManager only ever passes 0 or 1 here.
        editor.putInt(KEY_ANALYTICS, status);
        editor.apply();
    }

    static void savePaidVersion(Context context, boolean mode) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_PAID, mode);
        editor.apply();
    }

    static short loadAnalyticsConsent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        // The -1 default marks a consent that was never answered, and ConsentManager takes it as
        // the signal to show the dialog.
        return (short) prefs.getInt(KEY_ANALYTICS, -1);
    }

    static void saveCrashReportConsent(Context context, short status) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_CRASH_REPORTS, status);
        editor.apply();
    }

    static short loadPersonalizedAdsConsent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        return (short) prefs.getInt(KEY_PERSONALIZED_ADS, -1);
    }

    static short loadCrashReportConsent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        return (short) prefs.getInt(KEY_CRASH_REPORTS, -1);
    }

    static void savePersonalizedAdsConsent(Context context, short status) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_PERSONALIZED_ADS, status);
        editor.apply();
    }

    static boolean loadPaidVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.preference_file_key), Context.MODE_PRIVATE);
        // Without a stored value this returns false, so the dialog opens with the paid option
        // unchecked.
        return prefs.getBoolean(KEY_PAID, false);
    }

    /**
     * These are key names inside the preference file. Renaming one strands the stored value: that
     * consent then reads back as -1, or a new user id is generated.
     */
    private final static String KEY_USER_ID ="KEY_USER_ID";
    private final static String KEY_ANALYTICS ="KEY_ANALYTICS";
    private final static String KEY_CRASH_REPORTS ="KEY_CRASH_REPORTS";
    private final static String KEY_PERSONALIZED_ADS="KEY_PERSONALIZED_ADS";
    private final static String KEY_PAID = "KEY_PAID_VERSION";
}
