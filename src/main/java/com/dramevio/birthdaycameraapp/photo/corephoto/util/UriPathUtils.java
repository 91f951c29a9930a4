package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import android.content.Context;
import android.net.Uri;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;

/**
 * Turns the Uri a picker returns into a file the editors can read.
 */
public class UriPathUtils {

    /** A readable file behind the Uri (see AppUtils.getPathFromUri); null when nothing can be read. */
    public static String getPath(Context context, Uri uri) {
        return AppUtils.getPathFromUri(context, uri);
    }

    /** The file of getPath; null when nothing can be read. */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path == null ? null : new File(path);
    }
}
