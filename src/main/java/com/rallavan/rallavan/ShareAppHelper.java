/*
 * Uses the same counting scheme as RateAppHelper, but in the rate_app1 file with keys ending in 1,
 * so its count runs on its own and the dialog first appears on the fourth launch. The dialog
 * offers Yes, which opens a Facebook share page for a Play Store listing in whichever app takes
 * the link, and No. Both buttons set dontshowagain1, so once either is pressed the dialog never
 * returns. The caller's commit stores the count while the dialog is open, and the buttons write
 * the flag through that same editor.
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

public class ShareAppHelper {
    public static void maybeShowShareDialog(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rate_app1", 0);
        if (!prefs.getBoolean("dontshowagain1", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // Launches 1 to 3 store 1 to 3 and show nothing; the fourth stores 4 and shows the
            // dialog.
            long launch_count = prefs.getLong("launch_count1", 0) + 1;
            editor.putLong("launch_count1", launch_count);
            Long date_firstLaunch = prefs.getLong("date_first_launch1", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_first_launch1", date_firstLaunch);
            }

            if (launch_count >= 4) {
                // Adding zero lets this pass whenever the clock is at or after the stored stamp.
                if (System.currentTimeMillis() >= date_firstLaunch + 0) {
                    showShareDialog(context, editor);
                }
            }

            editor.commit();
        }
    }

    public static void showShareDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("")
                .setTitle("SHARE")
                .setIcon(R.drawable.facebook)
                .setCancelable(false)
                .setPositiveButton("Yes! \uD83D\uDC4D", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean("dontshowagain1", true);
                        editor.commit();
                        try {
                            // With no app to take the link, the toast shows instead; the flag is
                            // committed either way.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sharer.php?u=https://play.google.com/store/apps/details?id=com.example.biblia_arabic")));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "\uD83D\uDE0A", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No! \uD83D\uDC4E", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain1", true);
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
