/*
 * Runs the collage editor screen. onCreate sizes a square grid from the display, loads the banner
 * and interstitial ads, attaches the grid fragment and builds the collage view through
 * rebuildGrid, which keeps the chosen layout and its views in the shared AppState fields. Tapping
 * a cell shows a popup pad near the tap; choosing change, or tapping an empty cell, starts an
 * image picker whose request code carries the cell index, and onActivityResult loads the picked
 * image into that cell. The toolbar buttons swap editor fragments into the container and record
 * them in AppState.currentFragment; while that field is set most buttons do nothing, and
 * closeEditor clears it. onButtonSave captures the grid as a bitmap, writes a JPEG under
 * saveDirectory, registers it in the media store and offers to share it.
 */
package com.dramevio.birthdaycameraapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dramevio.birthdaycameraapp.classes.BaseGridLayout;
import com.dramevio.birthdaycameraapp.classes.OverlayContainer;
import com.dramevio.birthdaycameraapp.classes.ShapeCollage;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.grid.CollageGridFragment;
import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.dramevio.birthdaycameraapp.util.AppRater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BaseGridLayout.OnCellTapListener {
    /**
     * Base content URI that saveImage inserts new media rows into.
     */
    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Load size for cell and border images, set in onCreate to a square of the display width, or
     * 640 when the reported width is zero.
     */
    ImageSize imageSize;
    /**
     * Cleared in onStop when no foreground process for this package is found.
     */
    private static boolean inForeground = false;
    /**
     * Built in onCreate as the external storage root plus the app name; used as the folder for
     * saved collages and in the saved-path toast.
     */
    private static String saveDirectory = "";
    private static String appName = "";
    private static final String TAG = "MainActivity";
    LinearLayout bottomBar;
    FrameLayout fragmentContainer;
    /**
     * Pixel size of the popup background drawable, read once in onCreate so onCellTapped can keep
     * the pad fully on screen.
     */
    int popupWidth;
    int popupHeight;
    LinearLayout popupPad;
    Toolbar toolBar;
    public int selectedGridIndex;
    /**
     * Set to the most recently created activity in onCreate; the text-editor toast reaches the
     * activity through it.
     */
    public static MainActivity instance;
    /**
     * Path from the launching intent; the empty string means no custom border, and a missing extra
     * is turned into the empty string so equals checks never meet null.
     */
    String fullImagePath = "";
    private int defaultWidth = 640;
    /**
     * Null until a load succeeds and again after any failed load, so every show call is guarded by
     * a null check.
     */
    InterstitialAd interstitialAd;


    public int maxPixels = 921600;

    /**
     * Holds the banner AdView that onCreate creates in code.
     */
    private FrameLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so code that reaches MainActivity.instance during setup already
        // sees this activity.
        instance = this;
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order has to stay.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.abm_activity_main);

        // initialize the Toolbar
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Photo Collage Editor");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adContainer = findViewById(R.id.adView);

        // The banner is created in code rather than in the layout, so loadBannerAd can give it an
        // adaptive size before it loads.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        loadBannerAd();

        // Preloads an interstitial; the callback either stores the ad or clears the field, so
        // later show calls find a ready ad or null.
        loadInterstitial();


        Intent i = getIntent();
        if (i != null) {
            fullImagePath = i.getStringExtra("fullImagePath");
            if (fullImagePath == null)
                fullImagePath = "";
        }

        // The sticker button gets a different top drawable while AppUtils reports new stickers.
        TextView sticker = findViewById(R.id.imageButtonMainBottomSticker);
        if (AppUtils.isNewStickerFound(this)) {
            sticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_txt_button_sticker_new, 0, 0);

        }

        // This local shadows the adView field. The button shows any ready interstitial, then
        // starts loading a fresh one to replace it.
        TextView adView = findViewById(R.id.imageButtonMainBottomAds);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null) {
                    interstitialAd.show(MainActivity.this);
                }

                loadInterstitial();
            }
        });
        appName = getResources().getString(R.string.app_name);

        saveDirectory = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
                : Environment.getExternalStorageDirectory().toString()) + "/" + appName;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Display width drives both the load size and the grid size below; zero falls back to 640.
        defaultWidth = displaymetrics.widthPixels;
        if (defaultWidth == 0) {
            defaultWidth = 640;
        }

        imageSize = new ImageSize(defaultWidth, defaultWidth);

        AppState.screenWidth = defaultWidth;
        AppState.screenHeight = displaymetrics.heightPixels;

        // The popup background is decoded only to read its dimensions.
        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.popup_menu_bg);
        popupWidth = bm.getWidth();
        popupHeight = bm.getHeight();

        // Grid side = min(5/8 of screen height, screen width), reduced to 80% on tablets. For
        // example a 1080x1920 phone gives h = 1200, min = 1080, grid 1080; the same size as a
        // tablet gives 864.
        float h = AppState.screenHeight * 500.0F / 800.0F;
        int w = AppState.screenWidth;

        double minH = Math.min(h, w);

        double scale = 1;
        if (AppState.isTablet(this))
            scale = 0.8;
        AppState.gridSize = (int) (minH * scale);

        AppState.viewWidth = AppState.gridSize;
        AppState.viewHeight = AppState.gridSize;

        // Shared placeholder bitmap, kept in AppState for the grid to use.
        AppState.addImageBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.add_image);
        // The grid fragment is recorded as currentFragment, so the guarded toolbar buttons do
        // nothing until closeEditor clears it.
        CollageGridFragment fragment = new CollageGridFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_continer, fragment)
                .commit();
        AppState.currentFragment = fragment;
        AppState.mainActivity = this;
        // Clearing grid and overlay forces rebuildGrid to create new views for this activity
        // instead of reusing views from an earlier one; the photo slots are emptied too.
        AppState.grid = null;
        AppState.overlayLayout = null;
        for (int i1 = 0; i1 < AppState.photos.length; i1++) {
            AppState.photos[i1] = null;
        }
        // Grid number 0 is in the overlay family (below 256), so the first view built is an
        // OverlayContainer.
        rebuildGrid(0);


    }

    /** Loads an interstitial into the field, or clears the field when none loads. */
    private void loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.ads_interstitial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                MainActivity.this.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * The size must be set on the AdView before loadAd; it comes from getAdSize.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to density-independent units, e.g. 1080 px at density 3.0 gives
        // 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is rebuilt from scratch on every invalidateOptionsMenu. While the help overlay
        // is visible it stays empty.
        menu.clear();
        if (((RelativeLayout) findViewById(R.id.relativeLayoutHelp)).getVisibility() != View.VISIBLE) {
            if (AppState.currentFragment != null) {
                // Exact class comparison, so subclasses do not match. A current fragment other
                // than these three (such as the grid fragment) gets no menu items and only the
                // default title.
                if (AppState.currentFragment.getClass().equals(
                        StyleFragment.class)) {
                    getMenuInflater().inflate(R.menu.style, menu);
                    getSupportActionBar().setTitle("Design Frame Style");
                    return true;
                } else if (AppState.currentFragment.getClass().equals(
                        TextFragment.class)) {
                    getMenuInflater().inflate(R.menu.text, menu);
                    getSupportActionBar().setTitle("Add New Text");
                    return true;
                } else if (AppState.currentFragment.getClass().equals(
                        StickerFragment.class)) {
                    getMenuInflater().inflate(R.menu.sticker, menu);
                    getSupportActionBar().setTitle("Add Sticker");
                    return true;
                }
            } else {
                getMenuInflater().inflate(R.menu.main, menu);
            }
            getSupportActionBar().setTitle("Photo Collage Editor");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Every branch returns true, including unknown ids, so no item is passed on to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;
            case R.id.action_grid_rotate:
                onButtonRotate(null);
                break;
            case R.id.action_text_ok:
                // The text menu is inflated only while a TextFragment is current, so this item
                // normally finds one here.
                TextFragment textFragment = (TextFragment) AppState.currentFragment;
                if (textFragment != null) {
                    textFragment.onDoneClick(null);
                } else {
                    Toast.makeText(MainActivity.instance, "Please try again by closing text",
                            Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;
            case R.id.action_save:
                onButtonSave(null);
                break;
            // Despite its id, this item opens a feedback dialog with a mail option.
            case R.id.action_grid_clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Feedback");
                builder.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");


                builder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Failure to start the mail chooser is swallowed, so the dialog just
                        // closes.
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto: support@example.com"));
                            startActivity(Intent.createChooser(intent, "Send feedback"));
                        } catch (Exception e2) {

                        }

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
                break;

            // The toolbar's up button is routed to the same logic as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Grid numbers 0–62 are overlay layouts and 256–319 are shape collages; other values throw
     * AssertionError. The grid view is recreated only when none exists or the number moves to the
     * other family. For example, with an OverlayContainer in place, rebuildGrid(300) replaces it
     * with a ShapeCollage, while rebuildGrid(10) just calls setGridNumber on the existing view.
     */
    void rebuildGrid(int gridNumber) {

        AppState.gridNumber = gridNumber;
        RelativeLayout relativeLayoutMainWork = findViewById(R.id.relativeLayoutMainWork);

        if (AppState.grid == null || (AppState.gridNumber < 256 && !(AppState.grid instanceof OverlayContainer) || (AppState.gridNumber >= 256 && !(AppState.grid instanceof ShapeCollage)))) {
            if (AppState.grid != null) {

                // The overlay is detached before the old grid is removed, because a view with a
                // parent cannot be added to the new grid.
                if (AppState.overlayLayout != null)
                    AppState.grid.removeView(AppState.overlayLayout);

                relativeLayoutMainWork.removeView(AppState.grid);

            }


            if (AppState.gridNumber >= 256) {
                // The local becomes the offset within the shape family (300 gives 44);
                // AppState.gridNumber keeps the full value passed to setGridNumber.
                gridNumber = AppState.gridNumber - 256;

                if (gridNumber < 64) {
                    AppState.grid = new ShapeCollage(this);
                } else
                    throw new AssertionError();
            } else {
                if (AppState.gridNumber < 63) {
                    AppState.grid = new OverlayContainer(this);
                } else
                    throw new AssertionError();
            }

            // The new grid is a gridWidth x gridHeight square centred in the work area.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppState.viewWidth, AppState.viewHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            AppState.grid.setLayoutParams(lp);
            relativeLayoutMainWork.addView(AppState.grid);

            AppState.grid.setGridNumber(AppState.gridNumber);
            AppState.grid.setCornerRadious(AppState.cornerRadius);
            // A background colour id takes priority over a background image id; a negative id
            // means that one is unset.
            if (AppState.backgroundColorIndex >= 0)
                AppState.grid.setCustomBackgroundColorId(AppState.backgroundColorIndex);
            else if (AppState.backgroundImageIndex >= 0)
                AppState.grid.setCustomBackgroundImageId(AppState.backgroundImageIndex);
            AppState.grid.setCustomBorderId(AppState.borderId);

            if (AppState.overlayLayout != null)
                AppState.grid.addView(AppState.overlayLayout);
        } else
            AppState.grid.setGridNumber(AppState.gridNumber);

        // The overlay layer is created once and carried across grid rebuilds by re-adding it to
        // each new grid.
        if (AppState.overlayLayout == null) {

            AppState.overlayLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppState.viewWidth, AppState.viewHeight);

            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            AppState.overlayLayout.setLayoutParams(lp);
            AppState.grid.addView(AppState.overlayLayout);
        }

        // Keeps the overlay above the grid's other children after cells or the overlay are
        // (re)added.
        AppState.overlayLayout.bringToFront();

        // Whenever a path was passed in, the custom border is reloaded on every rebuild, so a new
        // grid view gets it too.
        if (fullImagePath.equals("") == false) {
            loadCustomBorder();
        }
    }

    private void loadCustomBorder() {
        // The progress dialog is created in the b callback and dismissed by the completion,
        // failure and d callbacks, so its field is set before any of them runs.
        ImageLoader.getInstance().loadImage(fullImagePath, imageSize,
                new SimpleImageLoadingListener() {
                    ProgressDialog progress;

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The border goes to whatever grid is current when the load finishes, not
                        // necessarily the one present when it started.
                        AppState.grid.setCustomBorderBitmap(loadedImage);
                        progress.dismiss();
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        progress = ProgressDialog.show(MainActivity.this, "Please wait",
                                "Frame is downloading");
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progress.dismiss();
                        super.onLoadingFailed(imageUri, view, failReason);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        progress.dismiss();
                        super.onLoadingCancelled(imageUri, view);
                    }
                });

    }

    /**
     * Ignored while an editor fragment is current. Hides the popup, shows help, and refreshes the
     * menu so onCreateOptionsMenu clears it.
     */
    public void onButtonHelp(View sender) {
        if (AppState.currentFragment != null)
            return;
        popupPad.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.relativeLayoutHelp)).setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    public void onButtonRandom(View sender) {
        if (AppState.currentFragment != null)
            return;

        // Picks a family at random, then a layout within it: % 63 gives 0–62, and % 64 + 256 gives
        // 256–319. For example, r = 0.7 and a draw of 12345 gives 12345 % 64 = 57, so grid 313.
        double r = Math.random();
        int gridNumber = 0;
        if (r < 0.5) {
            gridNumber = (int) (Math.random() * 100000);
            gridNumber = gridNumber % (63);
        } else {
            gridNumber = (int) (Math.random() * 100000);
            gridNumber = gridNumber % (64) + 256;
        }

        rebuildGrid(gridNumber);
        popupPad.setVisibility(View.GONE);
    }

    public void onButtonText(View sender) {
        if (AppState.currentFragment != null)
            return;
        // Clearing editingText makes the editor start on new text; openTextEditor can also be
        // called directly with editingText already set.
        AppState.currentText = null;
        openTextEditor();
    }

    /**
     * Unlike the button handlers, this does not check currentFragment. It hides the bottom bar,
     * shows the container, replaces the fragment and records it so the text menu is chosen.
     */
    public void openTextEditor() {
        try {
            popupPad.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment fragment = new TextFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();
            AppState.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
            invalidateOptionsMenu();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Same switching sequence as the text editor, plus AppState.resetState after the fragment is
     * recorded.
     */
    public void onButtonStyle(View sender) {
        if (AppState.currentFragment != null)
            return;
        try {
            popupPad.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            StyleFragment fragment = new StyleFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();
            AppState.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
            AppState.resetState();
            invalidateOptionsMenu();

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }



    /**
     * Opens the sticker editor with the same sequence and state reset as the style editor.
     */
    public void onButtonSticker(View sender) {
        if (AppState.currentFragment != null)
            return;
        try {
            popupPad.setVisibility(View.GONE);

            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            StickerFragment fragment = new StickerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();
            AppState.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
            AppState.resetState();
            invalidateOptionsMenu();

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Opens the grid picker the same way; onButtonGridItem or openGrid later applies a
     * choice and closes it.
     */
    public void onButtonGrid(View sender) {
        if (AppState.currentFragment != null)
            return;
        try {
            popupPad.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            CollageGridFragment fragment = new CollageGridFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
            AppState.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
            AppState.resetState();
            invalidateOptionsMenu();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Hiding help lets onCreateOptionsMenu build a real menu again.
     */
    public void onButtonHelpClose(View sender) {
        ((RelativeLayout) findViewById(R.id.relativeLayoutHelp)).setVisibility(View.GONE);
        invalidateOptionsMenu();
    }


    /**
     * Each grid button carries its grid number as an Integer tag; an untagged view would fail the
     * unboxing.
     */
    public void onButtonGridItem(View sender) {
        ImageButton ib = (ImageButton) sender;

        rebuildGrid((Integer) ib.getTag());
        closeEditor();
    }

    /**
     * Undoes the editor switch. Clearing AppState.currentFragment re-enables the guarded buttons
     * and makes onCreateOptionsMenu show the main menu; the bottom bar comes back and the
     * container is emptied and hidden.
     */
    public void closeEditor() {
        try {

            AppState.resetState();
            if (AppState.currentFragment != null)
                getSupportFragmentManager().beginTransaction().remove(AppState.currentFragment).commitAllowingStateLoss();
            AppState.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            popupPad.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }


    /**
     * Starts a service by action string, limited to this app's package by setPackage.
     * onConfigurationChanged sends the same intent.
     */
    public void onButtonRotate(View sender) {
        @SuppressLint("WrongConstant")
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * True only if a running process has this package's name and foreground importance; a null
     * process list counts as not in the foreground.
     */
    public boolean isAppInForeground() {

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppInForeground())
            inForeground = false;
    }

    public void onButtonStickerOK(View sender) {
        closeEditor();
    }

    public void onButtonStyleOK(View sender) {
        closeEditor();
    }

    public void onTextEditDone() {
        closeEditor();
    }

    /**
     * Detaches the overlay and drops the shared AppState references so they no longer point at
     * this activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        if (AppState.grid != null && AppState.overlayLayout != null)
            AppState.grid.removeView(AppState.overlayLayout);
        AppState.currentText = null;
        AppState.currentFragment = null;
        AppState.mainActivity = null;
        AppState.screenHeight = 0;
        AppState.screenWidth = 0;
        AppState.grid = null;
        AppState.overlayLayout = null;
        super.onDestroy();
    }

    /**
     * Back closes an open editor first. Only with no editor open does it move the task to the back
     * and then run the default back handling. Exceptions are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {

            if (AppState.currentFragment != null)
                closeEditor();
            else {
                moveTaskToBack(false);
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
        return;
    }

    /**
     * The pad's tag holds the cell index stored by onCellTapped. After the bounds check, change
     * reuses the picker flow of onCellEmpty.
     */
    public void onPopupChange(View sender) {
        popupPad.setVisibility(View.GONE);
        int index = (Integer) popupPad.getTag();
        if (index >= 0 && index < AppState.photos.length)
            onCellEmpty(index);
    }

    /**
     * Clears both the cell's bitmap and its remembered Uri, so later code that reads photoUris
     * sees the cell as empty.
     */
    public void onPopupDelete(View sender) {

        popupPad.setVisibility(View.GONE);
        int index = (Integer) popupPad.getTag();
        if (index >= 0 && index < AppState.photos.length) {
            AppState.grid.setCellBitmap(null, index);
            AppState.photoUris[index] = null;
        }
    }

    public void onPopupCancel(View sender) {
        popupPad.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the grid and then closes the editor, in the same order as onButtonGridItem.
     */
    public void openGrid(int gridNumber) {
        rebuildGrid(gridNumber);
        closeEditor();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These views are looked up here rather than in onCreate, so the fields stay null until
        // the first onStart and the handlers depend on it having run. The pad is hidden again on
        // every start.
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        bottomBar = (LinearLayout) findViewById(R.id.linearLayoutMainBottom);
        popupPad = (LinearLayout) findViewById(R.id.linearLayoutMenuPad);
        popupPad.setVisibility(View.GONE);
        AppRater.launchIfDue(getApplicationContext());
    }

    public void onButtonSave(View sender) {
        try {

            // Temp files are cleared even when the save is then refused because an editor is open.
            deleteTempFiles();

            // Saving is blocked while an editor fragment is open.
            if (AppState.currentFragment != null)
                return;

            popupPad.setVisibility(View.GONE);
            AppState.resetState();
            Bitmap bitmap = null;
            // Tries capture sizes 1024, 512 and 341 (1024/3 in integer division) and keeps the
            // first bitmap that comes back non-null.
            for (int i = 1; i < 4; i++) {
                WeakReference<Bitmap> ref = new WeakReference<Bitmap>(
                        AppState.grid.captureBitmap(1024 / i, 1024 / i));

                bitmap = ref.get();
                if (bitmap != null)
                    break;

            }
            final ByteArrayOutputStream jpegByteArray = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegByteArray);

            long timeTaken = System.currentTimeMillis();
            // kk formats hours 1–24, and the timestamp makes the file name; a numbered suffix is
            // added when a file of that name already exists.
            String date = DateFormat.format("yyyy-MM-dd_kk.mm.ss", timeTaken)
                    .toString();

            String name = date + ".jpg";
            for (int n = 1; new File(saveDirectory, name).exists(); n++)
                name = date + "_" + n + ".jpg";
            final String fileName = name;

            final ContentResolver cr = getContentResolver();

            // The file and the media row both use the timestamped name; the Uri is null if
            // saveImage failed.
            final Uri imageUri = saveImage(
                    cr,
                    fileName,
                    timeTaken, saveDirectory, fileName, bitmap, null);
            // saveImage has already written the bitmap, so recycling here is safe only because
            // nothing below reads it again.
            bitmap.recycle();
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The broadcast asks the media scanner to index the new image by the Uri saveImage
            // returned (a FileProvider Uri on Android 10 and later).
            mediaScanIntent.setData(imageUri);
            this.getApplicationContext().sendBroadcast(mediaScanIntent);

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(R.string.share_dialog_title);
            adb.setMessage(R.string.share_dialog_message);
            adb.setIcon(R.mipmap.ic_launcher);
            // Yes shares the stored Uri as image/jpeg through a chooser; no shows the full saved
            // path.
            adb.setPositiveButton(R.string.share_dialog_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dlg,
                                            final int which) {
                            final Intent shareIntent = new Intent();
                            shareIntent
                                    .setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            shareIntent.setType("image/jpeg");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                            AppUtils.logEvent("CollageActivity", "Collage_Share");
                        }
                    });
            adb.setNegativeButton(R.string.share_dialog_no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "Your Image is saved at " + saveDirectory + File.separator + fileName, Toast.LENGTH_LONG).show();
                            AppUtils.logEvent("CollageActivity", "Collage_Save");
                        }
                    });
            AlertDialog dialog = adb.create();
            dialog.show();

            // The interstitial is shown after saving only while CollegeApplication.initialized is
            // false and an ad is loaded.
            CollegeApplication application = (CollegeApplication) getApplicationContext();
            if (CollegeApplication.initialized == false && interstitialAd != null) {
                interstitialAd.show(this);
                interstitialAd = null;
                loadInterstitial();
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            AppUtils.logEvent("CollageActivity", "MainActivity : 555" + e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the explicit yes/no states change the flag; an undefined keyboard state leaves the
        // last value.
        switch (newConfig.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_NO:
                AppState.keyboardVisible = true;
                break;
            case Configuration.KEYBOARDHIDDEN_YES:
                AppState.keyboardVisible = false;
                break;
        }
        // Every configuration change also sends the same service intent as the rotate button.
        @SuppressLint("WrongConstant")
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    // Writes the image to filePath/fileName and, before Android 10, registers it in the media store;
    // null on any failure.
    private Uri saveImage(ContentResolver cr, String title, long date,
                          final String filePath, final String fileName, Bitmap source,
                          byte[] jpegData) {
        // Full path stored in the media row's DATA column.
        final String imagePath = filePath + "/" + fileName;
        File dir = new File(filePath);
        try {
            // Creates the whole folder chain on first save.
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(filePath, fileName);
            FileOutputStream outputStream = null;
            // Bytes are written only when the file is newly created; if the file already exists
            // nothing is written, but the media row is still inserted. A non-null bitmap is
            // compressed at quality 75; otherwise the raw jpegData is written.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source != null)
                    source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                else {
                    outputStream.write(jpegData);
                }
            }
            // Close failures are ignored so the media row can still be inserted.
            if (outputStream != null) try {
                outputStream.close();
            } catch (Throwable ignored) {
            }
            ContentValues contentValues = new ContentValues(7);
            contentValues.put(MediaStore.Images.ImageColumns.TITLE, title);
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.ImageColumns.DATA, imagePath);
            // On Android 10 and later a copy goes to the gallery and the file's FileProvider Uri is
            // returned; before that the Uri of the new row. An exception anywhere, including a null
            // insert target, yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppUtils.addToGallery(this, file, "image/jpeg");
                return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            }
            return cr.insert(imagesUri, contentValues);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void onCellEmpty(int index) {

        try {
            // request codes from 4096 carry the cell index to fill
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    index + 4096);
        } catch (Exception e1) {
            // If no activity handles ACTION_PICK, it falls back to viewing internal media with the
            // same cell-encoded request code; if that also fails, a toast is the only result.
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));

                startActivityForResult(intent,
                        index + 4096);

            } catch (Exception e) {
                Toast.makeText(this, "Your phone does not have any gallery APP, please download from play store",
                        Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    public void onCellTapped(int cell, Point tapPoint) {
        // The tag carries the tapped cell to onPopupChange and onPopupDelete.
        popupPad.setVisibility(View.VISIBLE);
        popupPad.setTag(cell);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left and top margins place the pad at the tap point relative to the grid's origin,
        // clamped so it does not run past the right or bottom screen edge. For example, screen
        // width 1080, popup width 300, grid left 0 and tap x 900 give min(900, 780) = 780.
        lp.setMargins(Math.min(AppState.grid.getLeft() + tapPoint.x,
                AppState.screenWidth - popupWidth),
                Math.min(AppState.grid.getTop() + tapPoint.y,
                        AppState.screenHeight - popupHeight), 0, 0);
        popupPad.setLayoutParams(lp);

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are decoded by range: 8192 and up means cell = code − 8192, and 4096–8191
        // means cell = code − 4096; cell 2 picked from the gallery arrives as 4098.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode >= 8192) {
                Uri imageURI = data.getData();
                // This branch loads synchronously from the resolved real path, and only when the
                // result carries extras; without extras it falls through to the interstitial
                // below.
                if (data.getExtras() != null) {
                    String fullPathUri = "file://"
                            + AppUtils.getRealPath(this, imageURI);

                    int index = requestCode
                            - 8192;
                    AppState.grid.setCellBitmap(
                            ImageLoader.getInstance().loadImageSync(
                                    fullPathUri, imageSize), index);
                    return;
                }
            } else if (requestCode >= 4096) {
                final int index = requestCode
                        - 4096;

                Uri uri = data.getData();
                if (uri != null && AppState.grid != null) {

                    // The gallery image is loaded asynchronously and put into the cell when ready;
                    // the grid read then is whatever AppState.grid holds at that moment.
                    Glide
                            .with(this)
                            .asBitmap()
                            .load(uri)


                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    AppState.grid.setCellBitmap(resource, index);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });

                    // The Uri is recorded at once, before the bitmap arrives.
                    AppState.photoUris[index] = uri;
                    return;
                } else {
                    // A missing Uri or grid is reported with a centred toast and ends the handling
                    // here.
                    Toast toast = Toast
                            .makeText(getApplicationContext(),
                                    "Select image error, please check your SD card and try again!",
                                    Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    return;
                }
            }
            // Reached only for results outside the two picker ranges, or for the 8192 range
            // without extras.
            if (interstitialAd != null)
                interstitialAd.show(this);
        }
    }

    /**
     * File.delete removes a directory only when it is empty, so a Temp folder that still holds
     * files stays; the log records which happened.
     */
    public void deleteTempFiles() {

        try {

            File myDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");

            Log.i(TAG, "deleteAllTempFiles: " + (myDir.delete() ? "Deleted" : "Not Deleted"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
