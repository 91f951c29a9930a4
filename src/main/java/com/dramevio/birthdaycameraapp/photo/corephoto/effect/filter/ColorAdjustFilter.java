/*
 * Colour-adjustment pass. The shader samples the input through the crop offsets sX/sY and spans
 * fW/fH, then applies contrast-saturation-brightness, colour balance and vignette in that order to
 * the RGB, keeping the sampled alpha. All seven values live in fields and are pushed as float
 * uniforms on every setUniforms call, so the last setter values win.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;

public class ColorAdjustFilter extends BaseFilter {
    /**
     * The helper is called with (brightness, saturation, contrast), an order that differs from
     * both the uniform declarations and setAdjustments. Each later step works on the output of the
     * one before.
     */
    public static String fragmentSource = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            ShaderSnippets.SAMPLING_HELPERS +
            ShaderSnippets.COORD_VARIABLES +
            " uniform float brightness; \n"+
            " uniform float contrast;\n" +
            " uniform float saturation;\n" +
            " uniform float vignette;\n" +
            " uniform float redShift;\n" +
            " uniform float greenShift;\n" +
            " uniform float blueShift;\n" +
            ShaderSnippets.CONTRAST_FUNCS +
            ShaderSnippets.COLOR_FUNCS +
            ShaderSnippets.VIGNETTE_FUNC +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            ShaderSnippets.MAIN_END +
            " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
            " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
            " texel = doVignette(texel, vignette); \n" +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    /**
     * Start values are 1 for brightness, contrast and saturation and 0 for vignette and the three
     * channel shifts; the shader receives these until setAdjustments is called.
     */
    private float brightness = 1, contrast = 1, saturation = 1, vignette = 0, redShift = 0, greenShift = 0, blueShift = 0;

    public ColorAdjustFilter(String vertexShader, int unitCount, int inW, int inH) {
        // Accepts any vertex source and sizes, but turns off translation, rotation and scaling for
        // this pass.
        super(vertexShader, unitCount, inW, inH);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentSource;
    }

    @Override
    protected void setUniforms() {
        // Base uniforms first; every location is queried by name on each call rather than cached.
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "vignette"), vignette);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "redShift"), redShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "greenShift"), greenShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blueShift"), blueShift);

    }

    /**
     * This only stores the values. They reach the GPU at the next setUniforms.
     */
    public void setAdjustments(float brightness, float contrast, float saturation, float vignette, float redShift, float greenShift, float blueShift) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.vignette = vignette;
        this.redShift = redShift;
        this.greenShift = greenShift;
        this.blueShift = blueShift;
    }
}
