/*
 * Stand-in for the ad service's ad request. The stand-in's ads are always filled, so a request
 * carries nothing.
 */
package com.google.android.gms.ads;

public class c {

    public static class a {

        /** Names a test device. */
        public a b(String testDevice) {
            return this;
        }

        /** Builds the request. */
        public c a() {
            return new c();
        }
    }
}
