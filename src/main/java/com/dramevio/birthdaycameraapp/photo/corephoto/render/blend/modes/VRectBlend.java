/*
 * Emits GLSL that blurs the left and right bands and keeps the middle band, optionally passing it
 * through effect; it emits nothing when not split.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class VRectBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/vrect.png";
    }
    @Override
    public String getShaderCode() {
        // absV measures the distance from the horizontal middle, so s under 0.2 or over 0.8 is
        // blurred.
        if (split) return "float absV= abs(textureCoordinate.s-0.5);\n" +
                "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                "if(absV > 0.3){texel=blurPixel();}\n" +
                "else{" + (effect ? "texel=effect(texel);" : "") + " }\n";
        else return "";
    }
}
