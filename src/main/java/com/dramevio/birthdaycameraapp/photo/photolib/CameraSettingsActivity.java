/*
 * Uses CameraSettingsCore unchanged, under a name in this package.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.CameraSettingsCore;

public class CameraSettingsActivity extends CameraSettingsCore {
}
