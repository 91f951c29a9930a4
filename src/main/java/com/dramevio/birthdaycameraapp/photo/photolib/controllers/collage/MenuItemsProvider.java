/*
 * Supplies the GL collage helper with a fixed three-entry menu. A new list is built on each call,
 * so callers may change it freely.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers.collage;

import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.GlCollageHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsProvider extends GlCollageHelper{

    public MenuItemsProvider(BaseEditorActivity activity) {
        super(activity);
    }
    
    @Override
    protected List buildMenuItems() {
        List items = new ArrayList<>();
        // Each MenuItem2 takes a name, a thumbnail path under thumbs/menus, null and a number. The
        // numbers run 1 to 3 in the order the items are added.
        items.add(new MenuItem2("Effect", "thumbs/menus/menu_effect.png", null, 1));
        items.add(new MenuItem2("Frame", "thumbs/menus/menu_frame.png", null, 2));
        items.add(new MenuItem2("Reso", "thumbs/menus/menu_reso.png", null, 3));
        return items;
    }
}
