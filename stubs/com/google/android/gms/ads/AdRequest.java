// Stand-in for the ads SDK's AdRequest and its Builder: a request holds the network extras that
// it was built with, and asks no network.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private final Bundle extras;

    private AdRequest(Bundle extras) {this.extras = extras;}

    /** What a load logs: the npa extra when the request has one. */
    String describe() {
        String npa = extras.getString("npa");
        return npa == null ? "" : " npa=" + npa;
    }

    public static class Builder {

        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {return new AdRequest(new Bundle(extras));}
    }
}
