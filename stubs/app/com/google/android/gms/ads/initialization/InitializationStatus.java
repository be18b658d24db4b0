/* Stand-in for the AdMob SDK's initialization status (an ad service that isn't rebuilt here). */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
