/*
 * Emits GLSL that blurs the top and bottom bands and keeps the middle band, optionally passing it
 * through effect; it emits nothing when not split.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class HRectBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/hrect.png";
    }
    @Override
    public String getShaderCode() {
        // absV is the distance from the vertical middle, so t below 0.2 or above 0.8 is blurred;
        // for example, t 0.1 gives absV 0.4.
        if (split) return "float absV= abs(textureCoordinate.t-0.5);\n" +
                "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                "if(absV > 0.3){texel=blurPixel();}\n" +
                "else{" + (effect ? "texel=effect(texel);" : "") + " }\n";
        else return "";
    }
}
