/*
 * Builds shader code that replaces both coordinates with their distance from 0.5 and doubles them,
 * so four mirrored cells meet at the centre, which samples 0, while the outer edges sample 1.0.
 * With effectEnabled, effect() covers the two diagonal cells where the centre offsets differ in
 * sign. Texture mode maps through sX, sY, fW and fH.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class QuadrantMirrorStyleB extends AbstractMirrorStyle {
    public QuadrantMirrorStyleB() {
        super(1, 1);
        assetName = "r42";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
            }

            // Example: 0.6 and 0.4 both become 0.1, then 0.2 after doubling.
            return "float s=coordX;\nfloat t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
            }

            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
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
