package com.dramevio.birthdaycameraapp.photo.corephoto.util;

/**
 * One row of the promo list: title, subtitle, the icon file name in the external cache dir and
 * the store package name.
 */
public class PromoApp {
    private String title;
    private String subtitle;
    private String iconFileName;
    private String packageName;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public String getPackageName() {
        return packageName;
    }
}
