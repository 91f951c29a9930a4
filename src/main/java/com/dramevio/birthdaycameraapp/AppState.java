package com.dramevio.birthdaycameraapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dramevio.birthdaycameraapp.blendereffect.BlenderMainActivity;
import com.dramevio.birthdaycameraapp.blendereffect.OverlayMainActivity;
import com.dramevio.birthdaycameraapp.classes.BaseGridLayout;
import com.dramevio.birthdaycameraapp.classes.OverlayContainer;
import com.dramevio.birthdaycameraapp.classes.StickerView;

/**
 * Static state of the editors (collage, blender, overlay): the views they share, the chosen layout
 * and style, and the palettes and fonts their panels offer.
 */
public class AppState {
    /** The most cells a layout has (grid templates 58 to 61). */
    public static final int MAX_CELLS = 10;

    /** Context of the open editor; StickerItem decodes its mask drawables through it. */
    public static Context context;
    public static MainActivity mainActivity;
    public static BlenderMainActivity blenderActivity;
    public static OverlayMainActivity overlayActivity;

    /** The collage view of MainActivity, an OverlayContainer (layouts 0..62) or a ShapeCollage (256..319). */
    public static BaseGridLayout grid;
    /** The container view of the blender and overlay editors. */
    public static OverlayContainer overlayContainer;
    /** Layer above the collage that holds the text and sticker layers. */
    public static RelativeLayout overlayLayout;
    /** The editor panel shown in the fragment container, null while none is open. */
    public static Fragment currentFragment;
    /** Text layer being edited: set by a double tap on it, cleared by resetState. */
    public static StickerView currentText;

    /** Bitmap and source of each cell, null where a cell is empty. */
    public static Bitmap[] photos = new Bitmap[MAX_CELLS];
    public static Uri[] photoUris = new Uri[MAX_CELLS];
    /** Shown in an empty cell. */
    public static Bitmap addImageBitmap;

    public static int gridNumber;
    /** Side of the square collage, before a ratio is applied. */
    public static int gridSize;
    /** Size of the editing area (the collage with its ratio applied). */
    public static int viewWidth, viewHeight;
    public static int screenWidth, screenHeight;
    /** Index into ratioIcons of the chosen ratio. */
    public static int sizeRatio = 0;

    /** Line width between cells as a fraction of the longer side. */
    public static float borderRatio = 0.02f;
    public static float cornerRadius = 0;
    public static float shadowSize = 0;
    /** Background colour (index into colors) or image (index into backgroundImages), -1 when unset. */
    public static int backgroundColorIndex = 0;
    public static int backgroundImageIndex = -1;
    /** Asset frame images/frames/s_frame_{borderId}.png, -1 for none. */
    public static int borderId = -1;

    /** A hardware keyboard is out: the text panel then leaves the soft keyboard alone. */
    public static boolean keyboardVisible;

    public static int[] colors = {
            Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFF607D8B, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548};
    public static int[] backgroundImages = {
            R.drawable.collage_bg_0, R.drawable.collage_bg_1, R.drawable.collage_bg_2,
            R.drawable.collage_bg_3, R.drawable.collage_bg_4, R.drawable.collage_bg_5};
    /** 1:1, 3:2, 2:3, 4:3, 3:4, 2:1, 1:2, in StyleFragment's order. */
    public static int[] ratioIcons = {
            R.drawable.collage_ratio_1_1, R.drawable.collage_ratio_3_2, R.drawable.collage_ratio_2_3,
            R.drawable.collage_ratio_4_3, R.drawable.collage_ratio_3_4, R.drawable.collage_ratio_2_1,
            R.drawable.collage_ratio_1_2};

    /** Files under assets/fonts/; entry 0 is the bold system font and has no file. */
    public static String[] fontFiles = {"", "Sofia-Regular.ttf", "constan.ttf", "DejaVuSansMono.ttf",
            "DejaVuSerifCondensed-Bold.ttf", "DejaVuSansMono-Bold.ttf", "DejaVuSansMono-Oblique.ttf", "DejaVuSerif-Bold.ttf"};
    public static String[] fontNames = {"Default", "Sofia", "Constan", "Mono", "Serif Bold", "Mono Bold",
            "Mono Italic", "Serif Heavy"};

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Hides the handles of every layer and ends the text edit. */
    public static void resetState() {
        deselectAll();
        currentText = null;
    }

    public static void deselectAll() {
        if (overlayLayout == null)
            return;
        for (int i = 0; i < overlayLayout.getChildCount(); i++) {
            View child = overlayLayout.getChildAt(i);
            if (child instanceof StickerView)
                ((StickerView) child).setActive(false);
        }
    }

    /** A round seek bar thumb in colour colors[index]. */
    public static Drawable colorThumb(Resources res, int index) {
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(colors[index]);
        thumb.setStroke(2, Color.DKGRAY);
        int size = (int) (24 * res.getDisplayMetrics().density);
        thumb.setSize(size, size);
        return thumb;
    }

    public static void setKeyboardVisible(Activity activity, EditText editText, boolean visible) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        else
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
