/*
 * Robolectric tests of the splash screen's permission flow and its delayed hand-over. When write
 * storage, read storage and camera are all held, the splash starts the chooser once its delay
 * passes and finishes. On a first start it shows a dialog naming the three permissions, requests
 * them with code 124 after OK, and then follows the answer. Cancel, Back, an empty result, or
 * leaving before the delay each end with nothing started.
 */
package com.dramevio.birthdaycameraapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The permissions in the order the splash requests them and names them in its dialog.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** The screen started once the splash's delay has passed, or null. */
    private static String startedAfterTheDelay(SplashActivity splash) {
        // Five seconds of main-looper time covers the splash's delay. Reading the next started
        // activity also consumes it, so a later call only sees newer starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withThePermissionsHeldTheSplashHandsOverToTheChooser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ChooserActivity.class.getName(), startedAfterTheDelay(splash));
        assertTrue(splash.isFinishing());
    }

    /** First start: the reason dialog, then the system prompt; Allow opens the chooser, a denial closes. */
    @Test
    public void firstStartAsksForThePermissionsAndFollowsTheAnswer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the three permissions in the same order as ASKED.
        assertEquals("You need to grant access to Write external storage, Read external storage, Use Camera",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertArrayEquals(ASKED, request.requestedPermissions);
        // Any start already recorded is consumed, so the check below only sees a start caused by
        // the result.
        shadowOf(splash).getNextStartedActivity();

        int granted = PackageManager.PERMISSION_GRANTED;
        // All three granted: the chooser follows once the delay has passed.
        splash.onRequestPermissionsResult(124, ASKED, new int[]{granted, granted, granted});
        assertEquals(ChooserActivity.class.getName(), startedAfterTheDelay(splash));

        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One denial among the three is enough for the toast and the finish, and for nothing to be
        // started after the delay.
        denied.onRequestPermissionsResult(124, ASKED, new int[]{granted, granted, PackageManager.PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        assertNull(startedAfterTheDelay(denied));
    }

    /** Cancel or Back on the reason, an interrupted request, or leaving early: the splash opens nothing. */
    @Test
    public void declinedInterruptedOrLeftTheSplashOpensNothing() {
        SplashActivity cancelled = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        SplashActivity back = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling the dialog, as Back does, also finishes the splash.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(back.isFinishing());

        SplashActivity interrupted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An empty result, as an interrupted request delivers, finishes the splash without
        // starting anything.
        interrupted.onRequestPermissionsResult(124, new String[0], new int[0]);
        assertNull(startedAfterTheDelay(interrupted));
        assertTrue(interrupted.isFinishing());

        // With the permissions held no dialog appears, so the delay alone would start the chooser.
        // Destroying the activity before the delay passes must leave nothing started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.pause().stop().destroy();
        assertNull(startedAfterTheDelay(left.get()));
    }
}
