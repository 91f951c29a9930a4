/*
 * Holds one sticker's resource id, its decoded bitmap and its placement values as public mutable
 * fields, set through one of three constructors that differ in which fields they fill.
 */
package com.dramevio.birthdaycameraapp.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dramevio.birthdaycameraapp.AppState;

public class StickerItem {
    
    public int resourceId = 0;
    public int blendMode = 1;
    /**
     * Only the nine-argument constructor sets skew, rotation and opacity; otherwise these keep 1,
     * -1 and -1.
     */
    public float x = 1f/2f, y = 1f/2f, scaleX = 1f, scaleY = 1f, skewX = 1f, skewY = 1f, rotation = -1f, opacity = -1f;
    public Bitmap bitmap = null;
    
    public StickerItem(int resId, float lx, float ly, float scx, float scy){
        resourceId = resId;
        // Decodes at construction time through AppState.context, which must already be set;
        // decodeResource returns null when the resource cannot be decoded.
        bitmap = BitmapFactory.decodeResource(AppState.context.getResources(), resourceId);
        x = lx;
        y = ly;
        scaleX = scx;
        scaleY = scy;
    }
    
    public StickerItem(int resId, float lx, float ly, float scx, float scy, int bm){
        resourceId = resId;
        bitmap = BitmapFactory.decodeResource(AppState.context.getResources(), resourceId);
        x = lx;
        y = ly;
        scaleX = scx;
        scaleY = scy;
        blendMode = bm;
    }

    public StickerItem(int resId, float lx, float ly, float scx, float scy, float sx, float sy, float rot, float opacity){
        resourceId = resId;
        bitmap = BitmapFactory.decodeResource(AppState.context.getResources(), resourceId);
        x = lx;
        y = ly;
        scaleX = scx;
        scaleY = scy;
        skewX = sx;
        skewY = sy;
        rotation = rot;
        this.opacity = opacity;
    }
}
