package com.dramevio.birthdaycameraapp.common.log;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

/** Debug logging, the same as AppUtils.logDebug. */
public class AppLog {

    public static void log(String tag, String message) {
        AppUtils.logDebug(tag, message);
    }
}
