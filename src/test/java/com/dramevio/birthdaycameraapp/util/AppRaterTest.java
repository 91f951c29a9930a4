/*
 * Drives AppRater under Robolectric. starts() calls launchIfDue on the application and reads the
 * launches Robolectric records. clickInDialog() builds the AppRater screen and presses one button
 * of its dialog. Together they check that the seventh start opens the prompt and that it comes
 * back on the next start until a button is pressed. They also check that the negative button waits
 * seven more starts, and that the neutral and positive buttons set dont_show_again.
 */
package com.dramevio.birthdaycameraapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dramevio.birthdaycameraapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /** Counts n starts and tells whether the last one opened the rate screen. */
    private boolean starts(int n) {
        // getNextStartedActivity removes what it returns, so this loop empties the queue and later
        // reads see only launches made by this call.
        while (shadowApp.getNextStartedActivity() != null) { }
        Intent started = null;
        for (int i = 0; i < n; i++) {
            AppRater.launchIfDue(app);
            started = shadowApp.getNextStartedActivity();
            // Every start before the nth must launch nothing; for example, starts(7) asserts that
            // starts 1 to 6 stay empty.
            if (i < n - 1) {
                assertNull("shown early at start " + (i + 1), started);
            }
        }
        if (started != null) {
            assertEquals(AppRater.class.getName(), started.getComponent().getClassName());
            // Starting an activity from the application context rather than from an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        return started != null;
    }

    private AppRater clickInDialog(int button) {
        AppRater rater = Robolectric.buildActivity(AppRater.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.settings_rate_description),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper, so the dismissal and finish have
        // happened before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(rater.isFinishing());
        return rater;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("apprater", 0);
    }

    @Test
    public void remindMeLaterWaitsSevenMoreStarts() {
        assertTrue(starts(7));
        // No button was pressed after the seventh start, so the very next start shows the prompt
        // again.
        assertTrue(starts(1));
        clickInDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(starts(7));
    }

    @Test
    public void noThanksAndRateStopThePrompt() {
        starts(7);
        clickInDialog(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs().getBoolean("dont_show_again", false));
        assertFalse(starts(8));

        prefs().edit().clear().commit();
        AppRater rater = clickInDialog(DialogInterface.BUTTON_POSITIVE);
        // The store link is started by the AppRater activity, so it is read from that activity's
        // shadow, not from the application's.
        Intent market = shadowOf(rater).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue(prefs().getBoolean("dont_show_again", false));
    }
}
