/*
 * Loads an image into the main texture the same way BitmapFilter does. As a MatrixFilter it also
 * places the image once, shrunk to a third of the canvas width, with a random tilt and offset.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.graphics.Bitmap;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.MatrixFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

/** a matrix filter that loads its texture from a bitmap and places it once with a random rotation and offset */
public class BitmapSourceFilter extends MatrixFilter {
  private boolean prepared;

  public BitmapSourceFilter(String source, int width, int height, int sourceType) {
    super(source, 0, width, height, sourceType, 2);
  }

  @Override
  protected void initTransform() {
    // The prepared flag limits the random placement to the first call, so later redraws keep the
    // same position and tilt.
    if (!prepared) {
      scaleX = width / canvasWidth;
      scaleY = height / canvasHeight;
      // For example, a 600 wide image on a 900 wide canvas gets user scale 300 / 600 = 0.5. width
      // must be non-zero here.
      userScaleX = userScaleY = (canvasWidth / 3.0f) / width;

      rotation = (float) (Math.random() * 0.25 - 0.125);
      // Offsets fall within ±0.8 of half the canvas, for example ±400 on a 1000 wide canvas.
      // Rotation lies in [-0.125, 0.125).
      offsetX = (float) ((Math.random() * 1.6 - 0.8) * canvasWidth / 2);
      offsetY = (float) ((Math.random() * 1.6 - 0.8) * canvasHeight / 2);
      prepared = true;
    }
  }

  @Override
  public void loadTextures() {
    Bitmap bitmap = null;
    if (source != null && !"".equals(source)) {
      switch (sourceType) {
        case 0:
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
