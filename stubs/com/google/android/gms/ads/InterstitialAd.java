// Stand-in for Google Play Services' full-screen ad, which no registry here serves; the app only
// declares a field of this type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
