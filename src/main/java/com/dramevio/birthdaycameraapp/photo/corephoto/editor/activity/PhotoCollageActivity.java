/*
 * Editor activity that adds nothing to BaseEditorActivity and inherits its items list.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity;

public class PhotoCollageActivity extends BaseEditorActivity {
}
