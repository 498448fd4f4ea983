// Stand-in for the ads SDK's AdSize under its shrunk name: the two banner sizes that the app picks.
package com.google.android.gms.ads;

public final class e {

    public static final e k = new e("320x50");
    public static final e f = new e("468x60");

    private final String size;

    private e(String size) {this.size = size;}

    @Override
    public String toString() {return size;}
}
