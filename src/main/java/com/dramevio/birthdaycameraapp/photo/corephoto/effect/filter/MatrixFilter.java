/*
 * Builds the model-view-projection matrix from the inherited offset, rotation and scale fields,
 * each step gated by its flag, and draws with the shared matrix fragment shader.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.opengl.Matrix;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;

public class MatrixFilter extends BaseFilter {
    public MatrixFilter(String vertexShader, int unitCount, int inW, int inH, int outW, int outH) {
        super(vertexShader, unitCount, inW, inH,outW,outH);
    }

    @Override
    protected void updateMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            // Pixel offsets become clip-space units, which span 2 across the view: offsetX 270
            // with width 1080 moves by 0.5.
            Matrix.translateM(mvpMatrix, 0, offsetX * 2 / width, offsetY * 2 / height, 0);
        }
        if (rotateEnabled) {
            // rotation is in radians; it is turned into degrees, subtracted from 180 and applied
            // about -z.
            Matrix.setRotateM(rotationMatrix, 0, (float) (180f - (rotation * 180.0f / Math.PI)), 0, 0, -1.0f);
            // multiplyMM must not write into one of its own inputs, so the old matrix is copied
            // first.
            tempMatrix = mvpMatrix.clone();//备份旧矩阵
            Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, scaleX * userScaleX, scaleY * userScaleY, 1f);
        }
    }

    @Override
    protected String getFragmentShader() {
        return ShaderSnippets.MATRIX_FRAGMENT;
    }

}
