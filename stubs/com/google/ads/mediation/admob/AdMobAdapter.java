// Stand-in for the ads SDK's AdMob adapter class: only its name is used, as the key of a
// request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
