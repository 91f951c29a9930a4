/*
 * Time-driven pass. It takes the shared time-based shader with a coordinate snippet for the
 * current camera facing, and sends the time field to the iGlobalTime uniform on each setUniforms
 * call. Transforms are switched off and loadTextures does nothing.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.hardware.Camera;
import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

public class ShaderTimeFilter extends BaseFilter {
    private float time;


    public ShaderTimeFilter() {
        super("", 2, 0, 0);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    @Override
    protected String getFragmentShader() {
        String src= ShaderSnippets.TIME_BASE_SHADER;
        // The front camera gets the flipped snippet. Facing is read whenever the source is
        // requested, so a camera switch needs the source fetched again.
        if (AppPrefs.getInstance().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
          return  src.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.COORD_FLIPPED);
        }else return src.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.COORD_DEFAULT);
    }

    @Override
    public void onFrame() {

    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iGlobalTime"), time);
    }

    @Override
    public void loadTextures() {

    }
}
