/*
 * Stand-in for the ad service's ad request. The stand-in's ads are always filled, so a request
 * carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Names a test device. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
