/*
 * Loads one image into the main texture, from a file path or an asset depending on sourceType, and
 * sizes the filter to it before fitting and laying it out. The cell index and background color are
 * only stored for callers; nothing here reads them.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

/** a filter that loads its texture from a bitmap source */
public class BitmapFilter extends BaseFilter {
  private int cellIndex;
  private int backgroundColor = Color.GRAY;

  public BitmapFilter(String source, int width, int height, int sourceType) {
    super(source, 0, width, height, sourceType, 1);
    translateEnabled = false;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public int getCellIndex() {
    return cellIndex;
  }

  public boolean hasImage() {
    // An empty source still counts as an image here, although loadTextures skips it.
    return source != null;
  }

  public void setBackgroundColor(int color) {
    backgroundColor = color;
  }

  public void setCellIndex(int index) {
    cellIndex = index;
  }

  @Override
  public void loadTextures() {
    Bitmap bitmap = null;
    if (source != null && !"".equals(source)) {
      switch (sourceType) {
        case 0:
          // Type 0 is a file path, decoded down-sampled against half the canvas size. Type 1 is an
          // asset. Other types load nothing, and applyFit and layout then use the constructor
          // size.
          bitmap = ImageUtils.decodeSampledBitmap(source, (int) canvasWidth / 2, (int) canvasHeight / 2);
          break;
        case 1:
          bitmap = ImageUtils.getInstance().loadAsset(source);
          break;
        default:
          break;
      }
      if (bitmap != null) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        uploadMainTexture(bitmap);
        bitmap.recycle();
      }
    }
    applyFit();
    layout();
  }
}
