/*
 * Shows a non-cancelable dialog with the consent choices and passes the user's answer to
 * ConsentManager. newInstance puts four service flags into the fragment arguments, and onCreate
 * copies them into fields. onCreateDialog uses the flags to reveal one matching disclosure text
 * and pre-fills the controls from the current consent state. It also wires the OK button to
 * ConsentManager.saveConsent. Choosing the paid option only shows an alert and leaves the dialog
 * open, while either ad option saves and dismisses.
 */
package app.gdpr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class GdprDialogFragment extends DialogFragment {

    private final static String KEY_ADMOB="KEY_ADMOB";
    private final static String KEY_CRASHLYTICS ="KEY_CRASHLYTICS";
    private final static String KEY_GOOGLE_ANALYTICS="KEY_GOOGLE_ANALYTICS";
    private final static String KEY_FIREBASE="KEY_FIREBASE";

    private boolean admobEnabled;
    private boolean googleAnalyticsEnabled;
    private boolean firebaseEnabled;
    private boolean crashlyticsEnabled;

    private RadioButton personalizedAdsButton;
    private RadioButton nonPersonalizedAdsButton;
    private RadioButton paidVersionButton;
    private CheckBox analyticsBox;
    private CheckBox crashReportBox;

    /**
     * The flags go into the arguments Bundle, not fields, because the system restores arguments
     * when it recreates the fragment. onCreate reads them back from there.
     */
    public static GdprDialogFragment newInstance(boolean admobEnabled,boolean googleAnalyticsEnabled,boolean firebaseEnabled,boolean crashlyticsEnabled){
        GdprDialogFragment fragment = new GdprDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_ADMOB,admobEnabled);
        arguments.putBoolean(KEY_GOOGLE_ANALYTICS,googleAnalyticsEnabled);
        arguments.putBoolean(KEY_FIREBASE,firebaseEnabled);
        arguments.putBoolean(KEY_CRASHLYTICS,crashlyticsEnabled);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        admobEnabled=getArguments().getBoolean(KEY_ADMOB);
        googleAnalyticsEnabled=getArguments().getBoolean(KEY_GOOGLE_ANALYTICS);
        firebaseEnabled=getArguments().getBoolean(KEY_FIREBASE);
        crashlyticsEnabled=getArguments().getBoolean(KEY_CRASHLYTICS);
        // Back presses and outside taps cannot close the dialog, so it ends only through the OK
        // path.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogNode = inflater.inflate(LayoutIds.dialog_fragment_gdpr2,null);

        // Stays null unless admobEnabled is true, and then exactly one of six texts is chosen.
        // googleAnalyticsEnabled is checked before firebaseEnabled, so with both true the Ga text
        // wins. Example: admob, firebase and crashlytics true with GA false selects
        // textAdmobFirebaseCrashlytics.
        TextView adsText=null;
        if(admobEnabled) {
            int resId;
            if (googleAnalyticsEnabled) {
                if (crashlyticsEnabled) {
                    resId = ViewIds.textAdmobGaCrashlytics;
                } else {
                    resId = ViewIds.textAdmobGa;
                }
            } else if (firebaseEnabled) {
                if (crashlyticsEnabled) {
                    resId = ViewIds.textAdmobFirebaseCrashlytics;
                } else {
                    resId = ViewIds.textAdmobFirebase;
                }
            } else {
                if (crashlyticsEnabled) {
                    resId = ViewIds.textAdmobCrashlytics;
                } else {
                    resId = ViewIds.textAdmob;
                }
            }
            adsText = dialogNode.findViewById(resId);
        }

        // findViewById returns null if the layout lacks the chosen id, and this check covers that
        // too. LinkMovementMethod makes links inside the text respond to taps.
        if(adsText!=null){
            adsText.setVisibility(View.VISIBLE);
            adsText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        analyticsBox=dialogNode.findViewById(ViewIds.analyticsCheckBox);
        crashReportBox=dialogNode.findViewById(ViewIds.crashReportCheckBox);
        personalizedAdsButton=dialogNode.findViewById(ViewIds.personalizedAdsButton);
        nonPersonalizedAdsButton=dialogNode.findViewById(ViewIds.nonPersonalizedAdsButton);
        paidVersionButton=dialogNode.findViewById(ViewIds.paidVersionButton);

        // Controls are pre-filled from ConsentManager, so an unanswered consent (-1) starts
        // unchecked. Likewise, unanswered personalized ads start with the non-personalized button
        // selected.
        analyticsBox.setChecked(ConsentManager.getInstance().isAnalyticsConsentGiven(getActivity().getApplicationContext()));
        crashReportBox.setChecked(ConsentManager.getInstance().isCrashReportConsentGiven(getActivity().getApplicationContext()));
        boolean personalized=ConsentManager.getInstance().isPersonalizedAdsConsentGiven(getActivity().getApplicationContext());
        personalizedAdsButton.setChecked(personalized);
        nonPersonalizedAdsButton.setChecked(!personalized);
        // The paid flag is read straight from preferences, because ConsentManager keeps it in a
        // field with no getter.
        paidVersionButton.setChecked(ConsentPreferences.loadPaidVersion(getActivity().getApplicationContext()));

        dialogNode.findViewById(ViewIds.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paid option is checked first. It shows an informational alert and neither
                // saves nor dismisses, so the user must pick an ad option to continue.
                if(paidVersionButton.isChecked()){
                    AlertDialog.Builder builder;
                    // The Material alert theme exists only from Lollipop on, so older versions
                    // fall back to the default theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                    }else{
                        builder = new AlertDialog.Builder(getActivity());
                    }
                    builder.setTitle(StringIds.paid_version)
                            .setMessage(StringIds.no_paid_version_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }else if(personalizedAdsButton.isChecked() || nonPersonalizedAdsButton.isChecked() || paidVersionButton.isChecked()) {
                    // In this branch the paid button is unchecked, so paid is saved as false.
                    // saveConsent fires and clears the pending callback before dismiss() closes
                    // the dialog.
                    ConsentManager.getInstance().saveConsent(getActivity().getApplicationContext(),
                            analyticsBox.isChecked(),
                            crashReportBox.isChecked(),
                            personalizedAdsButton.isChecked(),
                            paidVersionButton.isChecked());
                    dismiss();
                }else{
                    // With no option chosen, a short toast appears and the dialog stays open.
                    Toast.makeText(v.getContext(),StringIds.option_not_selected,Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogNode.findViewById(ViewIds.linkText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-vendor.example/"));
                // startActivity throws ActivityNotFoundException if no installed app handles
                // ACTION_VIEW for this address.
                startActivity(intent);
            }
        });

        // Cancelable is also turned off on the builder, in addition to the fragment-level
        // setCancelable in onCreate.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogNode);
        return dialogBuilder.create();
    }
}
