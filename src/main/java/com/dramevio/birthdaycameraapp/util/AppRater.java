/*
 * Counts app launches in a private preferences file and, from the seventh counted launch on,
 * starts a bare activity whose only job is to show a rate-the-app dialog. launchIfDue is the entry
 * point: it calls isRatingDue, which bumps the stored count, and starts AppRater when a prompt is
 * due. onCreate builds the dialog, and each of its three buttons writes a preference, dismisses
 * the dialog and finishes the activity. The "dont_show_again" flag, set by two of the buttons,
 * stops all further counting and prompting.
 */
package com.dramevio.birthdaycameraapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

public class AppRater extends AppCompatActivity {

    /**
     * Every call has a side effect: unless the opt-out flag is set, it increments "running_count"
     * and commits it synchronously before deciding. For example, a stored 6 becomes 7 and the
     * method returns true, and later calls keep returning true until the flag is set.
     */
    private static boolean isRatingDue(Context context) {

        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dont_show_again", false)) {
            return false;
        } else {
            final long lastLaunched = prefs.getLong("running_count", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("running_count", lastLaunched + 1);
            editor.commit();
            if (lastLaunched + 1 >= 7) {
                return true;
            }

            return false;
        }

    }

    /**
     * Meant to be called once per launch, since each call advances the counter by one.
     */
    public static void launchIfDue(Context context) {

        if (isRatingDue(context)) {
            Intent intentLaunch = new Intent(context, AppRater.class);
            // The caller may pass a context that is not an activity, such as the application
            // context, and starting an activity from one requires FLAG_ACTIVITY_NEW_TASK.
            intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLaunch);
        }
    }

    public void showRateDialog(final Context context) {
        // One editor is shared by all three button handlers, and each handler commits only its own
        // change when clicked. It edits the same file that isRatingDue reads.
        final SharedPreferences.Editor prefsEditor = context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();

        String title = context.getResources().getString(R.string.settings_rate_app_common);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getResources().getString(R.string.settings_rate_description))
                .setPositiveButton(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store listing for this app's own package through a market:
                        // URI, then sets the opt-out flag so the prompt is not shown again.
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                        try {
                            context.startActivity(storeIntent);
                        } catch (ActivityNotFoundException e) {
                            // No store app: the listing opens in the browser instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }

                        if (prefsEditor != null) {
                            prefsEditor.putBoolean("dont_show_again", true);
                            prefsEditor.commit();
                        }
                        dialog.dismiss();
                        AppRater.this.finish();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.settings_rate_remind_me_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (prefsEditor != null) {
                            prefsEditor.putLong("running_count", 0);
                            prefsEditor.commit();
                            AppUtils.logEvent("RatingDialog", "Rate_Clicked");
                        }
                        dialog.dismiss();
                        AppRater.this.finish();
                    }
                })
                .setNeutralButton(context.getResources().getString(R.string.settings_rate_no_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (prefsEditor != null) {
                            // Declining sets the same opt-out flag as rating does, so either
                            // choice ends all future prompts.
                            prefsEditor.putBoolean("dont_show_again", true);
                            prefsEditor.commit();
                            AppUtils.logEvent("CollageActivity", "No_Rate_Clicked");
                        }
                        dialog.dismiss();
                        AppRater.this.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AppRater.this.finish();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * The activity exists only to host the dialog and passes itself as the dialog's context;
     * whichever button is pressed finishes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        showRateDialog(this);
    }
}
