/*
 * Stand-in for the ad service's interstitial. Every request is filled on the main looper, and
 * showing the ad closes it at once, as when the person closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener();
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Requests the ad. */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /** Sets the listener told of the ad's load and close. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Tells whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad. */
    public void show() {
        loaded = false;
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
