// Stand-in for the ads SDK's AdListener under its shrunk name; d() is onAdLoaded.
package com.google.android.gms.ads;

public abstract class b_2 {

    public void d() {}
}
