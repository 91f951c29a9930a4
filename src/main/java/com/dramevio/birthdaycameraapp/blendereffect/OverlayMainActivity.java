/*
 * Hosts an editor that shows a chosen photo under an overlay image, stickers and text, and then
 * saves or shares the result as a picture. Bottom-menu taps go through onClick, which clears every
 * mode flag with resetMenus and then sets one mode. Category lists come back through
 * onCategoriesLoaded, and item taps come through onImageSelected; both branch on whichever of
 * overlayMode or stickerMode is set at that moment. Layout size, the overlay container and the
 * current text fragment live in static AppState fields. setupEditorLayout fills those fields and
 * onDestroy clears them. Saving renders editView into a bitmap inside SaveImageTask and writes a
 * PNG, which can then be shared.
 */
package com.dramevio.birthdaycameraapp.blendereffect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.AppState;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.TextFragment;
import com.dramevio.birthdaycameraapp.classes.BaseGridLayout;
import com.dramevio.birthdaycameraapp.classes.OverlayContainer;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.adapter.CategoryAdapter;
import com.dramevio.birthdaycameraapp.adapter.ImageSelectListener;
import com.dramevio.birthdaycameraapp.model.ImageGroup;
import com.dramevio.birthdaycameraapp.callback.BitmapListener;
import com.dramevio.birthdaycameraapp.util.CategoryListener;
import com.dramevio.birthdaycameraapp.util.FrameListLoader;
import com.dramevio.birthdaycameraapp.util.ImageDisplayHelper;
import com.gesture.touch.ImageTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is itself the listener for clicks, the seek bar, item selection, category loading,
 * finished sticker bitmaps and grid taps. That is why `this` is passed to views, adapters,
 * FrameListLoader and ImageDisplayHelper.
 */
public class OverlayMainActivity extends FragmentActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ImageSelectListener, CategoryListener,
        BitmapListener, BaseGridLayout.OnCellTapListener {

    private ImageView ivOverlay;
    private TextView tvSave;
    private ImageView ivSelectedImage;
    private TextView tvOverlay;
    private TextView tvOpacity;
    private TextView tvSticker;
    private TextView tvText;
    private TextView tvAds;
    private InterstitialAd interstitialAd;
    FrameLayout fragmentContainer;
    FrameLayout textViewFrame;
    /**
     * ImageDisplayHelper receives this dialog when a sticker loads, and onDestroy dismisses it if
     * it is showing. SaveImageTask declares its own field with the same name and uses that one
     * instead.
     */
    public ProgressDialog progressDialog;
    private SeekBar opacitySeekBar;
    RelativeLayout editView;
    RecyclerView overlayList;
    RecyclerView subList;
    LinearLayout bottomMenu;
    LinearLayout opacityMenu;
    private ImageView backButton;
    private Bitmap overlayBitmap =null;
    /**
     * These flags decide what onBackPressed, the tvSave button, onCategoriesLoaded and
     * onImageSelected do. resetMenus clears all of them, and each menu button then sets at most
     * one. overlayMode starts true so that the default overlay loaded in bindViews goes to
     * ivOverlay. stickersLoaded and overlaysLoaded record that a category fetch was started, not
     * that it finished.
     */
    boolean stickerMode = false, overlayMode = true, stickersLoaded = false, overlaysLoaded = false, textMode =false;
    private ArrayList<ImageGroup> stickerItems = new ArrayList<>();
    private ArrayList<ImageGroup> overlayItems = new ArrayList<>();
    /**
     * onBitmapReady adds sticker views to this list. removeAddedViews takes them out of editView,
     * while clearOverlayControls only hides their controls. Both then empty the list.
     */
    private ArrayList<OverlayImageView> textViews = new ArrayList<>();
    /**
     * onLoadingStarted creates this dialog, and the cancelled, complete and failed callbacks of
     * the overlay load dismiss it.
     */
    ProgressDialog loadingDialog = null;
    private FrameLayout adViewFrame;
    private AdView bannerAd;
    private DisplayImageOptions imageOptions;
    /**
     * opacityEditMode is true only while the opacity seek bar is showing. During that time, tvSave
     * and Back just close the bar.
     */
    boolean opacityEditMode =false , flagO =false;
    /**
     * The overlay category list is fetched only when AppUtils reports a connection; offline,
     * nothing happens and overlaysLoaded stays false. This activity is passed as the listener, so
     * the result goes to onCategoriesLoaded. The flag is set as soon as the fetch starts, so later
     * calls to showOverlayMode reuse overlayItems instead of fetching again.
     */
    private void loadOverlays() {
        if (AppUtils.checkInternet(this)) {
            overlaysLoaded = true;
            String stickerJsonUrl = getResources().getString(R.string.url_overlay);
            new FrameListLoader(this, "overlay", stickerJsonUrl, "overlay.json", this);
        }
    }

    private void loadStickers() {
        if (AppUtils.checkInternet(this)) {
            // The top button reads "Ok" while stickers are being chosen, and tvSave in sticker
            // mode then acts as a confirm.
            tvSave.setText("Ok");
            stickersLoaded = true;
            String stickerJsonUrl = getResources().getString(R.string.url_sticker);
            new FrameListLoader(this, "stickers", stickerJsonUrl, "stickers.json", this);
        }
    }

    /**
     * Stores the list and shows both horizontal rows. CategoryAdapter is given subList and this
     * activity, the ImageSelectListener whose onImageSelected applies the chosen item.
     */
    private void showOverlayList(ArrayList<ImageGroup> items) {
        overlayItems = items;
        CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), overlayItems, subList, this);
        overlayList.setAdapter(categoryAdapter);
        overlayList.setVisibility(View.VISIBLE);
        subList.setVisibility(View.VISIBLE);
    }

    /**
     * An empty result does not show empty rows; it calls loadStickers, which starts another fetch
     * if the device is online. For example, a fetch that returns zero groups reaches
     * onCategoriesLoaded, then this method, then loadStickers again.
     */
    private void showStickerList(ArrayList<ImageGroup> items) {
        stickerItems = items;
        if (stickerItems.size() > 0) {
            CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), stickerItems, subList, this);
            overlayList.setAdapter(categoryAdapter);
            overlayList.setVisibility(View.VISIBLE);
            subList.setVisibility(View.VISIBLE);
        } else
            loadStickers();
    }

    /**
     * The banner width is given in density-independent pixels: pixel width divided by density. For
     * example, 1080 px at density 3.0 gives 360, which goes to the anchored adaptive size for the
     * current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the photo path from the launching intent. A null or empty extra leaves the photo view
     * blank.
     */
    private void loadSelectedImage() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        String url = getIntent().getStringExtra(AppUtils.overlayImagePathKey);
        if (url == null || url.equals(""))
            return;
        url = url.replace("file:/", "");
        url = "file://" + url;
        url = url.replace("file://", "");
        url = "file://" + url;
        // imageOptions must already be built, so onCreate calls initImageOptions before this
        // method.
        ImageLoader.getInstance().displayImage(url, ivSelectedImage, imageOptions);
    }

    /**
     * Hides the editing controls on every sticker added since the last clear, then forgets them.
     * The views stay in editView, so they appear in the saved picture, but removeAddedViews can no
     * longer take them out.
     */
    private void clearOverlayControls() {
        for (int i = 0; i < textViews.size(); i++) {
            OverlayImageView bodyParts = textViews.get(i);
            bodyParts.setControlsVisibility(false);
        }
        textViews.clear();
    }

    /**
     * Publishes this activity and the screen size in AppState, detaches any container left over
     * from an earlier instance, and builds a fresh container for text.
     */
    private void setupEditorLayout() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        AppState.context = this;
        AppState.overlayActivity = this;
        AppState.screenHeight = outMetrics.heightPixels;
        AppState.screenWidth = outMetrics.widthPixels;
        // A leftover container may still be attached to an old parent. Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        if (AppState.overlayContainer != null) {
            if (AppState.overlayLayout != null)
                AppState.overlayContainer.removeView(AppState.overlayLayout);
            if (AppState.overlayContainer.getParent() instanceof ViewGroup)
                ((ViewGroup) AppState.overlayContainer.getParent()).removeView(AppState.overlayContainer);
            AppState.overlayLayout = null;
        }
        // If an old container existed, the block above has set overlayLayout to null, so a new
        // layout is always built in that case.
        if (AppState.overlayLayout == null) {
            AppState.overlayContainer = new OverlayContainer(this);
            AppState.overlayLayout = new RelativeLayout(this);
            // Frame size follows a 500:800 ratio of the screen height, capped by the screen width
            final int maxFrameHeight = 800;
            final int maxFrameWidth = 500;
            // Example: a 1080x1920 phone gives 1920*500/800 = 1200, capped to 1080 by the width,
            // with factor 1, so the area is 1080. A 1600x2560 tablet gives 1600, capped to 1600,
            // then times 0.8, so 1280.
            double height = (AppState.screenHeight * (float) maxFrameWidth) / maxFrameHeight;
            double mSize = Math.min(height, AppState.screenWidth);
            double factor = 1;
            if (AppState.isTablet(this)) {
                factor = .8;
            }
            // Height and width are the same value, so the editing area is square.
            AppState.viewHeight = AppState.viewWidth = (int) (factor * mSize);
            RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            AppState.overlayLayout.setLayoutParams(imageLp);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            AppState.overlayContainer.setLayoutParams(layoutParams);
            AppState.overlayContainer.addView(AppState.overlayLayout);
            // The container sits inside textViewFrame, which is hidden and not clickable here. It
            // becomes visible only when tvSave commits text in text mode.
            textViewFrame.addView(AppState.overlayContainer);
            AppState.overlayLayout.bringToFront();
            textViewFrame.setClickable(false);
            textViewFrame.setVisibility(View.GONE);
            AppState.overlayLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds views, wires listeners, loads the default overlay and builds the text layout. It must
     * run after setContentView and after initImageOptions.
     */
    private void bindViews() {
        editView = findViewById(R.id.rlMainEditView);
        bottomMenu = findViewById(R.id.llBottomMenu);
        opacityMenu =findViewById(R.id.llOpacity);
        ivOverlay = findViewById(R.id.ivOverlay);
        overlayList = findViewById(R.id.hlvCustomList);
        subList = findViewById(R.id.hlvSubCustomList);
        tvSave = findViewById(R.id.tvSave);
        backButton = findViewById(R.id.ivBack);
        tvOverlay = findViewById(R.id.tvOverlay);
        tvOpacity = findViewById(R.id.tvOpacity);
        tvSticker = findViewById(R.id.tvSticker);
        tvText = findViewById(R.id.tvText);
        tvAds =findViewById(R.id.tvAds);
        fragmentContainer = findViewById(R.id.fragment_continer);
        textViewFrame = findViewById(R.id.flTextView);
        opacitySeekBar = findViewById(R.id.seekBarForOpacity);
        opacitySeekBar.incrementProgressBy(5);
        // The range 0 to 255 matches what ImageView.setImageAlpha accepts, and starting at 255
        // leaves the overlay fully opaque.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(OverlayMainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        overlayList.setLayoutManager(horizontalLayoutManagaer);
        LinearLayoutManager subMHoriMgr
                = new LinearLayoutManager(OverlayMainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        subList.setLayoutManager(subMHoriMgr);
        backButton.setOnClickListener(this);
        ivSelectedImage = findViewById(R.id.ivSelectedFromGalleryOrCamera);
        ImageTouchListener touchListener = new ImageTouchListener();
        ivSelectedImage.setOnTouchListener(touchListener);
        fragmentContainer = findViewById(R.id.fragment_continer);
        tvOverlay.setOnClickListener(this);
        tvSticker.setOnClickListener(this);
        tvText.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvOpacity.setOnClickListener(this);
        tvAds.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        // overlayMode is still true from its initial value here, so onImageSelected takes the
        // overlay branch and loads the default overlay into ivOverlay. The flag is cleared right
        // after so that later selections depend on the menus.
        onImageSelected(getString(R.string.url_overlay_default));
        overlayMode = false;
        // Runs last because it needs textViewFrame and fragmentContainer already bound.
        setupEditorLayout();
    }

    /**
     * The ad size must be set before loadAd, and bannerAd must already exist, which onCreate
     * ensures by creating it first.
     */
    private void loadBannerAd() {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    /**
     * The first call starts a fetch; later calls show the stored overlayItems without going back
     * to the network.
     */
    private void showOverlayMode() {
        overlayMode = true;
        if (overlaysLoaded)
            showOverlayList(overlayItems);
        else
            loadOverlays();
    }

    private void showStickerMode() {
        stickerMode = true;
        if (stickersLoaded)
            showStickerList(stickerItems);
        else
            loadStickers();
    }

    /**
     * Used by Back in sticker mode. Stickers confirmed earlier with tvSave were dropped from
     * textViews by clearOverlayControls, so only stickers added since the last confirm are
     * removed.
     */
    private void removeAddedViews() {
        for (int i = 0; i < textViews.size(); i++) {
            OverlayImageView bodyParts = textViews.get(i);
            editView.removeView(bodyParts);
        }
        textViews.clear();
    }

    /**
     * Returns the screen to the bottom menu with both lists and the opacity bar hidden, and clears
     * every mode flag.
     */
    private void resetMenus() {
        overlayList.setVisibility(View.GONE);
        subList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        opacityMenu.setVisibility(View.GONE);
        opacityEditMode =false;
        stickerMode = false;
        overlayMode = false;
        textMode =false;
        flagO = false;
    }

    /**
     * Images are decoded as ARGB_8888, cached on disk, stretched exactly to the target view and
     * faded in over 100 ms.
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    @Override
    public void onCellTapped(int tappedCellNum, Point tappedCellLocation) {

    }

    @Override
    public void onCellEmpty(int emptyCellNum) {

    }

    /**
     * The order matters: the layout first, then the banner, then image options, then bindViews
     * (which uses those options for the default overlay), then the photo, and last the
     * interstitial preload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_overlay_main);
        // The completion callback is empty, and the banner load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adViewFrame = findViewById(R.id.adView);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.ads_banner));
        adViewFrame.addView(bannerAd);
        loadBannerAd();
        initImageOptions();
        bindViews();
        loadSelectedImage();
        AppUtils.logEvent("OverlayActivity", "OPEN");
        // Loading ads in to the interstital ads
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // On success the ad is stored for tvAds and onDestroy to show; on failure the field is
        // null, which both places check.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Sets textMode, puts a new TextFragment into the container, and records it in
     * AppState.currentFragment so that tvSave and removeTextEditor can reach it.
     * executePendingTransactions applies the commit at once. Any exception is logged and not
     * rethrown, which can leave textMode true with no editor shown.
     */
    public void openTextEditor() {
        try {
            textMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, textFragment).commit();
            AppState.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Called by TextFragment once its text has gone to the picture.
     */
    public void onTextEditDone() {
        removeTextEditor();
    }

    /**
     * Clears AppState text state, removes the recorded fragment, pops the back stack, then empties
     * and hides the container. Exceptions are logged, so a failure partway leaves the remaining
     * steps undone.
     */
    public void removeTextEditor() {
        try {
            AppState.resetState();
            if (AppState.currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(AppState.currentFragment).commit();
            }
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
     * In the sticker branch, ImageDisplayHelper is given this activity as its listener, so each
     * loaded sticker arrives here. It becomes a new OverlayImageView on top of editView and is
     * tracked for removal or confirmation.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        OverlayImageView overlayImageView =new OverlayImageView(this);
        overlayImageView.setImageBitmap(bitmap);
        editView.addView(overlayImageView);
        textViews.add(overlayImageView);
    }

    /**
     * onPreExecute shows a dialog, doInBackground only waits 200 ms, and onPostExecute, which runs
     * on the UI thread, dismisses the dialog before capturing the view and writing the file.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * When true, a share chooser opens after saving; otherwise a toast shows the saved path.
         */
        boolean shareAfterSave = false;
        /**
         * Holds the absolute path of the written file. It is set to null on failure, and
         * onPostExecute checks that to skip sharing.
         */
        String filePath;

        SaveImageTask(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        private void saveImage() {
            // From API 29 on, shared storage is not writable by path, so the app's own picture
            // folder is used there.
            File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : Environment.getExternalStorageDirectory();
            String paths = root.toString() + File.separator + getResources().getString(R.string.app_name);
            File file = new File(paths);
            file.mkdirs();
            // The name uses the pattern yyyyMMdd_HH_mm_ss, so two saves in the same second get the
            // same name, and the earlier file is deleted first.
            String fileName = "Overlay_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".png";
            File imageFile = new File(file, fileName);
            filePath = imageFile.getAbsolutePath();
            if (imageFile.exists()) {
                imageFile.delete();
            }
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
                // Renders editView at its current size, including the photo, the overlay and any
                // sticker views added as children.
                Bitmap imageBitmap = captureView(editView);
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
                // The file is both registered with the media scanner and passed to
                // AppUtils.addToGallery with the PNG MIME type.
                MediaScannerConnection.scanFile(OverlayMainActivity.this, new String[]{filePath}, new String[]{"image/png"}, null);
                AppUtils.addToGallery(OverlayMainActivity.this, imageFile, "image/png");
            } catch (Exception e) {
                e.printStackTrace();
                // A null path makes onPostExecute return before sharing or showing the saved-path
                // toast.
                filePath = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OverlayMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } finally {
                // Closing a FileOutputStream that is already closed does nothing, and closeStream
                // also tolerates a null stream, for example when the constructor threw.
                closeStream(outputStream);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // No saving happens here; the image work runs in onPostExecute.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            saveImage();
            if (filePath == null)
                return;
            if (shareAfterSave) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The authority string must match a FileProvider configured for this app with
                // paths covering the save folder. getUriForFile throws IllegalArgumentException
                // otherwise.
                Uri uriToImage = FileProvider.getUriForFile(OverlayMainActivity.this, "com.squareup.picasso.easyphotopicker.fileprovider", new File(filePath));
                // The read grant lets the app picked in the chooser open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://link.example/app");
                startActivity(Intent.createChooser(shareIntent, "Share Collage"));
            } else
                Toast.makeText(OverlayMainActivity.this, "Overlay Image is saved at " + filePath, Toast.LENGTH_SHORT).show();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // From API 11 on, the dialog uses the Holo dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                progressDialog = new ProgressDialog(new ContextThemeWrapper(OverlayMainActivity.this, android.R.style.Theme_Holo_Dialog));
            else
                progressDialog = new ProgressDialog(OverlayMainActivity.this);
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * For request 501 with a data URI, the intent is passed back to the caller with result code
     * 2989 and the activity closes. A null data intent throws inside the try, and the exception is
     * only printed.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2989, data);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Yes finishes the activity and No only closes the dialog. Because cancelable is false,
     * tapping outside does not dismiss it.
     */
    private void confirmExit(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                OverlayMainActivity.this.finish();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Overlay and opacity modes just close their menus and keep the change. Sticker mode drops
     * stickers not yet confirmed. Text mode removes the editor. Otherwise the exit dialog appears.
     * The button text and menus are reset in every case, including when the exit dialog is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (overlayMode || opacityEditMode) {
            // do nothing
        } else if (stickerMode) {
            removeAddedViews();
        } else if (textMode) {
            removeTextEditor();
        } else {
            confirmExit();
        }
        tvSave.setText("Save");
        resetMenus();
    }

    /**
     * Offers three actions. Save and Share run SaveImageTask. The third writes a JPEG of editView
     * to temp.jpg in the cache directory, replacing any earlier copy.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.abm_blender_save_share_add_picture);
        TextView tvSave = dialog.findViewById(R.id.tvSave);
        TextView tvShare = dialog.findViewById(R.id.tvShare);
        TextView tvCropFromGallery = dialog.findViewById(R.id.tvEffect);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenus();
                dialog.dismiss();
                new SaveImageTask(false).execute();
                AppUtils.logEvent("OverlayActivity", "SAVE");
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenus();
                dialog.dismiss();
                new SaveImageTask(true).execute();
                AppUtils.logEvent("OverlayActivity", "Share");
            }
        });
        tvCropFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOutputStream fileOutputStream = null;
                try{
                    resetMenus();
                    dialog.dismiss();
                    File cacheFile = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    fileOutputStream = new FileOutputStream(cacheFile);
                    Bitmap imageBitmap = captureView(editView);
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    AppUtils.logEvent("OverlayActivity", "Effect");
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(OverlayMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                } finally {
                    closeStream(fileOutputStream);
                }
            }
        });
        dialog.show();
    }

    /**
     * Every menu button passes through here. Most cases call resetMenus before setting a new mode,
     * so only one mode is active at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOverlay: {
                // Overlay and sticker choices need a connection. Offline, only the event is logged
                // and the menu stays as it was.
                if (AppUtils.checkInternet(OverlayMainActivity.this)) {
                    resetMenus();
                    bottomMenu.setVisibility(View.GONE);
                    tvSave.setText("Ok");
                    showOverlayMode();
                }
                AppUtils.logEvent("OverlayActivity", "OVERLAY");
            }
            break;
            case R.id.tvOpacity: {
                resetMenus();
                tvSave.setText("Ok");
                opacityEditMode =true;
                opacityMenu.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.tvSticker: {
                if (AppUtils.checkInternet(OverlayMainActivity.this)) {
                    resetMenus();
                    bottomMenu.setVisibility(View.GONE);
                    tvSave.setText("Ok");
                    showStickerMode();
                }
                AppUtils.logEvent("OverlayActivity", "STICKER");
            }
            break;
            case R.id.tvText: {
                resetMenus();
                tvSave.setText("Ok");
                resetMenus();
                AppState.currentText = null;
                openTextEditor();
                AppUtils.logEvent("OverlayActivity", "TEXT");
            }
            break;
            case R.id.tvBG: {
                resetMenus();
            }
            break;
            case R.id.tv_title: {
                tvSave.setText("Ok");
                resetMenus();
            }
            break;
            case R.id.ivBack: {
                confirmExit();
            }
            break;
            // In overlay, sticker or opacity mode this button acts as Ok: it skips the inner
            // branch and keeps the change. In text mode it shows the text frame and calls
            // onDoneClick on the recorded TextFragment. Otherwise it opens the save dialog.
            case R.id.tvSave: {
                if(!overlayMode && !stickerMode && !opacityEditMode) {
                    if (textMode) {
                        textViewFrame.setVisibility(View.VISIBLE);
                        Fragment currentEditor1 = AppState.currentFragment;
                        if (currentEditor1 != null) {
                            TextFragment textFragment1 = (TextFragment) currentEditor1;
                            textFragment1.onDoneClick(null);
                        }
                    } else {
                        showSaveDialog();
                    }
                }
                // Runs in every case, so sticker controls are hidden before saving. Stickers
                // confirmed here can no longer be removed by Back.
                clearOverlayControls();
                resetMenus();
                tvSave.setText("Save");
            }break;
            // If an ad is loaded, it is shown and a replacement load starts at once. If not, a
            // load starts so that a later press has one ready. The field changes only when a load
            // callback arrives.
            case R.id.tvAds: {
                AdRequest adRequest =
                        new AdRequest.Builder().build();
                if (interstitialAd != null)
                {    interstitialAd.show(this);
                    InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                    // Handle the error
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd ad) {
                                    interstitialAd = ad;
                                }
                            });
                }
                else {InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // Handle the error
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Resets the AppState statics so they no longer point at this activity, and the next
     * setupEditorLayout starts from null containers and a zero screen size. If an interstitial is
     * loaded, it is shown here.
     */
    @Override
    protected void onDestroy() {
        bannerAd.destroy();
        resetMenus();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (AppState.overlayContainer != null) {
            if (AppState.overlayLayout != null)
                AppState.overlayContainer.removeView(AppState.overlayLayout);
            editView.removeView(AppState.overlayContainer);
        }

        AppState.currentText = null;
        AppState.currentFragment = null;
        AppState.context = null;
        AppState.overlayActivity = null;
        AppState.screenHeight = 0;
        AppState.screenWidth = 0;
        AppState.overlayContainer = null;
        AppState.overlayLayout = null;
        super.onDestroy();
    }

    /**
     * The bitmap has the view's current size, so a view not yet laid out has zero width or height,
     * and createBitmap then throws IllegalArgumentException. At 4 bytes per pixel, a 1080x1080
     * view needs about 4.7 million bytes.
     */
    public Bitmap captureView(View v) {
        final Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable drawable = v.getBackground();
        if (drawable != null) {
            drawable.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        v.draw(c);
        return b;
    }

    /**
     * Accepts null and only prints an IOException, so it can be called from finally blocks without
     * throwing.
     */
    private void closeStream(FileOutputStream stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
    }

    /**
     * Progress from 0 to 255 goes straight to ivOverlay's alpha. For example, 128 shows the
     * overlay about half transparent, while the photo and stickers are unchanged.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = seekBar.getId();
        if(i == R.id.seekBarForOpacity){
            ivOverlay.setImageAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The result is routed by the mode active when it arrives. If both modes were cleared in the
     * meantime, it is dropped; overlaysLoaded stays true, so showOverlayMode later shows the
     * stored overlayItems.
     */
    @Override
    public void onCategoriesLoaded(ArrayList<ImageGroup> imageGroups) {
        if (overlayMode)
            showOverlayList(imageGroups);
        else if (stickerMode)
            showStickerList(imageGroups);
    }

    /**
     * In overlay mode, the thumbnail path is rewritten to the full image. For example,
     * ".../small/a.jpg" becomes ".../full/a.png"; every occurrence of each word is replaced. In
     * sticker mode, "small" becomes "big" and the bitmap comes back through onBitmapReady. With
     * neither mode set, nothing happens.
     */
    @Override
    public void onImageSelected(String imagePath) {
        if (overlayMode) {
            String path = imagePath.replace("small", "full");
            path = path.replace(".jpg", ".png");
            ImageLoader.getInstance().displayImage(path, ivOverlay, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadingDialog.dismiss();
                    super.onLoadingCancelled(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingDialog.dismiss();
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadingDialog.dismiss();
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The loading dialog is created only when loading actually starts, and the
                    // other three callbacks dismiss it.
                    loadingDialog = ProgressDialog.show(OverlayMainActivity.this, "Please wait...", "Loading overlay...");
                    loadingDialog.setCancelable(true);
                    super.onLoadingStarted(imageUri, view);
                }
            });
        } else if (stickerMode) {
            String path = imagePath.replace("small", "big");
            ImageDisplayHelper imageDisplayHelper = new ImageDisplayHelper();
            imageDisplayHelper.loadImage(OverlayMainActivity.this, path, progressDialog, "Sticker is loading...", this);
        }
    }
}
