/*
 * Emits GLSL like the radial blend, but it measures the larger of the s and t distances from the
 * center, so its regions are squares rather than circles.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class RoundRectBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/rr2.png";
    }
    @Override
    public String getShaderCode() {
        // In split mode, absV 0.3 gives param 0.5. Inside 0.25 the read is doubled around 0.5, so
        // coordX 0.6 reads 0.7, and beyond 0.35 the pixel is blurred. The other mode centers the
        // square on (splitV, splitV) and pushes both thresholds out by blurV.
        if (split)
            return "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                    " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " +
                    (effect ? "texel=effect(texel);" : "") + " }\n" +
                    " else{" +
                    "       float param= 1.0 - (absV-0.25)/0.1; " +
                    "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" +
                    (effect ? "desTexel=effect(desTexel);" : "") +
                    "       texel= mix(srcTexel,desTexel,param); " +
                    " }\n";
        else return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                "    texel= mix(srcTexel,desTexel,param); " +
                "}\n";
    }
}
