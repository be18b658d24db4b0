/*
 * Stand-in for the AdMob SDK's interstitial ad (an ad service that isn't rebuilt here): load
 * never delivers an ad, so the callback is never called.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }
}
