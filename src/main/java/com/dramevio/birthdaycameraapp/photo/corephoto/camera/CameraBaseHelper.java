/*
 * Drives the camera screen. It owns the preview surface, the selected effect and frame (BlendInfo
 * items picked from lists built in the constructor), and the file the next capture is written to.
 * Some control clicks act at once (switch, capture, random, settings); the others hide the current
 * panel and open a menu or item bar when the hide animation ends. A later item or option click is
 * routed by panelMode to onOperationClick or onOptionSelected. Effect and frame changes reach the
 * surface through applyOperation. When the renderer delivers a bitmap, saveBitmap rotates and
 * stores it, and for capture requests from another app it sets a result and finishes the activity.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.GalleryActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.SelfiePreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CameraUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CameraBaseHelper extends CameraBasePage implements RenderCallback {
    /**
     * When true, a successful save ends the activity with a result instead of staying on the
     * camera.
     */
    protected boolean finishAfterSave;
    protected List effectList;
    protected List frameList;
    /**
     * Target of the next save. It is named by timestamp and replaced after each successful save,
     * so captures do not overwrite each other.
     */
    protected File outputFile;
    protected BlendInfo selectedEffect;
    protected BlendInfo selectedFrame;

    public CameraBaseHelper(SelfiePreviewActivity activity) {
        super(activity);
        // The first file name is fixed here, at construction time, not when the picture is taken.
        this.outputFile = new File(ImageUtils.getInstance().getPictureDirectory(), ImageUtils.getTimeStamp() + ".jpg");
        this.effectList = EditorItems.buildEffectList(false);
        // Frames are a list of 20 numbered items, and both selections start at index 0 of their
        // lists.
        this.frameList = EditorItems.buildNumberItems(20);
        this.selectedEffect = (BlendInfo) this.effectList.get(0);
        this.selectedFrame = (BlendInfo) this.frameList.get(0);
        if (!(activity.getIntent() == null || activity.getIntent().getExtras() == null)) {
            // A capture intent below forces finishAfterSave to true, whatever this extra says.
            this.finishAfterSave = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        Intent intent = activity.getIntent();
        if (intent != null && intent.getAction() != null && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Parcelable output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            this.finishAfterSave = true;
            // With no Uri to write to, the r1 button is hidden. The return only skips the debug
            // log; finishAfterSave stays true.
            if (output == null || !(output instanceof Uri)) {
                activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
                return;
            }
            AppUtils.logDebug("CameraBaseHelper", "CameraBaseHelper output=" + output);
        }
    }

    @Override
    protected void initRenderer() {
        this.previewView = new CameraSurfaceView(this.cameraHost, this);
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onSelectedItemChanged(CameraState item) {
    }

    @Override
    public void onItemMoved(CameraState state) {
    }

    @Override
    public void onItemDeleted(CameraState state) {
    }

    /**
     * Picks one list at random, then one item from it. Math.random() is below 1.0, so (int)(size *
     * random) lies in 0..size-1; with size 20, a draw of 0.97 gives 19. Each list must be
     * non-empty, or get fails.
     */
    public BlendInfo pickRandomOperation(List[] lists) {
        if (lists == null) {
            return null;
        }
        if (lists.length == 1) {
            return (BlendInfo) lists[0].get((int) (((double) lists[0].size()) * Math.random()));
        }
        List list = lists[(int) (((double) lists.length) * Math.random())];
        return (BlendInfo) list.get((int) (((double) list.size()) * Math.random()));
    }

    /**
     * The camera is handed to the surface before onResume, so the resumed renderer has a source.
     * releaseCamera undoes these steps in the same order.
     */
    public void attachCamera(Camera camera) {
        this.previewView.setCamera(camera);
        this.previewView.onResume();
    }

    @Override
    public void onCleared() {
        // Re-sends the current effect and frame to the surface after it has cleared its state.
        applyOperation();
    }

    public void releaseCamera() {
        this.previewView.setCamera(null);
        this.previewView.onPause();
    }

    @Override
    public void onRenderRequested() {
        // Resizing the preview view has to happen on the UI thread, so it is posted there. The
        // ratio 1.0 asks for a square preview.
        this.cameraHost.runOnUiThread(new Runnable() {
            public void run() {
                EditorItems.fitPreviewToRatio(CameraBaseHelper.this.cameraHost, CameraBaseHelper.this.previewView, 1.0f);
            }
        });
    }

    public void onControlClicked(int id) {
        AnimatorListenerAdapter listener;
        // Buttons that open a panel pass a listener to hideWithListener, so the new panel appears
        // only after the old one has animated away.
        if (id == R.id.camera_switch_btn) {
            switchCamera();
        } else if (id == R.id.camera_capture_ib) {
            onCaptureRequested();
        } else if (id == R.id.flash_mode_btn) {
            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    CameraBaseHelper.this.showFlashMenu();
                }
            };
            hideWithListener(listener);
        } else if (id == R.id.camera_resolution_btn) {
            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    CameraBaseHelper.this.showResolutionMenu();
                }
            };
            hideWithListener(listener);
        } else if (id == R.id.self_timer_btn) {
            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    CameraBaseHelper.this.showTimerMenu();
                }
            };
            hideWithListener(listener);
        } else if (id == R.id.camera_random_btn) {
            randomizeEffects();
        } else if (id == R.id.camera_effect_btn) {
            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // items and selectedIndex are set before the bar is shown so it lists the
                    // effects and highlights the current one. Mode 1 tells onOperationClick that a
                    // pick sets the effect.
                    CameraBaseHelper.this.items = CameraBaseHelper.this.effectList;
                    CameraBaseHelper.this.selectedIndex = CameraBaseHelper.this.items.indexOf(CameraBaseHelper.this.selectedEffect);
                    CameraBaseHelper.this.showBottomBar(1);
                }
            };
            hideWithListener(listener);
        } else if (id == R.id.camera_frame_btn) {
            listener = new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // Same as for effects, but for frames in a grid; mode 2 makes onOperationClick
                    // set the frame.
                    CameraBaseHelper.this.items = CameraBaseHelper.this.frameList;
                    CameraBaseHelper.this.selectedIndex = CameraBaseHelper.this.items.indexOf(CameraBaseHelper.this.selectedFrame);
                    CameraBaseHelper.this.showGridOperations(2);
                }
            };
            hideWithListener(listener);
        } else if (id == R.id.camera_settings_btn) {
            openSettings();
        }
    }

    /**
     * Settings opens the gallery here; subclasses can override openSettings to do something else.
     */
    protected void openSettings() {
        openGallery();
    }

    protected void openGallery() {
        this.cameraHost.startActivity(new Intent(this.cameraHost, GalleryActivity.class));
    }

    @Override
    public void onBitmapLoaded(final Bitmap bmp) {
        saveBitmap(bmp);
    }

    /**
     * Usually called from the renderer through onBitmapLoaded. Each UI step is posted with
     * runOnUiThread so it runs on the main thread whichever thread delivers the bitmap.
     */
    protected void saveBitmap(Bitmap bmp) {
        if (bmp == null) {
            // A null bitmap only clears the progress indicator; no file is written and outputFile
            // is kept.
            this.cameraHost.runOnUiThread(new Runnable() {
                public void run() {
                    CameraBaseHelper.this.hideProgress();
                }
            });
            return;
        }
        try {
            // The bitmap is turned by the activity's orientation before saving, and this rotated
            // copy is also the one sent back as inline data.
            Bitmap ret = ImageUtils.rotateToQuarter(bmp, this.cameraHost.getOrientationDegree());
            ImageUtils.getInstance().saveImage(cameraHost, ret, outputFile);
            if (this.outputFile != null) {
                final String savedPath = this.outputFile.getAbsolutePath();
                this.cameraHost.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(CameraBaseHelper.this.cameraHost, "Image is saved at location " + savedPath, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            this.cameraHost.runOnUiThread(new Runnable() {
                public void run() {
                    CameraBaseHelper.this.hideProgress();
                }
            });
            if (this.finishAfterSave) {
                // Without an "output" Uri (INTENT_DONE_TO_FINISH) there is nothing to copy to.
                Uri output = (Uri) this.cameraHost.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) copyFileToUri(this.cameraHost, output, this.outputFile);
                Intent intent;
                // If the caller gave no Uri, or the saved file still exists after the copy, the
                // result carries the File under INTENT_FILE. Otherwise it carries the bitmap under
                // "data" with action "inline-data".
                if (output == null || this.outputFile.exists()) {
                    intent = new Intent();
                    intent.putExtra("INTENT_FILE", this.outputFile);
                    this.cameraHost.setResult(Activity.RESULT_OK, intent);
                } else {
                    intent = new Intent("inline-data");
                    intent.putExtra("data", ret);
                    this.cameraHost.setResult(Activity.RESULT_OK, intent);
                }
                this.cameraHost.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.cameraHost.runOnUiThread(new Runnable() {
                public void run() {
                    CameraBaseHelper.this.hideProgress();
                }
            });
            // Any IOException, including one thrown by copyFileToUri, ends a capture request with
            // RESULT_CANCELED. The return skips the outputFile renewal, so the next save uses the
            // same path.
            if (this.finishAfterSave) {
                this.cameraHost.setResult(Activity.RESULT_CANCELED);
                this.cameraHost.finish();
            }
            return;
        }

        // Runs only after a save that did not throw, giving the next capture a fresh timestamped
        // name.
        this.outputFile = new File(ImageUtils.getInstance().getPictureDirectory(), ImageUtils.getTimeStamp() + ".jpg");
    }

    /**
     * Copies the saved JPEG to the caller's Uri through the ContentResolver.
     */
    private void copyFileToUri(Context context, Uri dstUri, File srcFile) throws IOException {
        // For file: Uris the target is resolved to a canonical path first, so ".." segments and
        // symlinks are resolved. A path equal to the app's data directory, or below it, is refused
        // with an IOException and nothing is written.
        if (dstUri != null && "file".equals(dstUri.getScheme())) {
            String dstPath = dstUri.getPath();
            if (dstPath == null) {
                throw new IOException("Invalid output location: " + dstUri);
            }
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(dstPath).getCanonicalPath();
            if (target.equals(dataDir) || target.startsWith(dataDir + File.separator)) {
                throw new IOException("Output location not writable: " + dstUri);
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = context.getContentResolver().openOutputStream(dstUri);
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks. read returns -1 at end of stream, so the loop stops on
            // any result of 0 or less.
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public void randomizeEffects() {
        hide();
        if (this.effectList != null) {
            // The index is 0..17. If the effect list is shorter than the drawn index, the current
            // effect stays as it is and nothing is saved.
            int effect_id = (int) (18.0d * Math.random());
            if (this.effectList.size() > effect_id) {
                this.selectedEffect = (BlendInfo) this.effectList.get(effect_id);
                AppPrefs.getInstance().putInt("PREF_EFFECT_ID", this.effectList.indexOf(this.selectedEffect));
            }
        }
        if (this.frameList != null) {
            // The frame always changes; its position in frameList is stored as PREF_FRAME_ID.
            this.selectedFrame = pickRandomOperation(new List[]{this.frameList});
            AppPrefs.getInstance().putInt("PREF_FRAME_ID", this.frameList.indexOf(this.selectedFrame));
        }
        applyOperation();
    }

    /**
     * Handles a row picked from the option list. panelMode selects the meaning: 21 flash, 22
     * self-timer, 23 preview ratio, 24 strip item. Any exception, for example from a null camera
     * or an unparsable value, is swallowed and the panel stays open.
     */
    @Override
    protected void onOptionSelected(int position) {
        try {
            String text = (String) this.listAdapter.getItem(position);
            int index = position;
            Camera camera = this.cameraHost.getCamera();
            Camera.Parameters parameters = camera.getParameters();
            AppUtils.logDebug("CameraBaseHelper", "type:" + this.panelMode + " effect:" + text);
            // The chosen flash mode is written into parameters here and reaches the camera through
            // setParameters below.
            if (this.panelMode == 21) {
                AppPrefs.getInstance().setFocusMode(text);
                parameters.setFlashMode(text);
                this.cameraHost.refreshControls();
                hide();
            } else if (this.panelMode == 22) {
                // timerValues and resolutionValues are indexed by the same position as the adapter
                // rows, so the two must have the same order.
                AppPrefs.getInstance().setSelfTimer(Integer.parseInt(timerValues[index]));
                this.cameraHost.refreshControls();
                hide();
            } else if (this.panelMode == 23) {
                // The ratio is applied only to the preview view. The index is saved, and the panel
                // stays open so another ratio can be tried.
                float ratio = Float.parseFloat(resolutionValues[index]);
                AppPrefs.getInstance().putInt("PREF_RESOLUTION_INDEX", index);
                EditorItems.fitPreviewToRatio(this.cameraHost, this.previewView, ratio);
            } else if (this.panelMode == 24) {
                // Strip clicks return early, so camera parameters are not written.
                onStripItemClick(index);
                return;
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }

    /**
     * The surface is detached and paused before the camera is released, so the renderer is not
     * using a released camera.
     */
    protected void switchCamera() {
        this.previewView.setCamera(null);
        this.previewView.onPause();
        CameraUtils.releaseCamera(this.cameraHost.getCamera());
        // Toggles between camera ids 0 and 1; any saved id other than 0 leads to 0.
        int camera_id = AppPrefs.getInstance().getCameraId() == 0 ? 1 : 0;
        try {
            Camera camera = CameraUtils.openCamera(camera_id);
            if (camera == null) {
                // openCamera returns null instead of throwing: the camera just released is opened again.
                camera_id = AppPrefs.getInstance().getCameraId();
                camera = CameraUtils.openCamera(camera_id);
            }
            // The saved id changes only when this line is reached; if openCamera throws, the
            // preference keeps the old id.
            AppPrefs.getInstance().setCameraId(camera_id);
            this.cameraHost.setCamera(camera);
            this.previewView.setCamera(camera);
            this.previewView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These steps run whether or not the switch worked, so the progress bar, controls and
        // panel always reset.
        this.cameraHost.getProgressBar().setProgress(0);
        this.cameraHost.refreshControls();
        hide();
    }

    public void applyOperation() {
        // The surface gets the effect first and the frame second; subclasses keep this two-element
        // layout.
        this.previewView.setOperation(new BlendInfo[]{this.selectedEffect, this.selectedFrame});
    }

    /**
     * Called when an item in the effect or frame bar is tapped. position indexes items, which the
     * opening listener set to effectList (mode 1) or frameList (mode 2). The saved pref is that
     * same position. The new selection is highlighted and re-applied at once.
     */
    @Override
    protected void onOperationClick(int position) {
        BlendInfo operation = (BlendInfo) this.items.get(position);
        if (this.panelMode == 1) {
            this.selectedEffect = operation;
            AppPrefs.getInstance().putInt("PREF_EFFECT_ID", position);
        } else if (this.panelMode == 2) {
            this.selectedFrame = operation;
            AppPrefs.getInstance().putInt("PREF_FRAME_ID", position);
        }
        this.selectedIndex = position;
        refreshSelection(false);
        applyOperation();
    }
}
