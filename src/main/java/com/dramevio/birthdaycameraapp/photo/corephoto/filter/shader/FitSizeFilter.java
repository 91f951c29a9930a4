/*
 * Holds an image source and scales it, keeping its aspect, so it covers the whole view with a 10
 * pixel overshoot on the side that fits. requestRedraw marks the filter dirty and lays it out
 * again. The cell index and background color are only stored.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.graphics.Color;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;

/** a bitmap source filter that scales the bitmap, keeping its aspect, to cover the view */
public class FitSizeFilter extends BaseFilter {
  private int cellIndex;
  private int backgroundColor = Color.GRAY;

  public FitSizeFilter(String source, int width, int height, int sourceType) {
    super(source, width, height, sourceType);
    translateEnabled = false;
  }

  @Override
  public void setSource(String source) {
    this.source = source;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public int getCellIndex() {
    return cellIndex;
  }

  public boolean hasImage() {
    return source != null;
  }

  public void requestRedraw() {
    dirty = true;
    super.layout();
  }

  public void setBackgroundColor(int color) {
    backgroundColor = color;
  }

  public void setCellIndex(int index) {
    cellIndex = index;
  }

  @Override
  public void applyFit() {
    // cover the view with a 10 pixel margin on the matching side
    float targetWidth, targetHeight;
    if (canvasHeight >= canvasWidth) {
      // Example: on a portrait 1080x1920 canvas, a 1000x2000 image gives 1.78 < 2. Width then
      // becomes 1090 and height 2180, which still covers 1920.
      if (canvasHeight / canvasWidth >= height / width) {
        targetHeight = 10.0f + canvasHeight;
        targetWidth = width * targetHeight / height;
      } else {
        targetWidth = 10.0f + canvasWidth;
        targetHeight = height * targetWidth / width;
      }
    } else {
      if (canvasWidth / canvasHeight >= width / height) {
        targetWidth = 10.0f + canvasWidth;
        targetHeight = height * targetWidth / width;
      } else {
        targetHeight = 10.0f + canvasHeight;
        targetWidth = width * targetHeight / height;
      }
    }
    // Each scale is the target size over the canvas size, and width and height become the target.
    // Because the aspect is kept, a second call gives the same result.
    scaleX = targetWidth / canvasWidth;
    scaleY = targetHeight / canvasHeight;
    width = targetWidth;
    height = targetHeight;
  }

  @Override
  public String getSource() {
    return source;
  }
}
