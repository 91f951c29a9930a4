package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.sticker;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 贴纸
 */
public interface StickerItem extends BlendInfo {
}
