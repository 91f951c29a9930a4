/*
 * Quantises each channel into steps of one third: 0.3 gives 1/3 and 0.6 gives 2/3.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Posterize (4 levels).
 */
public class EffectItemS extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return floor(color*4.0)/3.0;";
    }
}
