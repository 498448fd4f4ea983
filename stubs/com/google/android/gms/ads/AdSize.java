// Stand-in for the ads SDK's AdSize: the two banner sizes that the app picks.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize("320x50");
    public static final AdSize FULL_BANNER = new AdSize("468x60");

    private final String size;

    private AdSize(String size) {this.size = size;}

    @Override
    public String toString() {return size;}
}
