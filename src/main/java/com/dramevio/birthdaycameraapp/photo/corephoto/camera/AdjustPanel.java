/*
 * Drives the photo editor's adjustment panel: a strip of five tools whose controls edit contrast,
 * brightness, saturation, vignette and per-channel RGB shift on an AdjustSurfaceView. A strip
 * click hides the current controls and, once the hide animation ends, shows either a single range
 * slider through showRangeControls or three RGB seek bars. Values come back through
 * onSliderChanged or the seek bar listener, are converted back to the stored scale, written to the
 * view and pushed with applyParameters. onCleared hands the editor's files to the view once, and
 * onRenderRequested sizes the preview to the first file's aspect ratio.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.AdjustSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdjustPanel extends PhotoEditorBase {
    /**
     * One listener serves all three RGB bars and tells them apart by view id; every progress
     * change, whether from the user or from code, rewrites one channel and reapplies all
     * parameters.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            // maps progress 0..100 to a shift in -1..1
            float scale = ((((float) progress) / 100.0f) * 2.0f) - 1.0f;
            // Example: progress 75 gives 0.75 * 2 - 1 = 0.5; progress 0 gives -1 and progress 100
            // gives 1.
            if (id == R.id.redshift_operation_sb) {
                ((AdjustSurfaceView) overlayView).setRedShift(scale);
            } else if (id == R.id.greenshift_operation_sb) {
                ((AdjustSurfaceView) overlayView).setGreenShift(scale);
            } else if (id == R.id.blueshift_operation_sb) {
                ((AdjustSurfaceView) overlayView).setBlueShift(scale);
            }
            ((AdjustSurfaceView) overlayView).applyParameters();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public AdjustPanel(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected List buildMenuItems() {
        // Codes 101, 102, 103, 106 and 107 must match the cases in onStripItemClick and
        // onSliderChanged; a code with no case there does nothing when clicked.
        List<IndexedItem> menuItems = new ArrayList();
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_adjust_contrast), "thumbs/menus/adjust_contrast.png", null, 101));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_adjust_brightness), "thumbs/menus/adjust_brightness.png", null, 102));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_adjust_saturation), "thumbs/menus/adjust_saturation.png", null, 103));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_adjust_vignette), "thumbs/menus/adjust_vignette.png", null, 106));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/adjust_rgb.png", null, 107));
        return menuItems;
    }

    @Override
    protected void initView(BaseEffectView mRenderView) {
        // A null view means a new AdjustSurfaceView is built; a caller-supplied view must also be
        // an AdjustSurfaceView, since every other method casts overlayView to that type.
        if (mRenderView == null) {
            mRenderView = new AdjustSurfaceView(activity, this);
        }
        overlayView = mRenderView;
    }

    @Override
    public void onCleared() {
        hide();
        // filesLoaded keeps later clears from handing the same files to the view again; it is set
        // only after addImages returns, so a throw leaves it false.
        if (!filesLoaded) {
            overlayView.addImages((File[]) files.toArray(new File[0]));
            filesLoaded = true;
        }
    }

    @Override
    public void onRenderRequested() {
        // Ratio 1 is kept when there are no files or the first file's size can't be read.
        float scale = 1.0f;
        if (files != null && files.size() > 0) {
            File file = (File) files.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, giving outWidth and outHeight without allocating pixels;
            // example: a 4000x3000 image yields 4000 / 3000 ≈ 1.33.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // A zero width or height keeps ratio 1, so the division never uses a zero height.
            if (!(options.outWidth == 0 || options.outHeight == 0)) {
                scale = ((float) options.outWidth) / ((float) options.outHeight);
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final float ratio = scale;
        // Resizing the preview touches views, so it is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditorItems.fitPreviewToRatio(activity, overlayView, ratio);
            }
        });
    }

    /**
     * Hides the panel, resets the view's adjustment parameters through resetParameters and
     * reapplies them so the preview shows the reset values; any exception from these steps is
     * caught and discarded.
     */
    public void commitChanges() {
        try {
            hide();
            ((AdjustSurfaceView) overlayView).resetParameters();
            ((AdjustSurfaceView) overlayView).applyParameters();
        } catch (Exception e) {
        }
    }

    private void showRgbShiftControls() {
        panelMode = 107;
        View view2 = activity.getLayoutInflater().inflate(R.layout.part_operations_rgbshift_range, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(10, 10, 10, 10);
        view2.setBackgroundDrawable(panelBackground);
        view2.setPadding(10, 20, 10, 10);
        contentContainer.addView(view2, params);
        currentView = view2;
        SeekBar redShiftSb = (SeekBar) view2.findViewById(R.id.redshift_operation_sb);
        SeekBar greenShiftSb = (SeekBar) view2.findViewById(R.id.greenshift_operation_sb);
        SeekBar blueShiftSb = (SeekBar) view2.findViewById(R.id.blueshift_operation_sb);
        float redShift = ((AdjustSurfaceView) overlayView).getRedShift();
        float greenShift = ((AdjustSurfaceView) overlayView).getGreenShift();
        float blueShift = ((AdjustSurfaceView) overlayView).getBlueShift();
        // Each bar's position inverts the listener's mapping: progress = (shift + 1) / 2 * 100, so
        // shift 0.5 gives 75; the int cast truncates, so 0.333 lands on 66.
        redShiftSb.setProgress((int) (((redShift + 1.0f) / 2.0f) * 100.0f));
        greenShiftSb.setProgress((int) (((greenShift + 1.0f) / 2.0f) * 100.0f));
        blueShiftSb.setProgress((int) (((blueShift + 1.0f) / 2.0f) * 100.0f));
        // Listeners are attached only after setProgress, so positioning the bars does not fire
        // onProgressChanged and reapply parameters.
        redShiftSb.setOnSeekBarChangeListener(seekBarListener);
        greenShiftSb.setOnSeekBarChangeListener(seekBarListener);
        blueShiftSb.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    protected void onStripItemClick(int menuIndex) {
        // Dispatch is on the item's index code, not its position, so reordering buildMenuItems
        // keeps each action; the codes also become panelMode for onSliderChanged.
        switch (((IndexedItem) subMenuItems.get(menuIndex)).getIndex()) {
            case 101:
                // The controls are built in onAnimationEnd, so the new panel appears only after
                // the current one has finished hiding.
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider value is the stored contrast halved; onSliderChanged
                        // doubles it back, so both must change together.
                        showRangeControls(101, R.array.adjustV, new float[]{((AdjustSurfaceView) overlayView).getContrast() / 2.0f});
                    }
                });
                break;
            case 102:
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Brightness is shown offset by -0.5 and restored with +0.5 in
                        // onSliderChanged.
                        showRangeControls(102, R.array.adjustV, new float[]{((AdjustSurfaceView) overlayView).getBrightness() - 0.5f});
                    }
                });
                break;
            case 103:
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Saturation is halved for display just like contrast and doubled back in
                        // onSliderChanged.
                        showRangeControls(103, R.array.adjustV, new float[]{((AdjustSurfaceView) overlayView).getSaturation() / 2.0f});
                    }
                });
                break;
            case 106:
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Vignette goes to the slider unscaled and is written back unscaled.
                        showRangeControls(106, R.array.adjustV, new float[]{((AdjustSurfaceView) overlayView).getVignette()});
                    }
                });
                break;
            case 107:
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRgbShiftControls();
                    }
                });
                break;
        }
    }

    @Override
    protected void onSliderChanged(float val) {
        // panelMode selects which parameter the slider value belongs to; an unknown mode changes
        // nothing but still reapplies the current parameters.
        switch (panelMode) {
            case 101:
                ((AdjustSurfaceView) overlayView).setContrast(2.0f * val);
                break;
            case 102:
                ((AdjustSurfaceView) overlayView).setBrightness(val + 0.5f);
                break;
            case 103:
                ((AdjustSurfaceView) overlayView).setSaturation(val * 2.0f);
                break;
            case 106:
                ((AdjustSurfaceView) overlayView).setVignette(val);
                break;
            case 107:
                ((AdjustSurfaceView) overlayView).setRedShift(val);
                break;
            default:
                break;
        }
        ((AdjustSurfaceView) overlayView).applyParameters();
    }
}
