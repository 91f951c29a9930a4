/*
 * Draws the same red frame as BorderFilter, using its shader, but under MatrixFilter's transform.
 * setSize must run after the size and user scale are set, because it divides by them.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.MatrixFilter;

/** border filter drawn with the matrix filter's transform */
public class BorderOverlayFilter extends MatrixFilter {

  private float width, height;

  public BorderOverlayFilter() {
    super("", -1, 0, 0, 0, 0);
  }

  @Override
  protected String getFragmentShader() {
    return BorderFilter.fragmentShader;
  }

  @Override 
  protected void setUniforms() {
    int programHandle = program;
    GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "w"), width);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "h"), height);
  }

  @Override
  public void prepare() {
    // do nothing
  }

  @Override
  public void loadTextures() {
    // do nothing
  }

  public void setSize(float borderWidth) {
    // For example, 6 pixels on a 300 wide quad at user scale 2 gives w = 0.01.
    width = borderWidth / (super.width * userScaleX);
    height = borderWidth / (super.height * userScaleY);
  }
}
