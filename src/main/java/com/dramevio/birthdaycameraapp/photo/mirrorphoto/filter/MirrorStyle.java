/*
 * A BlendInfo that also reports its grid's row and column counts and accepts an index and a
 * coordinate-mode flag.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

public interface MirrorStyle extends BlendInfo {
  void setIndex(int idx);
  int getRowCount();
  void setCoordinateMode(boolean enabled);
  int getColumnCount();
}
