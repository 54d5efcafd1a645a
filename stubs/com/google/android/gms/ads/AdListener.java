/*
 * Stand-in for the ad service's ad listener: onAdLoaded() when the ad has loaded, onAdClosed()
 * when it was closed.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
