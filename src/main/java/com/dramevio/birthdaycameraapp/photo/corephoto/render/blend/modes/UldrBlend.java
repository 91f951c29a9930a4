/*
 * Emits GLSL, whatever split is, that places two shifted reads side by side along s, with the
 * right one flipped top to bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class UldrBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/uldr.png";
    }
    @Override
    public String getShaderCode() {
        // s below 0.4 reads at s+0.2, and s above 0.6 reads s-0.2 at 1.0-t with effect applied.
        // From 0.4 to 0.6 the two are mixed by (s-0.4)/0.2, so s 0.45 gives 0.25.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" + (effect ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (effect ? "t2=effect(t2);" : "") +
                "float param= (s-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " + "}\n";
    }
}
