/*
 * Tests the screens that other apps reach with ACTION_SEND or ACTION_EDIT. share launches a screen
 * with an image intent, asserts that it finishes, and returns the next activity it started, which
 * must be ChooserActivity when there is one. Plain file paths are forwarded under a
 * screen-specific extra. Text shares and files inside the app's own data directory are dropped.
 * FileProvider content is either copied byte for byte into a readable file or passed on as
 * EXTRA_STREAM through the chooser to EditorActivity.
 */
package com.dramevio.birthdaycameraapp.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dramevio.birthdaycameraapp.ChooserActivity;
import com.dramevio.birthdaycameraapp.EditorActivity;
import com.dramevio.birthdaycameraapp.EditorActivityTest;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareInScreensTest {
    /**
     * Only the path string of this file is compared, so the file need not exist.
     */
    private static final Uri PHOTO = Uri.parse("file:///sdcard/Pictures/cake.jpg");

    /** Another app sends or edits an image with one of the share-in screens; returns what reaches the chooser. */
    private static Intent share(Class<? extends Activity> screen, String action, Uri image) {
        // Shares default to the image/jpeg type.
        return share(screen, action, image, "image/jpeg");
    }

    private static Intent share(Class<? extends Activity> screen, String action, Uri image, String type) {
        Intent intent = new Intent(action).setType(type);
        // SEND carries the image as EXTRA_STREAM; every other action carries it as the intent
        // data.
        if (Intent.ACTION_SEND.equals(action)) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setDataAndType(image, type);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // This pops the next started intent, or returns null when the screen started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Every screen must finish, whether it hands the image on or refuses it.
        assertTrue(activity.isFinishing());
        if (next != null) {
            assertEquals(ChooserActivity.class.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    @Test
    public void sharedImagesReachTheChooserWithTheirExtra() {
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_EDIT}) {
            // For each action, eleven activities resolve for an image type: the four screens with
            // their own extras plus the seven chooser screens tested below.
            assertEquals(11, RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(new Intent(action).setType("image/png"), 0).size());
        }
        String path = PHOTO.getPath();
        // Each screen forwards the plain path under its own extra key.
        assertEquals(path, share(MirrorEditImage.class, Intent.ACTION_SEND, PHOTO).getStringExtra("MIRROR"));
        assertEquals(path, share(MirrorEditImage.class, Intent.ACTION_EDIT, PHOTO).getStringExtra("MIRROR"));
        assertEquals(path, share(PIPEditImage.class, Intent.ACTION_SEND, PHOTO).getStringExtra("PIP"));
        assertEquals(path, share(BlenderWithBG.class, Intent.ACTION_SEND, PHOTO).getStringExtra("BLENDER_BG"));
        assertEquals(path, share(OverlayImage.class, Intent.ACTION_EDIT, PHOTO).getStringExtra("OVERLAY"));

        Intent edit = share(ShareEditImage.class, Intent.ACTION_SEND, PHOTO);
        assertEquals(PHOTO, edit.getParcelableExtra(Intent.EXTRA_STREAM));
        // ShareEditImage hands the Uri on unchanged as its one and only extra.
        assertEquals(1, edit.getExtras().size());
    }

    /** A share that is not an image closes the Blender background and Overlay wait screens without going on. */
    @Test
    public void aTextShareClosesTheWaitScreen() {
        // A null result means no chooser was started, although share has already checked that the
        // screen finished.
        assertNull(share(BlenderWithBG.class, Intent.ACTION_SEND, PHOTO, "text/plain"));
        assertNull(share(OverlayImage.class, Intent.ACTION_SEND, PHOTO, "text/plain"));
    }

    /** A 60x40 picture shared as a FileProvider Uri (.../files/sent.png), as another app shares it: there is no _data column. */
    private static Uri providerImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "sent.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must match a provider declared for the app; otherwise getUriForFile
        // throws.
        return FileProvider.getUriForFile(app, "com.dramevio.birthdaycameraapp.provider", file);
    }

    /** PIP, Mirror, Blender background and Overlay get a readable file of it; the seven other targets open it in the single-photo editor. */
    @Test
    public void aProviderImageOpensInItsEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // ImageLoader is a process-wide singleton; it is destroyed and initialised again with this
        // test's application before EditorActivity loads the photo.
        ImageLoader.getInstance().destroy();
        CollegeApplication.initImageLoader(app);
        EditorActivityTest.gles2();
        Uri image = providerImage();
        // The sent bytes are kept so that each copy can be compared with them byte for byte.
        byte[] sent = Files.readAllBytes(new File(app.getFilesDir(), "sent.png").toPath());
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_EDIT}) {
            // The extra names a file; identical bytes show the screen copied the provider stream
            // unchanged.
            assertArrayEquals(sent, Files.readAllBytes(new File(share(PIPEditImage.class, action, image).getStringExtra("PIP")).toPath()));
            assertArrayEquals(sent, Files.readAllBytes(new File(share(MirrorEditImage.class, action, image).getStringExtra("MIRROR")).toPath()));
            assertArrayEquals(sent, Files.readAllBytes(new File(share(BlenderWithBG.class, action, image).getStringExtra("BLENDER_BG")).toPath()));
            assertArrayEquals(sent, Files.readAllBytes(new File(share(OverlayImage.class, action, image).getStringExtra("OVERLAY")).toPath()));
        }
        Class<?>[] screens = {CropImage.class, BlurImage.class, DrawPhoto.class, MemeGenerator.class, RotateImage.class, TextImage.class, ShareEditImage.class};
        for (Class<?> screen : screens) {
            for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_EDIT}) {
                @SuppressWarnings("unchecked")
                Intent chooser = share((Class<? extends Activity>) screen, action, image);
                // Only SEND shares carry EXTRA_STREAM on to the chooser; for EDIT only the route
                // to the editor is checked.
                if (Intent.ACTION_SEND.equals(action)) {
                    assertEquals(image, chooser.getParcelableExtra(Intent.EXTRA_STREAM));
                }
                // The chooser intent is fed to a real ChooserActivity to see which editor it
                // starts next.
                Intent editor = shadowOf(Robolectric.buildActivity(ChooserActivity.class, chooser).setup().get()).getNextStartedActivity();
                assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
                // Only ShareEditImage's route is opened in full, to check that the 60-pixel-wide
                // picture reaches the editor's image view.
                if (screen == ShareEditImage.class) {
                    Activity opened = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
                    // Idling lets the posted image load finish before the view is read.
                    shadowOf(Looper.getMainLooper()).idle();
                    ImageView photo = opened.findViewById(R.id.iveditormain);
                    assertEquals(60, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
                }
            }
        }
    }

    @Test
    public void aFileInsideTheAppsOwnDataIsRefused() {
        String dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
        // A file Uri inside the app's data directory, which need not exist.
        Uri privateFile = Uri.fromFile(new File(dataDir, "shared_prefs/app_prefs.xml"));
        // Refused shares start no chooser.
        assertNull(share(ShareEditImage.class, Intent.ACTION_SEND, privateFile));
        assertNull(share(PIPEditImage.class, Intent.ACTION_EDIT, privateFile));
        Intent blender = share(BlenderWithBG.class, Intent.ACTION_SEND, privateFile);
        // Blender still goes on to the chooser, but without the path extra.
        assertFalse(blender.hasExtra("BLENDER_BG"));
        // The same screen family still forwards a path outside the app's data, so the refusal
        // depends on the path.
        assertTrue(share(OverlayImage.class, Intent.ACTION_SEND, PHOTO).hasExtra("OVERLAY"));
    }
}
