/*
 * Emits GLSL for a circular blend. In split mode an enlarged sample fills the center and the outer
 * ring is blurred; otherwise desTexel fills a circle around (splitV, splitV) over srcTexel.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class RadialBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/rc2.png";
    }
    /**
     * In the non-split branch both thresholds move out by blurV, so with blurV 0.05 desTexel
     * covers every radius under 0.3.
     */
    @Override
    public String getShaderCode() {
        // In split mode, a radius above 0.35 is blurred, and a radius below 0.25 reads coordinates
        // scaled by 1.43 about the center, so coordX 0.75 reads 0.8575. Between the two, param
        // falls from 1 to 0; for example, radius 0.3 gives 0.5.
        if (split) return " float radius=length(textureCoordinate-0.5);\n" +
                " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; " +
                (effect ? "texel=effect(texel);" : "") + " }\n" +
                "else {" +
                "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;" +
                (effect ? "desTexel=effect(desTexel);" : "") +
                "       float param= 1.0 - (radius-0.25)/0.1; " +
                "       texel= mix(srcTexel,desTexel,param); " +
                "}\n";
        else return " float radius=length(textureCoordinate-splitV);\n" +
                " if(radius>0.35+blurV){texel = srcTexel; }\n" +
                "else if(radius<0.25+blurV){texel = desTexel;  }\n" +
                "else {" +
                "       float param= 1.0 - (radius-0.25-blurV)/0.1; " +
                "       texel= mix(srcTexel,desTexel,param); " +
                "}\n";
    }
}
