/*
 * Stand-in for the interstitial-ad SDK (see InterstitialAd.java): why an ad did not load.
 */
package com.facebook.ads;

public class AdError {
    /**
     * NO_FILL carries no error code or message here, unlike the SDK's AdError, which has both.
     */
    public static final AdError NO_FILL = new AdError();
}
