/*
 * Builds shader code for a four-cell mirror: s past 0.5 becomes 1.0-s, t becomes its distance from
 * 0.5, and both are doubled, so the centre lines sample s=1.0 and t=0.0. With effectEnabled,
 * effect() covers the two diagonal cells where the centre offsets differ in sign. Texture mode
 * maps through sX, sY, fW and fH.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class HalfMirrorStyleA extends AbstractMirrorStyle {
    public HalfMirrorStyleA() {
        super(1, 1);
        assetName = "r43";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
            }

            // Example: coordX 0.75 and coordY 0.25 give s 0.5 and t 0.5. The product (0.25)(-0.25)
            // is negative, so this point gets the effect.
            return "float s=coordX;\nfloat t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
            }

            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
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
