package com.dramevio.birthdaycameraapp.constants;

/**
 * Extra keys of the intents that open DownloadFrameActivity.
 */
public class IntentKeys {
    /** boolean: opened from a birthday notification. */
    public static final String fromNotificationKey = "fromNotification";
    /** boolean: opened from the birthday screen. */
    public static final String fromBirthdayMainKey = "fromBirthdayMain";
    /** String: the message naming the friend the frame is for. */
    public static final String fromMsgKey = "fromMsg";
}
