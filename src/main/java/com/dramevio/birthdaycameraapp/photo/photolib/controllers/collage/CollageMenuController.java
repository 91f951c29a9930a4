/*
 * Specializes the layout collage helper. Its gallery action opens GalleryActivity with the
 * inherited outputFile, and its layout hook builds a CollageItemPanel into the inherited
 * layoutHelper field from the host activity and collageView.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers.collage;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.LayoutCollageHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.CollageItemPanel;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CollageEditorBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoCollageBaseActivity;

/**
 * a controller that opens the gallery and sets up the collage panel.
 */
public class CollageMenuController extends LayoutCollageHelper {

    public CollageMenuController(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is read when the action runs, so the file set by the parent at that moment is
        // sent.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
    
    @Override
    protected void initLayoutHelper() {
        // The cast requires the host to be a PhotoCollageBaseActivity, otherwise it throws
        // ClassCastException. The panel receives CameraBaseActivity and CollageEditorBaseActivity
        // as class arguments.
        layoutHelper = new CollageItemPanel((PhotoCollageBaseActivity)activity, collageView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
