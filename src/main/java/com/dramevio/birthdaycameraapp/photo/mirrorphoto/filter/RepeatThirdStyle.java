/*
 * Builds shader code that repeats the image in a grid by taking t modulo 0.33 and s modulo 0.5.
 * Coordinate mode doubles both before sampling; the other mode maps through sX, sY, fW and fH.
 * With effectEnabled, effect() applies where coordX exceeds 0.5 in coordinate mode, and where
 * textureCoordinate.s is below 0.5 otherwise.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatThirdStyle extends AbstractMirrorStyle {
    public RepeatThirdStyle() {
        super(3, 2);
        assetName = "repeat61";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if(coordX>0.5){texel=effect(texel);}\n";
            }

            // Example: t 0.5 gives mod(0.5, 0.33) = 0.17, which is doubled to 0.34.
            return "float s=coordX;\nfloat t=coordY;\nt=mod(t,0.33);\n" +
                    "s=mod(s,0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if(textureCoordinate.s<0.5){texel=effect(texel);}\n";
            }

            return "float s= textureCoordinate.x;\nfloat t= textureCoordinate.y;\nt=mod(t,0.33);\n" +
                    "s=mod(s,0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
