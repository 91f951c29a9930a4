package com.dramevio.birthdaycameraapp.provider;

import androidx.core.content.FileProvider;

/**
 * The FileProvider behind the authority "com.squareup.picasso.easyphotopicker.fileprovider", which the app's share and camera code names.
 * A provider entry holds one FileProvider class, so each further authority gets its own class.
 */
public class SharedFileProvider extends FileProvider {
}
