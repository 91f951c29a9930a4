/*
 * Camera split pass. The shader reads the external camera texture through a coordinate snippet
 * that depends on facing, and it declares a second 2D sampler and an integer mode. The setters
 * only store the unit and the mode; setUniforms sends both after the base uniforms.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.hardware.Camera;
import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

public class SplitFilter extends BaseFilter {
    /**
     * COORD_PLACEHOLDER is not valid GLSL as it stands; getFragmentShader replaces it before the
     * source is handed on.
     */
    public static final String splitShader = "#extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n" +
            " uniform int splitMode;\n" +
            ShaderSnippets.SAMPLING_HELPERS +
            ShaderSnippets.COORD_VARIABLES +
            "void main() { \n" +
            ShaderSnippets.COORD_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            ShaderSnippets.MAIN_END +
            "  gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    /**
     * splitTexture feeds a sampler uniform, so it must hold a texture unit number (0 for
     * GL_TEXTURE0), not a texture name. Both fields stay 0 until set.
     */
    private int splitTexture, splitMode;


    public SplitFilter() {
        super("", 2, 0, 0);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    @Override
    protected String getFragmentShader() {
        String src = splitShader;
        if (AppPrefs.getInstance().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return src.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.COORD_FLIPPED);
        } else return src.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.COORD_DEFAULT);
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        // In GLES 2.0 a sampler is set only with glUniform1i, and the value is read as a unit
        // index.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTextureSplit"), splitTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "splitMode"), splitMode);
    }

    public void setSplitTexture(int splitTexture) {
        this.splitTexture = splitTexture;
    }


    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }


}
