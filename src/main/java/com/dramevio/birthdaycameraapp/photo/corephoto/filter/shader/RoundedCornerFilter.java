/*
 * Draws only the parts of the four corners that lie outside a quarter circle of the given radius
 * and discards everything else. It uses the inherited solid color, or a 2 by 2 tiled pattern once
 * textures are set. setSize supplies w and h, the texture fraction per radius unit on each axis.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.opengl.GLES20;

/** draw rounded corner filter */
public class RoundedCornerFilter extends ColorPatternFilter {
  private float width, height, radius;


  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\n"
        + " varying vec2 textureCoordinate;\n"
        + " uniform sampler2D inputImageTexture;\n"
        + " uniform vec3 color;\n"
        + " uniform float isPatternF;\n"
        + " uniform float w;\n"
        + " uniform float h;\n"
        + " uniform float radius;\n"
        + " void main() { \n"
        + " float s=textureCoordinate.s; \n"
        + " float t=textureCoordinate.t; \n"
        + " float alpha=0.0; "
        + "  if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n"
        + "   float cx, cy;\n"
        + "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n"
        + "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n"
        + "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n"
        + " }\n"
        + " vec3 texel=color;\n"
        + " if(isPatternF>0.5){" 
        + "texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;"
        + "}\n "
        + " if(alpha==1.0){"
        + "gl_FragColor = vec4(texel, alpha);"
        + "}else{"
        + "discard;"
        + "}\n"
        + "}\n";
  }

  @Override
  protected void setUniforms() {
    super.setUniforms();
    int programHandle = program;
    GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "w"), width);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "h"), height);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "radius"), radius);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, "inputImageTexture"), 0);
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }
}
