/*
 * A mirror option built as a filter entry, with its selected, adjustable and locked flags all
 * starting false.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.option;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;

public class MirrorPhotoOption extends BaseFilter {
    private boolean selected;
    private boolean adjustable;
    private boolean locked;

    public MirrorPhotoOption(String name, int resourceId, int labelId, int position) {
        // Fixes the second parent argument at 0 and the last at 1 for every mirror option.
        super(name, 0, resourceId, labelId, position, 1);
        this.selected = false;
        adjustable = false;
        locked = false;
    }
}
