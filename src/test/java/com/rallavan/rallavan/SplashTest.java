/*
 * Checks Splash's full-screen window and the two ways it moves on to MainActivity: after the
 * interstitial closes, or without it after a fallback wait. Here loadAd posts onAdLoaded to the
 * main looper and show() posts onAdClosed, so the test decides when each runs by idling or running
 * tasks. assertMainOpenedOnce requires exactly one intent, for MainActivity, and a finishing
 * Splash.
 */
package com.rallavan.rallavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts Splash as Android does, with the main looper held until the test idles it. */
    private static ActivityController<Splash> start() {
        return Robolectric.buildActivity(Splash.class).create().start().resume();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMainOpenedOnce(Splash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheLoadedInterstitialThenOpensMainActivityWhenItIsClosed() {
        ActivityController<Splash> controller = start();
        Splash splash = controller.get();
        assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((splash.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Running one task delivers just the posted load, so the ad is shown and its close is
        // posted.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The shown ad covers Splash until it is closed.
        controller.pause();
        idle();
        controller.resume();
        assertMainOpenedOnce(splash);
    }

    @Test
    public void opensMainActivityWithoutTheAdAfter14Seconds() throws InterruptedException {
        Splash splash = start().get();
        // The main looper is held, so the ad cannot load before the fallback fires.
        Thread.sleep(14500);
        idle();
        assertMainOpenedOnce(splash);
    }

    @Test
    public void comingBackShowsALoadedAdOrGoesOnToMainActivity() {
        // Pausing before idling makes the load arrive while Splash is away, and nothing may start
        // until it comes back.
        ActivityController<Splash> loadedWhileAway = start().pause();
        idle();
        assertNull(shadowOf(loadedWhileAway.get()).getNextStartedActivity());
        loadedWhileAway.resume();
        idle();
        assertMainOpenedOnce(loadedWhileAway.get());

        // When Splash is resumed with no ad loaded yet, MainActivity must open at once.
        ActivityController<Splash> noAdYet = start().pause().resume();
        assertMainOpenedOnce(noAdYet.get());
        // The load that arrives afterwards must not start a second MainActivity.
        idle();
        assertNull(shadowOf(noAdYet.get()).getNextStartedActivity());
    }
}
