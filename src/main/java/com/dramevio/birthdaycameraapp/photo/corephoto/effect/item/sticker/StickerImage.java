/*
 * Sticker entry. It has an S- prefixed name, mode 1, a png under textures/stickers for the image
 * and one under thumbs/stickers for the thumbnail. It adds no shader code and returns no prebuilt
 * thumbnail.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.sticker;

import android.graphics.Bitmap;

public class StickerImage implements StickerItem {
    private String stickerName;

    public StickerImage(String stickerName) {
        this.stickerName = stickerName;
    }

    @Override
    public String getName() {
        return "S-"+stickerName;
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{"textures/stickers/"+stickerName+".png"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/stickers/"+stickerName+".png";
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
