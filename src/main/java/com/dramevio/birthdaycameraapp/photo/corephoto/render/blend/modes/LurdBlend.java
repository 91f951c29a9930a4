/*
 * Emits GLSL, the same whatever split is, that stacks two shifted samples of one image along t,
 * with the lower band mirrored left to right.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class LurdBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/lurd.png";
    }
    @Override
    public String getShaderCode() {
        // t above 0.6 reads at 1.0-s, so s 0.2 samples 0.8. t from 0.4 to 0.6 mixes the two reads
        // by (t-0.4)/0.2, and effect applies only to the mirrored read.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" + (effect ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"
                + (effect ? "t2=effect(t2);" : "") +
                "float param= (t-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " + "}\n";
    }
}
