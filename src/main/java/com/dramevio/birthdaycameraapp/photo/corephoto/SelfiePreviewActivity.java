/*
 * Hosts the camera for a CameraBaseHelper page. It shares CameraPreviewActivity's layout, control
 * ids, camera opening, zoom listener and flash and timer labels, and passes each control click to
 * the page. The camera is opened in onResume and handed to the page, then released in onPause once
 * the page has let it go. createPresenter must set presenter, because onResume, onPause and
 * onClick call it without a null check.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.CameraBaseHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CameraUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

/**
 * Selfie camera host: the same layout and camera handling as CameraPreviewActivity, for the
 * CameraBaseHelper pages, which call it under their own names.
 */
public class SelfiePreviewActivity extends BaseEditorActivity implements View.OnClickListener {

    protected CameraBaseHelper presenter;
    private Camera camera;
    private SeekBar zoomSeekBar;
    private OrientationEventListener orientationListener;
    /**
     * Holds the last known reading and keeps it when the sensor reports ORIENTATION_UNKNOWN; it is
     * 0 until the first reading arrives.
     */
    private int orientationDegree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.initInstance(this);
        setContentView(R.layout.activity_camera_preview);
        for (int id : CameraPreviewActivity.CONTROL_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        zoomSeekBar = (SeekBar) findViewById(R.id.camera_zoom_sb);
        zoomSeekBar.setOnSeekBarChangeListener(new CameraPreviewActivity.ZoomListener() {
            @Override
            Camera getZoomCamera() {
                return camera;
            }
        });
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientationDegree = degrees;
                }
            }
        };

        // The page is built before the labels are refreshed and before onResume attaches the
        // camera to it.
        createPresenter();
        refreshControls();
    }

    /**
     * Builds the page; subclasses set presenter here.
     */
    protected void createPresenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        camera = CameraPreviewActivity.openCamera();
        presenter.attachCamera(camera);
    }

    @Override
    protected void onPause() {
        // The page lets go of the camera before the camera is released and the field cleared, so
        // zoom changes after a pause find null and do nothing.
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

    public int getOrientationDegree() {
        return orientationDegree;
    }

    /**
     * Returns the zoom SeekBar, which is a ProgressBar. Its progress maps onto the camera's zoom
     * range: progress 50 of 100 with a max zoom of 30 gives zoom 15.
     */
    public ProgressBar getProgressBar() {
        return zoomSeekBar;
    }

    public void refreshControls() {
        CameraPreviewActivity.showCameraState(this);
    }
}
