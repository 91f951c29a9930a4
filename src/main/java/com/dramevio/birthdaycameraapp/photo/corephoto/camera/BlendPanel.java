/*
 * Drives the blend panel, which combines a chosen blend mode with the selected effect and frame on
 * a BlurSurfaceView. The five blend modes come from createBlenders, and the constructor picks one
 * by the index stored under PREF_BLENDER_ID. Choosing the blender strip item swaps the bottom
 * bar's items to that list, and wrapWithToggle puts two seek bars for split position and blur
 * above it; picking an entry updates selectedBlender. applyOperations sends blender, effect and
 * frame to the view together, and onCleared may insert a text tool into the strip before doing so.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BlurSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.LeftRightBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.MergeBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.RadialBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.RoundRectBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.UpDownBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class BlendPanel extends PhotoEditorBase {
    /**
     * Bar operation_sb1 sets the split to progress / 100 and operation_sb2 the blur to progress /
     * 200, so progress 100 gives split 1 or blur 0.5; each change requests a new render.
     */
    private SeekBar.OnSeekBarChangeListener blendListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.operation_sb1) {
                overlayView.setSplitV(((float) progress) / 100.0f);
                overlayView.requestRender();
            }
            if (id == R.id.operation_sb2) {
                ((BlurSurfaceView) overlayView).setBlurV(((float) progress) / 200.0f);
                overlayView.requestRender();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Field initializers run before the constructor body, so the list already exists when the
     * constructor indexes into it.
     */
    private List blenders = createBlenders();
    private BlendInfo selectedBlender;

    public BlendPanel(BaseEditorActivity activity) {
        super(activity);
        // A saved index past the end of the list falls back to 1; example: index 7 with five
        // blenders selects the second entry, UpDownBlend.
        int blenderIndex = AppPrefs.getInstance().getInt("PREF_BLENDER_ID", 1);
        if (blenderIndex >= this.blenders.size()) {
            blenderIndex = 1;
        }
        this.selectedBlender = (BlendInfo) this.blenders.get(blenderIndex);
        showToggle = false;
        halfEffect = false;
    }

    /**
     * Inverts blendListener's mapping: split 0.25 places bar 1 at 25 and blur 0.1 places bar 2 at
     * 20; listeners are attached after positioning, so building the view triggers no render.
     */
    private View createDoubleRangeView() {
        View view = activity.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);
        SeekBar sb1 = (SeekBar) view.findViewById(R.id.operation_sb1);
        SeekBar sb2 = (SeekBar) view.findViewById(R.id.operation_sb2);
        sb1.setProgress((int) (this.overlayView.getSplitV() * 100.0f));
        sb2.setProgress((int) (((BlurSurfaceView) this.overlayView).getBlurV() * 200.0f));
        sb1.setOnSeekBarChangeListener(this.blendListener);
        sb2.setOnSeekBarChangeListener(this.blendListener);
        return view;
    }

    private List createBlenders() {
        // Order matters: the saved preference index and the fallback index 1 both refer to
        // positions in this list.
        List<BlendInfo> blenderList = new ArrayList();
        blenderList.add(new LeftRightBlend());
        blenderList.add(new UpDownBlend());
        blenderList.add(new RadialBlend());
        blenderList.add(new RoundRectBlend());
        blenderList.add(new MergeBlend());
        return blenderList;
    }

    @Override
    protected List buildMenuItems() {
        // Code 101 is handled in this class's onStripItemClick; codes 1 and 2 go to the base
        // class's handling.
        List<IndexedItem> menuItems = new ArrayList();
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_blender.png", null, 101));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return menuItems;
    }

    @Override
    protected void initView(BaseEffectView bbitmapEffectView) {
        if (bbitmapEffectView == null) {
            bbitmapEffectView = new BlurSurfaceView(activity, this);
        }
        this.overlayView = bbitmapEffectView;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        List newMenuItems = buildMenuItems();
        // The text item (code 5) goes in only when the view allows more than 8 texts and the strip
        // holds exactly one item more than a fresh menu; example: fresh size 3 and strip size 4
        // put it at index 2, leaving 5 items, so later clears do not insert it again.
        if (newMenuItems.size() > 0 && this.overlayView.getMaxNumOfText() > 8 && this.subMenuItems.size() == newMenuItems.size() + 1) {
            this.subMenuItems.add(newMenuItems.size() - 1, new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
            // items is pointed at the updated strip, and the bar is redrawn on the UI thread
            // because refreshMenuBar touches views.
            this.items = this.subMenuItems;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMenuBar();
                }
            });
        }
        // Runs on every clear, so the view gets the current blender, effect and frame each time.
        applyOperations();
    }

    @Override
    public void applyOperations() {
        // Array order is blender, effect, frame; selectedEffect and selectedFrame are inherited
        // from the base class.
        this.overlayView.setOperation(new BlendInfo[]{this.selectedBlender, this.selectedEffect, this.selectedFrame});
    }

    @Override
    protected View wrapWithToggle(View view) {
        // In blender mode the view argument is not used: the wrapper stacks the two seek bars
        // above the shared scrollView on the panel background.
        if (this.panelMode == 101) {
            LinearLayout wrapper = new LinearLayout(this.activity);
            wrapper.setGravity(Gravity.CENTER);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(createDoubleRangeView(), this.fullWidthParams);
            wrapper.addView(this.scrollView, this.fullWidthParams);
            wrapper.setBackgroundDrawable(this.panelBackground);
            wrapper.setPadding(10, 20, 10, 10);
            return wrapper;
        }
        return super.wrapWithToggle(view);
    }

    @Override
    protected void onStripItemClick(int menuItemIndex) {
        switch (((IndexedItem) this.subMenuItems.get(menuItemIndex)).getIndex()) {
            case 101:
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The bar's items become the blender list, with the current blender marked
                        // through selectedIndex, before showBottomBar(101) displays it.
                        items = blenders;
                        selectedIndex = blenders.indexOf(selectedBlender);
                        showBottomBar(101);
                    }
                });
                return;
            default:
                super.onStripItemClick(menuItemIndex);
                return;
        }
    }

    @Override
    protected void onOperationClick(int opeIndex) {
        // The cast runs in every mode, so items must hold BlendInfo entries whatever the mode;
        // only in mode 101 is the pick stored as the blender before the base class handles it.
        BlendInfo ope = (BlendInfo) this.items.get(opeIndex);
        if (this.panelMode == 101) {
            this.selectedBlender = ope;
        }
        super.onOperationClick(opeIndex);
    }
}
