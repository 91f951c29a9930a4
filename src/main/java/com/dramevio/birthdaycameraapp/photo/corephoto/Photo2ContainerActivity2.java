/*
 * Holds two photo slots, each backed by its own JPEG in the cache directory, and hands both to a
 * blending screen. A slot is filled from the system content chooser, from a multi-photo picker
 * told how many slots are empty, or by an in-place editor run; each result is copied into the slot
 * file and refreshPreviews redraws both slots. A slot counts as filled exactly when its file
 * exists, so these two files are the shared state every method reads. onCreate must run first to
 * build the file objects, and onDestroy deletes the files.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.UriPathUtils;
import com.dramevio.birthdaycameraapp.photo.photolib.FiltersEditorBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.MultiPhotoPickerActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoBlenderBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity2 extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Request codes tell onActivityResult which slot or flow a returned result belongs to; the two
     * EDIT codes are handled alike there.
     */
    private static final int PICK_PHOTO1_REQUEST = 101;
    private static final int PICK_PHOTO2_REQUEST = 102;
    private static final int PICK_MULTI_REQUEST = 103;
    private static final int EDIT_PHOTO1_REQUEST = 201;
    private static final int EDIT_PHOTO2_REQUEST = 202;

    private static final int PICK_TARGET_PHOTO1 = 1;
    private static final int PICK_TARGET_PHOTO2 = 2;

    /**
     * Records which slot's popup was opened, because both popup menus share one onMenuItemClick
     * listener and the MenuItem alone does not say which slot it came from; it stays 0 until a
     * slot image is tapped.
     */
    protected int pickTarget;

    private ImageButton photo1AddButton;
    private ImageButton photo2AddButton;
    private ImageView photo1View;
    private ImageView photo2View;

    protected View actionBarView;

    /**
     * The paths stay fixed for the activity's life while the files themselves are created,
     * overwritten and deleted as the user fills or clears a slot.
     */
    private File photo1File;
    private File photo2File;

    /**
     * Both menus are built in onCreate and shown only from onBtnClick when the matching slot is
     * filled.
     */
    protected PopupMenu photo1Menu;
    protected PopupMenu photo2Menu;

    /**
     * A filled slot gets a bitmap decoded from its file and its add button hidden; an empty slot
     * is cleared and its add button shown. photo1View's width and height are used as the decode
     * size for both slots.
     */
    private void refreshPreviews() {
        int width = photo1View.getWidth();
        int height = photo1View.getHeight();
        if (photo1File != null && photo1File.exists()) {
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(photo1File.getAbsolutePath(), width, height);
            photo1View.setImageBitmap(bitmap);
            photo1AddButton.setVisibility(View.GONE);
        } else {
            photo1View.setImageBitmap(null);
            photo1AddButton.setVisibility(View.VISIBLE);
        }
        if (photo2File != null && photo2File.exists()) {
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(photo2File.getAbsolutePath(), width, height);
            photo2View.setImageBitmap(bitmap);
            photo2AddButton.setVisibility(View.GONE);
        } else {
            photo2View.setImageBitmap(null);
            photo2AddButton.setVisibility(View.VISIBLE);
        }
    }

    protected void startBlenderActivity(Class blenderClass) {
        // photo1File and photo2File are set in onCreate, so these checks only fail on missing
        // files or a null class.
        if (photo1File.exists() && photo2File.exists() && blenderClass != null) {
            Intent intent = new Intent(this, blenderClass);
            // The output is a new timestamp-named JPEG in the picture directory, so each blend
            // gets its own file; the inputs are the two slot files in slot order.
            intent.putExtra("INTENT_FILE", new File(ImageUtils.getInstance().getPictureDirectory(), ImageUtils.getTimeStamp() + ".jpg"));
            intent.putExtra("INTENT_FILES", new File[]{photo1File, photo2File});
            startActivity(intent);
        } else {
            ImageUtils.showCenteredToast(Photo2ContainerActivity2.this, getString(R.string.str_select_two_photos));
        }
    }

    /**
     * Asks the picker for exactly as many photos as there are empty slots by setting both minimum
     * and maximum to that count. For example, with slot 1 filled and slot 2 empty, maxNum is 1 and
     * one path is required; with both filled, maxNum is 0 and only a toast is shown.
     */
    protected void startMultiPicker(Class pickerClass) {
        int maxNum = 0;
        if (photo1File == null || !photo1File.exists()) {
            maxNum++;
        }
        if (photo2File == null || !photo2File.exists()) {
            maxNum++;
        }
        if (maxNum == 0) {
            ImageUtils.showCenteredToast(Photo2ContainerActivity2.this, getString(R.string.str_exceed_max_selected_photos));
        } else {
            Intent intent = new Intent(this, pickerClass);
            // These extra keys and this action are the ones PhotoPickerActivity reads to set its
            // limits and show a single OK button.
            intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", maxNum);
            intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
            intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
            startActivityForResult(intent, PICK_MULTI_REQUEST);
        }
    }

    /**
     * Opens the system chooser for any image type; the request code passed in decides which slot
     * onActivityResult fills.
     */
    protected void pickImage(int request) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), request);
    }

    /**
     * The editor is started for a result with the given request code, so EDIT_PHOTO results
     * arrive and previews are refreshed when it returns.
     */
    protected void startEditor(int request, File from, File to) {
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        intent.putExtra("INTENT_FILE", to);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{from});
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing, so slot files and previews stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_PHOTO1_REQUEST:
                // The picked content URI is resolved to a file through UriPathUtils; if no file
                // comes back, the slot is left as it was.
                Uri uri1 = data.getData();
                if (uri1 != null) {
                    File file1 = UriPathUtils.getFileFromUri(this, uri1);
                    if (file1 != null) {
                        try {
                            // The old slot file is removed before the copy, so if copyFile throws,
                            // the old photo is already gone and refreshPreviews in the catch shows
                            // whatever the slot file now holds, or the add button if nothing was
                            // written.
                            if (photo1File.exists()) {
                                photo1File.delete();
                            }
                            Log.d("Photo2ContainerActivity", "onActivityResult: file1 "+ file1.getAbsolutePath()+", tempPhoto1File.exists() - "+photo1File.exists()+",  tempPhoto1File path = " + photo1File.getAbsolutePath());
                            ImageUtils.copyFile(file1, photo1File);
                            refreshPreviews();
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshPreviews();
                        }
                    }
                }
                break;
            case PICK_PHOTO2_REQUEST:
                Uri uri2 = data.getData();
                if (uri2 != null) {
                    File file2 = UriPathUtils.getFileFromUri(this, uri2);
                    if (file2 != null) {
                        try {
                            Log.d("Photo2ContainerActivity", "onActivityResult: file "+ file2.getAbsolutePath()+", tempPhoto2File.exists() - "+photo2File.exists()+",  tempPhoto2File path = " + photo2File.getAbsolutePath());
                            // Same delete-then-copy order as slot 1, so a failed copy also leaves
                            // this slot without its old photo.
                            if (photo2File.exists()) {
                                photo2File.delete();
                            }
                            ImageUtils.copyFile(file2, photo2File);
                            refreshPreviews();
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshPreviews();
                        }
                    }
                }
                break;
            case PICK_MULTI_REQUEST:
                try {
                    // Paths arrive under INTENT_PATHS, the key PhotoPickerActivity uses; a missing
                    // or empty array leaves both slots untouched and skips the redraw.
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    if (paths != null && paths.length > 0) {
                        // Two paths fill slots 1 and 2 in order. One path goes to the first empty
                        // slot: with slot 1 filled and slot 2 empty, paths[0] is copied into
                        // photo2File. Any other count only redraws.
                        if (paths.length == 2) {
                            ImageUtils.copyFile(new File(paths[0]), photo1File);
                            ImageUtils.copyFile(new File(paths[1]), photo2File);
                            refreshPreviews();
                        } else if (paths.length == 1) {
                            if (photo1File != null && !photo1File.exists()) {
                                ImageUtils.copyFile(new File(paths[0]), photo1File);
                                refreshPreviews();
                            } else if (photo2File != null && !photo2File.exists()) {
                                ImageUtils.copyFile(new File(paths[0]), photo2File);
                                refreshPreviews();
                            } else {
                                refreshPreviews();
                            }
                        } else {
                            refreshPreviews();
                        }
                    }
                } catch (Exception e) {
                    // A failed copy is logged and previews are redrawn so they match whatever slot
                    // files now exist.
                    e.printStackTrace();
                    refreshPreviews();
                }
                break;
            // The editor writes straight into the slot file, so a redraw is all that is needed
            // when it returns.
            case EDIT_PHOTO1_REQUEST:
            case EDIT_PHOTO2_REQUEST:
                refreshPreviews();
                break;
            default:
                break;
        }
    }

    /**
     * Routes clicks on the add buttons, the next button and the two slot images; a slot image
     * opens its popup only when that slot is filled, after recording the slot in pickTarget.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.photo1_add_ib:
                pickImage(PICK_PHOTO1_REQUEST);
                break;
            case R.id.photo2_add_ib:
                pickImage(PICK_PHOTO2_REQUEST);
                break;
            case R.id.btn_next:
                startBlenderActivity(PhotoBlenderBaseActivity.class);
                break;
            case R.id.photo1_iv:
                if (photo1File != null && photo1File.exists()) {
                    pickTarget = PICK_TARGET_PHOTO1;
                    photo1Menu.show();
                }
                break;
            case R.id.photo2_iv:
                if (photo2File != null && photo2File.exists()) {
                    pickTarget = PICK_TARGET_PHOTO2;
                    photo2Menu.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the custom action bar views: add opens the multi picker, cancel closes the
        // screen and done starts the blender; the other ids registered in onCreate reach the
        // default case.
        switch (v.getId()) {
            case R.id.action_add:
                startMultiPicker(MultiPhotoPickerActivity.class);
                break;
            case R.id.action_cancel:
                finish();
                break;
            case R.id.action_done:
                // This screen stays open: onDestroy deletes the slot files the blender reads.
                startBlenderActivity(PhotoBlenderBaseActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.abm_activity_photo2_container);
        // initInstance is called with this activity before any other ImageUtils use on this
        // screen.
        ImageUtils.initInstance(this);

        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the view's
        // layout params without attaching it; setCustomView attaches it below.
        actionBarView = getLayoutInflater().inflate(R.layout.editor_action_bar, new LinearLayout(this), false);
        actionBarView.findViewById(R.id.action_cancel).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_done).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_change).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_random).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_add).setOnClickListener(this);
        actionBarView.findViewById(R.id.action_reset).setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarView);

        actionBarView.findViewById(R.id.action_random).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.action_add).setVisibility(View.VISIBLE);

        // The second-resolution timestamp gives each activity instance its own pair of cache
        // files, and any leftover file with the same name is deleted so both slots start empty.
        SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
        String fileName=s.format(Calendar.getInstance().getTime());

        photo1File = new File(getCacheDir(), fileName+"temp1.jpg");
        photo2File = new File(getCacheDir(), fileName+"temp2.jpg");
        if (photo1File.exists()) {
            photo1File.delete();
        }
        if (photo2File.exists()) {
            photo2File.delete();
        }

        photo1View = (ImageView) findViewById(R.id.photo1_iv);
        photo2View = (ImageView) findViewById(R.id.photo2_iv);
        photo1AddButton = (ImageButton) findViewById(R.id.photo1_add_ib);
        photo2AddButton = (ImageButton) findViewById(R.id.photo2_add_ib);

        // Both popups inflate the same menu and share onMenuItemClick, which tells them apart
        // through pickTarget.
        photo1Menu = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
        photo1Menu.inflate(R.menu.activity_photo2_container_popup);
        photo1Menu.setOnMenuItemClickListener(this);

        photo2Menu = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
        photo2Menu.inflate(R.menu.activity_photo2_container_popup);
        photo2Menu.setOnMenuItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Slot files are temporary, so both are removed before the superclass teardown.
        if (photo1File != null && photo1File.exists()) {
            photo1File.delete();
        }
        if (photo2File != null && photo2File.exists()) {
            photo2File.delete();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Acts on the slot recorded in pickTarget: edit sends the slot file to the editor, and
        // delete removes the file and redraws. An already empty slot or a pickTarget still at 0
        // returns with no effect; every path returns false.
        switch (item.getItemId()) {
            case R.id.btn_edit:
                switch (pickTarget) {
                    case PICK_TARGET_PHOTO1:
                        if (photo1File != null && photo1File.exists()) {
                            // from and to are the same file, so an edit replaces the slot's photo
                            // in place.
                            startEditor(EDIT_PHOTO1_REQUEST, photo1File, photo1File);
                        } else {
                            return false;
                        }
                        break;
                    case PICK_TARGET_PHOTO2:
                        if (photo2File != null && photo2File.exists()) {
                            // Slot 2 also passes EDIT_PHOTO1_REQUEST; onActivityResult treats both
                            // edit codes alike, so both slots behave the same.
                            startEditor(EDIT_PHOTO1_REQUEST, photo2File, photo2File);
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                break;
            case R.id.btn_delete:
                switch (pickTarget) {
                    case PICK_TARGET_PHOTO1:
                        if (photo1File != null && photo1File.exists()) {
                            photo1File.delete();
                        } else {
                            return false;
                        }
                        break;
                    case PICK_TARGET_PHOTO2:
                        if (photo2File != null && photo2File.exists()) {
                            photo2File.delete();
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                refreshPreviews();
                break;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item closes the screen; every item is reported as consumed by returning
        // true.
        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return true;
    }
}
