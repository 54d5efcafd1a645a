/*
 * Counts app launches in a shared-preferences store and, from the twelfth launch on, shows a modal
 * share dialog whose buttons both set a flag that stops all further counting and prompting.
 * checkLaunchCount is the entry point and hands its uncommitted editor to showShareDialog. The
 * button handlers then write the flag and commit through that same editor.
 */
package com.rallavan.rallavan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class RateAppPrompt {

    /**
     * Meant to be called once per launch; once the stop flag is set, nothing is read or written,
     * so the count freezes.
     */
    public static void checkLaunchCount(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app3", 0);
        if (!prefs.getBoolean("dontshowagain3", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // A missing key reads as 0, so the first launch stores 1 and the twelfth stores 12.
            long launch_count = prefs.getLong("launch_count3", 0) + 1;
            editor.putLong("launch_count3", launch_count);
            Long date_firstLaunch = prefs.getLong("date_first_launch3", 0);
            // A stored 0 means no first-launch time exists yet, so the current time is saved once
            // and kept after that.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_first_launch3", date_firstLaunch);
            }
            // Show the prompt from the 12th launch on
            if (launch_count >= 12) {
                if (System.currentTimeMillis() >= date_firstLaunch + 0) {
                    // The dialog appears before the commit below; the listeners commit the same
                    // editor later, when a button is pressed.
                    showShareDialog(context, editor);
                }
            }
            // Saves the new count and, on the first launch, the timestamp.
            editor.commit();
        }
    }

    public static void showShareDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialograte = new Dialog(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Because the dialog can't be cancelled, the user has to press one of the two buttons.
        builder.setMessage("")
                .setTitle("SHARE")
                .setIcon(R.drawable.facebook)
                .setCancelable(false)
                .setPositiveButton("Yes! \uD83D\uDC4D", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is committed before the share attempt, so it persists even if
                        // no app can open the link.
                        editor.putBoolean("dontshowagain3", true);
                        editor.commit();
                        // share facebook
                        try {
                            // If no app handles the VIEW intent, ActivityNotFoundException is
                            // caught and a short toast is shown instead.
                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse("http://www.facebook.com/sharer.php?u=https://play.google.com/store/apps/details?id=com.example.biblia_arabic")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(context, "\uD83D\uDE0A", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No! \uD83D\uDC4E", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {

                            editor.putBoolean("dontshowagain3", true);
                            editor.commit();
                        }
                        Toast.makeText(context, "\uD83D\uDE0A", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();


        alert.show();
    }


}
