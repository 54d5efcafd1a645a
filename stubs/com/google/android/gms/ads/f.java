/*
 * Stand-in for the ad service's interstitial. Every request is filled on the main looper, and
 * showing the ad closes it at once, as when the person closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a_2 listener = new a_2();
    private boolean loaded = false;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Requests the ad. */
    public void a(c request) {
        mainHandler.post(new Runnable() {
            public void run() {
                loaded = true;
                listener.a();
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Tells whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad. */
    public void b() {
        loaded = false;
        mainHandler.post(new Runnable() {
            public void run() {
                listener.c();
            }
        });
    }
}
