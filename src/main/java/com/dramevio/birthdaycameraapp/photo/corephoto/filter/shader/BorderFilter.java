/*
 * Paints an opaque red frame around the quad and discards the inside. It samples no texture, so
 * prepare and loadTextures do nothing. setSize turns a border thickness in pixels into the
 * fractions w and h, which setUniforms passes to the shader.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;

/** border filter */
public class BorderFilter extends BaseFilter {

  protected static String fragmentShader =
      "precision mediump float;\n"
          + " varying vec2 textureCoordinate;\n"
          + " uniform float w;\n"
          + " uniform float h;\n"
          + " void main() { \n"
          + "  float ds=abs(textureCoordinate.s-0.5);\n"
          + "  float dt=abs(textureCoordinate.t-0.5);\n"
          + "  if(ds>(0.5-w) || dt>(0.5-h)){"
          + "gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); "
          + "}else{"
          + "discard;"
          + "}"
          + "}\n";

  private float width, height;
  private int borderStyle;

  public BorderFilter() {
    super("", -1, 0, 0);
  }

  @Override
  protected String getFragmentShader() {
    return fragmentShader;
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
    // A 10 pixel border on a 500 wide quad at user scale 1 gives w = 0.02, so only s < 0.02 or s >
    // 0.98 is painted.
    width = borderWidth / (super.width * userScaleX);
    height = borderWidth / (super.height * userScaleY);
  }

  /**
   * Border style id; the outline shader draws one style, so the value is only kept.
   */
  public void setBorderStyle(int style) {
    borderStyle = style;
  }
}
