/*
 * Full-screen viewer for saved JPEG photos. onCreate lists the .jpg files in ImageUtils' picture
 * directory, pages through them with a ViewPager of PhotoFragments and opens at the position
 * passed in the intent. Every button and menu handler first resolves currentFile from the pager's
 * current index, and share, delete and the menu item then act on that file. Sharing uses a
 * FileProvider Uri before Android 10 and a MediaStore copy from Android 10 on. Deleting asks for
 * confirmation, removes the file and its media entry, then closes the screen.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.MessageDialog;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.PhotoFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoViewActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Wraps the same list object as photoFiles, so both always see identical contents.
     */
    protected PhotoPagerAdapter pagerAdapter;
    protected ViewPager photosPager;
    /**
     * Refreshed from the pager before each action; the share and delete helpers read this field
     * rather than the pager.
     */
    protected File currentFile;
    /**
     * Raw List of File filled once in onCreate and not rescanned by this class afterwards.
     */
    protected List photoFiles;
    protected boolean isAfterEdit;
    private FrameLayout adContainer;

    private AdView adView;
    private void deletePhoto() {
        // The handler runs when the confirmation dialog sends this message, and it acts only on an
        // arg1 of -1.
        Message message = Message.obtain(new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case -1:
                        // The path is captured first so the media entry can still be removed after
                        // the file is gone. If delete fails, nothing happens and the viewer stays
                        // open.
                        String path = currentFile.getAbsolutePath();
                        if (currentFile.delete()) {
                            ImageUtils.deleteMediaImage(PhotoViewActivity.this, path);
                            finish();
                        }
                        break;
                }
            }
        });
        new MessageDialog(this, R.string.title_warning,
                R.string.str_message_delete,android.R.string.cancel, android.R.string.ok, message).show();
    }

    private AdSize createAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Truncated dp width: 720 px at density 2.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
    /**
     * Shares currentFile through the FileProvider authority with read permission granted, and
     * setPackage limits the intent to one target package. The options menu only offers this when
     * that package is installed.
     */
    protected void shareToInstagram(){
        Uri uri = FileProvider.getUriForFile(this,"com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider", currentFile);
        Intent share = new Intent(Intent.ACTION_SEND);

        //set uri permission to access file
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));

        //specify that we want only instagram app.
        share.setPackage("com.instagram.android");
        startActivity(share);
    }

    /**
     * Chooses a sharing route by API level. Below Q, the file itself is exposed through the
     * FileProvider. From Q on, the photo is first copied into a new MediaStore image, so each
     * share on those versions adds a gallery entry.
     */
    private void sharePhoto() {
        Uri uri;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            uri = FileProvider.getUriForFile(this,
                    "com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider", currentFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
            try {
                // A failure to start the chooser is logged and reported with a toast instead of
                // propagating.
                startActivity(Intent.createChooser(shareIntent, "Share Photo"));
            } catch (Exception e) {
                e.printStackTrace();
                ImageUtils.showCenteredToast(this, "Instagram not installed on your device.");
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
            // The name is image_ followed by the current time in yyyyMMdd_HH_mm_ss form and .jpg.
            // The File only carries that name, because String.valueOf returns the relative path
            // unchanged.
            String filename = "image_" + simpleDateFormat.format(new Date()) + ".jpg";
            File file = new File(filename);
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(file));
            values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
            // Stored in a DCIM subfolder named after the app_name string.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + getResources().getString(R.string.app_name));
            // insert returns null if the row cannot be created, and then nothing is shared.
            Uri uri2 = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri2 == null) {
                return;
            }
            // The new row is empty until the photo's bytes are copied into it.
            try (java.io.OutputStream out = resolver.openOutputStream(uri2)) {
                java.nio.file.Files.copy(currentFile.toPath(), out);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The Uri shared from here on is the new MediaStore row, not currentFile.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Photo"));
            } catch (Exception e) {
                e.printStackTrace();
                ImageUtils.showCenteredToast(this, "Instagram not installed on your device.");
            }
        }


    }

    /**
     * Hooks that onBtnClick calls. They do nothing in this class, so the edit, shape-edit and
     * adjust behaviour must come from subclasses.
     */
    protected void onEditClicked() {
    }

    protected void onShapeEditClicked() {
    }

    protected void onAdjustClicked() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 only notifies a data change. That makes getItemPosition reload each
            // live fragment's image; the file list itself is not rebuilt.
            case 1:
                pagerAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void onBtnClick(View v) {
        // A missing or empty list leaves nothing to act on.
        if (photoFiles == null || photoFiles.size() == 0) {
            return;
        }
        int currentIndex = photosPager.getCurrentItem();
        // currentFile follows whichever page is showing at the time of the click.
        currentFile = (File) photoFiles.get(currentIndex);

        if (currentFile == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_shape_edit) {
            onShapeEditClicked();
        } else if (i == R.id.btn_edit) {
            onEditClicked();
        } else if (i == R.id.btn_adjust) {
            onAdjustClicked();
        }
    }

    public void onClick(View v) {
        if (photoFiles == null || photoFiles.size() == 0) {
            return;
        }
        int currentIndex = photosPager.getCurrentItem();
        currentFile = (File) photoFiles.get(currentIndex);

        if (currentFile == null) {
            return;
        }

        // Only share and delete are attached to this listener, in onCreate.
        int i = v.getId();
        if (i == R.id.btn_share) {
            sharePhoto();
        } else if (i == R.id.btn_delete) {
            deletePhoto();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainer = (FrameLayout) findViewById(R.id.adView);
        // Create a new ad view.
        adView = new AdView(this);
        adView .setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        loadBannerAd();

        // getExtras returns null when the intent carries no extras, so launchers must pass a
        // bundle. INTENT_POSITION falls back to 0 when absent.
        Bundle extras = getIntent().getExtras();
        int intentPosition = extras.getInt("INTENT_POSITION");
        isAfterEdit = getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);
        // Only names ending in .jpg are listed. An empty result leaves the pager blank and makes
        // the button handlers return early.
        photoFiles = ImageUtils.listFilesEndingWith(ImageUtils.getInstance().getPictureDirectory(), ".jpg");
        photosPager = (ViewPager) findViewById(R.id.photos_pager);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoFiles);
        photosPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the index can be resolved against it.
        photosPager.setCurrentItem(intentPosition);
        // Reflection forces ViewConfiguration's private sHasPermanentMenuKey flag to false, so the
        // activity treats the device as having no hardware menu key. Any exception, such as the
        // field not existing, is swallowed and the default stays.
        ViewConfiguration conf = ViewConfiguration.get(this);
        Field ch = null;
        try {
            ch = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (ch != null) {
                ch.setAccessible(true);
                ch.setBoolean(conf, false);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // The instagram_btn item is removed unless ImageUtils reports that package installed, so
        // shareToInstagram is only reachable when it is.
        if(!ImageUtils.getInstance().isPackageInstalled("com.instagram.android"))
            menu.removeItem(R.id.instagram_btn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId();
        switch (index) {
            // Menu id 16908332 closes the viewer; any other item refreshes currentFile first.
            case 16908332:
                finish();
                break;

            default:
                int currentIndex = photosPager.getCurrentItem();
                // When the index is out of range, currentFile keeps its previous value. If that
                // value is null, the action stops.
                if (currentIndex < photoFiles.size()) {
                    currentFile = (File) photoFiles.get(currentIndex);
                }
                if (currentFile == null) {
                    return true;
                }

                if (index == R.id.instagram_btn) {
                    shareToInstagram();
                }
                break;
        }

        // Every item is reported as handled, including unrecognised ones.
        return true;
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    class PhotoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Same list instance as the activity's photoFiles.
         */
        List<File> files;

        public PhotoPagerAdapter(FragmentManager fragmentManager, List photoFiles) {
            super(fragmentManager);
            this.files = photoFiles;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Fragment getItem(int index) {
            // Builds a fresh fragment for each position; FragmentStatePagerAdapter may destroy and
            // recreate fragments while paging.
            return PhotoFragment.newInstance(files.get(index));
        }

        /**
         * Runs for each live fragment after notifyDataSetChanged. It reloads that fragment's image
         * and keeps it in place through the default POSITION_UNCHANGED result.
         */
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).loadImage();

            return super.getItemPosition(object);
        }

        /**
         * The page-change callbacks are empty.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }


}
