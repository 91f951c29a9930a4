/*
 * Lets the user blend a chosen photo over a background, add stickers and text, and save or share
 * the result. onCreate sets up ads and views, loads the photo with feathered edges, and builds a
 * square preview area whose containers are kept in static AppState fields. Mode flags decide which
 * panel is open. onClick sets them, resetMenus clears them, and onBackPressed and the Save button
 * branch on them. Background and sticker lists come through FrameListLoader callbacks. Picked
 * items return through onImageSelected and onBitmapReady. SaveImageTask renders mainEditView to a
 * PNG file.
 */
package com.dramevio.birthdaycameraapp.blendereffect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.AppState;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.TextFragment;
import com.dramevio.birthdaycameraapp.adapter.CategoryAdapter;
import com.dramevio.birthdaycameraapp.adapter.ImageSelectListener;
import com.dramevio.birthdaycameraapp.classes.BaseGridLayout;
import com.dramevio.birthdaycameraapp.classes.OverlayContainer;
import com.dramevio.birthdaycameraapp.model.ImageGroup;
import com.dramevio.birthdaycameraapp.callback.BitmapListener;
import com.dramevio.birthdaycameraapp.util.CategoryListener;
import com.dramevio.birthdaycameraapp.util.FrameListLoader;
import com.dramevio.birthdaycameraapp.util.ImageDisplayHelper;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.gesture.touch.ImageTouchListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is its own listener for the menu buttons, both seek bars, list item picks, the
 * background list callback, sticker bitmaps and grid cell taps. It passes itself to the adapters
 * and loaders so their results come back here.
 */
public class BlenderMainActivity extends FragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,ImageSelectListener,CategoryListener,BitmapListener, BaseGridLayout.OnCellTapListener {
    FrameLayout fragmentContainer, textViewFrame;
    private ImageView selectedImage, backgroundImage, backImage;
    LinearLayout bottomMenuLayout, blenderSliderLayout, visibilitySliderLayout;
    private TextView blenderText, saveText, bgText, stickerText, textText, effectText, adsText;
    private SeekBar visibilitySeekBar, borderSeekBar;
    private FrameLayout adContainer;
    private AdView adView;
    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private ArrayList<ImageGroup> stickerItems = new ArrayList<ImageGroup>();
    private ArrayList<OverlayImageView> stickerViews = new ArrayList<OverlayImageView>();
    RelativeLayout mainEditView;
    RecyclerView blenderList, subList;
    /**
     * Only one panel is meant to be open at a time. resetMenus clears all these flags, and each
     * menu button sets just one of them after calling it. The two loaded flags make each remote
     * list be requested only once per activity.
     */
    boolean stickerMode = false, blenderMode = false, stickersLoaded = false, blendersLoaded = false, visibilityMode = false, borderMode = false, textMode = false;
    /**
     * The decoded photo at its loaded size. Every blur change in getBlurredBitmap redraws from
     * this bitmap, so the blur never stacks on an already blurred image.
     */
    private Bitmap originalBitmap = null;
    /**
     * These are the last slider values committed with the Save/Ok button. Pressing back while a
     * slider is open puts the seek bar back to them. Their starting values match the seek bars'
     * initial progress set in bindViews.
     */
    private int savedBorderProgress = 70, savedVisibilityProgress = 230;
    private DisplayImageOptions imageOptions;
    ImageTouchListener imageTouchListener;
    /**
     * This dialog is handed to ImageDisplayHelper when a sticker is loaded, and onDestroy
     * dismisses it if it is still showing.
     */
    public ProgressDialog loadingDialog;
    /**
     * This dialog is created in onLoadingStarted of a background download and dismissed by the
     * complete, failed or cancelled callbacks.
     */
    ProgressDialog imageLoadingDialog = null;
    private ArrayList<ImageGroup> blenderItems = new ArrayList<ImageGroup>();


    /**
     * The flag is set before the request goes out, so a later tab switch shows whatever
     * blenderItems holds at that moment. The result arrives in this activity's onCategoriesLoaded,
     * because the activity itself is passed as the listener.
     */
    private void loadBlenders() {
        blendersLoaded = true;
        String url = this.getResources().getString(R.string.url_blender);
        new FrameListLoader(this, "blender", url, "blender.json",this);

    }

    /**
     * The sticker list goes to its own anonymous listener, not to this activity, so it never
     * overwrites blenderItems. The list is only put on screen if sticker mode is still on when it
     * arrives.
     */
    private void loadStickers() {
        saveText.setText("Ok");
        stickersLoaded = true;
        if (AppUtils.checkInternet(this)) {
            String url = this.getResources().getString(R.string.url_sticker);
            new FrameListLoader(this, "stickers", url, "", new CategoryListener() {
                // The list is stored even when the user has left sticker mode, so showStickerTab
                // can show it later without another request.
                @Override
                public void onCategoriesLoaded(ArrayList<ImageGroup> categoryItems) {
                    stickerItems = categoryItems;
                    if (stickerMode)
                        showStickers(categoryItems);
                }
            });
        }
    }

    /**
     * Background and sticker categories share the blenderList RecyclerView. subList is handed to
     * the adapter so that picking a category can fill the second row.
     */
    private void showBlenders(ArrayList<ImageGroup> categoryItems) {

        blenderItems = categoryItems;
        CategoryAdapter categoryAdapter = new CategoryAdapter(this.getApplicationContext(),
                blenderItems, subList,this);
        blenderList.setAdapter(categoryAdapter);
        blenderList.setVisibility(View.VISIBLE);
        subList.setVisibility(View.VISIBLE);
    }

    /**
     * This works like showBlenders, but with the sticker list. Whatever the adapter then reports
     * through onImageSelected is handled as a sticker, because stickerMode is on.
     */
    private void showStickers(ArrayList<ImageGroup> categoryItems) {

        stickerItems = categoryItems;
        CategoryAdapter categoryAdapter = new CategoryAdapter(this.getApplicationContext(),
                stickerItems, subList,this);
        blenderList.setAdapter(categoryAdapter);
        blenderList.setVisibility(View.VISIBLE);
        subList.setVisibility(View.VISIBLE);
    }


    /**
     * An adaptive banner needs its width in dp, so the pixel width is divided by the density and
     * truncated. For example, 1080 px at density 2.625 gives 411 dp.
     */
    private com.google.android.gms.ads.AdSize getBannerAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The image is decoded for a target size of half the screen width on both sides. A 1080 px
     * wide screen asks for 540 x 540, which keeps memory use down while still filling the preview.
     */
    private void loadSelectedImage() {


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        int px = size.x;


        String selectedImagePath = getIntent().getStringExtra(AppUtils.blenderImagePathKey);

        if (selectedImagePath != null && !selectedImagePath.equals("")) {

            // normalize the path to a single file:// prefix
            String fileSelectUri = "file://" + "file://" + selectedImagePath.replace("file:/", "");
            fileSelectUri = fileSelectUri.replace("file://", "");
            fileSelectUri = "file://" + fileSelectUri;
            // loadImageSync blocks until the image is decoded, and it runs here on the UI thread
            // during onCreate.
            originalBitmap = ImageLoader.getInstance().loadImageSync(fileSelectUri, new ImageSize(px / 2, px / 2));
            if (originalBitmap != null) {

                // A blur of 70 matches the border seek bar's starting progress, so the slider and
                // the picture agree before the user touches anything.
                selectedImage.setImageBitmap(getBlurredBitmap(70));
            } else {
                // If decoding fails, the failure is only logged. originalBitmap stays null and
                // getBlurredBitmap returns null from then on.
                AppUtils.logEvent("EXCEPTION", "BlenderMainActivity : 299 : " + fileSelectUri);
            }
        }


    }

    /**
     * This hides each sticker's editing controls and forgets the views, but leaves them in
     * mainEditView. Stickers placed before a Save press therefore stay in the picture, and a later
     * back press (removeStickerViews) can no longer remove them.
     */
    private void clearStickerControls() {
        for (int c = 0; c < stickerViews.size(); c++) {
            stickerViews.get(c).setControlsVisibility(false);
        }
        // Once the list is cleared, these stickers are out of reach of removeStickerViews.
        stickerViews.clear();
    }

    /**
     * The activity and screen size are published in AppState for other classes to read. The
     * overlay area is then rebuilt inside textViewFrame, and textViewFrame stays hidden until text
     * is confirmed.
     */
    private void setupPreview() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        AppState.context = BlenderMainActivity.this;
        AppState.blenderActivity = BlenderMainActivity.this;
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;


        AppState.screenHeight = height;
        AppState.screenWidth = width;

        // A container left in AppState by an earlier instance is detached from its old parent
        // first. A view that already has a parent cannot be added to textViewFrame.
        if (AppState.overlayContainer != null) {
            if (AppState.overlayLayout != null)
                AppState.overlayContainer.removeView(AppState.overlayLayout);
            if (AppState.overlayContainer.getParent() instanceof ViewGroup)
                ((ViewGroup) AppState.overlayContainer.getParent()).removeView(AppState.overlayContainer);
            AppState.overlayLayout = null;
        }


        // This is true whenever the block above ran, because that block nulls overlayLayout.
        if (AppState.overlayLayout == null) {
            AppState.overlayContainer = new OverlayContainer(this);
            AppState.overlayLayout = new RelativeLayout(this);

            // The preview is square. Its side is 500/800 of the screen height, capped at the
            // screen width, and scaled by 0.8 on tablets. For example, height 2000 and width 1080
            // give 1250, capped to 1080, or 864 on a tablet.
            double frameHeight = (500f * (float) height) / (float) 800;
            double minimum = Math.min(frameHeight, width);
            int previewWidth = (int) (AppState.isTablet(this) ? minimum * 0.8 : minimum);
            AppState.viewWidth = previewWidth;
            AppState.viewHeight = previewWidth;


            RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

            parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                    RelativeLayout.TRUE);


            AppState.overlayLayout.setLayoutParams(parentLayoutParams);


            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            leftLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                    RelativeLayout.TRUE);

            AppState.overlayContainer.setLayoutParams(leftLayoutParams);
            AppState.overlayContainer.addView(AppState.overlayLayout);
            textViewFrame.addView(AppState.overlayContainer);
            AppState.overlayLayout.bringToFront();

            textViewFrame.setClickable(false);
            textViewFrame.setVisibility(View.GONE);
            AppState.overlayLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }


    }

    /**
     * This must run before loadSelectedImage and setupPreview, because they use selectedImage,
     * textViewFrame and fragmentContainer, which are found here.
     */
    private void bindViews() {
        mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        textViewFrame = (FrameLayout) findViewById(R.id.flTextView);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.llBottomMenu);
        blenderSliderLayout = (LinearLayout) findViewById(R.id.llBlenderSlider);
        visibilitySliderLayout = (LinearLayout) findViewById(R.id.llVisibilitySlider);
        blenderList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveText = (TextView) findViewById(R.id.tvSave);
        backImage = (ImageView) findViewById(R.id.ivBack);
        bgText = (TextView) findViewById(R.id.tvBG);
        blenderText = (TextView) findViewById(R.id.tvBlender);
        effectText = (TextView) findViewById(R.id.tvEffect);
        stickerText = (TextView) findViewById(R.id.tvSticker);
        textText = (TextView) findViewById(R.id.tvText);
        adsText = (TextView) findViewById(R.id.tvAds);
        visibilitySeekBar = (SeekBar) findViewById(R.id.seekBarForVisibility);
        borderSeekBar = (SeekBar) findViewById(R.id.seekBarForBorder);
        // Seek bar
        visibilitySeekBar.incrementProgressBy(5);
        // A range of 0 to 255 matches the alpha values setImageAlpha takes, so onProgressChanged
        // can pass the progress straight through.
        visibilitySeekBar.setMax(255);
        visibilitySeekBar.setProgress(230);

        borderSeekBar.incrementProgressBy(5);
        borderSeekBar.setMax(255);
        // For the border bar, 255 is the largest blur radius the user can pick in
        // getBlurredBitmap.
        borderSeekBar.setProgress(70);


        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        blenderList.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subList.setLayoutManager(layoutManager2);
        backImage.setOnClickListener(this);
        selectedImage = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        backgroundImage = (ImageView) findViewById(R.id.ivBackGround);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        imageTouchListener = new ImageTouchListener();
        // selectedImage gets an ImageTouchListener as its touch handler.
        selectedImage.setOnTouchListener(imageTouchListener);

        bgText.setOnClickListener(this);
        blenderText.setOnClickListener(this);
        effectText.setOnClickListener(this);
        stickerText.setOnClickListener(this);
        textText.setOnClickListener(this);
        adsText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        visibilitySeekBar.setOnSeekBarChangeListener(this);
        borderSeekBar.setOnSeekBarChangeListener(this);

        selectedImage.setImageAlpha(230);
        backgroundImage.setImageResource(R.drawable.blender_default_bg);


    }

    /**
     * onCreate sets the ad unit id before calling this. The size is set before loadAd so the
     * request goes out for the adaptive banner size.
     */
    private void loadBannerAd() {
        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder().build();

        com.google.android.gms.ads.AdSize adSize = getBannerAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * The list is shown from memory if it was already requested. Otherwise it is fetched, and
     * onCategoriesLoaded shows it later if blender mode is still on.
     */
    private void showBlenderTab() {
        blenderMode = true;
        if (blendersLoaded) {
            showBlenders(blenderItems);
        } else
            loadBlenders();
    }

    /**
     * The list is shown from memory if it was already requested. Otherwise it is fetched, and the
     * loader's listener shows it later if sticker mode is still on.
     */
    private void showStickerTab() {
        stickerMode = true;
        if (stickersLoaded) {
            showStickers(stickerItems);
        } else
            loadStickers();
    }


    /**
     * This takes away every sticker added since the last Save press, because stickerViews only
     * holds stickers that clearStickerControls has not yet committed.
     */
    private void removeStickerViews() {
        for (int c = 0; c < stickerViews.size(); c++) {
            mainEditView.removeView(stickerViews.get(c));
        }
        stickerViews.clear();
    }

    /**
     * This returns the screen to the bottom menu. All mode flags are cleared, so the next back or
     * Save press takes the "no mode" branch unless a button sets a mode again.
     */
    private void resetMenus() {

        blenderList.setVisibility(View.GONE);
        subList.setVisibility(View.GONE);
        blenderSliderLayout.setVisibility(View.GONE);
        visibilitySliderLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        stickerMode = false;
        blenderMode = false;
        borderMode = false;
        visibilityMode = false;
        textMode = false;
        saveText.setText("Ok");
    }


    /**
     * These options are used only for background images in onImageSelected. Images are fully
     * decoded as ARGB_8888, stretched to the exact view size, faded in over 100 ms and cached on
     * disk.
     */
    private void buildImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must answer Yes or No.
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        // finish() is reached only through this Yes button, because onBackPressed
                        // never calls super.
                        BlenderMainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * The Save and Share actions both run SaveImageTask. Only its flag decides whether the share
     * sheet opens afterwards. Each action closes the menus first so no panel is open at the moment
     * of capture.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.abm_blender_save_share_add_picture);
        TextView save, share, effect;
        save = (TextView) dialog.findViewById(R.id.tvSave);
        share = (TextView) dialog.findViewById(R.id.tvShare);
        effect = (TextView) dialog.findViewById(R.id.tvEffect);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetMenus();
                dialog.dismiss();
                AppUtils.logEvent("BlenderActivity", "SAVE");
                new SaveImageTask(false).execute();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetMenus();
                dialog.dismiss();
                new SaveImageTask(true).execute();
                AppUtils.logEvent("BlenderActivity", "Share");
            }
        });
        effect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetMenus();
                dialog.dismiss();
                AppUtils.logEvent("BlenderActivity", "Effect");
                // Each time, this writes JPEG at quality 90 to the same temp.jpg in the cache
                // directory, replacing the previous file.
                File cacheFile = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                try (FileOutputStream fileStream = new FileOutputStream(cacheFile)) {
                    getViewBitmap(mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, fileStream);
                    fileStream.flush();


                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(BlenderMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }


    /**
     * This renders the view at its current laid-out size. A view with zero width or height makes
     * Bitmap.createBitmap throw, which is why callers wrap it in try blocks.
     */
    public Bitmap getViewBitmap(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Drawable d = v.getBackground();
        if (d != null) {
            d.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        v.draw(c);
        return bmp;
    }


    /**
     * The fragment is removed and the back stack popped, and then pending transactions run so the
     * container is empty before its views are cleared and it is hidden. Any exception is logged
     * instead of thrown, so back and text-done calls cannot crash the activity.
     */
    public void closeEditFragment() {
        try {
            AppState.resetState();
            if (AppState.currentFragment != null)
                getSupportFragmentManager().beginTransaction()
                        .remove(AppState.currentFragment).commit();

            AppState.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Called by TextFragment once its text has gone to the picture.
     */
    public void onTextEditDone() {
        closeEditFragment();
    }

    /**
     * The fragment is stored in AppState so the Save button can call its onDoneClick and a back
     * press can close it. Running the pending transactions attaches it right away.
     */
    public void openTextFragment() {
        try {

            textMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, textFragment).commit();
            AppState.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCellTapped(int pos, Point touchPoint) {

    }

    @Override
    public void onCellEmpty(int pos) {

    }

    @Override
    public void onBitmapReady(Bitmap queryResult) {
        // Each sticker bitmap from ImageDisplayHelper gets its own view on top of mainEditView. It
        // is tracked in stickerViews until Save commits it or back removes it.
        OverlayImageView imageView = new OverlayImageView(this);
        imageView.setImageBitmap(queryResult);
        mainEditView.addView(imageView);
        stickerViews.add(imageView);
    }

    /**
     * onPreExecute runs on the UI thread, shows the dialog and captures the view. doInBackground
     * writes the file, and onPostExecute dismisses the dialog and then shares the file or reports
     * where it was saved. The capture has to happen first, because a view cannot be drawn from the
     * background thread.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String savedPath;
        boolean shareAfterSave = false;
        Bitmap bitmap;
        boolean saved = false;

        SaveImageTask(boolean sharenow) {
            this.shareAfterSave = sharenow;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // From API 29 on, shared storage is not writable by path, so the app's own picture
            // folder is used there.
            File sdCard = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : Environment.getExternalStorageDirectory();
            String dest = sdCard.toString();
            File dir = new File(dest + File.separator + BlenderMainActivity.this.getResources().getString(R.string.app_name));
            dir.mkdirs();
            // File names carry the time down to the second. Two saves in the same second map to
            // the same file, and the earlier one is deleted.
            String format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String imageName = "Frame_" + format + ".png";
            File file = new File(dir, imageName);
            savedPath = file.getAbsolutePath();
            if (file.exists())
                file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The view was drawn on the UI thread in onPreExecute. A null bitmap means that
                // drawing failed, e.g. because the view was not laid out.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                saved = true;
                // The media scan lets gallery apps find the new file without waiting for a full
                // rescan.
                MediaScannerConnection.scanFile(BlenderMainActivity.this, new String[]{savedPath}, new String[]{"image/png"}, null);
                AppUtils.addToGallery(BlenderMainActivity.this, file, "image/png");
            } catch (Exception e) {
                e.printStackTrace();
                // Toasts and dialogs must be touched on the UI thread. saved stays false, so
                // onPostExecute neither shares nor shows the saved message.
                BlenderMainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(BlenderMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            if (saved && shareAfterSave) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // A FileProvider content URI is used so the receiving app can read the file with
                // the granted read permission rather than through a file path.
                Uri uri = FileProvider.getUriForFile(BlenderMainActivity.this, "com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider",
                        new File(savedPath));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, "https://app.example/share");
                startActivity(Intent.createChooser(share, "Share Blender Image"));
            } else if (saved)
                Toast.makeText(BlenderMainActivity.this, "Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

            // From Honeycomb on, the dialog gets the Holo dialog theme through a wrapped context.
            // Older versions use the activity theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                progressDialog = new ProgressDialog(new ContextThemeWrapper(BlenderMainActivity.this, android.R.style.Theme_Holo_Dialog));
            else
                progressDialog = new ProgressDialog(BlenderMainActivity.this);
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            try {
                // If the capture throws, bitmap stays null. The compress call in doInBackground
                // then fails inside its try block and shows the error toast.
                bitmap = getViewBitmap(mainEditView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();

        }
    }

    /**
     * This feathers the photo's edges. A rectangle inset by the radius is drawn with a blur mask,
     * so its alpha fades out toward the border. SRC_IN then keeps the photo only where that mask
     * has alpha. For example, on a 540 x 540 photo with degree 70, the rectangle runs from (70,70)
     * to (470,470) and fades over about 70 px.
     */
    public Bitmap getBlurredBitmap(int degree) {
        if (originalBitmap != null) {
            // BlurMaskFilter throws for a radius of 0 or less, so a slider at 0 is treated as
            // radius 1.
            int radius = degree == 0 ? 1 : degree;
            Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(),
                    originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

            Path path = new Path();
            path.moveTo(radius, radius);
            path.lineTo(canvas.getWidth() - radius, radius);
            path.lineTo(canvas.getWidth() - radius, canvas.getHeight() - radius);
            path.lineTo(radius, canvas.getHeight() - radius);
            path.lineTo(radius, radius);
            path.close();

            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(originalBitmap, 0, 0, paint);
            return output;
        } else {
            // With no photo loaded, this returns null, and setImageBitmap(null) then leaves
            // selectedImage empty.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // For request code 501 with data, the returned intent is passed back to the caller with
        // result code 2809 and the activity closes. A null intent throws inside the try and is
        // only printed.
        if (i == 501) {
            try {
                if (intent.getData() != null) {
                    setResult(2809, intent);
                    finish();
                }
            } catch (Exception w) {
                w.printStackTrace();
            }
        }
    }

    /**
     * super is never called, so back never closes the activity directly. In blender mode nothing
     * is undone and only the menus close. Otherwise the open mode is undone, or, if no mode is
     * open, the exit dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (!blenderMode) {
            if (textMode) {
                closeEditFragment();
            } else if (stickerMode) {
                // Only stickers added since the last Save press are removed, because committed
                // ones are no longer in stickerViews.
                removeStickerViews();
            } else if (visibilityMode) {
                // Both branches end with the seek bar at savedVisibilityProgress. Setting it fires
                // onProgressChanged, which puts the committed alpha back on the photo.
                if (savedVisibilityProgress != 230)
                    visibilitySeekBar.setProgress(savedVisibilityProgress);
                else
                    visibilitySeekBar.setProgress(230);
            } else if (borderMode) {
                // Setting the progress fires onProgressChanged, which redraws the photo with the
                // last committed blur.
                if (savedBorderProgress != 70)
                    borderSeekBar.setProgress(savedBorderProgress);
                else
                    borderSeekBar.setProgress(70);
                borderMode = false;

            } else
                confirmExit();

        }
        saveText.setText("Save");
        resetMenus();
    }

    /**
     * Each case resets the menus before opening its own panel, so only one mode flag is set at a
     * time. sEvent is logged only for the cases that assign it, and an early return skips logging
     * too.
     */
    @Override
    public void onClick(View view) {
        String sEvent=null;
        switch (view.getId()) {
            case R.id.tv_title:
                resetMenus();
                break;
            case R.id.ivBack:
                confirmExit();
                break;
            case R.id.tvBG:
                // Without a connection the tap is ignored and the menu stays as it was, because
                // the list could not be fetched.
                if (AppUtils.checkInternet(this)) {
                    resetMenus();
                    bottomMenuLayout.setVisibility(View.GONE);
                    showBlenderTab();
                    sEvent="BG";
                } else
                    return;
                break;
            case R.id.tvSticker:
                if (AppUtils.checkInternet(this)) {
                    resetMenus();
                    bottomMenuLayout.setVisibility(View.GONE);
                    showStickerTab();
                    sEvent="STICKER";
                } else
                    return;
                break;
            case R.id.tvText:
                resetMenus();
                // currentText is cleared before the fragment opens, so the fragment starts with no
                // text to edit.
                AppState.currentText = null;
                openTextFragment();
                sEvent="TEXT";
                break;
            case R.id.tvBlender:
                resetMenus();
                blenderSliderLayout.setVisibility(View.VISIBLE);
                borderMode = true;
                sEvent="BLENDER";
                break;
            case R.id.tvEffect:
                resetMenus();
                visibilitySliderLayout.setVisibility(View.VISIBLE);
                visibilityMode = true;
                sEvent="OPACITY";
                break;
            case R.id.tvAds:
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                // A loaded interstitial is shown, and the next one is requested at once so a later
                // tap has one ready. If none is loaded yet, only a load is started and nothing is
                // shown on this tap.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                            new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                                    // Handle the error.

                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                                    interstitialAd = ad;
                                }
                            });
                } else {
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                            new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                                    // Handle the error.

                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                                    interstitialAd = ad;
                                }
                            });
                }
                break;
            case R.id.tvSave:
                // While a list is open, Save only closes it. A slider value is committed so later
                // back presses restore it, and in text mode the overlay frame is shown and the
                // fragment is told to finish. With no mode open, the save dialog appears.
                if (!blenderMode && !stickerMode) {
                    if (borderMode)
                        savedBorderProgress = borderSeekBar.getProgress();
                    else if (visibilityMode)
                        savedVisibilityProgress = visibilitySeekBar.getProgress();
                    else if (textMode) {
                        textViewFrame.setVisibility(View.VISIBLE);

                        Fragment fragment = AppState.currentFragment;
                        if (fragment != null) {
                            ((TextFragment) fragment).onDoneClick(null);
                        }

                    } else
                        showSaveDialog();
                }
                // Runs for every mode, so all stickers placed so far lose their controls and
                // become part of the picture.
                clearStickerControls();
                resetMenus();
                saveText.setText("Save");
                break;
        }
        if(sEvent!=null)
            AppUtils.logEvent("BlenderActivity",sEvent);
    }

    /**
     * Order matters. The ad view must be in its container and have a unit id before loadBannerAd.
     * bindViews must run before loadSelectedImage and setupPreview, which use the views it finds.
     * The first interstitial is loaded last, ready for the ads button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_blender_main);
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });
        adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        loadBannerAd();
        buildImageOptions();
        bindViews();
        loadSelectedImage();
        AppUtils.logEvent("BlenderActivity","OPEN");
        setupPreview();
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                        // Handle the error.

                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;

                    }
                });


    }

    /**
     * The activity references and overlay views are cleared from the static AppState fields so
     * they do not keep this destroyed activity alive. A loaded interstitial is shown one last time
     * on the way out.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        resetMenus();
        if (interstitialAd != null)
            interstitialAd.show(this);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

        }
        if (AppState.overlayContainer != null) {
            if (AppState.overlayLayout != null)
                AppState.overlayContainer.removeView(AppState.overlayLayout);
            // The container was added to textViewFrame in setupPreview, so it is removed through
            // its own parent view.
            mainEditView.removeView(AppState.overlayContainer);
        }
        AppState.currentText = null;
        AppState.currentFragment = null;
        AppState.context = null;
        AppState.blenderActivity = null;
        AppState.screenHeight = 0;
        AppState.screenWidth = 0;
        AppState.overlayContainer = null;
        AppState.overlayLayout = null;
        super.onDestroy();
    }

    /**
     * Visibility progress is used directly as alpha, from 0 to 255. Border progress is the blur
     * radius, which creates a new bitmap the size of the photo on every change, for example radius
     * 1 at progress 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (seekBar.getId() == R.id.seekBarForVisibility) {
            selectedImage.setImageAlpha(i);
        } else if (seekBar.getId() == R.id.seekBarForBorder) {

            selectedImage.setImageBitmap(getBlurredBitmap(i));
            selectedImage.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Receives the background list that loadBlenders asked for (the sticker list has its own
     * listener); it is shown only while blender mode is on.
     */
    @Override
    public void onCategoriesLoaded(ArrayList<ImageGroup> categoryItems) {
        // The list is stored even outside blender mode, so the next showBlenderTab shows it
        // without asking again.
        blenderItems = categoryItems;
        if (blenderMode)
            showBlenders(categoryItems);
    }

    @Override
    public void onFinished() {

    }

    /**
     * What a pick does depends on the open mode. In blender mode the image becomes the background.
     * In sticker mode it is fetched as a bitmap that comes back through onBitmapReady. In any
     * other mode the pick is ignored.
     */
    @Override
    public void onImageSelected(String url) {
        if (blenderMode) {
            // String.replace swaps every "small" for "big", so "a/small/b.png" becomes
            // "a/big/b.png".
            if (url.contains("small"))
                url = url.replace("small", "big");
            ImageLoader.getInstance().displayImage(url, backgroundImage, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                    // The dialog shown in onLoadingStarted is dismissed in all three end
                    // callbacks, so it is always closed whatever the outcome.
                    imageLoadingDialog.dismiss();

                }

                @Override
                public void onLoadingStarted(String arg0, View arg1) {

                    imageLoadingDialog = ProgressDialog.show(BlenderMainActivity.this, "Please wait...", "Blener image is loading from server...");
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
                    imageLoadingDialog.dismiss();

                }

                @Override
                public void onLoadingCancelled(String arg0,
                              View arg1) {

                    imageLoadingDialog.dismiss();



                }

            });

        } else if (stickerMode) {

            if (url.contains("small")) {

                url = url.replace("small", "big");
            }

            ImageDisplayHelper displayHelper = new ImageDisplayHelper();
            // The activity is passed as the BitmapListener, so the fetched sticker arrives in
            // onBitmapReady and is added to the preview.
            displayHelper.loadImage(this, url, loadingDialog, "Sticker is loading...",this);
        }
    }

}
