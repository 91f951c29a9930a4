package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Shaped collage templates for the template pages. Each template's selected index is its position
 * in CollageLayouts.createTemplates(pathCount), which the template editor reads back as
 * INTENT_TEMPLATE_INDEX.
 */
public class TemplateProvider {

    /**
     * Every template holding at most maxPhotos photos, fewest photos first.
     */
    public static List getTemplates(int maxPhotos) {
        List templates = new ArrayList();
        for (int n = 1; n <= maxPhotos; n++) {
            templates.addAll(indexedTemplates(n));
        }
        return templates;
    }

    /**
     * The first template of each photo count.
     */
    public static List getDefaultTemplates() {
        List templates = new ArrayList();
        for (int n = 1; ; n++) {
            List list = indexedTemplates(n);
            if (list.isEmpty()) {
                return templates;
            }
            templates.add(list.get(0));
        }
    }

    private static List indexedTemplates(int n) {
        List list = CollageLayouts.createTemplates(n);
        for (int i = 0; i < list.size(); i++) {
            ((PathShape) list.get(i)).setSelected(i);
        }
        return list;
    }
}
