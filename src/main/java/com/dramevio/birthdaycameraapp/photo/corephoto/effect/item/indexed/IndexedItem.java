package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 索引型
 */
public interface IndexedItem extends BlendInfo {
    /**
     * 获取索引
     * @return 索引
     */
    int getIndex();
}
