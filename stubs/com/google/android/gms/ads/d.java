// Stand-in for the ads SDK's AdRequest and its Builder a_2 under their shrunk names: a request
// holds the network extras that it was built with, and asks no network.
package com.google.android.gms.ads;

import android.os.Bundle;

public class d {

    private final Bundle extras;

    private d(Bundle extras) {this.extras = extras;}

    /** What a load logs: the npa extra when the request has one. */
    String describe() {
        String npa = extras.getString("npa");
        return npa == null ? "" : " npa=" + npa;
    }

    public static class a_2 {

        private final Bundle extras = new Bundle();

        public a_2 a(Class<?> adapterClass, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public d a() {return new d(new Bundle(extras));}
    }
}
