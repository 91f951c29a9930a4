/*
 * Base for the mirror styles. It stores the grid counts each subclass constructor passes, the
 * assetName the subclass assigns, and the coordinateMode and effectEnabled flags that subclasses
 * read when they build shader code. Several BlendInfo methods get fixed defaults here: mode 0, and
 * null for parameter names, thumbnail and footer.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

import android.graphics.Bitmap;

public abstract class AbstractMirrorStyle implements MirrorStyle {
  protected int index;
  protected String assetName;
  protected boolean coordinateMode;
  protected int columns;
  protected int rows;
  protected boolean effectEnabled;

  public AbstractMirrorStyle(int columns, int rows) {
    this.columns = columns;
    this.rows = rows;
  }

  @Override
  public void setIndex(int value) {
    index = value;
  }

  @Override
  public String getName() {
    // Example: index 3 gives "M-3". Before any setIndex call, index is 0, so the name is "M-0".
    return "M-" + index;
  }

  @Override
  public int getMode() {
    return 0;
  }

  @Override
  public int getRowCount() {
    return rows;
  }

  public void setEffectEnabled(boolean enable) {
    effectEnabled = enable;
  }
  
  @Override
  public String[] getParamNames() {
    return null;
  }
  
  @Override
  public String getThumbPath() {
    return "thumbs/mirrors/" + assetName + ".jpg";
  }
  
  @Override
  public Bitmap getThumbnail() {
    return null;
  }
  
  @Override
  public void setCoordinateMode(boolean enabled) {
    coordinateMode = enabled;
  }
  
  @Override
  public int getColumnCount() {
    return columns;
  }

  @Override
  public String getFooterCode() {
    return null;
  }
}
