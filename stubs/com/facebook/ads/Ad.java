/*
 * Stand-in for the interstitial-ad SDK (an ad service, not rebuilt here): an ad object.
 */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
