/*
 * Uses the same counting scheme as ShareAppHelper, with the rate_app2 file, keys ending in 2 and a
 * threshold of eight launches, and shows the same Facebook share dialog. Its flag is separate, so
 * pressing a button in ShareAppHelper's dialog on launch 4 still leaves this one to appear on
 * launch 8. It stops only after one of its own two buttons is pressed.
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

public class ShareFacebookHelper {
    public static void maybeShowFacebookShare(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rate_app2", 0);
        if (!prefs.getBoolean("dontshowagain2", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // A missing count reads as 0; launches 1 to 7 store 1 to 7 and show nothing, and the
            // eighth shows the dialog.
            long launch_count = prefs.getLong("launch_count2", 0) + 1;
            editor.putLong("launch_count2", launch_count);
            Long date_firstLaunch = prefs.getLong("date_first_launch2", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_first_launch2", date_firstLaunch);
            }

            if (launch_count >= 8) {
                // Adding zero lets this pass whenever the clock is at or after the stored stamp,
                // so the count decides.
                if (System.currentTimeMillis() >= date_firstLaunch + 0) {
                    showFacebookShareDialog(context, editor);
                }
            }

            // The dialog does not block, so this commit stores the count and stamp before any
            // button is pressed.
            editor.commit();
        }
    }

    public static void showFacebookShareDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("")
                .setTitle("SHARE")
                .setIcon(R.drawable.facebook)
                .setCancelable(false)
                .setPositiveButton("Yes! \uD83D\uDC4D", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Committed before the link opens, so even if no app takes it the dialog
                        // is not shown again.
                        editor.putBoolean("dontshowagain2", true);
                        editor.commit();
                        try {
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
                            editor.putBoolean("dontshowagain2", true);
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
