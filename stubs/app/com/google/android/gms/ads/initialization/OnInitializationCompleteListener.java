/* Stand-in for the AdMob SDK's initialization listener (an ad service that isn't rebuilt here). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
