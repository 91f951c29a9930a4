/*
 * Shape mask entry. The mask's texture unit is both the mode and the sampler suffix, and assets
 * are found by shape name plus index. The shader snippet uses the mask's red channel to choose
 * between the camera sample and the current texel or pattern.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.shape;

import android.graphics.Bitmap;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 形状类型
 */
public class ShapeItem implements BlendInfo {
    private String shapeName;
    private String variant;
    private int shapeIndex, textureIndex;
    private boolean inverted;

    public ShapeItem(String shapeName, String variant, int shapeIndex, int textureIndex, boolean inverted) {
        this.shapeIndex = shapeIndex;
        this.variant = variant;
        this.shapeName = shapeName;
        this.textureIndex = textureIndex;
        this.inverted = inverted;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getMode() {
        return textureIndex;
    }

    @Override
    public String[] getParamNames() {
        // Name and index are joined directly: shapeName "star" with index 3 gives
        // thumbs/shapes/star3.jpg.
        return new String[]{"thumbs/shapes/" + shapeName + shapeIndex + ".jpg"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/shapes/" + shapeName + shapeIndex + ".jpg";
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
        String code;
        String tex = "inputImageTexture" + textureIndex;
        // Inverted: red above 0.5 shows the camera sample and anything else keeps the texel, so
        // exactly 0.5 keeps it. Normal: patternTexel is first weighted by splitV (0.3 gives 30%
        // pattern and 70% texel); then red below 0.5 shows the camera sample and anything else the
        // weighted pattern. The host shader must declare channelR, patternTexel, splitV, coordX
        // and coordY.
        if (inverted) {
            code = "channelR=texture2D(" + tex + ", textureCoordinate).r;"
                    + "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        } else {
            code = "channelR=texture2D(" + tex + ", textureCoordinate).r;\n"
                    + "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n"
                    + "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
        }
        return code;
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
