/*
 * Generates shader code that folds one axis about 0.5, replacing the value with its distance from
 * 0.5, so both halves mirror the strip next to the centre line. The centre samples 0 and the edges
 * sample 0.5. Coordinate mode folds coordY and samples directly. The other mode folds
 * textureCoordinate.s through sX, sY, fW and fH. With effectEnabled, effect() covers the half past
 * 0.5.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RowMirrorStyle extends AbstractMirrorStyle {
    public RowMirrorStyle() {
        super(1, 2);
        assetName = "rlmirror";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if(coordY>0.5){texel=effect(texel);}\n";
            }

            return "float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
            }

            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
