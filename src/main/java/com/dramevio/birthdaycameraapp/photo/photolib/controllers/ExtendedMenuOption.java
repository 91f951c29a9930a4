/*
 * Subclasses the gallery strip page without adding behaviour; it only forwards the editor activity
 * to the parent constructor.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers;

import com.dramevio.birthdaycameraapp.photo.corephoto.camera.GalleryStripPage;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;

public class ExtendedMenuOption extends GalleryStripPage {
    public ExtendedMenuOption(BaseEditorActivity activity) {
        super(activity);
    }
}
