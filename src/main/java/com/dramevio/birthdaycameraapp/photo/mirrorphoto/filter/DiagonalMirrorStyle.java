/*
 * Builds shader code that shows one half of the frame as the other half turned 180 degrees: past
 * 0.5, both coordinates become 1.0 minus themselves. Coordinate mode splits on coordY and samples
 * directly. The other mode splits on textureCoordinate.s and maps into the crop window through sX,
 * sY, fW and fH. With effectEnabled, only the flipped half gets effect().
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class DiagonalMirrorStyle extends AbstractMirrorStyle {
    public DiagonalMirrorStyle() {
        super(1, 2);
        assetName = "lurd";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if(coordY>0.5){texel=effect(texel);}\n";
            }

            return "float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
            }

            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
