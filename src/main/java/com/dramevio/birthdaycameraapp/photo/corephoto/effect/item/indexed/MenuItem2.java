/*
 * Holds a menu-strip entry of the IndexedItem kind, with its label, thumbnail path, header code
 * and index. Only these four values come from the constructor. Mode is always 0, and shader code,
 * footer code, parameter names and thumbnail bitmap are always null, so a caller gets nothing from
 * these to compile or draw.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed;

import android.graphics.Bitmap;

/**
 * A menu-strip entry: a label, a thumbnail path and the id that the panels switch on. It carries
 * no shader code.
 */
public class MenuItem2 implements IndexedItem {
    private String name;
    private String thumbPath;
    private String headerCode;
    private int index;

    public MenuItem2(String name, String thumbPath, String headerCode, int index) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.headerCode = headerCode;
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getHeaderCode() {
        return headerCode;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
