/*
 * Stand-in for the ad service's ad listener: a() when the ad has loaded, c() when it was closed.
 */
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void c() {
    }
}
