/*
 * Aspect-ratio choice. Only the stored ratio and a thumbnail path carry data; name, params and the
 * shader parts are null, and mode is 0.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.resolution;

import android.graphics.Bitmap;

public class ResolutionItem implements RatioItem {
    private String resolutionName;
    private float ratio;

    public ResolutionItem(String resolutionName, float ratio) {
        this.ratio = ratio;
        this.resolutionName = resolutionName;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public float getRatio() {
        return ratio;
    }

    @Override
    public String getThumbPath() {
        // resolutionName is appended as given, with no extension added, unlike the other items.
        return "thumbs/resolutions/" + resolutionName;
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
