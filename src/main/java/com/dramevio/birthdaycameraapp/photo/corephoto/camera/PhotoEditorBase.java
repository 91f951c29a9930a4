/*
 * Runs a photo editing screen. The launching intent supplies the input files, the output file and
 * a finish flag. A render view is placed into the activity layout, and a strip of menu entries
 * opens effect, frame, ratio, split slider, text and sticker modes. When the selected overlay on
 * the view changes, the active tool switches between this panel and the text and sticker panels.
 * Saving starts in requestSave, which asks the view for a capture; onBitmapLoaded then writes the
 * bitmap to outputFile, can repeat for further pages, and finally returns a result and finishes
 * the activity.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.GalleryActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.StickerMenu;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.TextEditorPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.resolution.RatioItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBase extends SubEditorPanel implements RenderCallback {
    /**
     * When true, each saved bitmap applies the next item and saves again, until pageIndex reaches
     * items.size().
     */
    protected boolean multiSave = false;
    protected List frameList;
    protected List effectList;
    /**
     * Input images: replaceImage overwrites slot 0, onItemDeleted removes entries, and onCleared
     * loads them all into the view once.
     */
    protected List files = new ArrayList<>();
    protected SubEditorPanel textTool;
    protected SubEditorPanel stickerTool;
    /**
     * Panel that receives selection changes; it equals this panel when no sub editor is active.
     */
    protected SubEditorPanel currentTool;
    /**
     * Target of saveBitmap, also sent to the gallery and in the result intent; multi save moves it
     * to a new file per page.
     */
    protected File outputFile;
    protected BlendInfo selectedFrame;
    protected BlendInfo selectedEffect;
    protected boolean filesLoaded;
    /**
     * Set by requestSave and read once the bitmap is written, to decide whether the activity
     * finishes.
     */
    protected boolean finishAfterSave;
    /**
     * When true, a finishing save skips opening the gallery.
     */
    protected boolean doneToFinish;
    protected List ratioItems;
    /**
     * Page counter for multi save; it starts at 0, so the first extra page written is 1.
     */
    private int pageIndex;

    /**
     * Order matters here: initView must create overlayView before it is attached to the layout,
     * and both sub tools are given that same view.
     */
    public PhotoEditorBase(BaseEditorActivity activity) {
        super(activity, null);
        // INTENT_FILES is read as an Object[] whose entries are cast to File; without it, files
        // stays empty.
        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
            Object[] serializedFiles = (Object[]) activity.getIntent().getExtras().getSerializable("INTENT_FILES");

            for (int i = 0; i < serializedFiles.length; ++i) {
                this.files.add((File) serializedFiles[i]);
            }
        }

        // These reads have no null check on the extras, so the launching intent must carry extras.
        this.outputFile = (File) activity.getIntent().getExtras().getSerializable("INTENT_FILE");
        this.doneToFinish = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        this.initView(null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) activity.findViewById(R.id.center_rl)).addView(this.overlayView, 0, params);
        this.contentContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
        this.menuContainer = (ViewGroup) activity.findViewById(R.id.menus_ll);
        this.frameList = EditorItems.buildNumberItems(20);
        this.effectList = EditorItems.buildEffectList(false);
        this.ratioItems = EditorItems.buildRatioItems();
        this.selectedEffect = (BlendInfo) this.effectList.get(0);
        this.selectedFrame = (BlendInfo) this.frameList.get(0);
        this.panelMode = 0;
        // At the root, items and subMenuItems refer to the same list; the mode handlers later
        // point items at other lists.
        this.items = this.subMenuItems = this.buildMenuItems();
        this.refreshMenuBar();
        this.currentTool = this;
        this.textTool = new TextEditorPanel(activity, this.overlayView);
        this.stickerTool = new StickerMenu(activity, this.overlayView);
    }

    @Override
    protected List buildMenuItems() {
        return EditorItems.buildMenuItems(this.activity.getResources());
    }

    @Override
    public void selectItem(CameraState cameraState) {
        this.selectedItem = null;
        this.items = this.subMenuItems;
        this.refreshMenuBar();
    }

    /**
     * isRootTool closes one level when it is not at the root, so repeated back presses leave modes
     * and sub tools before the activity finishes.
     */
    public void tryFinish() {
        if (this.isRootTool()) {
            this.activity.finish();
        }

    }

    /**
     * An empty list gets the file appended; otherwise slot 0 is overwritten. The view is cleared
     * and shows only this image, even when files holds more entries.
     */
    public void replaceImage(File imageFile) {
        AppUtils.logDebug("PhotoEditorBaseHelper", "changeOrAddImage Start.");
        if (this.files != null && imageFile != null) {
            if (this.files.isEmpty()) {
                this.files.add(imageFile);
            } else {
                this.files.set(0, imageFile);
            }
            this.overlayView.clearOverlays();
            this.overlayView.addImages(new File[]{imageFile});
        }

    }

    /**
     * Subclasses override this to supply another view; a null argument creates a BaseEffectView
     * that reports to this panel.
     */
    protected void initView(BaseEffectView overlayView) {
        this.overlayView = overlayView == null ? new BaseEffectView(this.activity, this) : overlayView;
    }

    protected void openGallery() {
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", this.outputFile);
        this.activity.startActivity(intent);
    }

    @Override
    public void onItemMoved(CameraState cameraState) {
    }

    /**
     * An open mode is reset and false is returned. If this panel is active, the result is true.
     * Otherwise the sub tool is asked to close its own sub editor; if it reports false, it is
     * dropped and control returns to the root strip.
     */
    public boolean isRootTool() {
        if (this.panelMode != 0) {
            this.resetMode();
        } else if (this.currentTool == this) {
            return true;
        } else if (!this.currentTool.closeSubEditor()) {
            this.overlayView.clearSelection();
            this.overlayView.requestRender();
            this.currentTool = this;
            this.selectItem(null);
        }

        return false;
    }

    @Override
    public void onSelectedItemChanged(CameraState overlay) {
        if (overlay != null) {
            SubEditorPanel tool;
            if (overlay instanceof TextOverlay) {
                tool = this.textTool;
            } else if (overlay instanceof StickerOverlay) {
                tool = this.stickerTool;
            } else {
                tool = this;
            }

            tool.hide();
            this.currentTool.setSelectedItem(overlay);
            if (this.currentTool != tool) {
                if (this.currentTool != null) {
                    this.currentTool.closeSubEditor();
                }

                this.currentTool = tool;
                tool.selectItem(overlay);
            }
        }

    }

    public void pauseRender() {
        this.overlayView.onPause();
    }

    @Override
    public void onCleared() {
        this.showProgress();
        List menuItems = this.buildMenuItems();
        // The sticker entry is added only once: while subMenuItems still has the base size, the
        // entry has not been inserted yet. It is placed just before the last base item.
        if (menuItems.size() > 0 && this.overlayView.getMaxNumOfText() > 8 && this.subMenuItems.size() == menuItems.size()) {
            this.subMenuItems.add(menuItems.size() - 1, new MenuItem2(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
            this.items = this.subMenuItems;
            // The strip is redrawn on the UI thread, since this callback may arrive on another
            // thread.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoEditorBase.this.refreshMenuBar();
                }
            });
        }

        if (!this.filesLoaded) {
            this.overlayView.addImages((File[]) this.files.toArray(new File[0]));
            this.filesLoaded = true;
        }

    }

    public void resumeRender() {
        this.overlayView.onResume();
    }

    @Override
    public void onReady() {
        this.hideProgress();
    }

    /**
     * Math.random() * 18 gives an index from 0 to 17. If the effect list is shorter, a larger draw
     * leaves the effect unchanged: with 10 effects, a draw of 12 changes nothing. Each choice is
     * stored in preferences by its list index.
     */
    public void randomizeStyle() {
        this.hide();
        if (this.effectList != null) {
            int effectIndex = (int) (Math.random() * 18.0);
            if (effectIndex < this.effectList.size()) {
                this.selectedEffect = (BlendInfo) this.effectList.get(effectIndex);
                AppPrefs.getInstance().putInt("PREF_EFFECT_ID", this.effectList.indexOf(this.selectedEffect));
            }
        }

        if (this.frameList != null) {
            this.selectedFrame = this.pickRandomOperation(new List[]{this.frameList});
            AppPrefs.getInstance().putInt("PREF_FRAME_ID", this.frameList.indexOf(this.selectedFrame));
        }

        this.applyOperations();
    }

    @Override
    public void onSizeChanged(int newSize, int oldSize) {
    }

    /**
     * The reset is posted to the UI thread, so panelMode stays nonzero until the runnable runs.
     */
    protected void resetMode() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoEditorBase.this.panelMode = 0;
                PhotoEditorBase.this.hide();
            }
        });
    }

    @Override
    public void onBitmapLoaded(Bitmap photo) {
        try {
            if (photo != null) {
                // saveBitmap runs before the outputFile null check below; the toast appears only
                // for a non-null file.
                ImageUtils.getInstance().saveBitmap(photo, this.outputFile);
                if (this.outputFile != null) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoEditorBase.this.activity, "Image is saved at location " + PhotoEditorBase.this.outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                if (this.multiSave) {
                    // The bound is items.size(), the list currently shown. For page 2, the file is
                    // "2.jpg" in the picture directory. The item at that index is applied, then a
                    // new capture is requested; the return postpones finishing until the last
                    // page.
                    ++this.pageIndex;
                    if (this.pageIndex < this.items.size()) {
                        File nextFile = new File(ImageUtils.getInstance().getPictureDirectory(), this.pageIndex + ".jpg");
                        this.outputFile = nextFile;
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoEditorBase editor = PhotoEditorBase.this;
                                editor.onOperationClick(PhotoEditorBase.this.pageIndex);
                                PhotoEditorBase.this.requestSave(true);
                            }
                        });
                        return;
                    }
                }
            }

            // Reached after a single save or the last page of a multi save.
            this.resetMode();
            // The finishing path: open the gallery unless doneToFinish, clear the flag, return
            // RESULT_OK with the output file, and finish.
            if (this.finishAfterSave) {
                if (!this.doneToFinish) {
                    this.openGallery();
                }

                this.finishAfterSave = false;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INTENT_FILE", this.outputFile);
                this.activity.setResult(Activity.RESULT_OK, resultIntent);
                this.activity.finish();
            }
        } catch (IOException e) {
            // On a write failure the finish is cancelled, the mode resets, and the UI thread hides
            // the progress and shows an error toast.
            e.printStackTrace();
            this.finishAfterSave = false;
            this.resetMode();
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoEditorBase.this.hideProgress();
                    Toast.makeText(PhotoEditorBase.this.activity, "Image could not be saved", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    /**
     * Shows progress and records whether to finish; the written result is handled in
     * onBitmapLoaded.
     */
    public void requestSave(boolean finish) {
        this.showProgress();
        this.finishAfterSave = finish;
        this.overlayView.requestCapture();
    }

    /**
     * A light commit before a collage cell selection changes: an open option mode of this panel
     * closes. Unlike requestSave it writes no file and keeps the cell selection.
     */
    public void save() {
        if (this.panelMode != 0) {
            this.resetMode();
        }
    }

    @Override
    public void onRenderRequested() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditorItems.fitPreviewToRatio(PhotoEditorBase.this.activity, PhotoEditorBase.this.overlayView, 1.0F);
            }
        });
    }

    public void flushRender() {
        this.overlayView.requestRender();
    }

    @Override
    public void onItemDeleted(CameraState cameraState) {
        if (this.files != null) {
            File itemFile = new File(cameraState.getSource());
            this.files.remove(itemFile);
        }

    }

    protected void applyOperations() {
        // The effect comes first and the frame second in the array given to the view.
        this.overlayView.setOperation(new BlendInfo[]{this.selectedEffect, this.selectedFrame});
    }

    @Override
    protected int getAccentColor() {
        return R.color.Col_top;
    }

    @Override
    protected void onColorChanged(int color) {
        super.onColorChanged(color);
    }

    @Override
    protected void onStripItemClick(int position) {
        // Switches on the item's own index, not its position. Cases 1 to 5 act after the hide
        // animation ends: they set items and selectedIndex for the mode, then show its controls.
        // Any other index does nothing.
        switch (((IndexedItem) this.subMenuItems.get(position)).getIndex()) {
            case 1:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBase.this.selectedIndex = (PhotoEditorBase.this.items = PhotoEditorBase.this.effectList).indexOf(PhotoEditorBase.this.selectedEffect);
                        if (PhotoEditorBase.this.showToggle) {
                            PhotoEditorBase.this.showBottomBar(1);
                        } else {
                            PhotoEditorBase.this.showGridOperations(1);
                        }

                    }
                });
                break;
            case 2:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBase.this.selectedIndex = (PhotoEditorBase.this.items = PhotoEditorBase.this.frameList).indexOf(PhotoEditorBase.this.selectedFrame);
                        PhotoEditorBase.this.showGridOperations(2);
                    }
                });
                break;
            case 3:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Ratio mode highlights nothing, so the selected index is -1.
                        PhotoEditorBase.this.selectedIndex = -1;
                        PhotoEditorBase.this.items = PhotoEditorBase.this.ratioItems;
                        PhotoEditorBase.this.showBottomBar(3);
                    }
                });
                break;
            case 4:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The slider starts at the view's current split value.
                        PhotoEditorBase.this.showRangeControls(4, R.array.adjustV, new float[]{PhotoEditorBase.this.overlayView.getSplitV()});
                    }
                });
                break;
            case 5:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBase.this.showTextInputDialog("");
                    }
                });
                // Return instead of break; nothing follows the switch, so the effect is the same.
                return;
            case 9:
                // The sticker entry skips the animation. It closes the current tool's sub editor
                // and gives control to the sticker tool.
                if (this.currentTool != null) {
                    this.currentTool.closeSubEditor();
                }

                this.currentTool = this.stickerTool;
                this.currentTool.selectItem(null);
        }

    }

    @Override
    protected void onOperationClick(int position) {
        BlendInfo operation = (BlendInfo) this.items.get(position);
        this.selectedIndex = position;
        switch (this.panelMode) {
            case 1:
                this.selectedEffect = operation;
                AppPrefs.getInstance().putInt("PREF_EFFECT_ID", position);
                break;
            case 2:
                this.selectedFrame = operation;
                AppPrefs.getInstance().putInt("PREF_FRAME_ID", position);
                break;
            case 3:
                this.refreshSelection(false);
                // A RatioItem only resizes the preview and returns without applyOperations. Any
                // other item in this mode is treated as an effect.
                if (operation instanceof RatioItem) {
                    float ratio = ((RatioItem) operation).getRatio();
                    EditorItems.fitPreviewToRatio(this.activity, this.overlayView, ratio);
                    return;
                }

                this.selectedEffect = operation;
                AppPrefs.getInstance().putInt("PREF_EFFECT_ID", position);
        }

        this.refreshSelection(false);
        this.applyOperations();
    }

    @Override
    protected void onSliderChanged(float progress) {
        // The slider value becomes the view's split value, followed by a redraw.
        this.overlayView.setSplitV(progress);
        this.overlayView.requestRender();
    }

    @Override
    protected void onTextConfirmed(String text) {
        // The confirmed text is passed to loadLayerImage.
        this.overlayView.loadLayerImage(text);
    }
}
