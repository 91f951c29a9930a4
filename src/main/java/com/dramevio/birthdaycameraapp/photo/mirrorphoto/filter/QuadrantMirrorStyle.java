/*
 * Produces shader code that folds both coordinates past 0.5 to 1.0 minus themselves, giving four
 * mirrored cells that meet at the centre. Coordinate mode samples the folded values directly, in
 * the range 0 to 0.5. The other mode doubles them to 0 to 1.0 before mapping through sX, sY, fW
 * and fH. With effectEnabled, effect() covers the two diagonal cells where the centre offsets
 * differ in sign.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class QuadrantMirrorStyle extends AbstractMirrorStyle {
    public QuadrantMirrorStyle() {
        super(1, 1);
        assetName = "r41";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
            }

            return "float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
            }

            // Example: s 0.75 and t 0.25 fold to 0.25 each and double to 0.5.
            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
