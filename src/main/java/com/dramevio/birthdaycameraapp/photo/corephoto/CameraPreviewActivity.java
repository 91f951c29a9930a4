package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.CaptureHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CameraUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.util.List;

/**
 * Camera host: shows the camera layout, opens the camera while the screen is in front and hands it
 * to the page that createPresenter builds, and forwards every control click to that page.
 */
public class CameraPreviewActivity extends BaseEditorActivity implements View.OnClickListener {
    static final int[] CONTROL_IDS = {R.id.camera_r1_btn, R.id.camera_switch_btn,
            R.id.camera_capture_ib, R.id.flash_mode_btn, R.id.camera_resolution_btn,
            R.id.self_timer_btn, R.id.camera_random_btn, R.id.camera_effect_btn,
            R.id.camera_frame_btn, R.id.camera_settings_btn};

    protected CaptureHelper presenter;
    private Camera camera;
    private SeekBar zoomSeekBar;
    private OrientationEventListener orientationListener;
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages save through ImageUtils and read AppPrefs; both need a context first.
        ImageUtils.initInstance(this);
        setContentView(R.layout.activity_camera_preview);
        findViewById(R.id.camera_r1_btn).setVisibility(getStyleButtonVisibility());
        for (int id : CONTROL_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        zoomSeekBar = (SeekBar) findViewById(R.id.camera_zoom_sb);
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomListener() {
            @Override
            Camera getZoomCamera() {
                return camera;
            }
        });
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = degrees;
                }
            }
        };

        createPresenter();
        updateButtonIcons();
    }

    /**
     * Builds the page; subclasses set presenter here.
     */
    protected void createPresenter() {
    }

    /**
     * camera_r1_btn opens the page's own style panel; only hosts whose page has one show it.
     */
    protected int getStyleButtonVisibility() {
        return View.GONE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        camera = openCamera();
        presenter.attachCamera(camera);
    }

    @Override
    protected void onPause() {
        presenter.releaseCamera();
        CameraUtils.releaseCamera(camera);
        camera = null;
        orientationListener.disable();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        presenter.onControlClicked(v.getId());
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Device orientation in degrees, 0 to 359, as the last sensor reading gave it.
     */
    public int getOrientation() {
        return orientation;
    }

    public SeekBar getZoomSeekBar() {
        return zoomSeekBar;
    }

    /**
     * The flash and timer buttons show the stored flash mode and self-timer.
     */
    public void updateButtonIcons() {
        showCameraState(this);
    }

    /**
     * Opens the stored camera id and applies the stored flash mode when the camera supports it.
     */
    static Camera openCamera() {
        Camera camera = CameraUtils.openCamera(AppPrefs.getInstance().getCameraId());
        String flashMode = AppPrefs.getInstance().getFocusMode();
        if (camera != null && flashMode != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
        }
        return camera;
    }

    static void showCameraState(BaseEditorActivity host) {
        String flashMode = AppPrefs.getInstance().getFocusMode();
        ((Button) host.findViewById(R.id.flash_mode_btn)).setText(
                flashMode != null ? flashMode : host.getString(R.string.title_flash_mode));
        int selfTimer = AppPrefs.getInstance().getSelfTimer();
        ((Button) host.findViewById(R.id.self_timer_btn)).setText(
                selfTimer == 0 ? host.getString(R.string.title_self_timer) : selfTimer + "s");
    }

    /**
     * The zoom slider runs 0 to 100 over the camera's zoom range.
     */
    abstract static class ZoomListener implements SeekBar.OnSeekBarChangeListener {
        abstract Camera getZoomCamera();

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Camera camera = getZoomCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                parameters.setZoom(progress * parameters.getMaxZoom() / seekBar.getMax());
                camera.setParameters(parameters);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
