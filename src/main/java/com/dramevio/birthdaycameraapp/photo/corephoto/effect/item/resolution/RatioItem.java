package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.resolution;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 比例型
 */
public interface RatioItem extends BlendInfo {
    /**
     * 获取比例
     * @return 比例
     */
    float getRatio();
}
