/*
 * Robolectric tests of the intro screen's two buttons. With both the image-reading and camera
 * permissions granted, Next starts the chooser and finishes the intro, and Skip simply finishes
 * it. With only the camera granted, Next asks the system for just the missing image permission,
 * with no dialog first, and a denied answer shows a toast and closes the screen.
 */
package com.dramevio.birthdaycameraapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void nextWithThePermissionsHeldOpensTheChooserAndSkipLeaves() {
        // Both permissions are granted on the shadow application before the activity is built, so
        // Next finds nothing left to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.linear_layout_next).performClick();
        // The chooser's start is only checked after 200 ms of main-looper time has run, which
        // allows it to be posted or delayed rather than immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ChooserActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A second, fresh intro is built so that the first one's finishing state plays no part in
        // the Skip check.
        IntroActivity skipped = Robolectric.buildActivity(IntroActivity.class).setup().get();
        skipped.findViewById(R.id.linear_layout_skip).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void onlyTheMissingPermissionIsAskedForAndADenialCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.linear_layout_next).performClick();
        // No rationale dialog is expected here; the request goes straight to the system.
        assertNull(ShadowDialog.getLatestDialog());
        String[] asked = {Manifest.permission.READ_MEDIA_IMAGES};
        assertArrayEquals(asked, shadowOf(intro).getLastRequestedPermission().requestedPermissions);

        // The result is fed back under request code 124, and a single denied entry is enough to
        // toast and finish.
        intro.onRequestPermissionsResult(124, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
    }
}
