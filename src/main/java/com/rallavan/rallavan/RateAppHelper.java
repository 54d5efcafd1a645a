/*
 * Counts launches in the rate_app preferences file and, from the second launch on, shows a dialog
 * asking for a store rating. It keeps doing so until Yes or No sets dontshowagain, which also
 * stops the counting. maybeShowRateDialog updates the counter and the first-launch stamp, hands
 * its open editor to showRateDialog, then commits. The buttons later write the flag through that
 * same editor.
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

public class RateAppHelper {
    public static void maybeShowRateDialog(Context context) {
        // Mode 0 is MODE_PRIVATE.
        final SharedPreferences prefs = context.getSharedPreferences("rate_app", 0);
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // A missing count reads as 0, so the first launch stores 1 and the second stores 2,
            // which reaches the threshold.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_first_launch", date_firstLaunch);
            }

            if (launch_count >= 2) {
                // Adding zero means this passes whenever the clock reads at or after the stored
                // stamp, so the count decides.
                if (System.currentTimeMillis() >= date_firstLaunch + 0) {
                    showRateDialog(context, editor);
                }
            }

            // show() does not block, so this commit stores the count and stamp while the dialog is
            // still open.
            editor.commit();
        }
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the back key and outside touches leave it open until a button is
        // pressed.
        builder.setMessage("★★★★☆")
                .setTitle("RATE US")
                .setIcon(R.drawable.avaliar)
                .setCancelable(false)
                .setPositiveButton("Yes! \uD83D\uDC4D", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                        try {
                            // The flag is already committed, so a device with no app for market:
                            // links gets the toast and is still not asked again.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.biblia_arabic")));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "\uD83D\uDE0A", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Later! ⌛", new DialogInterface.OnClickListener() {
                    // Later writes no flag, so with the count still at 2 or more the dialog
                    // returns on the next launch.
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(context, "\uD83D\uDE0A", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No! \uD83D\uDC4E", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        Toast.makeText(context, "\uD83D\uDE0A", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
