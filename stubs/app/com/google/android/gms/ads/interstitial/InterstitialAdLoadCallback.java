/* Stand-in for the AdMob SDK's interstitial load callback (an ad service that isn't rebuilt here). */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
