/*
 * Camera page that overlays a shape mask on the preview, alongside the effect and frame handled by
 * the superclass. Five shape groups are built at construction, and the chosen shape is saved as
 * PREF_SHAPE_ID = group * 1000 + position, where group 0 is basic, 1 hearts, 2 cool, 3 animals and
 * 4 flowers. The r1 control opens a shape-type list in panel mode 201; picking a type fills items
 * and opens a grid, and picking a grid item sets currentShape and saves its id. applyOperations
 * sends effect, shape and frame to the renderer in that order.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.VideoRenderer;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.shape.DefaultShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.List;

public class ShapeCameraFragment extends CaptureHelper {

    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List coolShapes;
    protected List animalShapes;
    protected int shapeGroup;
    protected BlendInfo currentShape;

    public ShapeCameraFragment(CameraPreviewActivity activity) {
        super(activity);
        // The shape lists are built after the superclass constructor returns, so restoreSavedShape
        // must run after them.
        showToggle = false;

        basicShapes = EditorItems.buildImageItems( "basic/", "basic/", 10, 7, true);
        heartShapes = EditorItems.buildImageItems( "hearts/", "hearts/", 10, 7, true);
        flowerShapes = EditorItems.buildImageItems( "flowers/", "flowers/", 10, 7, true);
        coolShapes = EditorItems.buildImageItems( "cool/", "cool/", 10, 7, true);
        animalShapes = EditorItems.buildImageItems( "animals/", "animals/", 10, 7, true);

        restoreSavedShape();
    }

    /**
     * Example: a saved id of 2005 selects coolShapes[5]. Group ids outside 0..3, including 4, fall
     * to flowerShapes through the default branch.
     */
    private void restoreSavedShape() {
        // The saved id encodes group * 1000 + position within the group
        int savedShapeId = AppPrefs.getInstance().getInt("PREF_SHAPE_ID", 0);
        int group = savedShapeId / 1000;
        int pos = savedShapeId % 1000;

        List shapes;
        switch (group) {
            case 1:
                shapes = heartShapes;
                break;
            case 2:
                shapes = coolShapes;
                break;
            case 3:
                shapes = animalShapes;
                break;
            default:
                shapes =  flowerShapes;
                break;
            case 0:
                shapes = basicShapes;
                break;
        }

        if (shapes != null && shapes.size() > pos) {
            currentShape = (BlendInfo) shapes.get(pos);
        }

        // An out-of-range position leaves currentShape unset, so the first basic shape is used.
        if (currentShape == null) {
            currentShape = (BlendInfo) basicShapes.get(0);
        }
    }

    /**
     * Called from the superclass constructor after previewActivity is assigned there, so the
     * renderer receives the host activity.
     */
    @Override
    protected void initRenderer() {
        previewView = new VideoRenderer(previewActivity, this);
    }

    /**
     * The r1 button waits for the hide animation to end before swapping menuItems to the shape
     * types and showing them from the first entry in mode 201; other controls go to the
     * superclass.
     */
    @Override
    public void onControlClicked(int controlId) {
        if (controlId == R.id.camera_r1_btn) {
            // show shape types
            hideWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    menuItems = previewActivity.getResources().getStringArray(R.array.shapeTypesMenuList);
                    selectedIndex = 0;
                    showMenu(201);
                }
            });
        } else {
            super.onControlClicked(controlId);
        }
    }

    /**
     * Picks one of the five groups and a random shape within it, saves its id (group 3, index 2
     * gives 3002), then lets the superclass finish.
     */
    @Override
    public void randomizeLook() {
        hide();

        int group = (int) (Math.random() * 5);
        List shapes;
        switch (group) {
            case 1:
                shapes = heartShapes;
                break;
            case 2:
                shapes = coolShapes;
                break;
            case 3:
                shapes = animalShapes;
                break;
            case 4:
                shapes =  flowerShapes;
                break;
            case 0:
            default:
                shapes = basicShapes;
                break;
        }

        if (shapes != null && shapes.size() > 0) {
            int index = (int) (Math.random() * shapes.size());
            currentShape = (BlendInfo) shapes.get(index);
            AppPrefs.getInstance().putInt("PREF_SHAPE_ID", group * 1000 + index);
        }

        super.randomizeLook();
    }

    @Override
    public void applyOperations() {
        // A DefaultShape in the effect slot is replaced by effectList entry 1 before the
        // operations are sent.
        if (currentEffect instanceof DefaultShape) {
            currentEffect = (BlendInfo) effectList.get(1);
        }
        previewView.setOperation(new BlendInfo[]{currentEffect, currentShape, currentFrame});
    }

    /**
     * In mode 201 the menu position picks the group list; a position outside 0..4 keeps the
     * previous items. shapeGroup is set only when the hide animation ends, while the superclass
     * handler runs immediately for every mode.
     */
    @Override
    protected void onOptionSelected(final int position) {
        if (panelMode == 201) {
            switch (position) {
                case 1:
                    items = heartShapes;
                    break;
                case 2:
                    items = coolShapes;
                    break;
                case 3:
                    items = animalShapes;
                    break;
                case 4:
                    items = flowerShapes;
                    break;
                case 0:
                    items = basicShapes;
                    break;
            }

            hideWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shapeGroup = position;
                    showGridOperations(201);
                }
            });
        }
        super.onOptionSelected(position);
    }

    /**
     * The saved id uses shapeGroup, the type-menu position, which follows the same group numbering
     * that restoreSavedShape decodes.
     */
    @Override
    protected void onOperationClick(int position) {
        if (panelMode == 201) {
            currentShape = (BlendInfo) items.get(position);
            int savedShapeId = shapeGroup * 1000 + position;
            AppPrefs.getInstance().putInt("PREF_SHAPE_ID", savedShapeId);
        }
        super.onOperationClick(position);
    }
}
