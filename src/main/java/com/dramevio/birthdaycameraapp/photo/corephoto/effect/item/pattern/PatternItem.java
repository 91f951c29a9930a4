package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.pattern;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 纹理
 */
public interface PatternItem extends BlendInfo {
}
