/*
 * Describes a frame overlay for the blend renderer. It gives the frame an F- prefixed name, points
 * to its texture and thumbnail by frame name, and supplies a shader snippet that lays the frame
 * over the texel by the frame's alpha.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.frame;

import android.graphics.Bitmap;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 画框
 */
public class FrameItem implements BlendInfo {
    private String frameName;

    public FrameItem(String frameName) {
        this.frameName = frameName;
    }

    @Override
    public String getName() {
        return "F-"+frameName;
    }

    @Override
    public int getMode() {
        // Returns 1, the same number as the inputImageTexture1 sampler that the snippet reads.
        return 1;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{"textures/frames/"+frameName+".png"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/frames/"+frameName+".png";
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
        // The frame is sampled at the raw textureCoordinate, not the cropped one. mix weights by
        // frame alpha: alpha 0.25 gives 75% texel and 25% frame, and alpha 0 keeps the texel.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
