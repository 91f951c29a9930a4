/*
 * Emits GLSL that, in split mode, joins two shifted reads along s, and otherwise cross-fades
 * srcTexel into desTexel along t.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class UpDownBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/ud2.png";
    }
    @Override
    public String getShaderCode() {
        // Split mode mixes across s from 0.4 to 0.6 by (s-0.4)/0.2, with effect applied only to
        // the s-0.2 read. The other mode needs t, srcTexel, desTexel, splitV and blurV from the
        // enclosing shader; with splitV 0.3 and blurV 0.1, t 0.25 mixes by 0.25.
        if (split) return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" + (effect ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"
                + (effect ? "t2=effect(t2);" : "") +
                "float param= (s-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " + "}\n";
        else return "if(t<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(t< (splitV+blurV)){\n" +
                " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
    }
}
