/*
 * Loads five categories of shape items and shows them as a strip; clicking a category loads its
 * list into the grid once the strip has hidden. Picking a grid item stores a shape id in AppPrefs
 * under PREF_SHAPE_ID and hands the shape to the ShapePhotoEditor. pickRandomShape writes the same
 * id, and loadSavedShape reads it back. The id is category * 1000 + position, with categories
 * ordered basic, heart, cool, animal, flower, which differs from the strip order, where flower
 * comes third. Both lookups fall back to the first basic shape, so basicShapes must not be empty.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.ShapePhotoEditor;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.ArrayList;
import java.util.List;

public class ShapeCategoryMenu extends SubEditorPanel {
    protected List basicShapes;
    protected List flowerShapes;
    protected List heartShapes;
    protected List coolShapes;
    protected List animalShapes;

    private ShapePhotoEditor shapeEditor;

    public ShapeCategoryMenu(BaseEditorActivity editor, BaseEffectView view, ShapePhotoEditor shapeEditor) {
        super(editor, view);
        this.shapeEditor = shapeEditor;

        // All five lists are built here because pickRandomShape and loadSavedShape index into them
        // directly and may be called without the strip ever being shown.
        basicShapes = EditorItems.buildImageItems("basic/", "basic/", 10, 1, false);
        heartShapes = EditorItems.buildImageItems("hearts/", "hearts/", 10, 1, false);
        flowerShapes = EditorItems.buildImageItems("flowers/", "flowers/", 10, 1, false);
        coolShapes = EditorItems.buildImageItems("cool/", "cool/", 10, 1, false);
        animalShapes = EditorItems.buildImageItems("animals/", "animals/", 10, 1, false);
        this.subMenuItems = buildMenuItems();
    }

    @Override
    protected List buildMenuItems() {
        // Codes 201 to 205 pick a category in onStripItemClick, are passed on to
        // showGridOperations, and are the panelMode values that onOperationClick acts on.
        List actions = new ArrayList();
        actions.add(new MenuItem2(activity.getString(R.string.editor_shape_basic),
                "thumbs/menus/menu_effect.png", null,
                201));
        actions.add(new MenuItem2(activity.getString(R.string.editor_shape_heart),
                "thumbs/menus/menu_effect.png", null,
                202));
        actions.add(new MenuItem2(activity.getString(R.string.editor_shape_flower),
                "thumbs/menus/menu_effect.png", null,
                203));
        actions.add(new MenuItem2(activity.getString(R.string.editor_shape_cool),
                "thumbs/menus/menu_effect.png", null,
                204));
        actions.add(new MenuItem2(activity.getString(R.string.editor_shape_animal),
                "thumbs/menus/menu_effect.png", null,
                205));

        return actions;
    }

    public BlendInfo pickRandomShape() {
        // Casting Math.random() * 5 gives 0 to 4; 4 and default both pick flowers.
        int rand = (int) (Math.random() * 5);
        List list;
        switch (rand) {
            case 0:
                list = basicShapes;
                break;
            case 1:
                list = heartShapes;
                break;
            case 2:
                list = coolShapes;
                break;
            case 3:
                list = animalShapes;
                break;
            default:
            case 4:
                list = flowerShapes;
                break;
        }

        int index = 0;
        BlendInfo applyShape = null;
        if (list != null && list.size() > 0) {
            // Example: the heart list (category 1) with index 7 is saved as 1007.
            index = (int) (Math.random() * list.size());
            applyShape = (BlendInfo) list.get(index);
            int val = rand * 1000 + index;
            AppPrefs.getInstance().putInt("PREF_SHAPE_ID", val);
        }
        // If the chosen list is null or empty, nothing is saved and the first basic shape is
        // returned.
        return applyShape == null ? (BlendInfo) this.basicShapes.get(0) : applyShape;
    }

    public BlendInfo loadSavedShape() {
        int shapeId = AppPrefs.getInstance().getInt("PREF_SHAPE_ID", 0);
        // Decodes the id, for example 2003 gives the cool list at index 3; the default of 0 gives
        // the first basic shape, and any category above 4 falls to flowers.
        int rand = shapeId / 1000;
        int index = shapeId % 1000;
        List list;
        switch (rand) {
            case 0:
                list = basicShapes;
                break;
            case 1:
                list = heartShapes;
                break;
            case 2:
                list = coolShapes;
                break;
            case 3:
                list = animalShapes;
                break;
            default:
            case 4:
                list = flowerShapes;
                break;
        }

        BlendInfo applyShape = null;
        // An index past the list's end, for example after the list shrank, yields the first basic
        // shape instead of throwing.
        if (list != null && list.size() > index) {
            applyShape = (BlendInfo) list.get(index);
        }
        return applyShape == null ? (BlendInfo) this.basicShapes.get(0) : applyShape;
    }

    @Override
    protected void onStripItemClick(final int position) {
        final IndexedItem indexedItem = (IndexedItem) subMenuItems.get(position);

        int type = indexedItem.getIndex();
        // An unrecognised code leaves items as it was, but the grid is still shown.
        switch (type) {
            case 201: {
                items = basicShapes;
            }
            break;
            case 202: {
                items = heartShapes;
            }
            break;
            case 203: {
                items = flowerShapes;
            }
            break;
            case 204: {
                items = coolShapes;
            }
            break;
            case 205: {
                items = animalShapes;
            }
            break;
        }
        super.hideWithListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showGridOperations(indexedItem.getIndex());
            }
        });
    }

    @Override
    protected void onOperationClick(int position) {
        BlendInfo selected = (BlendInfo) super.items.get(position);
        // selectedIndex is set before refreshSelection so the grid highlights the new position.
        selectedIndex = position;
        refreshSelection(false);
        int type = super.panelMode;
        switch (type) {
            case 201:
            case 205:
            case 204:
            case 203:
            case 202: {
                // Encodes the grid's list by its position among the five lists, so position 4 in
                // coolShapes stores 2004, which loadSavedShape decodes back.
                AppPrefs.getInstance().putInt("PREF_SHAPE_ID", java.util.Arrays.asList(basicShapes, heartShapes, coolShapes, animalShapes, flowerShapes).indexOf(items) * 1000 + position);
                shapeEditor.setBorderEffect(selected);
                // setBorderEffect only records the shape; applyOperations is needed to render it.
                shapeEditor.applyOperations();
                return;
            }
        }
    }
}
