/*
 * Drives MainActivity through repeated launches under Robolectric and checks the four launch-count
 * prompts: one rate prompt and three share prompts. Each prompt keeps its counter and its stop
 * flag in its own SharedPreferences file, under keys that carry that prompt's suffix. launch()
 * starts a fresh activity and returns only the dialogs shown during that launch, and titled()
 * picks one of them by title. click() presses a button and then idles the main looper, so the work
 * the click posted has run before anything is asserted.
 */
package com.rallavan.rallavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchPromptsTest {

    private static final String SMILE = "\uD83D\uDE0A";
    private static final String SHARER = "http://www.facebook.com/sharer.php?u=https://play.google.com/store/apps/details?id=com.example.biblia_arabic";

    private MainActivity activity;

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Launches MainActivity once and gives the dialogs that this launch showed. */
    private List<AlertDialog> launch() {
        // The shown-dialog list grows across every launch in a test, so its size is taken first
        // and only the later entries are kept.
        int before = ShadowDialog.getShownDialogs().size();
        // The activity field is replaced on each launch, so later started-intent checks read the
        // newest launch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<AlertDialog> shown = new ArrayList<AlertDialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            shown.add((AlertDialog) dialog);
        }
        return shown;
    }

    private static AlertDialog titled(List<AlertDialog> dialogs, String title) {
        for (AlertDialog dialog : dialogs) {
            // The title must match exactly; when no dialog matches, null is returned, and the
            // tests read that as the prompt not showing.
            if (title.equals(shadowOf(dialog).getTitle().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Not on the launch before the threshold, shown on it; Yes stops the prompt for good and opens
     * the link.
     */
    private void assertPromptFrom(int threshold, String prefsName, String suffix, String title,
                                  int icon, String link) {
        // Seeding threshold - 2 means the first launch here falls one short and the second reaches
        // the threshold; for example, threshold 4 stores 2.
        prefs(prefsName).edit().putLong("launch_count" + suffix, threshold - 2).commit();
        assertNull(titled(launch(), title));

        AlertDialog prompt = titled(launch(), title);
        assertEquals(icon, shadowOf(prompt).getIconId());
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        // The stop flag uses the same file and suffix as the counter.
        assertTrue(prefs(prefsName).getBoolean("dontshowagain" + suffix, false));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());

        // A launch past the threshold must show nothing once the flag is set.
        assertNull(titled(launch(), title));
    }

    @Test
    public void rateFromTheSecondLaunch() {
        assertPromptFrom(2, "rate_app", "", "RATE US", R.drawable.avaliar,
                "market://details?id=com.example.biblia_arabic");
    }

    @Test
    public void shareFromTheFourthLaunch() {
        // The other SHARE counters start unseeded, and three launches leave them below their
        // thresholds, so the SHARE dialog found is this one.
        assertPromptFrom(4, "rate_app1", "1", "SHARE", R.drawable.facebook, SHARER);
    }

    @Test
    public void shareOnFacebookFromTheEighthLaunch() {
        assertPromptFrom(8, "rate_app2", "2", "SHARE", R.drawable.facebook, SHARER);
    }

    @Test
    public void shareAgainFromTheTwelfthLaunch() {
        assertPromptFrom(12, "rate_app3", "3", "SHARE", R.drawable.facebook, SHARER);
    }

    @Test
    public void rateLaterAsksAgainNextLaunchWhileNoStopsItAndItsCount() {
        // The first launch counts one, the second reaches threshold 2, Later shows the toast, and
        // the third launch asks again. No sets the flag, and the fourth launch leaves the count at
        // 3, so a stopped prompt also stops counting.
        launch();
        click(titled(launch(), "RATE US"), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(SMILE, ShadowToast.getTextOfLatestToast());

        click(titled(launch(), "RATE US"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs("rate_app").getBoolean("dontshowagain", false));
        assertNull(titled(launch(), "RATE US"));
        assertEquals(3, prefs("rate_app").getLong("launch_count", 0));
    }

    @Test
    public void withNoAppForTheLinkEachPromptToastsAndStaysStopped() {
        // Each counter is set one below its threshold, so a single launch shows all four prompts.
        prefs("rate_app").edit().putLong("launch_count", 1).commit();
        prefs("rate_app1").edit().putLong("launch_count1", 3).commit();
        prefs("rate_app2").edit().putLong("launch_count2", 7).commit();
        prefs("rate_app3").edit().putLong("launch_count3", 11).commit();
        // With activity checking on, starting an intent that no app resolves throws instead of
        // being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        List<AlertDialog> prompts = launch();
        assertEquals(4, prompts.size());
        for (AlertDialog prompt : prompts) {
            // Resetting before each click means the toast checked is the one this click made.
            ShadowToast.reset();
            click(prompt, AlertDialog.BUTTON_POSITIVE);
            assertEquals(SMILE, ShadowToast.getTextOfLatestToast());
        }
        // Even though the link could not open, each Yes still set its flag, so the next launch
        // shows no prompt.
        assertEquals(0, launch().size());
    }
}
