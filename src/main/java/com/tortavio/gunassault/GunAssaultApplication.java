/*
 * Holds the process-wide analytics consent flag, which updateConsent sets and AnalyticsLogger
 * reads before it writes any event.
 */
package com.tortavio.gunassault;

import android.app.Application;

public class GunAssaultApplication extends Application {

    /**
     * Off until MainActivity reports the user's analytics consent.
     */
    private boolean analyticsConsentGiven;

    public void updateConsent(boolean analyticsConsentGiven) {
        this.analyticsConsentGiven = analyticsConsentGiven;
    }

    public boolean isAnalyticsConsentGiven() {
        return analyticsConsentGiven;
    }
}
