/*
 * Shows the saved photos as a thumbnail grid and hands off to PhotoActivity to view one. onCreate
 * lists the files in the ImageUtils picture directory whose names end with getFileSuffix and feeds
 * them to the adapter from createAdapter. If the activity is launched with an INTENT_FILE extra,
 * it jumps straight to that photo. onResume lists the directory again and redraws the grid. The
 * options menu offers a slideshow, sent to another app through a custom intent action, with a
 * download dialog as the fallback. ImageUtils.initInstance runs before getInstance is used.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.MessageDialog;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity {
    /**
     * Static, so it is shared by every gallery instance; when true, the next onResume redraws the
     * grid even if the file count is unchanged, then resets it.
     */
    public static boolean needsRefresh = false;
    protected DisplayImageOptions displayOptions;
    protected BaseAdapter photoAdapter;
    protected List photoFiles;
    protected GridView photoGrid;

    // Offers a download when no slideshow handler can be started
    private void startSlideshow() {
        try {
            shareSlideshow();
        } catch (Exception e) {
            showDownloadDialog();
        }
    }

    private void onDownloadConfirmed() {
    }

    private void showDownloadDialog() {
        // The dialog reports the chosen button through this message; only arg1 equal to -1 runs
        // onDownloadConfirmed, and any other value does nothing.
        Message msg = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == -1) {
                    GalleryActivity.this.onDownloadConfirmed();
                }
            }
        });
        MessageDialog dialog = new MessageDialog(this, R.string.title_photo2video, R.string.str_download_slideshow, android.R.string.cancel, R.string.btn_download, msg);
        dialog.show();
    }

    private void shareSlideshow() {
        // startActivity throws ActivityNotFoundException when no app handles this action, and
        // startSlideshow catches that.
        Intent shareIntent = new Intent("com.videolib.action.SEND");
        shareIntent.setType("text/plain");
        Bundle extra = new Bundle();
        // The receiver gets the picture directory path rather than a list of files, nested inside
        // the INTENT_BUNDLE extra.
        extra.putString("INTENT_FILE", ImageUtils.getInstance().getPictureDirectory().getAbsolutePath());
        shareIntent.putExtra("INTENT_BUNDLE", extra);
        startActivity(shareIntent);
    }

    protected BaseAdapter createAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                if (GalleryActivity.this.photoFiles == null) {
                    return 0;
                }
                return GalleryActivity.this.photoFiles.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return (long) position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = ((LayoutInflater) GalleryActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_photo, null);
                }
                File file = (File) GalleryActivity.this.photoFiles.get(position);
                // Keying the Glide cache on lastModified makes a photo saved again under the same
                // path load afresh instead of reusing the stale cached thumbnail.
                Glide.with(GalleryActivity.this.getApplicationContext()).load("file://" + file.getAbsolutePath()).signature(new com.bumptech.glide.signature.ObjectKey(file.lastModified())).into((ImageView) convertView.findViewById(R.id.photo_iv));
                return convertView;
            }
        };
    }

    protected String getFileSuffix() {
        return ".jpg";
    }

    /**
     * index is a position in photoFiles, and isAfter travels as INTENT_IS_AFTER_EDIT.
     */
    protected void openPhoto(int index, boolean isAfter) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", index);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfter);
        startActivity(intent);
    }

    /**
     * Hook for subclasses, called last in onCreate; it also runs when onCreate has already called
     * finish.
     */
    protected void onReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ImageUtils.initInstance(this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.photoFiles = ImageUtils.listFilesEndingWith(ImageUtils.getInstance().getPictureDirectory(), getFileSuffix());
        this.displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.photoGrid = (GridView) findViewById(R.id.photo_gv);
        BaseAdapter createAdapter = createAdapter();
        this.photoAdapter = createAdapter;
        this.photoGrid.setAdapter(createAdapter);
        this.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Finishing removes the gallery from the back stack, so going back from the viewer
                // does not return here.
                GalleryActivity.this.openPhoto(position, false);
                GalleryActivity.this.finish();
            }
        });
        if (getIntent().getExtras() != null) {
            File file = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
            if (file != null) {
                // indexOf compares File objects by path; a file that is not in the list yields
                // index -1.
                openPhoto(this.photoFiles.indexOf(file), true);
                finish();
            }
        }
        onReady();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List list = this.photoFiles;
        // The slideshow menu is inflated only when there is at least one photo; returning true
        // still shows a menu, which is then empty.
        if (list != null && list.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home finishes the activity and the slideshow item starts the slideshow; every item,
        // handled or not, is reported as consumed.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.photo_slideshow_btn) {
                startSlideshow();
            }
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        List files = ImageUtils.listFilesEndingWith(ImageUtils.getInstance().getPictureDirectory(), getFileSuffix());
        // Only a change in file count replaces the list. For example, deleting one of five photos
        // and adding another keeps the size at five, so the old list stays and the grid redraws
        // only if needsRefresh is set.
        if (files != null && files.size() != this.photoFiles.size()) {
            this.photoFiles = files;
            this.photoAdapter.notifyDataSetChanged();
        } else if (needsRefresh) {
            needsRefresh = false;
            this.photoAdapter.notifyDataSetChanged();
        }
    }
}
