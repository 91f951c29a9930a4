/*
 * Produces shader code that samples the image unchanged, from coordX and coordY in coordinate mode
 * or through the crop window sX, sY, fW and fH otherwise, and always applies effect() to the whole
 * frame. effectEnabled is not read.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class EffectOnlyStyle extends AbstractMirrorStyle {
    public EffectOnlyStyle() {
        super(1, 1);
        assetName = "m1";
    }

    @Override
    public String getShaderCode() {
        if (coordinateMode) {
            return "float s=coordX;\nfloat t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    "texel=effect(texel);\n";
        } else {
            return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    "texel=effect(texel);\n";
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
