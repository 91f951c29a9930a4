/*
 * Emits GLSL that, in split mode, stacks two shifted samples of one image along t, and otherwise
 * cross-fades srcTexel into desTexel across s.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class LeftRightBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/lr2.png";
    }
    /**
     * In split mode, t below 0.4 reads 0.2 further on and t above 0.6 reads 0.2 back, with effect
     * applied. The band between is mixed by (t-0.4)/0.2, so t 0.5 gives 0.5.
     */
    @Override
    public String getShaderCode() {
        // The other branch declares no s, srcTexel, desTexel, splitV or blurV, so the enclosing
        // shader must supply them; with splitV 0.5 and blurV 0.1, s 0.45 mixes by 0.25.
        if (split) return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" + (effect ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"
                + (effect ? "t2=effect(t2);" : "") +
                "float param= (t-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " + "}\n";
        else return "if(s<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(s<(splitV+blurV)){\n" +
                " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
                "     texel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}\n";
    }
}
