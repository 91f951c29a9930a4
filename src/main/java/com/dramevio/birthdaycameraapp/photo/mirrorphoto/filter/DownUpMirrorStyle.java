/*
 * Generates shader code that folds the frame about its centre line, replacing the value with its
 * distance from 0.5, so the centre samples 0 and the edges sample 0.5. Coordinate mode folds
 * coordX and samples directly. The other mode folds textureCoordinate.t and maps through sX, sY,
 * fW and fH. With effectEnabled, effect() covers the half past 0.5.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class DownUpMirrorStyle extends AbstractMirrorStyle {
    public DownUpMirrorStyle() {
        super(2, 1);
        assetName = "dumirror";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if(coordX>0.5){texel=effect(texel);}\n";
            }

            // Example: 0.75 and 0.25 both fold to 0.25, so sampling stays between 0 and 0.5.
            return "float s=coordX;\nfloat t=coordY;\nif(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if(textureCoordinate.t>0.5){texel=effect(texel);}\n";
            }

            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;} \n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
