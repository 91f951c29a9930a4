/*
 * Composes a picture-in-picture photo from three layers. The user's image is a movable foreground,
 * over a frame image, over resultBitmap. resultBitmap is blurBitmap with a mask cut out of it by
 * DST_OUT compositing. onCreate sets up the banner and interstitial ads and binds the views.
 * loadIntentImage then applies a bundled or downloaded frame, and loadThumbnails lists saved
 * downloads followed by bundled frames. Thumbnail clicks, results from the download screen (98,
 * 101) and gallery picks (99, 100) all go through setFrameFromResources, setFrameFromUrls or
 * applyPickedImage. Those three methods share sourceBitmap, blurBitmap and resultBitmap. Save and
 * share render the capture layout to a JPEG in an AsyncTask.
 */
package com.dramevio.birthdaycameraapp.effect.pip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.listener.ItemClickListener;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipImage;
import com.dramevio.birthdaycameraapp.effect.pip.ui.PipListAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.gesture.touch.ImageTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class PIPActivity extends AppCompatActivity implements ItemClickListener ,View.OnClickListener {

    private Uri imageUri;
    private ImageView resultView, frameView, foregroundView, downloadButton;

    private RelativeLayout captureLayout;
    /**
     * Drawable ids of the last bundled frame and its mask, both 0 at first. setFrameFromResources
     * skips a repeat of the same pair, and applyPickedImage reloads from these ids.
     */
    int frameRes, maskRes;
    /**
     * sourceBitmap is the user image at imageSize, kept across frame changes; blurBitmap is what
     * c.c.a.a_2.a returns for sourceBitmap and blurRadius; resultBitmap is the composed image
     * shown in resultView.
     */
    Bitmap sourceBitmap, blurBitmap, resultBitmap;
    int blurRadius = 25;
    private TextView backButton, saveButton, shareButton, changeFgButton;
    boolean pickingImage = false;

    private Uri pickedUri;
    ArrayList<PipImage> pipImages;
    /**
     * With 30, a gallery result replaces sourceBitmap through applyPickedImage; any other value,
     * such as the 40 set by the change-foreground button, replaces the foreground image instead.
     */
    private int pickMode; // a pick mode indicating the reason it was picked
    InterstitialAd interstitialAd = null;
    private String imagePath = "";
    private File tempDir;

    ImageLoader imageLoader = ImageLoader.getInstance();

    RecyclerView thumbnailList;
    Typeface typeface;
    private FrameLayout adContainer;
    private AdView adView;
    private int selectedIndex = -1;
    ImageSize imageSize;
    /**
     * Number of downloaded frames at the front of the thumbnail list; lower positions index
     * pipImages and the rest index the bundled frame arrays.
     */
    int savedCount = 0;
    /**
     * Set in onCreate before loadIntentImage and loadThumbnails run, since both size their images
     * from it.
     */
    private int screenWidth = 0;

    /**
     * Draws the capture layout into an RGB_565 bitmap of the view's size, which has no alpha, and
     * writes it as a quality-100 JPEG named pip_<millis>.jpg. Any exception, including a
     * zero-sized unlaid-out view, makes it return null, which both tasks report with a toast.
     */
    private File saveCaptureToFile() {
        File file = null;
        try {
            OutputStream outputStream;
            Calendar calendar = Calendar.getInstance();
            RelativeLayout captureView = (RelativeLayout) findViewById(R.id.rlCaptureView);
            Bitmap bitmap = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            captureView.draw(canvas);
            // From API 29 the shared storage root is not writable: the app's own Pictures folder is used.
            File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : Environment.getExternalStorageDirectory();
            // The output folder is named after the app_name string under the chosen root.
            File appDir = new File(root.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
            appDir.mkdirs();
            String fileName = "pip_" + calendar.getTimeInMillis() + ".jpg";
            File outFile = new File(appDir, fileName);
            // add file to gallery
            MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, null);

            outputStream = new FileOutputStream(outFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            AppUtils.addToGallery(this, outFile, "image/jpeg");
            file = outFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns Pictures/<app name>/temp in public storage, creating it if needed. It falls back to
     * the external storage root when Pictures is unavailable or mkdirs fails. onCreate stores the
     * result in tempDir.
     */
    private File getTempDirectory() {
        File dir = null;
        // the public Pictures directory needs API level 8
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        // fall back to the external storage root
        if (dir == null) {
            return Environment.getExternalStorageDirectory();
        }
        // a temp folder inside the app's folder
        dir = new File(dir, getResources().getString(R.string.app_name) + File.separator + "temp");
        // create the temp folder if it doesn't exist
        if (dir.exists()) {
            return dir;
        }
        if (dir.mkdirs()) {
            return dir;
        }
        // fall back to the SD root dir
        return Environment.getExternalStorageDirectory();
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banner sizes take dp, so pixels are divided by density; 1080 px at density 2.75
        // gives 392 dp after the int cast.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadIntentImage() {
        Intent data = getIntent();
        imagePath = data.getStringExtra(AppUtils.pipImagePathKey);
        //if the incomingData has a valid path
        if (imagePath != null && !imagePath.equals("")) {
            // remove existing scheme before
            imagePath = imagePath.replace("file://", "");

            imageUri = Uri.parse("file://" + imagePath);
            pickedUri = Uri.parse("file://" + imagePath);
            // The foreground loads synchronously at half the screen width, a 540×540 target on a
            // 1080 px screen.
            foregroundView.setImageBitmap(imageLoader.loadImageSync("file://" + imagePath, new ImageSize(screenWidth / 2, screenWidth / 2)));

            // urls of a downloaded frame, if one was passed
            String originalUrl = data.getStringExtra("original_url");
            String thumbUrl = data.getStringExtra("thumb_url");
            if (originalUrl == null || thumbUrl == null || originalUrl.equals("") || thumbUrl.equals("")) {
                // Passing applyBlur true here computes blurBitmap; thumbnail clicks on bundled
                // frames pass false and reuse whatever blurBitmap the last call left.
                setFrameFromResources(R.drawable.frame_1_mask, R.drawable.frame_1, true);
            } else {
                setFrameFromUrls(originalUrl, thumbUrl);
            }
        }
    }

    private void bindViews() {
        // bind the views
        thumbnailList = (RecyclerView) findViewById(R.id.horizontalRecyclerView);
        resultView = (ImageView) findViewById(R.id.imageview_id);
        downloadButton = (ImageView) findViewById(R.id.ivDownload);
        foregroundView = (ImageView) findViewById(R.id.iv_mov);
        frameView = (ImageView) findViewById(R.id.mFrameIv);
        backButton = (TextView) findViewById(R.id.btnBack);
        saveButton = (TextView) findViewById(R.id.btnSave);
        shareButton = (TextView) findViewById(R.id.btnShare);
        changeFgButton = (TextView) findViewById(R.id.tvChangeFG);
        captureLayout = (RelativeLayout) findViewById(R.id.rlCaptureView);
        //bind click listeners
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        changeFgButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // Uses the typeface that onCreate creates just before calling bindViews.
        saveButton.setTypeface(typeface, Typeface.NORMAL);
        shareButton.setTypeface(typeface, Typeface.NORMAL);
        changeFgButton.setTypeface(typeface, Typeface.NORMAL);
        // the scaling and position layer on top of the background
        foregroundView.setOnTouchListener(new ImageTouchListener());
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_selected_pip);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        loadBannerAd();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // A square, screen-wide target size used for frames, masks and the source image, e.g.
        // 1080×1080.
        imageSize = new ImageSize(screenWidth, screenWidth);
        typeface = Typeface.createFromAsset(getAssets(), "Helvetica.ttf");
        bindViews();
        AdRequest adRequest = new AdRequest.Builder().build();
        // interstitialAd stays null until this callback fires, so every place that shows it checks
        // for null first.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
        // bind stuffs for collection

        loadIntentImage();
        loadThumbnails();

        tempDir = getTempDirectory();
    }

    private void loadThumbnails() {
        // collection items
        thumbnailList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(horizontalLayoutManager);

        // Downloaded frames saved in Paper under AppUtils.PipConstants.pipImagesFolder; null until
        // something has been saved. The 98 result reruns this method, so new downloads get a fresh
        // adapter.
        pipImages = (ArrayList<PipImage>) Paper.book().read(AppUtils.PipConstants.pipImagesFolder);
        if (pipImages == null) {
            pipImages = new ArrayList<>();
        }
        savedCount = pipImages.size();
        // Thumbnails load at a fifth of the screen width, 216 px on a 1080 px screen.
        PipListAdapter pipListAdapter = new PipListAdapter(pipImages, this, new ImageSize(screenWidth / 5, screenWidth / 5));
        thumbnailList.setAdapter(pipListAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // With savedCount 3, position 2 opens pipImages[2] and position 5 opens the bundled frame
        // at index 2.
        if (savedCount > position) {
            setFrameFromUrls(pipImages.get(position).getOriginalUrl(), pipImages.get(position).getThumbUrl());
        } else {
            setFrameFromResources(AppUtils.frameMaskIds[position - savedCount], AppUtils.frameIds[position - savedCount], false);
        }
    }

    /**
     * Shows the frame drawable in frameView and loads the mask at imageSize. It then builds
     * resultBitmap by drawing blurBitmap and erasing it wherever the mask is opaque. Composition
     * happens only when imagePath is non-empty. With applyBlur false the existing blurBitmap is
     * reused. Exceptions are only logged.
     */
    public void setFrameFromResources(int maskPath, int framePath, boolean applyBlur) {
        if (maskRes == maskPath && frameRes == framePath) {
            return;
        }
        try {
            // set the correct frame
            maskRes = maskPath;
            frameRes = framePath;
            imageLoader.displayImage("drawable://" + framePath, frameView, imageSize);
            Bitmap frameBitmap = imageLoader.loadImageSync("drawable://" + maskPath, imageSize);


            if (resultBitmap != null) {
                if (resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
            }
            // ARGB_8888 and sized to the mask, so the pixels the mask erases stay transparent and
            // let frameView show through.
            resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            if (!imagePath.equals("")) {
                Canvas resultCanvas = new Canvas(resultBitmap);
                Paint transPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT keeps the destination scaled by one minus the source alpha: an opaque
                // mask pixel clears it, and a transparent one leaves it.
                transPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                if (sourceBitmap == null) {
                    // Loaded once and kept, so later frame changes reuse the same source.
                    sourceBitmap = imageLoader.loadImageSync("file://" + imagePath, imageSize);
                }
                if (applyBlur) {
                    if(blurBitmap != null){
                        if(!blurBitmap.isRecycled()){
                            blurBitmap.recycle();
                        }
                    }
                    blurBitmap = c.c.a.a_2.a(sourceBitmap, blurRadius);
                }
                resultCanvas.drawBitmap(blurBitmap, 0f, 0f, null);
                resultCanvas.drawBitmap(frameBitmap, 0f, 0f, transPaint);
                transPaint.setXfermode(null);
                resultView.setImageBitmap(resultBitmap);
                resultView.invalidate();
                resultView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // The mask is needed only for composing, so it is released right after.
            frameBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same composition as setFrameFromResources from files in the image loader's disk
     * cache. The frame comes from the original url and the mask from the thumb url. It always
     * recomputes blurBitmap and uses CENTER_INSIDE. Any exception shows a toast.
     */
    public void setFrameFromUrls(String originalImagePath, String thumbImagePath) {
        try {
            imageLoader.displayImage("file://" + imageLoader.getDiskCache().get(originalImagePath).getAbsolutePath(), frameView, imageSize);
            Bitmap frameBitmap = imageLoader.loadImageSync("file://" + imageLoader.getDiskCache().get(thumbImagePath).getAbsolutePath(), imageSize);

            if (resultBitmap != null) {
                if (resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
            }
            resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (!imagePath.equals("")) {
                Canvas resultCanvas = new Canvas(resultBitmap);
                Paint transPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                transPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                if (sourceBitmap == null) {
                    sourceBitmap = imageLoader.loadImageSync("file://" + imagePath, imageSize);
                }
                blurBitmap = c.c.a.a_2.a(sourceBitmap, blurRadius);


                resultCanvas.drawBitmap(blurBitmap, 0f, 0f, null);
                resultCanvas.drawBitmap(frameBitmap, 0f, 0f, transPaint);
                transPaint.setXfermode(null);
                resultView.setImageBitmap(resultBitmap);
                resultView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                resultView.invalidate();
                if(!frameBitmap.isRecycled()){
                    frameBitmap.recycle();
                }
            }
        } catch (Exception e) {
            Toast.makeText(PIPActivity.this, "Problem with this PIP Image", Toast.LENGTH_SHORT).show();
        }
    }

    public void applyPickedImage(boolean useFilePath) {
        try {
            imageLoader.displayImage("drawable://" + frameRes, frameView, imageSize);
            Bitmap frameBitmap = imageLoader.loadImageSync("drawable://" + maskRes, imageSize);


            if (resultBitmap != null) {
                if (resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
            }
            resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.RGB_565);

            if (!imageUri.equals("")) {
                Canvas resultCanvas = new Canvas(resultBitmap);
                Paint transPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                transPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                if (sourceBitmap != null) {
                    if (!sourceBitmap.isRecycled()) {
                        sourceBitmap.recycle();
                    }
                }
                if (useFilePath) {
                    sourceBitmap = imageLoader.loadImageSync("file://" + imageUri, imageSize);
                } else {
                    sourceBitmap = imageLoader.loadImageSync(String.valueOf(imageUri), imageSize);
                }

                // Composition happens only if an earlier call left a blurBitmap; otherwise the
                // source is reloaded but resultView keeps its old image.
                if (blurBitmap != null) {
                    if(blurBitmap != null){
                        if(!blurBitmap.isRecycled()){
                            blurBitmap.recycle();
                        }
                    }

                    blurBitmap = c.c.a.a_2.a(sourceBitmap, blurRadius);
                    resultCanvas.drawBitmap(blurBitmap, 0f, 0f, null);
                    resultCanvas.drawBitmap(frameBitmap, 0f, 0f, transPaint);

                    transPaint.setXfermode(null);
                    resultView.setImageBitmap(resultBitmap);
                    resultView.invalidate();
                    resultView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            frameBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 98 returns from CategoryPIPImagesActivity: the thumbnails reload first,
                // then control falls into 101 to apply the urls in the result.
                case 98:
                    loadThumbnails();
                    // fall through to apply the downloaded frame
                case 101:
                    String originalUrl = data.getStringExtra("original_url");
                    String thumbUrl = data.getStringExtra("thumb_url");
                    setFrameFromUrls(originalUrl, thumbUrl);
                    break;
                // Request 99 is the gallery pick started by pickImageFromGallery.
                case 99:
                case 100:
                    // pick mode 30 replaces the blurred background
                    if (pickMode == 30) {
                        imageUri = data.getData();

                        applyPickedImage(false);
                        applyPickedImage(false);
                    } else {
                        pickedUri = data.getData();
                        if (pickingImage) {
                            foregroundView.setImageBitmap(imageLoader.loadImageSync(String.valueOf(pickedUri), imageSize));

                        } else {
                            foregroundView.setImageBitmap(imageLoader.loadImageSync("file://" + pickedUri, imageSize));
                        }
                    }
                    // Show an ad
                    if (requestCode == 99 && interstitialAd != null) {
                        interstitialAd.show(this);
                    }

                    break;
            }
        }
    }

    private void pickImageFromGallery() {
        pickingImage = true;
        Intent dataIntent = new Intent(Intent.ACTION_GET_CONTENT);
        dataIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(dataIntent, "Choose a Picture"), 99);
    }

    @Override
    public void onClick(View v) {
        String event = "";
        if (v == backButton) {
            finish();
            return;
        } else if (v == saveButton) {
            new SaveImageTask().execute();
            event = "PIP_Save";
        } else if (v == shareButton) {
            new ShareImageTask().execute();
            event = "PIP_Share";
        } else if (v == changeFgButton) {
            pickMode = 40;
            pickImageFromGallery();
            event = "Change_FG";
        } else if (v == downloadButton) {
            // Downloading needs a network. The current imagePath is passed along, and the result
            // arrives as request 98.
            if (!AppUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "No internet connection found", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, CategoryPIPImagesActivity.class);
            intent.putExtra(AppUtils.pipImagePathKey, imagePath);
            startActivityForResult(intent, 98);
            event = "PIP_Download";
        } else {
            return;
        }
        AppUtils.logEvent("PIPActivity", event);
    }

    /**
     * The progress dialog is shown in onPreExecute on the main thread, the file is written in
     * doInBackground, and the result toast appears in onPostExecute.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        File saveFile = null;

        @Override
        protected Void doInBackground(Void... voids) {
            saveFile = saveCaptureToFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Toast toast;
            if (saveFile != null) {
                toast = Toast.makeText(PIPActivity.this, "Image Saved at " + saveFile.getAbsolutePath(), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(PIPActivity.this, "An error occured while saving an Image, please try again", Toast.LENGTH_SHORT);
            }
            toast.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PIPActivity.this, "Please wait...", "Saving Image...");
        }
    }

    class ShareImageTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        File shareFile = null;

        @Override
        protected Void doInBackground(Void... voids) {
            shareFile = saveCaptureToFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (shareFile != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The authority string must match a FileProvider declared in the manifest; the
                // read-permission flag lets the chosen app open the file.
                Uri uri = FileProvider.getUriForFile(PIPActivity.this, "com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider", shareFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            } else {
                Toast.makeText(PIPActivity.this, "An error occured while sharing, please try again", Toast.LENGTH_SHORT).show();
            }
            // The interstitial is shown after a share attempt whether or not the file was written.
            if (interstitialAd != null) {
                interstitialAd.show(PIPActivity.this);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PIPActivity.this, "Please wait...", "Create Image for share...");
        }
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        // The views are cleared before the bitmaps are recycled, so none of them draws a recycled
        // bitmap.
        resultView.setImageBitmap(null);
        frameView.setImageBitmap(null);
        foregroundView.setImageBitmap(null);
        if(blurBitmap != null){
            if(!blurBitmap.isRecycled()){
                blurBitmap.recycle();
            }
        }
        if(resultBitmap != null) {
            if(!resultBitmap.isRecycled()){
                resultBitmap.recycle();
            }
        }
        if (sourceBitmap != null) {
            if(!sourceBitmap.isRecycled()){
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
        }
        System.gc();
        super.onDestroy();
    }

}
