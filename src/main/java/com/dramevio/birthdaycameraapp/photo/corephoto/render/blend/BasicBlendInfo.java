/*
 * A fixed BlendInfo that only carries a display name and a thumbnail path; it reports mode 0 and
 * supplies no shader code, parameters or thumbnail bitmap.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend;

import android.graphics.Bitmap;

public class BasicBlendInfo implements BlendInfo {

    private String name;
    private  String thumbPath;
    /**
     * Without a name, the entry is called "Original".
     */
    public BasicBlendInfo(String thumbPath){
        this(thumbPath, "Original");
    }
    public BasicBlendInfo(String thumbPath, String name){
        this.name = name;
        this.thumbPath = thumbPath;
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
    public String[] getParamNames() {
        // Returns null rather than an empty array, unlike BaseBlend, so callers must check it
        // before iterating.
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

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

}
