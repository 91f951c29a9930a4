/*
 * Generates shader code that mirrors one half of the frame onto the other along a single axis:
 * values past 0.5 become 1.0 minus themselves, so the centre line samples 0.5 and both edges
 * sample 0. Coordinate mode flips coordY and samples directly. The other mode flips
 * textureCoordinate.s through sX, sY, fW and fH. With effectEnabled, only the flipped half gets
 * effect().
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class LeftRightMirrorStyle extends AbstractMirrorStyle {
    public LeftRightMirrorStyle() {
        super(1, 2);
        assetName = "lrmirror";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if(coordY>0.5){texel=effect(texel);}\n";
            }

            return "float s=coordX;\nfloat t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
            }

            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
