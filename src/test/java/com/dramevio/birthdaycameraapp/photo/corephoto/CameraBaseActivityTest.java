/*
 * Runs the base camera screen, started with ACTION_IMAGE_CAPTURE, under Robolectric's shadow
 * camera. resetSingletons from CameraTestSupport runs before each activity is built and resumed.
 * The tests set capabilities on the shadow camera's parameters and write them back, then drive the
 * controls with the shared click, options, pickOption, grid and clickGridItem helpers. They check
 * what reaches the camera, the AppPrefs values, the on-screen controls and the result intent.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * The base camera as the collage cell menu starts it (ACTION_IMAGE_CAPTURE, request 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBaseActivityTest {

    private ActivityController<CameraBaseActivity> controller;
    private CameraBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        controller = Robolectric.buildActivity(CameraBaseActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void opensWithPreviewCameraAndControls() {
        ViewGroup preview = (ViewGroup) activity.findViewById(R.id.preview_rl);
        // The preview container's first child is the camera surface; the tap helper sends its
        // touches to this same child.
        assertTrue(preview.getChildAt(0) instanceof CameraSurfaceView);
        assertNotNull(activity.getCamera());
        // Every control listed in CameraPreviewActivity.CONTROL_IDS must also exist on the base
        // screen.
        for (int id : CameraPreviewActivity.CONTROL_IDS) {
            assertNotNull(activity.findViewById(id));
        }
        // the base camera has no style panel
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.camera_r1_btn).getVisibility());
        // Pausing releases the camera, so getCamera returns null afterwards.
        controller.pause();
        assertNull(activity.getCamera());
    }

    @Test
    public void flashListReachesCameraAndPreference() {
        Camera camera = activity.getCamera();
        Camera.Parameters p = camera.getParameters();
        // The supported modes must be written back to the camera before the menu opens, because
        // the menu lists what the camera reports, in this order.
        shadowOf(p).setSupportedFlashModes("off", "auto", "on");
        camera.setParameters(p);

        click(activity, R.id.flash_mode_btn);
        assertArrayEquals(new String[]{"off", "auto", "on"}, options(activity));
        // Index 1 is "auto". The test then checks that the stored preference, the camera's flash
        // mode and the button text all show it.
        pickOption(activity, 1);

        assertEquals("auto", AppPrefs.getInstance().getFocusMode());
        assertEquals("auto", activity.getCamera().getParameters().getFlashMode());
        assertEquals("auto", ((Button) activity.findViewById(R.id.flash_mode_btn)).getText().toString());
    }

    /** A finger-sized touch (40x30) at (x, y) on the preview. */
    private void tapPreview(float x, float y) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.touchMajor = 40;
        coords.touchMinor = 30;
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        // A single-pointer DOWN event carrying the touch size from coords, with pressure and size
        // both 1.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{props}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1, 1, 0, 0, 0, 0);
        ((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0).dispatchTouchEvent(tap);
    }

    @Test
    public void tapFocusesTheCameraAndFrameGridStoresTheFrame() {
        Camera camera = activity.getCamera();
        Camera.Parameters p = camera.getParameters();
        // Allowing one focus area lets a tap set a focus area, not just trigger auto focus.
        shadowOf(p).setMaxNumFocusAreas(1);
        camera.setParameters(p);
        tapPreview(100, 120);

        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(1, camera.getParameters().getFocusAreas().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_focus).getVisibility());
        // a tap at the preview's centre focuses the middle of the camera's -1000..1000 grid
        View preview = ((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0);
        tapPreview(preview.getWidth() / 2f, preview.getHeight() / 2f);
        Rect area = camera.getParameters().getFocusAreas().get(0).rect;
        // The centre maps to about (0, 0) on the camera's grid; 20 units of slack allow for the
        // touch area's size and rounding.
        assertEquals(0, area.centerX(), 20);
        assertEquals(0, area.centerY(), 20);

        click(activity, R.id.camera_frame_btn);
        // The frame grid offers 21 frames; clicking item 7 stores 7 under PREF_FRAME_ID.
        assertEquals(21, grid(activity).getAdapter().getCount());
        clickGridItem(activity, 7);
        assertEquals(7, AppPrefs.getInstance().getInt("PREF_FRAME_ID", -1));
    }

    /** A second tap restarts the indicator's 3.5 s timeout, and focusing uses auto focus mode. */
    @Test
    public void secondTapKeepsTheFocusIndicatorForItsOwnTimeoutInAutoMode() {
        Camera camera = activity.getCamera();
        Camera.Parameters p = camera.getParameters();
        shadowOf(p).setMaxNumFocusAreas(1);
        camera.setParameters(p);
        tapPreview(100, 120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        tapPreview(200, 220);
        // 3000 ms plus 1000 ms puts 4000 ms after the first tap, past its 3.5 s timeout, but only
        // 1000 ms after the second. A visible indicator therefore shows that the timer was
        // restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_focus).getVisibility());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
    }

    @Test
    public void finishedCaptureReturnsItsFile() {
        // Hands a bitmap straight to the presenter instead of pressing the shutter; idle() then
        // lets the save and finish complete.
        activity.presenter.onBitmapLoaded(frame());
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // For an image-capture request, the result carries the saved JPEG as a File under
        // INTENT_FILE.
        File file = (File) shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertTrue(file.getName().endsWith(".jpg"));
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
