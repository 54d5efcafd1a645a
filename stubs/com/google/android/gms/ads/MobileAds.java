/*
 * Stand-in for the ad service's entry point. No ad service is rebuilt here, so starting it has
 * nothing to do.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Starts the ad service for the given app id. */
    public static void initialize(Context context, String appId) {
    }
}
