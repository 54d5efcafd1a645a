/*
 * Checks MainActivity's page under Robolectric: the first load and its headers, which links leave
 * for other apps, the back key with its exit dialog, the file input round trip, and the lifecycle
 * calls that reach the web view. The @Before method launches a fresh activity for each test and
 * reads the web view and the start URL from resources. Helpers fake a followed link in the web
 * view's history, press back through onKeyDown, and click dialog buttons, idling the main looper
 * afterwards. The web view's own code supplies the behavior these checks rest on: loadUrl sends
 * the stored headers, onBackPressed steps back while history allows it, and onActivityResult hands
 * the chooser's result to the page.
 */
package com.rallavan.rallavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.delight.android.webview.AdvancedWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AdvancedWebView webView;
    private String site;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        // The same string resource is the URL the page is expected to load first.
        site = activity.getString(R.string.aba_1_url);
    }

    /** The page has followed a link to a second page, as the web engine records it. */
    private void followLink() {
        // Two history entries make canGoBack true, so the web view's onBackPressed steps back
        // instead of returning true.
        shadowOf(webView).pushEntryToHistory(site);
        shadowOf(webView).pushEntryToHistory(site + "next");
    }

    private AlertDialog pressBack() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // This gives the newest dialog of the test, or null when none has been shown yet.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheSiteWithTheEmptyHeaderAndRequestsTheBanner() {
        ShadowWebView page = shadowOf(webView);
        assertEquals(site, page.getLastLoadedUrl());
        assertEquals(Collections.singletonMap("X-Requested-With", ""),
                page.getLastAdditionalHttpHeaders());
        // A later load must carry the same header too, because addHttpHeader stores it for every
        // load.
        webView.loadUrl(site + "next");
        assertEquals(Collections.singletonMap("X-Requested-With", ""),
                page.getLastAdditionalHttpHeaders());
        // loadAd sets a solid background colour, so a ColorDrawable background shows the banner
        // was requested.
        assertTrue(activity.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void outsideLinksOpenInOtherAppsAndAnyOtherLoadsInPlace() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ShadowActivity shadow = shadowOf(activity);
        String[] outside = {"market://details?id=a", "mailto:a@example.com",
                "http://www.facebook.com/a", "whatsapp://send?text=a"};
        for (String link : outside) {
            assertTrue(link, client.shouldOverrideUrlLoading(webView, link));
            Intent opened = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
        }
        // The https form of the same host is expected to load in place, so only the http form
        // counts as outside.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.facebook.com/a"));
        assertFalse(client.shouldOverrideUrlLoading(webView, (String) null));
        assertNull(shadow.getNextStartedActivity());

        // With no app for the link, the tap does nothing and the page stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String link : outside) {
            assertTrue(link, client.shouldOverrideUrlLoading(webView, link));
        }
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backStepsThroughThePagesThenAsksBeforeExit() {
        followLink();
        // One step back uses the history, so no dialog has been shown yet.
        assertNull(pressBack());
        assertEquals(site, webView.getUrl());

        AlertDialog exit = pressBack();
        // This is the support-library AlertDialog, so its title lives under the appcompat id.
        TextView title = exit.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("EXIT?", title.getText().toString());
        ImageView icon = exit.findViewById(android.R.id.icon);
        assertEquals(R.drawable.exit, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // No only dismisses the dialog; the activity keeps running.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // A fresh press shows a new exit dialog, and Yes finishes the activity.
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onBackPressedRunsTheDefaultBackOnlyOnTheFirstPage() {
        followLink();
        // With history, the first press steps back without finishing; on the first page, the
        // second press finishes.
        activity.onBackPressed();
        assertEquals(site, webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileInputGetsThePickedFileOrNothingWhenCancelled() {
        // Each value the page's input receives, null included, is kept in order.
        final List<Uri[]> given = new ArrayList<Uri[]>();
        ValueCallback<Uri[]> fileInput = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                given.add(value);
            }
        };
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Uri file = Uri.parse("content://files/1");

        assertTrue(chrome.onShowFileChooser(webView, fileInput, null));
        // A chooser must have been started for a result, and its result goes back through
        // receiveResult.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        // An OK result with data gives a one-element array holding the picked Uri.
        assertArrayEquals(new Uri[] {file}, given.get(0));

        // The callback is cleared after each use, so a second chooser is needed to set it again.
        chrome.onShowFileChooser(webView, fileInput, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result, or one with no intent, hands null to the input.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(2, given.size());
        assertNull(given.get(1));
    }

    @Test
    public void pausingResumingAndDestroyingReachTheWebView() {
        ShadowWebView page = shadowOf(webView);
        // setup() already resumed the activity, so onResume has reached the web view before any
        // pause.
        assertTrue(page.wasOnResumeCalled());
        controller.pause();
        assertTrue(page.wasOnPauseCalled());
        // The activity is stopped before it is destroyed, matching Android's order.
        controller.stop().destroy();
        assertTrue(page.wasDestroyCalled());
    }
}
