/*
 * Starts the activity that the launcher intent resolves to, then follows each intent it starts
 * until none is left. Each hop is printed, and at the end the test prints the last activity, its
 * page's loaded URL and its open dialog's title.
 */
package com.rallavan.rallavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does under Robolectric what Android does when the app's icon is tapped, and prints
 * what is showing. Not part of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void tapTheIcon() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's own launcher activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity showing = null;
        while (intent != null) {
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            System.out.println("Starting " + name);
            showing = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Idling runs posted work, such as the ad's load and close, which may start the next
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
            // This reads null when the activity started nothing, which ends the loop.
            intent = shadowOf(showing).getNextStartedActivity();
        }
        System.out.println("Showing: " + showing.getClass().getSimpleName());
        WebView page = showing.findViewById(R.id.webview);
        System.out.println("Page loaded: " + (page == null ? "none" : shadowOf(page).getLastLoadedUrl()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed prints as none.
        System.out.println("Dialog open: " + (dialog != null && dialog.isShowing()
                ? shadowOf((AlertDialog) dialog).getTitle() : "none"));
    }
}
