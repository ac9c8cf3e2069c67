/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad ever loads. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
