/*
 * Robolectric tests for the selfie camera as it starts from an empty intent, each on fresh
 * singletons. They switch between front and back cameras and change the preview ratio, then check
 * the stored ids and the preview size. A self-timer test picks 3s and polls the countdown until
 * the capture progress shows. The capture tests call the presenter's onBitmapLoaded directly. They
 * check where the JPEG lands, which gallery Settings opens, and that a save that cannot be
 * written, for a caller that asked for a capture, cancels the result.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.EffectCameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The selfie camera as the chooser starts it (no extras): switch, ratio, self-timer, capture.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSelfieActivityTest {

    private CameraSelfieActivity activity;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        activity = Robolectric.buildActivity(CameraSelfieActivity.class, new Intent()).setup().get();
    }

    @Test
    public void switchCameraAndPreviewRatio() {
        assertTrue(((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0) instanceof EffectCameraSurfaceView);
        // The current camera is kept so the switch can be shown to open a new instance.
        Camera first = activity.getCamera();
        // A non-zero progress value shows that switching cameras resets the progress bar to 0.
        activity.getProgressBar().setProgress(40);
        click(activity, R.id.camera_switch_btn);
        // The stored camera id and Robolectric's last opened camera must both become 1.
        assertEquals(1, AppPrefs.getInstance().getCameraId());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNotSame(first, activity.getCamera());
        assertEquals(0, activity.getProgressBar().getProgress());

        click(activity, R.id.camera_resolution_btn);
        ListView list = optionList(activity);
        // Before any pick, the checked ratio is 1:1.
        assertEquals("1:1", list.getAdapter().getItem(list.getCheckedItemPosition()));
        pickOption(activity, 2);
        assertEquals(2, AppPrefs.getInstance().getInt("PREF_RESOLUTION_INDEX", -1));
        View preview = ((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0);
        View center = activity.findViewById(R.id.center_rl);
        assertTrue(center.getWidth() > 0 && center.getHeight() > 0);
        // For this choice the preview width is the center width capped at 4:3 of its height. For a
        // 480x300 center that is min(480, 399), which is 399.
        assertEquals(Math.min(center.getWidth(), (int) (center.getHeight() * 1.3333f)), preview.getLayoutParams().width);
    }

    @Test
    public void selfTimerCountsDownThenCaptures() throws Exception {
        click(activity, R.id.self_timer_btn);
        assertArrayEquals(new String[]{"Off", "3s", "5s", "10s"}, options(activity));
        pickOption(activity, 1);
        // Entry 1 stores a 3-second timer and relabels the button "3s".
        assertEquals(3, AppPrefs.getInstance().getSelfTimer());
        assertEquals("3s", ((Button) activity.findViewById(R.id.self_timer_btn)).getText().toString());
        // the stored timer is the checked entry when the list opens again
        click(activity, R.id.self_timer_btn);
        assertEquals(1, optionList(activity).getCheckedItemPosition());

        // With the timer set, capture starts a visible countdown instead of shooting at once.
        click(activity, R.id.camera_capture_ib);
        TextView timer = (TextView) activity.findViewById(R.id.camera_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        View progress = activity.findViewById(R.id.process_tv);
        // The loop polls up to 100 times, 100 ms apart, which is about 10 seconds, until the
        // capture progress appears.
        for (int i = 0; i < 100 && progress.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
            if (progress.getVisibility() != View.VISIBLE) {
                // While the countdown runs, the label shows only 1, 2, 3 or nothing.
                assertTrue(timer.getText().toString().matches("[123]?"));
            }
        }
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Once the capture starts, the countdown label is hidden but keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, timer.getVisibility());
    }

    @Test
    public void captureSavesJpegAndStaysOnTheCamera() {
        activity.presenter.onBitmapLoaded(frame());
        idle();
        assertFalse(activity.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        // The saved path is the toast text from its first '/'.
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertTrue(saved.exists());
        // Shots without a caller are written straight into ImageUtils' picture directory.
        assertEquals(ImageUtils.getInstance().getPictureDirectory(), saved.getParentFile());

        // Settings opens the gallery, which shows no Camera button (only photolib's gallery handles one)
        click(activity, R.id.camera_settings_btn);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is built from the very intent that Settings started.
        View camera = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get().findViewById(R.id.btn_gallery_camera);
        assertFalse(camera.isShown());
    }

    /** A shot saved off the UI thread is announced under its own path, not the name kept for the next shot. */
    @Test
    public void savedToastNamesTheWrittenFileNotTheNextOne() throws Exception {
        // The wait lets the name kept for the next shot differ from this shot's name, so the toast
        // must name the file actually written.
        Thread.sleep(1100); // the name chosen for the next shot differs from this one's
        // The save runs on a separate thread and is joined before the looper is drained.
        Thread save = new Thread(() -> activity.presenter.onBitmapLoaded(frame()));
        save.start();
        save.join();
        idle();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, new File(toast.substring(toast.indexOf('/'))).exists());
    }

    /** A capture for a caller that cannot be written hides the progress and cancels the capture. */
    @Test
    public void failedSaveHidesTheProgressAndCancelsTheCapture() throws Exception {
        // ACTION_IMAGE_CAPTURE marks this as a capture for another app, which expects a result
        // back.
        CameraSelfieActivity capture = Robolectric.buildActivity(CameraSelfieActivity.class,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)).setup().get();
        // both folders a shot can be written to are plain files
        File pictures = ImageUtils.getInstance().getPictureDirectory();
        // The second possible target is the app-named folder under the app's own external Pictures
        // directory.
        File fallback = new File(capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES), capture.getString(R.string.app_name));
        // The picture directory is replaced with an empty file and the fallback is created as a
        // file, so neither can hold the shot. The combined assertion fails if this setup does not
        // work.
        assertTrue(pictures.delete() && pictures.createNewFile() && fallback.createNewFile());
        // The progress is shown by hand so the test can see the failure path hide it.
        capture.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
        capture.presenter.onBitmapLoaded(frame());
        idle();
        assertEquals(View.GONE, capture.findViewById(R.id.process_tv).getVisibility());
        assertTrue(capture.isFinishing());
        // A capture that could not be saved finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
    }
}
