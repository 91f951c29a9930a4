/*
 * Empty abstract base that lets subclasses implement ImagePicker.PickerListener without adding
 * anything of its own.
 */
package com.dramevio.birthdaycameraapp.media.picker.core;

public abstract class BaseBitmapListener implements ImagePicker.PickerListener {
}
