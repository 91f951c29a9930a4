/*
 * Builds the fixed item lists the photo editor shows and sizes its preview. The effect list is
 * assembled in a set order, numbered, and then initialised, while frames come from a JSON file in
 * assets. The menu, ratio, pattern and shape lists are generated from constants or loops.
 * fitPreviewToRatio reads the measured size of the center_rl container, so its numbers are useful
 * only after that view has been laid out.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.shape.DefaultShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemC;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemD;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemE;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemF;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemG;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemH;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemJ;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemK;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemL;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemM;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemN;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemP;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemQ;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemR;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemS;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemT;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemU;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect.EffectItemV;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.frame.FrameItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.pattern.PatternImage;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.resolution.ResolutionItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.shape.ShapeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditorItems {

    /**
     * Fits the largest box of the given width/height ratio inside the container. For a 1080×1440
     * container and ratio 1.5, 0.75 is not above 1.5, so the height becomes 1080 / 1.5 = 720 and
     * the width stays 1080. For ratio 0.5 the width becomes 1440 × 0.5 = 720 and the height stays
     * 1440. A ratio of 0 leaves the preview filling the container.
     */
    public static void fitPreviewToRatio(BaseEditorActivity activity, BaseSurfaceView previewView, float ratio) {
        RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.center_rl);
        float containerWidth = (float) container.getWidth();
        float containerHeight = (float) container.getHeight();
        float previewWidth = containerWidth;
        float previewHeight = containerHeight;
        if (ratio != 0.0f) {
            if (containerWidth / containerHeight > ratio) {
                previewWidth = containerHeight * ratio;
            } else {
                previewHeight = containerWidth / ratio;
            }
        }
        // Layout is requested only when the truncated size has changed, so calling this again with
        // the same ratio does not start another layout pass.
        if (previewView.getLayoutParams().height != (int) previewHeight || previewView.getLayoutParams().width != (int) previewWidth) {
            previewView.getLayoutParams().height = (int) previewHeight;
            previewView.getLayoutParams().width = (int) previewWidth;
            container.requestLayout();
        }
    }

    /**
     * Returns 28 items: DefaultShape at position 0, seventeen lettered effects at 1 to 17, then
     * ten asset-backed effects at 18 to 27. The includeEditorShapes flag is passed to each item's
     * init.
     */
    public static List buildEffectList(boolean includeEditorShapes) {
        List effectList = new ArrayList();

        // DefaultShape sits at position 0, which both loops below skip, so it gets neither an
        // index nor an init call.
        effectList.add(new DefaultShape());
        effectList.add(new EffectItemC());
        effectList.add(new EffectItemE());
        effectList.add(new EffectItemG());
        effectList.add(new EffectItemL());
        effectList.add(new EffectItemM());
        effectList.add(new EffectItemQ());
        effectList.add(new EffectItemR());
        effectList.add(new EffectItemS());
        effectList.add(new EffectItemU());

        effectList.add(new EffectItemD());
        effectList.add(new EffectItemH());
        effectList.add(new EffectItemJ());
        effectList.add(new EffectItemK());
        effectList.add(new EffectItemN());
        effectList.add(new EffectItemP());
        effectList.add(new EffectItemT());
        effectList.add(new EffectItemV());

        // Each lettered effect is given its list position, 1 to 17, as its index. This happens
        // before the FX items are appended, so those get no setIndex call.
        for (int i = 1; i < effectList.size(); i++) {
            ((EffectItem) effectList.get(i)).setIndex(i);
        }

        // Appends FX-100 to FX-109, each paired with the matching effects/100 to effects/109 asset
        // path.
        for (int i = 100; i < 110; i++) {
            effectList.add(new EffectItemF("FX-" + i, "effects/" + i));
        }

        // Init runs only after every item has been added, over positions 1 to 27, including the FX
        // items.
        for (int i = 1; i < effectList.size(); i++) {
            ((EffectItem) effectList.get(i)).init(includeEditorShapes);
        }
        return effectList;
    }

    /**
     * Expects frames.txt to hold an object whose "category" array lists objects that each carry a
     * "sub_category" array. Each sub-category's "preview" string becomes one FrameItem, in file
     * order.
     */
    public static ArrayList<BlendInfo> loadFrames(Activity activity) {
        ArrayList<BlendInfo> frames = new ArrayList<>();
        // Any parse error, missing key or missing array stops reading at that point, and the
        // frames added so far are still returned. An unreadable file gives an empty list.
        try {
            JSONArray jsonArray = new JSONObject(AppUtils.readFromAssets(activity, "frames.txt")).optJSONArray("category");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                String name = data.getString("name");
                String preview = data.getString("preview");
                JSONArray sub_category = data.optJSONArray("sub_category");
                for (int j = 0; j < sub_category.length(); j++) {
                    data = sub_category.getJSONObject(j);
                    frames.add(new FrameItem(data.getString("preview")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frames;
    }

    /**
     * Always yields 21 FrameItems named "0" to "20", independent of count.
     */
    public static List buildNumberItems(int count) {
        List frames = new ArrayList();
        for (int i = 0; i <= 20; i++) {
            frames.add(new FrameItem("" + i));
        }
        return frames;
    }

    /**
     * Four entries in display order: effect, frame, text, resolution. Each has a localised label,
     * a thumbnail asset path, null as its third argument, and a numeric code that does not follow
     * its list position.
     */
    public static List buildMenuItems(Resources res) {
        List menuItems = new ArrayList();
        menuItems.add(new MenuItem2(res.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menuItems.add(new MenuItem2(res.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        menuItems.add(new MenuItem2(res.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        menuItems.add(new MenuItem2(res.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
        return menuItems;
    }

    /**
     * Twenty PatternImages numbered 1 to 20, each given the same count.
     */
    public static List buildIndexedItems(int count) {
        List thumbnails = new ArrayList();
        for (int i = 1; i <= 20; i++) {
            thumbnails.add(new PatternImage(i, count));
        }
        return thumbnails;
    }

    /**
     * Nine ratios, each paired with its thumbnail asset name: five from 1.0 up to 2.0, then four
     * below 1 from 0.75 down to 0.5. Read as width over height, the way fitPreviewToRatio uses a
     * ratio, values above 1 are wider than tall.
     */
    public static List buildRatioItems() {
        List ratios = new ArrayList();
        ratios.add(new ResolutionItem("11.png", 1.0f));
        ratios.add(new ResolutionItem("43.png", 1.333333f));
        ratios.add(new ResolutionItem("32.png", 1.5f));
        ratios.add(new ResolutionItem("53.png", 1.666667f));
        ratios.add(new ResolutionItem("21.png", 2.0f));
        ratios.add(new ResolutionItem("34.png", 0.75f));
        ratios.add(new ResolutionItem("23.png", 0.6666667f));
        ratios.add(new ResolutionItem("35.png", 0.6f));
        ratios.add(new ResolutionItem("12.png", 0.5f));
        return ratios;
    }

    /**
     * One ShapeItem per index from 1 to shapeIdx, all sharing the other arguments. A shapeIdx of 0
     * or less gives an empty list.
     */
    public static List buildImageItems(String shapeId, String shapeType, int shapeIdx, int overlayIdx, boolean inverted) {
        List shapes = new ArrayList();
        for (int i = 1; i <= shapeIdx; i++) {
            shapes.add(new ShapeItem(shapeId, shapeType, i, overlayIdx, inverted));
        }
        return shapes;
    }
}
