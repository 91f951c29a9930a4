/*
 * Runs the camera preview page: it keeps the selected effect and frame, sends them to the surface
 * view, handles the toolbar buttons and option menus, and writes the rendered capture to a JPEG
 * file. The renderer calls back through RenderCallback, and onBitmapLoaded hands the finished
 * bitmap to saveCapturedBitmap. That method decides whether to return a result, open the gallery
 * or prepare a fresh file name. The outputFile and finishWhenDone fields are set in the
 * constructor from the launching intent and read again when a capture is saved. Choices are stored
 * in AppPrefs as list indexes.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.GalleryActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CameraUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CaptureHelper extends CameraBasePage implements RenderCallback {
    /**
     * Timestamped name in the picture directory, fixed when the helper is built. It is renewed
     * only after a save that neither finishes nor opens the gallery, so the next capture is
     * written under a new timestamp.
     */
    protected File outputFile = new File(ImageUtils.getInstance().getPictureDirectory(),
            ImageUtils.getTimeStamp() + ".jpg");
    protected List effectList, frameList;
    protected BlendInfo currentEffect, currentFrame;
    protected boolean finishWhenDone;

    public CaptureHelper(CameraPreviewActivity previewActivity) {
        super(previewActivity);
        // The effect and frame lists start on their first entries; frames come from twenty
        // numbered items.
        effectList = EditorItems.buildEffectList(false);
        frameList = EditorItems.buildNumberItems(20);
        currentEffect = (BlendInfo) effectList.get(0);
        currentFrame = (BlendInfo) frameList.get(0);
        // When set, a successful save ends the activity with a result instead of opening the
        // gallery.
        if (previewActivity.getIntent() != null && previewActivity.getIntent().getExtras() != null) {
            finishWhenDone = previewActivity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        // Started by another app to take a picture: save to its output URI and return the result
        Intent intent = previewActivity.getIntent();
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Parcelable parcelable = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            finishWhenDone = true;
            // Without a Uri output the r1 button is hidden; finishWhenDone stays true either way.
            if (parcelable != null && (parcelable instanceof Uri)) {
                String outputPath = ((Uri) parcelable).getPath();

                if (outputPath != null) {
                    AppUtils.logDebug("CameraBaseHelper", "CameraBaseHelper outputPath=" + outputPath);
                    File requestedFile = new File(outputPath);
                    // A requested path inside the app's data directory is ignored, and the
                    // timestamped default is kept.
                    if (!isInsideAppStorage(requestedFile)) {
                        outputFile = requestedFile;
                    }
                }

            } else {
                previewActivity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both paths are made canonical so '..' parts and links are resolved before comparing. The
     * separator check keeps a sibling such as dataDir plus 'x' from counting as inside, while
     * dataDir itself and anything under dataDir/ do count. If a path cannot be resolved, the file
     * is treated as inside, so the default output is used.
     */
    private boolean isInsideAppStorage(File file) {
        try {
            String dataDir = new File(previewActivity.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    protected void initRenderer() {
        previewView = new CameraSurfaceView(previewActivity, this);
    }

    @Override
    public void onItemMoved(CameraState cameraState) {

    }

    /**
     * With one list, an item is drawn uniformly from it. With several, a list is drawn first and
     * then an item from it, so items in shorter lists are likelier. Math.random is below 1, so
     * each index stays below its bound, e.g. 0.99 * 20 truncates to 19. Each chosen list must be
     * non-empty, and null input returns null.
     */
    public BlendInfo pickRandomEffect(List[] items) {
        BlendInfo blendInfo = null;
        if (items != null) {
            if (items.length == 1) {
                blendInfo = (BlendInfo) items[0].get((int) (Math.random() * items[0].size()));
            } else {
                List tempItems = items[(int) (Math.random() * items.length)];
                blendInfo = (BlendInfo) tempItems.get((int) (Math.random() * tempItems.size()));
            }
        }
        return blendInfo;
    }

    @Override
    public void onSelectedItemChanged(CameraState cameraState) {

    }

    protected void onCameraSettings() {
    }

    @Override
    public void onCleared() {
        // A cleared state re-applies the current effect and frame.
        applyOperations();
    }

    protected void openGallery(File image) {
        Intent intent = new Intent(previewActivity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", image);
        previewActivity.startActivity(intent);
    }

    @Override
    public void onReady() {

    }

    /**
     * Detaches the camera before pausing the view; attachCamera reverses this, setting the camera
     * first and then resuming.
     */
    public void releaseCamera() {
        previewView.setCamera(null);
        previewView.onPause();
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    public void attachCamera(Camera camera) {
        previewView.setCamera(camera);
        previewView.onResume();
    }

    @Override
    public void onBitmapLoaded(Bitmap renderedBitmap) {
        saveCapturedBitmap(renderedBitmap);
    }

    /**
     * Switch, capture, random and settings act at once and return. Menu and panel buttons first
     * hide the current panel and open their menu in the animation's end callback. Any other id
     * returns without hiding.
     */
    public void onControlClicked(int id) {
        AnimatorListenerAdapter anim;
        if (id == R.id.camera_switch_btn) {
            switchCamera();
            return;
        } else if (id == R.id.camera_capture_ib) {
            onCaptureRequested();
            return;
        } else if (id == R.id.flash_mode_btn) {
            anim = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashMenu();
                }
            };
        } else if (id == R.id.camera_resolution_btn) {
            anim = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutionMenu();
                }
            };
        } else if (id == R.id.self_timer_btn) {
            anim = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showTimerMenu();
                }
            };
        } else if (id == R.id.camera_random_btn) {
            randomizeLook();
            return;
        } else if (id == R.id.camera_effect_btn) {
            anim = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // items and selectedIndex are shared with the panel code and must be set
                    // before the bar or grid is shown.
                    items = effectList;
                    selectedIndex = items.indexOf(currentEffect);
                    if (showToggle) {
                        showBottomBar(1);
                    } else {
                        showGridOperations(1);
                    }
                }

            };
        } else if (id == R.id.camera_frame_btn) {
            anim = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    items = frameList;
                    selectedIndex = items.indexOf(currentFrame);
                    showGridOperations(2);
                }
            };
        } else if (id == R.id.camera_settings_btn) {
            onCameraSettings();
            return;
        } else {
            return;
        }
        hideWithListener(anim);
    }

    @Override
    public void onRenderRequested() {

        previewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; each render request fits the preview to ratio 1.0.
                EditorItems.fitPreviewToRatio(previewActivity, previewView, 1.0f);
            }
        });

    }

    protected void saveCapturedBitmap(Bitmap bitmap) {
        // No bitmap means nothing is saved; only the progress indicator is cleared.
        if (bitmap == null) {
            previewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
            return;
        }
        try {
            // Rotated to the activity's orientation before being written to outputFile. UI work
            // below is posted through runOnUiThread, so it runs on the UI thread whichever thread
            // delivers the bitmap.
            bitmap = ImageUtils.rotateToQuarter(bitmap, previewActivity.getOrientation());
            ImageUtils.getInstance().saveBitmap(bitmap, outputFile);


            if (outputFile != null) {
                final String savedPath = outputFile.getAbsolutePath();
                previewActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(previewActivity, "Image is saved at location " + savedPath, Toast.LENGTH_LONG).show();

                    }
                });
            }

            previewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
            // A caller waiting for a result gets RESULT_OK with the file, and the page closes.
            // Otherwise, when PREF_SHOW_AFTER_CAPTURE is on (default true), the page closes and
            // the gallery opens on the file. Failing both, a new file name is made for the next
            // shot.
            if (finishWhenDone) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                previewActivity.setResult(Activity.RESULT_OK, intent);
                previewActivity.finish();
            } else if (AppPrefs.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                previewActivity.finish();
                openGallery(outputFile);
            } else {
                outputFile = new File(ImageUtils.getInstance().getPictureDirectory(),
                        ImageUtils.getTimeStamp() + ".jpg");
            }

        } catch (IOException e) {
            e.printStackTrace();
            previewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    Toast.makeText(previewActivity, "Could not save image", Toast.LENGTH_LONG).show();
                }
            });
            // On a failed write, a caller waiting for a result gets RESULT_CANCELED; otherwise the
            // page stays open with the same output file.
            if (finishWhenDone) {
                previewActivity.setResult(Activity.RESULT_CANCELED);
                previewActivity.finish();
            }
        }

    }

    @Override
    public void onItemDeleted(CameraState cameraState) {

    }

    public void randomizeLook() {
        hide();
        if (effectList != null) {
            // Draws 0 to 17, and the effect changes only when the draw is a valid index. For
            // example, with 12 effects a draw of 15 keeps the current one. The frame, by contrast,
            // is re-drawn from the whole list every time.
            int operationIndex = (int) (Math.random() * 18);
            if (operationIndex < effectList.size()) {
                currentEffect = (BlendInfo) effectList.get(operationIndex);
                AppPrefs.getInstance().putInt("PREF_EFFECT_ID", effectList.indexOf(currentEffect));
            }
        }
        if (frameList != null) {
            currentFrame = pickRandomEffect(new List[]{frameList});
            AppPrefs.getInstance().putInt("PREF_FRAME_ID", frameList.indexOf(currentFrame));
        }
        applyOperations();
    }

    protected void switchCamera() {
        // The preview lets go of the old camera before that camera is released, and gets the new
        // camera only after it is open. If opening fails, the camera just released is opened again.
        previewView.setCamera(null);
        previewView.onPause();
        CameraUtils.releaseCamera(previewActivity.getCamera());
        // Toggles between ids 0 and 1. If the other camera cannot be opened, the stored id is
        // opened again and kept.
        int cid = (AppPrefs.getInstance().getCameraId() == 0) ? 1 : 0;
        try {
            Camera newCamera = CameraUtils.openCamera(cid);
            if (newCamera == null) {
                cid = AppPrefs.getInstance().getCameraId();
                newCamera = CameraUtils.openCamera(cid);
            }
            AppPrefs.getInstance().setCameraId(cid);
            previewActivity.setCamera(newCamera);
            previewView.setCamera(newCamera);
            previewView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when opening failed, so zoom, button icons and panels reset in every case.
        previewActivity.getZoomSeekBar().setProgress(0);

        previewActivity.updateButtonIcons();
        hide();
    }

    public void applyOperations() {
        // The effect is applied before the frame.
        previewView.setOperation(new BlendInfo[]{currentEffect, currentFrame});
    }

    @Override
    protected void onOptionSelected(int position) {
        // Every failure here, including parse errors and camera parameter errors, is swallowed
        // without feedback.
        try {
            String effect = (String) listAdapter.getItem(position);
            Camera cam = previewActivity.getCamera();
            Camera.Parameters p = cam.getParameters();
            AppUtils.logDebug("CameraBaseHelper", "type:" + panelMode + " effect:" + effect);
            // Mode 21 passes the string to setFocusMode and sets it as the flash mode. Mode 23
            // parses the option as an aspect ratio, stores its index and refits the preview. Mode
            // 22 parses seconds for the self timer. Mode 24 goes to the strip handler and returns
            // before parameters are written.
            if (panelMode == 21) {
                AppPrefs.getInstance().setFocusMode(effect);
                p.setFlashMode(effect);
                previewActivity.updateButtonIcons();
                hide();
            } else if (panelMode == 23) {
                float aspectRatio = Float.parseFloat(resolutionValues[position]);
                AppPrefs.getInstance().putInt("PREF_RESOLUTION_INDEX", position);
                EditorItems.fitPreviewToRatio(previewActivity, previewView, aspectRatio);
            } else if (panelMode == 22) {
                int time = Integer.parseInt(timerValues[position]);
                AppPrefs.getInstance().setSelfTimer(time);
                previewActivity.updateButtonIcons();
                hide();
            } else if (panelMode == 24) {
                onStripItemClick(position);
                return;
            }
            // Written back for every other mode, even when nothing in p changed.
            cam.setParameters(p);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // Panel 1 stores the effect and panel 2 the frame, each saving its index. Any other mode
        // only moves the highlight and re-applies, which is what subclasses rely on after storing
        // their own pick.
        BlendInfo item = (BlendInfo) items.get(position);
        if (panelMode == 1) {
            currentEffect = item;
            AppPrefs.getInstance().putInt("PREF_EFFECT_ID", position);
        } else if (panelMode == 2) {
            currentFrame = item;
            AppPrefs.getInstance().putInt("PREF_FRAME_ID", position);
        }
        selectedIndex = position;
        refreshSelection(false);
        applyOperations();
    }

}
