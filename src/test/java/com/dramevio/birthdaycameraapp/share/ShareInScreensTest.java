package com.dramevio.birthdaycameraapp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dramevio.birthdaycameraapp.ChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareInScreensTest {
    private static final Uri PHOTO = Uri.parse("file:///sdcard/Pictures/cake.jpg");

    /** Another app sends or edits an image with one of the share-in screens; returns what reaches the chooser. */
    private static Intent share(Class<? extends Activity> screen, String action, Uri image) {
        Intent intent = new Intent(action).setType("image/jpeg");
        if (Intent.ACTION_SEND.equals(action)) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setDataAndType(image, "image/jpeg");
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(next != null, activity.isFinishing());
        if (next != null) {
            assertEquals(ChooserActivity.class.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    @Test
    public void sharedImagesReachTheChooserWithTheirExtra() {
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_EDIT}) {
            assertEquals(11, RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(new Intent(action).setType("image/png"), 0).size());
        }
        String path = PHOTO.getPath();
        assertEquals(path, share(MirrorEditImage.class, Intent.ACTION_SEND, PHOTO).getStringExtra("MIRROR"));
        assertEquals(path, share(MirrorEditImage.class, Intent.ACTION_EDIT, PHOTO).getStringExtra("MIRROR"));
        assertEquals(path, share(PIPEditImage.class, Intent.ACTION_SEND, PHOTO).getStringExtra("PIP"));
        assertEquals(PHOTO.toString(), share(BlenderWithBG.class, Intent.ACTION_SEND, PHOTO).getStringExtra("BLENDER_BG"));
        assertEquals(PHOTO.toString(), share(OverlayImage.class, Intent.ACTION_EDIT, PHOTO).getStringExtra("OVERLAY"));

        Intent edit = share(ShareEditImage.class, Intent.ACTION_SEND, PHOTO);
        assertEquals(PHOTO, edit.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, edit.getExtras().size());

        Object[][] flagged = {{BlurImage.class, "BLUR"}, {CropImage.class, "CROP"}, {DrawPhoto.class, "DRAW"},
                {MemeGenerator.class, "MEME"}, {RotateImage.class, "ROTATE"}, {TextImage.class, "TEXT"}};
        for (Object[] screen : flagged) {
            @SuppressWarnings("unchecked")
            Intent next = share((Class<? extends Activity>) screen[0], Intent.ACTION_SEND, PHOTO);
            assertEquals("", next.getStringExtra((String) screen[1]));
            assertEquals(PHOTO, next.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void aFileInsideTheAppsOwnDataIsRefused() {
        String dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
        Uri privateFile = Uri.fromFile(new File(dataDir, "shared_prefs/app_prefs.xml"));
        assertNull(share(ShareEditImage.class, Intent.ACTION_SEND, privateFile));
        assertNull(share(PIPEditImage.class, Intent.ACTION_EDIT, privateFile));
        Intent blender = share(BlenderWithBG.class, Intent.ACTION_SEND, privateFile);
        assertFalse(blender.hasExtra("BLENDER_BG"));
        assertTrue(share(OverlayImage.class, Intent.ACTION_SEND, PHOTO).hasExtra("OVERLAY"));
    }
}
