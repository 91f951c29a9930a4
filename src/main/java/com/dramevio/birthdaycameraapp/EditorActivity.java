package com.dramevio.birthdaycameraapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.adapter.ImageAdapter;
import app.adapter.StickerAdapter;
import app.editor.gallery.GalleryScanner;

import com.lanlevio.Custom.CustomSeekBar;
import com.lanlevio.Custom.DrawingView;
import com.lanlevio.Custom.FilterAdjuster;
import com.lanlevio.Custom.HorizontalListView;
import com.lanlevio.Custom.ImageRotate;
import com.gesture.touch.ImageTouchListener;
import com.lanlevio.Custom.MosaicView;
import com.lanlevio.Custom.OverlayPanel;
import com.lanlevio.Custom.StickerView;
import com.lanlevio.Custom.TextStickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class EditorActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the three ways a photo
     * comes back apart by them: a camera shot written to cameraFile, a camera shot written to the
     * MediaStore entry in cameraUri, and a gallery pick.
     */
    private static int REQUEST_CAMERA_FILE = 25;
    private static int REQUEST_PICK_IMAGE = 1456;
    private static int REQUEST_CAMERA_URI = 111;

    /**
     * Backing list for effectAdapter; mosaicMenuClickListener clears and refills it with the
     * filter or frame asset names and then calls notifyDataSetChanged, so one adapter serves both
     * tools.
     */
    List<String> effectItems;
    HorizontalListView effectList;
    GridView stickerGrid;
    HorizontalListView fontList;
    HorizontalListView colorList;
    /**
     * effectAdapter lists filter or frame names in effectList; tapAdapter is rebuilt for each
     * sticker category, is what stickerGrid shows while the sticker tool is open, and its folder
     * is passed to each placed sticker.
     */
    StickerAdapter effectAdapter;
    FontAdapter fontAdapter;
    ImageAdapter tapAdapter;
    ColorAdapter colorAdapter;
    /**
     * The lookup filter set on gpuImageView by the last filter pick, and the adjuster built around
     * it that the effect bar drives; filterAdjuster stays null until a filter is picked, which the
     * activity-level onProgressChanged checks.
     */
    private jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter currentFilter;
    FilterAdjuster filterAdjuster;

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Holds the preloaded interstitial, or null while none is loaded or the last load failed; each
     * place that shows it starts the next load at once, and the load callbacks write this field.
     */
    private InterstitialAd interstitialAd;
    public Activity currentActivity;
    SharedPreferences prefs;

    ImageView filterImageView;
    /**
     * Where the camera app writes its shot: cameraFile before Android Q, the MediaStore entry
     * cameraUri from Q on; each is set just before the capture intent is sent and read back in
     * onActivityResult.
     */
    File cameraFile;
    Uri cameraUri;

    LinearLayout rotateMenu;
    LinearLayout cropMenu;
    LinearLayout filterMenu;
    LinearLayout borderMenu;
    LinearLayout blurMenu;
    LinearLayout mosaicMenu;
    LinearLayout stickerMenu;
    LinearLayout textMenu;
    LinearLayout brushMenu;
    LinearLayout frameAndFilterBar;
    LinearLayout stickerTextBar;
    RelativeLayout applyCancelBar;
    RelativeLayout topMenuBar;
    HorizontalScrollView mainMenu;
    LinearLayout squareOption;
    LinearLayout freeformOption;
    LinearLayout ratio32Option;
    LinearLayout ratio46Option;
    LinearLayout ratio57Option;
    LinearLayout ratio810Option;
    LinearLayout ratio169Option;
    LinearLayout cropPanel;
    LinearLayout rotatePanel;
    LinearLayout adjustPanel;
    LinearLayout seekPanel;
    LinearLayout filterPanel;
    LinearLayout applyButton;
    LinearLayout cancelButton;
    LinearLayout stickerPanel;
    LinearLayout textPanel;
    LinearLayout drawPanel;
    LinearLayout textAlignPanel;
    /**
     * resizeLayout is sized to the photo by setPhotoBitmap and is flattened whole when stickers or
     * text are applied; innerLayout is flattened when a frame is applied; clipartLayer holds the
     * sticker and text layers.
     */
    RelativeLayout resizeLayout;
    RelativeLayout mainLayout;
    RelativeLayout innerLayout;
    RelativeLayout clipartLayer;
    RelativeLayout overlayLayout;
    RelativeLayout squareAdjustLayout;
    RelativeLayout eraseLayout;

    ImageView galleryButton;
    ImageView cameraButton;
    ImageView flipHorizontalButton;
    ImageView flipVerticalButton;
    ImageView rotateRightButton;
    ImageView rotateLeftButton;
    ImageView animalCategory;
    ImageView chuckCategory;
    ImageView emotionCategory;
    ImageView flowerCategory;
    ImageView glassesCategory;
    ImageView heartCategory;
    ImageView selectedCategory;
    ImageView drawLineTool;
    ImageView drawDashTool;
    ImageView drawEmbossTool;
    ImageView drawBlurTool;
    ImageView cropTool;
    ImageView cropDoneButton;
    ImageView addTextButton;
    ImageView textColorButton;
    ImageView adjustTextButton;
    ImageView gravityLeftButton;
    ImageView gravityRightButton;
    ImageView gravityCenterButton;
    ImageView textSimpleButton;
    ImageView textShadowButton;
    ImageView textBorderButton;
    ImageView textBoldButton;
    ImageView textItalicButton;
    ImageView eraseTool;
    ImageView blurBackgroundView;
    ImageView blurOption;
    ImageView fillBackOption;
    ImageView squareIcon;
    ImageView freeformIcon;
    ImageView ratio32Icon;
    ImageView ratio46Icon;
    ImageView ratio57Icon;
    ImageView ratio810Icon;
    ImageView ratio169Icon;
    ImageView frameView;
    ImageView overlayView;
    ImageView photoView;
    ImageButton saveButton;
    ImageButton backButton;
    ImageButton shareButton;
    /**
     * Tool surfaces: cropView, mosaicView and drawingView take photoView's place on screen while
     * their tool is open, and gpuImageView renders filters whose output is captured back into
     * photoView.
     */
    CropImageView cropView;
    ImageRotate imageRotate;
    GPUImageView gpuImageView;
    DrawingView drawingView;
    MosaicView mosaicView;
    /**
     * The tool button last highlighted by selectTool; callers compare against it first, because
     * passing the same view as both arguments to selectTool would highlight it and then clear it.
     */
    View selectedTool;
    /**
     * The last path in its image list supplies the gallery button's thumbnail at start-up.
     */
    GalleryScanner galleryScanner;
    /**
     * currentBitmap is the working photo; most tool menus replace it with a snapshot of photoView
     * on opening, and the rotate and filter tools put it back on cancel. rotateBase is what every
     * rotate press turns, so each angle is absolute rather than added to the last turn.
     */
    Bitmap currentBitmap;
    Bitmap rotateBase;
    CustomSeekBar rotateSeekBar;
    /**
     * filterSeekBar drives filter strength in filter mode and the path width in blur and mosaic
     * mode; effectSeekBar sets filter strength or light-overlay alpha; transparencySeekBar sets
     * text alpha; blurSeekBar triggers the square background preview; brushSeekBar sets brush
     * size.
     */
    SeekBar filterSeekBar;
    SeekBar effectSeekBar;
    SeekBar transparencySeekBar;
    SeekBar blurSeekBar;
    SeekBar brushSeekBar;

    TextView squareLabel;
    TextView freeformLabel;
    TextView ratio32Label;
    TextView ratio46Label;
    TextView ratio57Label;
    TextView ratio810Label;
    TextView ratio169Label;
    TextView firstMenuLabel;
    TextView secondMenuLabel;
    TextView thirdMenuLabel;
    TextView fourthMenuLabel;
    TextView galleryLabel;
    TextView cameraLabel;
    TextView cropLabel;
    TextView filterLabel;
    TextView rotateLabel;
    TextView framesLabel;
    TextView textLabel;
    TextView stickerLabel;

    OverlayPanel overlayPanelTop;
    OverlayPanel overlayPanelBottom;

    String folderName;
    /**
     * Asset file names listed by LoadAssetsTask at start-up; they stay null until that task
     * finishes, and the handlers index them by list position, so position n in a list maps to the
     * nth name.
     */
    String[] filterNames;
    String[] stickerNames;
    String[] hairNames;
    String[] frameIconNames;
    String[] frameNames;
    String[] lightNames;
    String[] stickerCategory1;
    String[] stickerCategory2;
    String[] stickerCategory3;
    String[] stickerCategory4;
    String[] stickerCategory5;
    String[] stickerCategory6;
    String[] fontNames;

    /**
     * Id of the menu whose tool is open; restoreMenu switches on it when apply, cancel or Back
     * closes the tool.
     */
    int lastMenuId;
    /**
     * Id of the layer the text, color, font and sticker handlers act on. It is set to a
     * container's or category button's own id to mean no layer: findViewById then returns a view
     * that is neither StickerView nor TextStickerView, so the next pick creates a new layer.
     */
    int selectedLayerId;
    /**
     * Source of layer ids: each new sticker or text layer takes the counter after incrementing, so
     * ids run 1, 2, 3 and on; closing the sticker or text tool removes all layers and sets it back
     * to 0.
     */
    int stickerCounter;
    /**
     * Index into fontNames of the selected text layer's font; the bold and italic buttons reload
     * the font file from it.
     */
    int selectedFontIndex;
    /**
     * On-screen size of the photo computed by setPhotoBitmap; the crop and GPU views and the
     * background preview are sized from it.
     */
    int photoHeight;
    int photoWidth;
    /**
     * True when the start intent carries a Camera extra; the first layout pass then uses the
     * loaded photo itself for the gallery button's thumbnail and clears the flag.
     */
    boolean fromCamera;

    boolean isStartup = true;
    /**
     * Added to filterSeekBar progress before it reaches the filter adjuster; at 0 the progress
     * passes through unchanged.
     */
    int progressOffset = 0;
    /**
     * Back-button state: -1 shows the exit dialog, 1 drops to -1, and 2 means a tool is open, so
     * Back cancels it through restoreMenu. Menu listeners set 2, restoreMenu sets 1, and a touch
     * on the empty layer area or background sets -1.
     */
    int menuMode = -1;
    /**
     * Number of text layers added and not closed; when the last one closes the color and adjust
     * buttons are disabled and the font list is shown again.
     */
    int textCount = 0;
    /**
     * Color from the last color pick, given to each new text layer; opening the text tool resets
     * it to opaque black.
     */
    int textColor = Color.BLACK;
    /**
     * Quarter turns applied to rotateBase, 0 to 3, kept by rotateRight and rotateLeft; opening the
     * rotate menu and each flip set it back to 0.
     */
    int rotationQuarter = 0;
    int defaultId = 1122;
    /**
     * Packed color ints shown by ColorAdapter in colorList; a pick sets the brush color from the
     * same index, while text colors are read from the tapped item's tag.
     */
    int[] colorPalette = new int[]{-3323318, -3381658, -4432552, -44215, -172461, -164754, -148300, -37302, -24439, -1409443, -4954291, -5936817, -35528, -32951, -2255755, -32189, -23436, -6323856, -3304075, -1061448, -2717095, -2184568, -350356, -12373, -17016, -140875, -23741, -1057851, -18861, -1587561, -7702179, -333899, -12472, -202621, -989039, -1250626, -4540308, -103, -3808380, -5051299, -7886485, -5708640, -14812908, -8978566, -9589119, -6298945, -14898056, -12865393, -14888030, -15237011, -15368072, -14692661, -12498356, -15098179, -14898743, -6631701, -15054730, -15108910, -13931324, -14715394, -3813146, -5195834, -10651957, -6115888, -6841686, -5394986, -9214275, -9157944, -8891991, -6454854, -7180626, -3300130, -7384931, -3971899, -232195, -7453307, -57906, -1660713, -4176753, -9547424, -2276206, -48220, -629585, -17191, -568428, -21812, -1890965, -141340, -3524761, -2204285, -556895, -3655590, -1171379, -46740, -1075030, -234363, -251833, -25686, -3456684, -1184275, -3291710, -6975092, -14474461};
    /**
     * Set by apply (true) or by cancel and Back (false) just before restoreMenu reads it to decide
     * whether the tool's result is kept.
     */
    boolean applyChanges = false;
    /**
     * Which tool owns filterSeekBar; onProgressChanged and onStopTrackingTouch check them, and
     * resetFlags clears all three when a filter, frame, blur or mosaic menu opens.
     */
    boolean blurMode = false;
    boolean mosaicMode = false;
    boolean filterMode = false;
    boolean drawLocked = false;
    boolean fontLocked = false;
    boolean menuLocked = false;
    /**
     * Text style picked last; exactly one of the three is true at any time, and a color pick
     * colors the text fill, its stroke or its shadow to match.
     */
    boolean plainText = true;
    boolean borderText = false;
    boolean shadowText = false;
    boolean brushActive = false;
    boolean firstTouch = true;
    /**
     * Gates the two-finger brush-radius gesture in mosaicView's touch listener.
     */
    boolean pinchZoomEnabled = false;
    /**
     * Lets only one tool menu open at a time: each menu listener clears it on entry and
     * restoreMenu sets it again.
     */
    boolean canOpenMenu = true;
    /**
     * Debounce for the camera and gallery buttons: cleared on a tap, set again after 600 ms or
     * when a result comes back; menu handlers and background touches also set and clear it.
     */
    boolean clickEnabled = true;

    /**
     * Universal Image Loader options for every synchronous load here: results cached in memory and
     * on disk, EXIF orientation applied, images decoded with power-of-two sample sizes, and pixels
     * stored as ARGB_8888.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    float[] touchCoords = null;
    float initialDistance = 1f;
    Matrix startMatrix = new Matrix();
    Matrix currentMatrix = new Matrix();
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    float startRotation = 0;
    float endRotation = 0;
    float initialScale = -1.0f;
    int calledFrom = 0;

    /**
     * One request object reused for every interstitial load; the banner builds its own in initAds.
     */
    AdRequest adRequest = new AdRequest.Builder().build();

    /**
     * Sizes the banner to the screen width through getAdSize and starts loading it; the AdView
     * must already have its unit id and be attached, as onCreate does first.
     */
    private void initAds() {
        AdRequest request = new AdRequest.Builder().build();
        AdSize size = getAdSize();
        adView.setAdSize(size);
        adView.loadAd(request);
    }

    /**
     * Puts the midpoint of the first two pointers into point; the event must hold at least two
     * pointers.
     */
    @SuppressLint("NewApi")
    private void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from the second pointer to the first, from atan2, so it lies
     * between -180 and 180. Example: pointer 0 at (200,100) and pointer 1 at (100,100) give deltaX
     * 100, deltaY 0 and 0 degrees; swapping them gives 180.
     */
    @SuppressLint("NewApi")
    private float getFingerAngle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Scales bitmap so it covers a newWidth by newHeight canvas keeping its aspect, and centres
     * it, so the overflow on one axis is cut equally from both sides; note the height comes first.
     * Example: 1080x810 into 1080x1080 gives scale max(1, 1.333) = 1.333, a 1440x1080 draw at left
     * -180, so 180 px are lost at each side. The output uses the source's bitmap config.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        float scaleX = (float) newWidth / srcWidth;
        float scaleY = (float) newHeight / srcHeight;
        float scale = Math.max(scaleX, scaleY);
        float scaledWidth = srcWidth * scale;
        float scaledHeight = srcHeight * scale;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, null, targetRect, null);
        return output;
    }

    /**
     * Straight-line distance in pixels between the first two pointers; pointers at (0,0) and
     * (30,40) give 50.
     */
    @SuppressLint("NewApi")
    private float fingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Turns the display width from pixels into dp, which the adaptive banner size call takes; 1080
     * px at density 2.75 gives 392 dp after truncation.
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
     * Renders view into a new ARGB_8888 bitmap of its current size, painting its background
     * drawable first or clearing to transparent when it has none. The view must be laid out, since
     * createBitmap throws on a zero width or height.
     */
    public Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return screenshot;
    }

    /**
     * Saves what photoView shows as a JPEG and then either shares it or shows where it went.
     * onPreExecute takes the bitmap on the UI thread behind a blocking progress dialog,
     * doInBackground writes it, and onPostExecute dismisses the dialog and opens the share chooser
     * when shareAfterSave is set. savedUri is filled only on Q and later; savedPath is filled on
     * all versions, as a relative display path on Q and an absolute file path before it.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Uri savedUri;
        String savedPath;
        ProgressDialog dialog;
        boolean shareAfterSave = false;
        boolean saveFailed = false;
        Bitmap bitmap;

        /**
         * True from the share button, false from the save button.
         */
        SaveImageTask(boolean shareAfterSave) {
            super();
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // On Q and later the image goes through MediaStore with a relative DCIM path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The display name is image_ plus this timestamp; the File object only builds that
                // name string and is never opened.
                String formateDate = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());

                File imageFile = new File("image_" + formateDate + ".jpg");
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(imageFile));
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH places the entry under DCIM in a folder named after the app's name
                // string; the same value, read back, builds savedPath for the toast.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + getResources().getString(R.string.app_name));
                // insert creates the MediaStore row and returns its content URI; the JPEG bytes
                // are written through openOutputStream on that URI below.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // the shared entry is the one the image is written to
                savedUri = uri;
                savedPath = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH) + File.separator + imageFile;
                try {
                    OutputStream outputStream = resolver.openOutputStream(uri);
                    // Quality 100 on this path; the pre-Q path below uses 90.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // doInBackground runs on a worker thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditorActivity.this, "Save Image", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // Any failure sets saveFailed, so onPostExecute only dismisses the dialog and
                    // neither shares nor shows the saved-path toast.
                    e.printStackTrace();
                    saveFailed = true;
                }
            } else {
                // Before Q the file goes straight into a folder named after the app at the root of
                // external storage; mkdirs does nothing when the folder exists.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + File.separator + getResources().getString(R.string.app_name));
                myDir.mkdirs();
                String formateDate = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                // Pre-Q files are named Frame_ plus the timestamp, and any file already at that
                // path is deleted first so the write starts from empty.
                String fname = "Frame_" + formateDate + ".jpg";
                File file = new File(myDir, fname);
                savedPath = file.getAbsolutePath();
                if (file.exists())
                    file.delete();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // Asks the media scanner to index the new file so gallery apps list it; with a
                    // null callback its completion is not awaited.
                    MediaScannerConnection.scanFile(EditorActivity.this, new String[]{savedPath}, new String[]{"image/jpeg"}, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveFailed = true;
                    // A pre-Q failure also shows a toast and dismisses the dialog from the UI
                    // thread; onPostExecute then returns early because saveFailed is set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditorActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread after doInBackground, so the dialog closes first
            // on every path.
            dialog.dismiss();
            if (saveFailed) {
                return;
            }
            // On Q the MediaStore URI is shared directly with read and write grants; before Q the
            // absolute path is wrapped as a content URI by the app's FileProvider so the receiving
            // app gets a URI with a read grant instead of a file path.
            if (shareAfterSave) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.addFlags(
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    sendIntent.setType("*/*");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(sendIntent, "Share  Image"));
                } else {
                    Uri imageUri = FileProvider.getUriForFile(EditorActivity.this, "com.dramevio.birthdaycameraapp.provider", new File(savedPath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(shareIntent, "Share  Image"));
                }
            } else {
                // Save without share ends with a toast naming savedPath.
                Toast.makeText(EditorActivity.this, "Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Holo dialog theme from Honeycomb on, the default theme before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dialog = new ProgressDialog(new ContextThemeWrapper(EditorActivity.this, android.R.style.Theme_Holo_Dialog));
            } else {
                dialog = new ProgressDialog(EditorActivity.this);
            }
            dialog.setTitle("Saving Image");
            dialog.setMessage("Please wait, while image is saving");
            // Not cancelable, so the dialog stays until onPostExecute or the failure handler
            // closes it.
            dialog.setCancelable(false);
            dialog.show();
            // The view is drawn here, on the UI thread; a null bitmap makes the save fail.
            try {
                bitmap = captureView(photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
    }

    /**
     * Because the angle is the running total, the caller must pass the same base on every press,
     * as transformClickListener passes rotateBase; passing the photo already turned would add the
     * turns twice. Example from quarter 1 on a 400x300 base: the quarter becomes 2 and a 180
     * degree turn yields 400x300; the next press gives 270 degrees and 300x400. createBitmap fits
     * its output to the turned bounds, so the pivot point does not shift the result.
     */
    Bitmap rotateRight(Bitmap d) {
        Bitmap bmp = d;
        Matrix matrix = new Matrix();
        // rotationQuarter cycles 0, 1, 2, 3. Each call moves it one step (rotateLeft one step back)
        // and applies the matching multiple of 90 to the given bitmap.
        if (rotationQuarter == 0) {
            rotationQuarter = 1;
            matrix.postRotate(90f, d.getWidth(), d.getHeight());
        } else if (rotationQuarter == 1) {
            rotationQuarter = 2;
            matrix.postRotate(180f, d.getWidth(), d.getHeight());
        } else if (rotationQuarter == 2) {
            rotationQuarter = 3;
            matrix.postRotate(270f, d.getWidth(), d.getHeight());
        } else if (rotationQuarter == 3) {
            rotationQuarter = 0;
            matrix.postRotate(360f, d.getWidth(), d.getHeight());
        }

        bmp = Bitmap.createBitmap(d, 0, 0, d.getWidth(),
                d.getHeight(), matrix, true);

        return bmp;
    }

    /**
     * Mirror of rotateRight stepping the quarter down; each negative angle equals the new
     * quarter's positive turn, so both methods give the same image for a given rotationQuarter.
     * Example: from quarter 2 the quarter becomes 1 and -270 degrees equals +90; from quarter 0 it
     * becomes 3 and -90 equals +270.
     */
    Bitmap rotateLeft(Bitmap d) {
        Bitmap bmp = d;
        Matrix matrix = new Matrix();
        if (rotationQuarter == 0) {
            rotationQuarter = 3;
            matrix.postRotate(-90f, d.getWidth(), d.getHeight());
        } else if (rotationQuarter == 3) {
            rotationQuarter = 2;
            matrix.postRotate(-180f, d.getWidth(), d.getHeight());
        } else if (rotationQuarter == 2) {
            rotationQuarter = 1;
            matrix.postRotate(-270f, d.getWidth(), d.getHeight());
        } else if (rotationQuarter == 1) {
            rotationQuarter = 0;
            matrix.postRotate(-360f, d.getWidth(), d.getHeight());
        }

        bmp = Bitmap.createBitmap(d, 0, 0, d.getWidth(),
                d.getHeight(), matrix, true);

        return bmp;
    }

    /**
     * Inserts source into the MediaStore images collection under the title Title and returns the
     * URI parsed from the string insertImage gives back; onActivityResult reloads the photo from
     * that URI through ImageLoader.
     */
    public Uri saveToGallery(Context context, Bitmap source) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String uriString = MediaStore.Images.Media.insertImage(context.getContentResolver(), source, "Title", null);
        return Uri.parse(uriString);
    }

    /**
     * Snapshot of view at its current on-screen pixel size, without captureView's background
     * handling. A snapshot of photoView bakes in its display size and whatever move or zoom it
     * shows, which is what tools take as their starting photo.
     */
    Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Opening transition for tool panels: menuToShow and menuToShow1 appear at once, menuToHide1
     * and menuToHide2 go at once, and menuToHide goes 200 ms later on the calling thread's looper;
     * any argument may be null. The usual call showPanels(panel, mainMenu, topMenuBar, null,
     * applyCancelBar) shows the panel and apply bar, hides the top bar, and hides the main menu
     * after the delay.
     */
    public void showPanels(final View menuToShow, final View menuToHide, final View menuToHide1, final View menuToHide2, final View menuToShow1) {
        if (menuToShow != null) {
            menuToShow.setVisibility(View.VISIBLE);
        }
        if (menuToHide != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuToHide.setVisibility(View.GONE);
                }
            }, 200);
        }
        if (menuToShow1 != null) {
            menuToShow1.setVisibility(View.VISIBLE);
        }
        if (menuToHide1 != null) {
            menuToHide1.setVisibility(View.GONE);
        }
        if (menuToHide2 != null) {
            menuToHide2.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights tool with the button background and records it in selectedTool, then clears
     * deselectTool's background to transparent; either may be null. Because the clear runs second,
     * passing one view as both leaves it unhighlighted, which is why callers skip the call when
     * the tool is already selected.
     */
    public void selectTool(final View tool, final View deselectTool) {
        if (tool != null) {
            tool.setBackgroundResource(R.drawable.button_background);
            selectedTool = tool;
        }
        if (deselectTool != null) {
            deselectTool.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Gives cropView the photo's on-screen size centred in its parent, so the crop area lines up
     * with what photoView shows; photoWidth and photoHeight must already be set by setPhotoBitmap.
     */
    public void fitCropLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cropView.setLayoutParams(layoutParams);
        cropView.invalidate();
    }

    /**
     * Same sizing for gpuImageView, so the filter render matches the photo's shown size.
     */
    public void fitOverlayLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        gpuImageView.setLayoutParams(layoutParams);
        gpuImageView.invalidate();
    }

    /**
     * Fits bitmap inside mainLayout keeping its aspect: if the layout is relatively wider than the
     * bitmap the height fills it, otherwise the width does, and the other side follows by integer
     * division. Example: layout 1080x1500 (0.72) and bitmap 4000x3000 (1.33) take the else branch
     * and give 1080x810; a 2000x4000 bitmap (0.5) gives height 1500 and width 750. resizeLayout
     * gets that size centred and photoView stretches the bitmap FIT_XY. Null leaves everything as
     * it was, and mainLayout must already be laid out.
     */
    public void setPhotoBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (((float) mainLayout.getWidth() * 1.0f / (float) mainLayout.getHeight()) > (float) bitmap.getWidth() * 1.0f / (float) bitmap.getHeight()) {
                photoHeight = mainLayout.getHeight();
                photoWidth = photoHeight * bitmap.getWidth() / bitmap.getHeight();
            } else {
                photoWidth = mainLayout.getWidth();
                photoHeight = photoWidth * bitmap.getHeight() / bitmap.getWidth();
            }
            photoView.setImageBitmap(bitmap);
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            resizeLayout.setLayoutParams(layoutParams);
            resizeLayout.invalidate();
        }
    }

    /**
     * The first argument becomes the progress and the second the max, so setProgressRange(10, 100)
     * gives a 0 to 100 bar at 10.
     */
    public void setProgressRange(int firstValue, int secondValue) {
        filterSeekBar.setMax(secondValue);
        filterSeekBar.setProgress(firstValue);
    }

    public void onEditReset() {

    }

    public void setLabelsWhite() {
        firstMenuLabel.setTextColor(0xffffffff);
        secondMenuLabel.setTextColor(0xffffffff);
        thirdMenuLabel.setTextColor(0xffffffff);
        fourthMenuLabel.setTextColor(0xffffffff);
    }

    /**
     * Deselects every sticker and text layer in clipartLayer and clears the selection marks in the
     * font and sticker adapters. It walks the children from last to first so that removing an
     * empty text layer does not shift the index of a child still to be visited.
     */
    public void clearStickerSelection() {
        for (int counter = clipartLayer.getChildCount() - 1; counter >= 0; counter--) {
            if (clipartLayer.getChildAt(counter) instanceof TextStickerView) {
                TextStickerView editor = (TextStickerView) findViewById(clipartLayer.getChildAt(counter).getId());
                editor.deselect();
                if (fontAdapter != null) {
                    fontAdapter.setSelectedIndex(-1);
                    fontAdapter.notifyDataSetChanged();
                }
                // A text layer left empty is removed when deselected. Its id is not given again.
                if (editor.textView.getText().toString().isEmpty()) {
                    clipartLayer.removeView(editor);
                }
            } else if (clipartLayer.getChildAt(counter) instanceof StickerView) {
                StickerView sticker = (StickerView) findViewById(clipartLayer.getChildAt(counter).getId());
                sticker.deselect();
                if (tapAdapter != null) {
                    tapAdapter.setPosition(-1);
                    tapAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Turns each returned photo into currentBitmap and shows it. clickEnabled and the camera
     * button are enabled again first, on every result including a cancel, since the camera tap
     * disabled them. A result that is not RESULT_OK for one of the three codes leaves the photo
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clickEnabled = true;
        cameraButton.setEnabled(true);
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CAMERA_FILE)) {
            // File path: the shot is decoded, inserted into the gallery through saveToGallery and
            // loaded back by URI through ImageLoader so imageOptions apply, then turned 90 degrees
            // clockwise.
            Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
            final Uri path = saveToGallery(getApplicationContext(), bitmap);
            currentBitmap = ImageLoader.getInstance().loadImageSync(path.toString(), imageOptions);
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
            setPhotoBitmap(currentBitmap);
        } else if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CAMERA_URI)) {
            try {
                // URI path: the whole shot is decoded at full size from the MediaStore entry, then
                // turned 90 degrees clockwise like the file path; a read failure is only logged
                // and the photo stays as it was.
                InputStream cameraStream = getContentResolver().openInputStream(cameraUri);
                currentBitmap = BitmapFactory.decodeStream(cameraStream);
                cameraStream.close();
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                setPhotoBitmap(currentBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            // Gallery pick: the picked URI is loaded through ImageLoader, then its entries are
            // removed from the memory and disk caches so a later pick of the same URI decodes it
            // again.
            Uri uri = data.getData();
            String uriString = uri.toString();
            currentBitmap = ImageLoader.getInstance().loadImageSync(uriString, imageOptions);
            setPhotoBitmap(currentBitmap);
            com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(uriString, ImageLoader.getInstance().getMemoryCache());
            com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(uriString, ImageLoader.getInstance().getDiskCache());
        }

    }

    /**
     * Closes the tool opened from menuId, keeping its result when applyChanges is true and
     * discarding it otherwise, then shows the main menu again. It always reopens the menu gate,
     * enables clicks and sets menuMode to 1, even for an id it does not handle. The drawable held
     * before the switch is compared at the end.
     */
    public void restoreMenu(int menuId) {
        Drawable shown = photoView.getDrawable();
        canOpenMenu = true;
        clickEnabled = true;
        menuMode = 1;
        switch (menuId) {
            // Crop: on apply the cropped image replaces currentBitmap and setPhotoBitmap refits
            // the layout to its new aspect; on cancel photoView, which the crop never changed,
            // simply returns.
            case R.id.subcrop:
                photoView.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.GONE);
                if (applyChanges) {
                    currentBitmap = cropView.getCroppedImage();
                    setPhotoBitmap(currentBitmap);
                }
                toggleMenus(mainMenu, null, cropPanel, applyCancelBar, topMenuBar);
                break;
            // Rotate: the turned bitmap is already in photoView, so apply only closes the panel;
            // cancel puts back the snapshot taken when the menu opened, with its original layout
            // size.
            case R.id.subrotate:
                if (!applyChanges) {
                    setPhotoBitmap(currentBitmap);
                }
                toggleMenus(mainMenu, null, rotatePanel, applyCancelBar, topMenuBar);
                break;
            // Filter: cancel puts the snapshot back over the captured filter result. The effect
            // bar is hidden and reset to max 80 and progress 0 so the next pick starts clean.
            case R.id.subfilter:
                if (!applyChanges) {
                    photoView.setImageBitmap(currentBitmap);
                }
                if (effectSeekBar.getVisibility() == View.VISIBLE) {
                    effectSeekBar.setVisibility(View.GONE);
                    effectSeekBar.setMax(80);
                    effectSeekBar.setProgress(0);
                }
                toggleMenus(mainMenu, frameAndFilterBar, filterPanel, applyCancelBar, topMenuBar);
                break;
            // Blur and mosaic share this path: apply takes the painted bitmap from mosaicView;
            // either way mosaicView is hidden and photoView shown again.
            case R.id.subblur:
                if (applyChanges) {
                    photoView.setImageBitmap(mosaicView.getbitmap());
                }
                photoView.setVisibility(View.VISIBLE);
                mosaicView.setVisibility(View.GONE);
                toggleMenus(mainMenu, null, seekPanel, applyCancelBar, topMenuBar);
                break;
            case R.id.submosaic:
                if (applyChanges) {
                    photoView.setImageBitmap(mosaicView.getbitmap());
                }
                photoView.setVisibility(View.VISIBLE);
                mosaicView.setVisibility(View.GONE);
                toggleMenus(mainMenu, null, seekPanel, applyCancelBar, topMenuBar);
                break;
            // Frame: apply flattens innerLayout into photoView; frameView is cleared in both
            // cases.
            case R.id.subborder:
                if (applyChanges) {
                    photoView.setImageBitmap(viewToBitmap(innerLayout));
                }
                frameView.setImageBitmap(null);
                toggleMenus(mainMenu, frameAndFilterBar, filterPanel, applyCancelBar, topMenuBar);
                break;
            // Sticker: layers are deselected before the snapshot so they are captured in their
            // unselected look; apply flattens resizeLayout into photoView, then every layer is
            // removed and the id counter restarts at 0.
            case R.id.substicker:
                clearStickerSelection();
                if (applyChanges) {
                    photoView.setImageBitmap(viewToBitmap(resizeLayout));
                }
                clipartLayer.removeAllViews();
                stickerCounter = 0;
                stickerGrid.setVisibility(View.GONE);
                toggleMenus(mainMenu, stickerTextBar, stickerPanel, applyCancelBar, topMenuBar);
                break;
            // Text: same as stickers, and whichever of the font, color and alignment sub-panels is
            // open is hidden so the next text session starts with none.
            case R.id.subtext:
                clearStickerSelection();
                if (applyChanges) {
                    photoView.setImageBitmap(viewToBitmap(resizeLayout));
                }
                clipartLayer.removeAllViews();
                stickerCounter = 0;
                if (fontList.getVisibility() == View.VISIBLE) {
                    toggleMenus(null, null, fontList, null, null);
                }
                if (colorList.getVisibility() == View.VISIBLE) {
                    toggleMenus(null, null, colorList, null, null);
                }
                if (textAlignPanel.getVisibility() == View.VISIBLE) {
                    toggleMenus(null, null, textAlignPanel, null, null);
                }
                toggleMenus(mainMenu, stickerTextBar, textPanel, applyCancelBar, topMenuBar);
                break;
            // Brush: the highlighted draw tool is cleared; apply snapshots drawingView, whose
            // background is the photo with the strokes over it, then the brush panels close and
            // photoView replaces drawingView.
            case R.id.subbrush:
                selectTool(null, selectedTool);
                brushActive = false;
                if (applyChanges) {
                    photoView.setImageBitmap(viewToBitmap(drawingView));
                }
                toggleMenus(null, null, colorList, null, null);
                toggleMenus(null, null, eraseLayout, null, null);
                toggleMenus(mainMenu, stickerTextBar, drawPanel, applyCancelBar, topMenuBar);
                drawingView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                break;
        }
        // A new bitmap in photoView fits its area again (an apply has taken it in as moved or zoomed);
        // otherwise the photo keeps its move and zoom.
        if (photoView.getDrawable() != shown) photoView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Back depends on menuMode: the main screen asks before leaving, a just-closed tool only drops
     * to the main state, and an open tool is cancelled as if Cancel were tapped. Example: Back
     * inside the crop tool sets applyChanges false and calls restoreMenu with the crop id, which
     * hides cropView and leaves the photo untouched.
     */
    @Override
    public void onBackPressed() {
        if (menuMode == -1) {
            showExitDialog();
        } else if (menuMode == 1) {
            menuMode = -1;
            onEditReset();
        } else if (menuMode == 2) {
            applyChanges = false;
            restoreMenu(lastMenuId);
            menuMode = 1;
        }
    }

    /**
     * Builds the screen: attaches and loads the banner, preloads an interstitial, looks up every
     * view, wires all click, touch and seek-bar listeners, and loads the photo named by the
     * imagepath extra. Sizing and showing the photo wait for layout through photoView.post, and
     * the asset name lists are filled by LoadAssetsTask, so the font list and tool lists work only
     * after it finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The banner is created in code, added to the adView frame, then sized and loaded once it
        // has its unit id.
        adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainer.addView(adView);
        initAds();
        // First interstitial preload; the callback writes interstitialAd, which the save, share
        // and sticker handlers read.
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
        prefs = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        filterImageView = (ImageView) findViewById(R.id.img_fillter);
        currentActivity = this;
        getWindowManager().getDefaultDisplay().getSize(new Point());
        galleryScanner = new GalleryScanner(EditorActivity.this);
        effectList = (HorizontalListView) findViewById(R.id.hleffect);
        stickerGrid = (GridView) findViewById(R.id.hlsticker);
        fontList = (HorizontalListView) findViewById(R.id.hltext);
        colorList = (HorizontalListView) findViewById(R.id.hlcolor);
        mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
        resizeLayout = (RelativeLayout) findViewById(R.id.resizeLayout);
        innerLayout = (RelativeLayout) findViewById(R.id.innerlay);
        clipartLayer = (RelativeLayout) findViewById(R.id.layclipart);
        mainMenu = (HorizontalScrollView) findViewById(R.id.mainmenu);
        applyCancelBar = (RelativeLayout) findViewById(R.id.applycancel);
        topMenuBar = (RelativeLayout) findViewById(R.id.topmenu);
        cropPanel = (LinearLayout) findViewById(R.id.llCrop);
        rotatePanel = (LinearLayout) findViewById(R.id.llrotate);
        filterMenu = (LinearLayout) findViewById(R.id.subfilter);
        blurMenu = (LinearLayout) findViewById(R.id.subblur);
        mosaicMenu = (LinearLayout) findViewById(R.id.submosaic);
        borderMenu = (LinearLayout) findViewById(R.id.subborder);
        stickerMenu = (LinearLayout) findViewById(R.id.substicker);
        textMenu = (LinearLayout) findViewById(R.id.subtext);
        brushMenu = (LinearLayout) findViewById(R.id.subbrush);
        eraseTool = (ImageView) findViewById(R.id.iverase);
        eraseLayout = (RelativeLayout) findViewById(R.id.relerase);
        drawLineTool = (ImageView) findViewById(R.id.ivdrawline);
        drawDashTool = (ImageView) findViewById(R.id.ivdrawdash);
        drawBlurTool = (ImageView) findViewById(R.id.ivdrawblur);
        drawEmbossTool = (ImageView) findViewById(R.id.ivdrawembos);
        brushSeekBar = (SeekBar) findViewById(R.id.seekdraw);
        drawPanel = (LinearLayout) findViewById(R.id.lldraw);
        seekPanel = (LinearLayout) findViewById(R.id.llseek);
        filterPanel = (LinearLayout) findViewById(R.id.llfilter);
        applyButton = (LinearLayout) findViewById(R.id.llapply);
        cancelButton = (LinearLayout) findViewById(R.id.llcancel);
        stickerPanel = (LinearLayout) findViewById(R.id.llsticker);
        textPanel = (LinearLayout) findViewById(R.id.lltext);
        textAlignPanel = (LinearLayout) findViewById(R.id.lltextalignment);
        squareOption = (LinearLayout) findViewById(R.id.laysquare);
        freeformOption = (LinearLayout) findViewById(R.id.layfreeform);
        ratio32Option = (LinearLayout) findViewById(R.id.lay32);
        ratio46Option = (LinearLayout) findViewById(R.id.lay46);
        ratio57Option = (LinearLayout) findViewById(R.id.lay57);
        ratio810Option = (LinearLayout) findViewById(R.id.lay810);
        ratio169Option = (LinearLayout) findViewById(R.id.lay169);
        squareAdjustLayout = (RelativeLayout) findViewById(R.id.relsquareadjust);
        rotateSeekBar = (CustomSeekBar) findViewById(R.id.customSeekBar);
        filterSeekBar = (SeekBar) findViewById(R.id.gpuSeek);
        effectSeekBar = (SeekBar) findViewById(R.id.seekeffectadjust);
        transparencySeekBar = (SeekBar) findViewById(R.id.seektransparent);
        blurSeekBar = (SeekBar) findViewById(R.id.skBlur);
        squareIcon = (ImageView) findViewById(R.id.ivsqua);
        freeformIcon = (ImageView) findViewById(R.id.ivfreeform);
        ratio169Icon = (ImageView) findViewById(R.id.iv169);
        ratio32Icon = (ImageView) findViewById(R.id.iv32);
        ratio46Icon = (ImageView) findViewById(R.id.iv46);
        ratio57Icon = (ImageView) findViewById(R.id.iv57);
        ratio810Icon = (ImageView) findViewById(R.id.iv810);
        fillBackOption = (ImageView) findViewById(R.id.ivFillBack);
        blurBackgroundView = (ImageView) findViewById(R.id.ivblurback);
        blurOption = (ImageView) findViewById(R.id.ivBlur1);
        textItalicButton = (ImageView) findViewById(R.id.ivtextitalic);
        textBoldButton = (ImageView) findViewById(R.id.ivtextbold);
        textSimpleButton = (ImageView) findViewById(R.id.ivtextsimple);
        textShadowButton = (ImageView) findViewById(R.id.ivtextshadow);
        textBorderButton = (ImageView) findViewById(R.id.ivtextborder);
        gravityCenterButton = (ImageView) findViewById(R.id.ivgravitycenter);
        gravityLeftButton = (ImageView) findViewById(R.id.ivgravityleft);
        gravityRightButton = (ImageView) findViewById(R.id.ivgravityright);
        addTextButton = (ImageView) findViewById(R.id.ivaddtext);
        textColorButton = (ImageView) findViewById(R.id.ivcolortext);
        adjustTextButton = (ImageView) findViewById(R.id.ivadjusttext);
        galleryButton = (ImageView) findViewById(R.id.ivphotocaptured);
        cameraButton = (ImageView) findViewById(R.id.ivcameracapture);
        overlayView = (ImageView) findViewById(R.id.ivoverlay);
        cropTool = (ImageView) findViewById(R.id.ivCroptool);
        cropDoneButton = (ImageView) findViewById(R.id.ivCropdone);
        animalCategory = (ImageView) findViewById(R.id.ivanimal);
        chuckCategory = (ImageView) findViewById(R.id.ivchuck);
        emotionCategory = (ImageView) findViewById(R.id.ivemotion);
        flowerCategory = (ImageView) findViewById(R.id.ivflower);
        glassesCategory = (ImageView) findViewById(R.id.ivglasses);
        heartCategory = (ImageView) findViewById(R.id.ivheart);
        frameView = (ImageView) findViewById(R.id.ivframe);
        imageRotate = (ImageRotate) findViewById(R.id.ivrotate);
        photoView = (ImageView) findViewById(R.id.iveditormain);
        photoView.setOnTouchListener(new ImageTouchListener());
        flipHorizontalButton = (ImageView) findViewById(R.id.ivfliphor);
        flipVerticalButton = (ImageView) findViewById(R.id.ivflipver);
        rotateLeftButton = (ImageView) findViewById(R.id.ivrotateleft);
        rotateRightButton = (ImageView) findViewById(R.id.ivrotateright);
        cropView = (CropImageView) findViewById(R.id.CropImageView);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        mosaicView = (MosaicView) findViewById(R.id.mosaicview);
        drawingView = (DrawingView) findViewById(R.id.drawview);
        rotateMenu = (LinearLayout) findViewById(R.id.subrotate);
        cropMenu = (LinearLayout) findViewById(R.id.subcrop);
        squareLabel = (TextView) findViewById(R.id.tvsqua);
        freeformLabel = (TextView) findViewById(R.id.tvfreeform);
        ratio32Label = (TextView) findViewById(R.id.tv32);
        ratio46Label = (TextView) findViewById(R.id.tv46);
        ratio57Label = (TextView) findViewById(R.id.tv57);
        ratio810Label = (TextView) findViewById(R.id.tv810);
        ratio169Label = (TextView) findViewById(R.id.tv169);
        getFragmentManager().beginTransaction();
        saveButton = (ImageButton) findViewById(R.id.save_btn);
        // Save: the photo as shown is snapshotted into currentBitmap and handed to gpuImageView on
        // a later message, an interstitial is shown if one is loaded, a new one is requested
        // either way, and SaveImageTask writes the file. With no photo loaded it only shows a
        // toast.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentBitmap != null) {
                    currentBitmap = viewToBitmap(photoView);
                    gpuImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            gpuImageView.setImage(currentBitmap);
                        }
                    });

                    if (interstitialAd != null) {
                        interstitialAd.show(EditorActivity.this);

                        InterstitialAd.load(EditorActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
                        new SaveImageTask(false).execute();
                    } else {

                        InterstitialAd.load(EditorActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
                        new SaveImageTask(false).execute();

                    }
                } else {
                    Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        // Share mirrors save but runs SaveImageTask with shareAfterSave true, so a chooser opens
        // once the file is written.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentBitmap != null) {
                    currentBitmap = viewToBitmap(photoView);
                    gpuImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            gpuImageView.setImage(currentBitmap);
                        }
                    });
                    if (interstitialAd != null) {
                        interstitialAd.show(EditorActivity.this);

                        InterstitialAd.load(EditorActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });

                        new SaveImageTask(true).execute();

                    } else {
                        InterstitialAd.load(EditorActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
                        new SaveImageTask(true).execute();
                    }
                } else {
                    Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backButton = (ImageButton) findViewById(R.id.back_btn);
        // The toolbar back button takes the same path as the system Back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        galleryLabel = (TextView) findViewById(R.id.txt_gall);
        cameraLabel = (TextView) findViewById(R.id.txt_cam);
        cropLabel = (TextView) findViewById(R.id.txt_crop);
        rotateLabel = (TextView) findViewById(R.id.txt_rotage);
        filterLabel = (TextView) findViewById(R.id.txt_fillter);
        framesLabel = (TextView) findViewById(R.id.txt_frames);
        textLabel = (TextView) findViewById(R.id.txt_txt);
        stickerLabel = (TextView) findViewById(R.id.txt_sticker);
        // Listener wiring: apply and cancel share one handler; crop and rotate, filter, blur,
        // mosaic and border, and sticker, text and brush each share a handler that switches on the
        // view id.
        applyButton.setOnClickListener(applyCancelClickListener);
        cancelButton.setOnClickListener(applyCancelClickListener);
        cropMenu.setOnClickListener(cropMenuClickListener);
        rotateMenu.setOnClickListener(cropMenuClickListener);
        filterMenu.setOnClickListener(mosaicMenuClickListener);
        blurMenu.setOnClickListener(mosaicMenuClickListener);
        mosaicMenu.setOnClickListener(mosaicMenuClickListener);
        borderMenu.setOnClickListener(mosaicMenuClickListener);
        stickerMenu.setOnClickListener(menuClickListener);
        textMenu.setOnClickListener(menuClickListener);
        brushMenu.setOnClickListener(menuClickListener);
        squareOption.setOnClickListener(cropOptionClickListener);
        freeformOption.setOnClickListener(cropOptionClickListener);
        ratio32Option.setOnClickListener(cropOptionClickListener);
        ratio46Option.setOnClickListener(cropOptionClickListener);
        ratio57Option.setOnClickListener(cropOptionClickListener);
        ratio810Option.setOnClickListener(cropOptionClickListener);
        ratio169Option.setOnClickListener(cropOptionClickListener);
        blurOption.setOnClickListener(blurClickListener);
        fillBackOption.setOnClickListener(blurClickListener);
        textBoldButton.setOnClickListener(textClickListener);
        textItalicButton.setOnClickListener(textClickListener);
        textSimpleButton.setOnClickListener(textClickListener);
        textShadowButton.setOnClickListener(textClickListener);
        textBorderButton.setOnClickListener(textClickListener);
        gravityCenterButton.setOnClickListener(textClickListener);
        gravityLeftButton.setOnClickListener(textClickListener);
        gravityRightButton.setOnClickListener(textClickListener);
        addTextButton.setOnClickListener(textClickListener);
        textColorButton.setOnClickListener(textClickListener);
        adjustTextButton.setOnClickListener(textClickListener);
        cameraButton.setOnClickListener(cameraClickListener);
        galleryButton.setOnClickListener(cameraClickListener);
        cropDoneButton.setOnClickListener(cropOptionClickListener);
        cropTool.setOnClickListener(cropOptionClickListener);
        drawLineTool.setOnClickListener(drawToolClickListener);
        drawDashTool.setOnClickListener(drawToolClickListener);
        drawBlurTool.setOnClickListener(drawToolClickListener);
        eraseTool.setOnClickListener(drawToolClickListener);
        drawEmbossTool.setOnClickListener(drawToolClickListener);
        rotateLeftButton.setOnClickListener(transformClickListener);
        rotateRightButton.setOnClickListener(transformClickListener);
        flipHorizontalButton.setOnClickListener(transformClickListener);
        flipVerticalButton.setOnClickListener(transformClickListener);
        animalCategory.setOnClickListener(animalClickListener);
        chuckCategory.setOnClickListener(animalClickListener);
        emotionCategory.setOnClickListener(animalClickListener);
        flowerCategory.setOnClickListener(animalClickListener);
        glassesCategory.setOnClickListener(animalClickListener);
        heartCategory.setOnClickListener(animalClickListener);
        // Menu and tool buttons also get the activity's onTouch, which clears any running
        // animation on touch down and returns false so the click handlers still fire.
        rotateMenu.setOnTouchListener(this);
        cropMenu.setOnTouchListener(this);
        filterMenu.setOnTouchListener(this);
        blurMenu.setOnTouchListener(this);
        mosaicMenu.setOnTouchListener(this);
        borderMenu.setOnTouchListener(this);
        stickerMenu.setOnTouchListener(this);
        textMenu.setOnTouchListener(this);
        brushMenu.setOnTouchListener(this);
        rotateLeftButton.setOnTouchListener(this);
        rotateRightButton.setOnTouchListener(this);
        flipHorizontalButton.setOnTouchListener(this);
        flipVerticalButton.setOnTouchListener(this);
        textShadowButton.setOnTouchListener(this);
        textBorderButton.setOnTouchListener(this);
        textBoldButton.setOnTouchListener(this);
        textSimpleButton.setOnTouchListener(this);
        textItalicButton.setOnTouchListener(this);
        gravityCenterButton.setOnTouchListener(this);
        gravityLeftButton.setOnTouchListener(this);
        gravityRightButton.setOnTouchListener(this);

        effectItems = new ArrayList<>();

        // An imagepath extra is loaded synchronously here on the UI thread, and a Camera extra
        // beside it marks the photo as just taken. With no extra, currentBitmap stays null and
        // each tool menu and the save and share buttons answer with a toast until a photo is
        // picked.
        String imagePath = getIntent().getStringExtra("imagepath");
        if (imagePath != null) {
            fromCamera = false;
            currentBitmap = ImageLoader.getInstance().loadImageSync(imagePath, imageOptions);
            if (getIntent().getStringExtra("Camera") != null) {
                fromCamera = true;
            }
        }


        calledFrom = getIntent().getIntExtra("called", 0);

        // ColorAdapter shows colorPalette, and the brush handler indexes colorPalette by the same
        // position.
        colorAdapter = new ColorAdapter(this, colorPalette);
        colorList.setAdapter(colorAdapter);

        photoView.post(new Runnable() {
            @Override
            public void run() {
                setPhotoBitmap(currentBitmap);
                Bitmap galleryThumb = null;
                if (fromCamera) {
                    fromCamera = false;
                    galleryThumb = currentBitmap;
                } else {
                    int size = galleryScanner.getImagePaths().size();
                    if (size > 0) {
                        galleryThumb = ImageLoader.getInstance().loadImageSync("file://" + galleryScanner.getImagePaths().get(size - 1), imageOptions);
                    } else {
                        return;
                    }
                    if (galleryThumb == null) {
                        return;
                    }
                }
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(galleryThumb, 200, 200);
                galleryButton.setImageBitmap(bitmap1);
            }
        });
        // Lists the asset folders off the UI thread behind a wait dialog; fontAdapter is created
        // when it finishes.
        new LoadAssetsTask().execute();
        // Free rotation: each progress value goes to imageRotate as its degree and the view is
        // redrawn at once.
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageRotate.setimagedegree(progress);
                imageRotate.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Brush size is progress plus one, so a bar at 0 still gives size 1.
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setBrushSize(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The effect bar serves two folders. For light overlays it sets overlayView alpha from
        // progress: on newer systems (progress + 15) / 110, so 0 gives about 0.14 and 40 gives
        // 0.5; before Jelly Bean the integer form (progress + 15) * 110 / 255 feeds the 0 to 255
        // alpha, 0 giving 6. For filters, while the bar is visible, every change sets the filter
        // strength and copies a fresh GPU capture into photoView.
        effectSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (effectAdapter.getFolder().equals("light")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        overlayView.setAlpha((progress + 15) * 110 / 255);
                    } else {
                        overlayView.setAlpha((progress + 15) * 1 / 110.0F);
                    }
                } else if (effectAdapter.getFolder().equals("filter")) {
                    if (effectSeekBar.getVisibility() == View.VISIBLE) {
                        filterAdjuster.adjust(progress);
                        try {
                            photoView.setImageBitmap(gpuImageView.capture());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the end of a drag matters: it recomputes the square background preview off the UI
        // thread through CropPreviewTask.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                new CropPreviewTask().execute();
            }
        });
        // Only user drags change the selected text layer's alpha, so the setProgress(100) done
        // when the adjust panel opens leaves it alone. From Honeycomb on the alpha is progress /
        // 100, so 35 gives 0.35; earlier versions scale by 100/255 instead.
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        TextStickerView editor = (TextStickerView) findViewById(selectedLayerId);
                        float transparency;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            transparency = (progress * 100) / 255.0f;
                        } else {
                            transparency = (progress * 1) / 100.0f;
                        }

                        editor.settextalpha(transparency);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The filter bar reports to the activity's own seek-bar methods, which decide by tool mode
        // what it controls.
        filterSeekBar.setOnSeekBarChangeListener(this);
        // Built on effectItems, empty at first; stickerGrid shares this adapter until the sticker
        // tool swaps in tapAdapter.
        effectAdapter = new StickerAdapter(this, effectItems, folderName);
        effectAdapter.setPosition(-1);
        effectList.setAdapter(effectAdapter);
        stickerGrid.setAdapter(effectAdapter);
        // A filter pick builds a lookup filter from the drawable at the same position in
        // lookupDrawables, so list order must match that array; it starts at full strength, 100 of
        // 100, and the GPU capture replaces photoView's bitmap. A light pick starts overlayView at
        // alpha 0.15 with the bar at 0 and loads light/ plus the name from assets; a frame pick
        // loads frame/ plus the name into frameView.
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                effectAdapter.setPosition(position);
                effectAdapter.notifyDataSetChanged();
                if (effectAdapter.getFolder().equals("filter")) {
                    effectSeekBar.setVisibility(View.VISIBLE);
                    GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), lookupDrawables[position]));
                    gpuImageView.setFilter(lookupFilter);
                    gpuImageView.requestRender();
                    currentFilter = lookupFilter;
                    filterAdjuster = new FilterAdjuster(currentFilter);
                    effectSeekBar.setMax(100);
                    effectSeekBar.setProgress(100);
                    filterAdjuster.adjust(100);
                    try {
                        photoView.setImageBitmap(gpuImageView.capture());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else if (effectAdapter.getFolder().equals("light")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        overlayView.setAlpha(7);
                    } else {
                        overlayView.setAlpha(0.15f);
                    }
                    effectSeekBar.setVisibility(View.VISIBLE);
                    effectSeekBar.setProgress(0);
                    overlayView.setImageBitmap(ImageLoader.getInstance().loadImageSync("assets://light/" + lightNames[position], imageOptions));
                } else if (effectAdapter.getFolder().equals("frame")) {
                    frameView.setImageBitmap(ImageLoader.getInstance().loadImageSync("assets://frame/" + frameNames[position], imageOptions));
                }

            }

        });
        // Picking a sticker hides the grid, then restyles the selected sticker or creates one.
        // When the selection is not a StickerView, a new one takes the next counter id, becomes
        // the selected layer and is added to clipartLayer, and a later tap on it makes it the
        // selected layer again. The item's image tag holds the file name, read with tapAdapter's
        // folder.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerGrid.setVisibility(View.GONE);
                StickerView editor;
                if (!(findViewById(selectedLayerId) instanceof StickerView)) {
                    stickerCounter += 1;
                    final StickerView newSticker = new StickerView(EditorActivity.this);
                    newSticker.setId(stickerCounter);
                    selectedLayerId = stickerCounter;
                    clipartLayer.addView(newSticker);
                    editor = newSticker;
                    newSticker.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            selectedLayerId = newSticker.getId();
                            clearStickerSelection();
                        }
                    });
                } else {
                    editor = (StickerView) findViewById(selectedLayerId);
                }
                RelativeLayout itemLayout = (RelativeLayout) view;
                ImageView mImage = (ImageView) itemLayout.findViewById(R.id.ivStickerListItem);
                String nameOfFile = mImage.getTag().toString();
                editor.setSticker(nameOfFile, tapAdapter.getFolder());
            }
        });

        // A touch that no layer takes reaches this listener: it sets the selection to the
        // container's own id so the next pick makes a new layer, deselects everything and returns
        // to menuMode -1. Returning false leaves the event to the view's normal handling.
        clipartLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                selectedLayerId = view.getId();
                clearStickerSelection();
                onEditReset();
                menuMode = -1;
                clickEnabled = true;
                return false;
            }
        });
        // Same handling for touches on the background around the photo.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                selectedLayerId = view.getId();
                clearStickerSelection();
                onEditReset();
                menuMode = -1;
                clickEnabled = true;
                return false;
            }
        });

        // A font pick enables the color and adjust buttons, then applies the font to the selected
        // text layer or, when none is selected, to a new one. New layers take the next counter id,
        // the current textColor and their frame colors, and count toward textCount. The tapped
        // item's tag names the font file under fonts/, and the position is stored as the layer's
        // tag.
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                textColorButton.setEnabled(true);
                adjustTextButton.setEnabled(true);
                TextStickerView editor = null;
                if (!(findViewById(selectedLayerId) instanceof TextStickerView)) {
                    stickerCounter += 1;
                    final TextStickerView newText = new TextStickerView(EditorActivity.this);
                    newText.setId(stickerCounter);
                    newText.setTextColor(textColor);
                    newText.setFrameColors(0xff0000ff, 0xff00ffff);
                    clipartLayer.addView(newText);
                    textCount++;
                    selectedLayerId = stickerCounter;
                    // The layer keeps its font index as its tag, so a click on it lets the bold and
                    // italic buttons reload that layer's font file.
                    selectedFontIndex = position;
                    editor = newText;
                    newText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedFontIndex = (Integer) newText.getTag();
                            selectedLayerId = newText.getId();
                            clearStickerSelection();
                        }
                    });
                    // When the last text layer closes, the buttons that need a layer are disabled
                    // and add-text is clicked to bring the font list back.
                    newText.setoncloselistner(new TextStickerView.OnCloseListener() {
                        @Override
                        public void close() {
                            textCount--;
                            if (textCount == 0) {
                                textColorButton.setEnabled(false);
                                adjustTextButton.setEnabled(false);
                                addTextButton.performClick();
                            }
                        }
                    });
                } else {
                    selectedFontIndex = position;
                    editor = (TextStickerView) findViewById(selectedLayerId);
                }
                LinearLayout lay = (LinearLayout) view;
                TextView at = (TextView) lay.findViewById(R.id.itemfont);
                String nameOfFile = at.getTag().toString();
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + nameOfFile);


                editor.setFont(tf);
                editor.setTag(position);
            }
        });
        // A color pick acts on the selected text layer and on the brush, each only when it
        // applies. For text, the item's tag is parsed as a decimal int color and goes to the fill,
        // the width-3 stroke or the radius-10 shadow by whichever style flag is set. For the
        // brush, only while drawingView is shown and not erasing, the color comes from
        // colorPalette at the same position.
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // change color of sticker text
                if (findViewById(selectedLayerId) instanceof TextStickerView) {
                    colorAdapter.setSelectedIndex(position);
                    colorAdapter.notifyDataSetChanged();
                    LinearLayout lay = (LinearLayout) view;
                    ImageView img = (ImageView) lay.findViewById(R.id.itmcolor);
                    String colorCode = img.getTag().toString();
                    TextStickerView editor = (TextStickerView) findViewById(selectedLayerId);
                    textColor = Integer.parseInt(colorCode);
                    if (plainText) {
                        editor.setTextColor(textColor);
                    } else if (borderText) {
                        editor.setTextStroke(3, textColor);
                    } else if (shadowText) {
                        editor.setTextShadow(10, 0, 0, textColor);
                    }
                }
                // change color of brush
                if (drawingView.getVisibility() == View.VISIBLE && !drawingView.isErasing()) {
                    colorAdapter.setSelectedIndex(position);
                    colorAdapter.notifyDataSetChanged();
                    drawingView.setColor(colorPalette[position]);
                }

            }
        });
        // With pinchZoomEnabled on, a two-finger touch sets the brush radius to half the finger
        // distance, cut to an int before halving: fingers 301.7 px apart give 301 / 2 = 150. The
        // listener returns true for every event.
        mosaicView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pinchZoomEnabled) {
                    if (event.getPointerCount() == 2) { // multi touch
                        float x = event.getX(0) - event.getX(1);
                        float y = event.getY(0) - event.getY(1);
                        float radius = (float) Math.sqrt(x * x + y * y);
                        mosaicView.brushRadius = (int) radius / 2;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Two background options for the blur tool: fill-back hides the background image and blur
     * shows it; each highlights its button unless already highlighted.
     */
    View.OnClickListener blurClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.ivFillBack:
                    if (selectedTool != fillBackOption) {
                        selectTool(fillBackOption, selectedTool);
                    }
                    blurBackgroundView.setVisibility(View.GONE);
                    break;
                case R.id.ivBlur1:
                    if (selectedTool != blurOption) {
                        selectTool(blurOption, selectedTool);
                    }
                    blurBackgroundView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Handles the text tool's buttons. Style, gravity, bold and italic act only when the selection
     * is a TextStickerView; add, color and adjust open one of the font list, color list and
     * alignment panel and hide the other two.
     */
    View.OnClickListener textClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            switch (v.getId()) {
                // Bold and italic reload the layer's font file from fontNames at selectedFontIndex
                // and apply the style over it, so fontNames must already be filled by
                // LoadAssetsTask.
                case R.id.ivtextbold:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontNames[selectedFontIndex]);

                        tv.setStyled(false);
                        tv.setFontStyle(tf, Typeface.BOLD);
                    }
                    break;
                case R.id.ivtextitalic:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontNames[selectedFontIndex]);
                        tv.setFontStyle(tf, Typeface.ITALIC);
                        tv.setStyled(false);
                    }
                    break;
                // The three style buttons each leave exactly one style flag set, which colorList
                // reads. Simple removes the stroke and uses a zero-color shadow, shadow adds a
                // white radius-10 shadow, border adds a white stroke of width 3.
                case R.id.ivtextsimple:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        plainText = true;
                        borderText = false;
                        shadowText = false;
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        tv.setTextStroke(0, 0);
                        tv.setTextShadow(5f, 0, 0, 0);
                    }
                    break;
                case R.id.ivtextshadow:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        plainText = false;
                        borderText = false;
                        shadowText = true;
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        tv.setTextStroke(0, 0);
                        tv.setTextShadow(10, 0, 0, 0xffffffff);
                    }
                    break;
                case R.id.ivtextborder:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        plainText = false;
                        borderText = true;
                        shadowText = false;
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        tv.setTextStroke(3, 0xffffffff);
                        tv.setTextShadow(10f, 0, 0, 0);
                    }
                    break;
                case R.id.ivaddtext:
                    if (selectedTool != addTextButton) {
                        selectTool(addTextButton, selectedTool);
                    }
                    if (fontList.getVisibility() == View.GONE) {
                        showPanels(fontList, null, null, null, null);
                    }
                    if (colorList.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, colorList, null, null);
                    }
                    if (textAlignPanel.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, textAlignPanel, null, null);
                    }
                    break;
                case R.id.ivgravitycenter:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        tv.setTextGrevity(Gravity.CENTER);
                    }
                    break;
                case R.id.ivgravityright:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        tv.setTextGrevity(Gravity.RIGHT);
                    }
                    break;
                case R.id.ivgravityleft:
                    if (findViewById(selectedLayerId) instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) findViewById(selectedLayerId);
                        tv.setTextGrevity(Gravity.LEFT);
                    }
                    break;
                case R.id.ivcolortext:
                    if (selectedTool != textColorButton) {
                        selectTool(textColorButton, selectedTool);
                    }
                    if (colorList.getVisibility() == View.GONE) {
                        showPanels(colorList, null, null, null, null);
                    }
                    if (fontList.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, fontList, null, null);
                    }
                    if (textAlignPanel.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, textAlignPanel, null, null);
                    }
                    break;
                // Adjust also puts the transparency bar back at 100; as that change is not from
                // the user, the layer's own alpha is not reset.
                case R.id.ivadjusttext:
                    if (selectedTool != adjustTextButton) {
                        selectTool(adjustTextButton, selectedTool);
                    }
                    transparencySeekBar.setProgress(100);
                    if (textAlignPanel.getVisibility() == View.GONE) {
                        showPanels(textAlignPanel, null, null, null, null);
                    }
                    if (fontList.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, fontList, null, null);
                    }
                    if (colorList.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, colorList, null, null);
                    }
                    break;
            }
        }
    };
    /**
     * Camera and gallery buttons. A rotate panel left open is hidden first. clickEnabled lets one
     * tap through and blocks more for 600 ms or until onActivityResult, and the camera button
     * stays disabled until the result returns.
     */
    View.OnClickListener cameraClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            if (rotatePanel.getVisibility() == View.VISIBLE) {
                toggleMenus(null, null, rotatePanel, null, null);
            }
            if (clickEnabled) {
                clickEnabled = false;
                switch (v.getId()) {
                    case R.id.ivcameracapture:
                        System.gc();
                        cameraButton.setEnabled(false);
                        // On Q and later an empty MediaStore image entry is created and its URI
                        // handed to the camera app as EXTRA_OUTPUT; before Q a file under DCIM in
                        // a folder named after the app is wrapped by the app's FileProvider.
                        // onActivityResult reads whichever was set, by its request code.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From the camera");
                            cameraUri = getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(intent, REQUEST_CAMERA_URI);
                        } else {
                            cameraFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + getResources().getString(R.string.app_name));
                            Uri outputFileUri = FileProvider.getUriForFile(EditorActivity.this, "com.dramevio.birthdaycameraapp" + ".provider", cameraFile);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            startActivityForResult(intent, REQUEST_CAMERA_FILE);
                        }
                        break;
                    case R.id.ivphotocaptured:

                        try {
                            // The gallery picker opens on the external images collection; a
                            // failure to start it is only logged.
                            Intent gallery = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(gallery, REQUEST_PICK_IMAGE);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        break;
                }
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                        clickEnabled = true;
                    }
                }, 600);
            }
        }
    };

    View.OnClickListener overlayClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            overlayPanelTop.setBackgroundColor(Color.TRANSPARENT);
            overlayPanelBottom.setBackgroundColor(Color.TRANSPARENT);
            overlayPanelTop.setVisibility(View.VISIBLE);
            overlayPanelBottom.setVisibility(View.VISIBLE);
            overlayLayout.setBackgroundColor(Color.TRANSPARENT);
            drawLocked = false;
            fontLocked = false;
            menuLocked = false;
            v.getId();
        }
    };

    /**
     * Confirms leaving the editor with the shared alert_dialog layout: OK finishes the activity
     * and Cancel closes the dialog. The window background is made transparent so only the layout's
     * own drawing shows.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView tvti_text = (TextView) dialog.findViewById(R.id.ti_text);
        TextView mess_text = (TextView) dialog.findViewById(R.id.mess_text);
        Button btn_1 = (Button) dialog.findViewById(R.id.btn_1);
        btn_1.setVisibility(View.VISIBLE);
        Button btn_2 = (Button) dialog.findViewById(R.id.btn_2);
        btn_2.setVisibility(View.VISIBLE);
        tvti_text.setText("Close Edit Photo");
        mess_text.setText("Are you sure you want to go back?");
        btn_1.setText("ok");
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_2.setText("cancel");
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Picks a brush mode for drawingView. All four modes are switched off first, so at most one is
     * on afterwards; the line tool is the case where none is.
     */
    View.OnClickListener drawToolClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            drawingView.setblurfilter(false);
            drawingView.setembossfilter(false);
            drawingView.setdashfilter(false);
            drawingView.setErase(false);
            switch (v.getId()) {
                case R.id.ivdrawline:
                    if (selectedTool != drawLineTool) {
                        selectTool(drawLineTool, selectedTool);
                    }
                    break;
                case R.id.ivdrawdash:
                    drawingView.setdashfilter(true);
                    if (selectedTool != drawDashTool) {
                        selectTool(drawDashTool, selectedTool);
                    }
                    break;
                case R.id.ivdrawblur:
                    drawingView.setblurfilter(true);
                    if (selectedTool != drawBlurTool) {
                        selectTool(drawBlurTool, selectedTool);
                    }
                    break;
                case R.id.iverase:
                    drawingView.setErase(true);
                    if (selectedTool != eraseTool) {
                        selectTool(eraseTool, selectedTool);
                    }
                    break;
                case R.id.ivdrawembos:
                    drawingView.setembossfilter(true);
                    if (selectedTool != drawEmbossTool) {
                        selectTool(drawEmbossTool, selectedTool);
                    }
                    break;
            }
        }
    };
    /**
     * One-shot gate for apply and cancel: each menu opening sets it and the first apply or cancel
     * tap clears it, so a double tap cannot run restoreMenu twice.
     */
    boolean inputEnabled = true;
    /**
     * Opens the sticker, text or brush tool. The gate flags, lastMenuId and menuMode 2 are set
     * before the photo check, so with no photo loaded it calls onBackPressed, which sees menuMode
     * 2 and runs restoreMenu as a cancel to undo them.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        public void onClick(final View v) {
            if (canOpenMenu) {
                inputEnabled = true;
                canOpenMenu = false;
                clickEnabled = false;
                lastMenuId = v.getId();
                menuMode = 2;
                switch (v.getId()) {
                    case R.id.substicker:
                        if (currentBitmap != null) {
                            // An interstitial is shown if loaded and a new one requested either
                            // way; both branches then select the first sticker category and build
                            // its adapter.
                            if (interstitialAd != null) {
                                interstitialAd.show(EditorActivity.this);
                                InterstitialAd.load(EditorActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                                selectTool(animalCategory, selectedCategory);
                                selectedCategory = animalCategory;
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory1);
                            } else {
                                InterstitialAd.load(EditorActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }
                                });
                                selectTool(animalCategory, selectedCategory);
                                selectedCategory = animalCategory;
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory1);
                            }
                            // The grid opens on category 1 with nothing marked, and the sticker
                            // panel and apply bar replace the main menu.
                            tapAdapter.setFolder("sticker/stic_cat_1");
                            tapAdapter.setPosition(-1);
                            tapAdapter.notifyDataSetChanged();
                            stickerGrid.setAdapter(tapAdapter);
                            stickerGrid.setVisibility(View.VISIBLE);
                            showPanels(stickerPanel, mainMenu, topMenuBar, null, applyCancelBar);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    case R.id.subtext: // add text
                        // Text tool: the photo is snapshotted, new text starts opaque black, the
                        // color and adjust buttons stay disabled until a text layer exists, and a
                        // programmatic tap on add-text opens the font list.
                        if (currentBitmap != null) {
                            currentBitmap = viewToBitmap(photoView);
                            textColor = 0xff000000;
                            textColorButton.setEnabled(false);
                            adjustTextButton.setEnabled(false);
                            colorAdapter.setSelectedIndex(-1);
                            colorAdapter.notifyDataSetChanged();
                            addTextButton.performClick();
                            showPanels(textPanel, mainMenu, topMenuBar, null, applyCancelBar);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    case R.id.subbrush: // draw brush

                        // Brush tool: the photo snapshot becomes drawingView's background and
                        // photoView is hidden, so strokes land over the photo and restoreMenu can
                        // flatten both. The brush starts white at size 10, not erasing, with the
                        // color list, erase controls and draw panel shown.
                        if (currentBitmap != null) {
                            currentBitmap = viewToBitmap(photoView);
                            selectedTool = drawLineTool;
                            selectTool(drawLineTool, null);
                            brushActive = true;
                            colorAdapter.setSelectedIndex(-1);
                            colorAdapter.notifyDataSetChanged();


                            drawingView.setVisibility(View.VISIBLE);
                            BitmapDrawable bdp1 = new BitmapDrawable(getResources(), currentBitmap);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                drawingView.setBackgroundDrawable(bdp1);
                            } else {
                                drawingView.setBackground(bdp1);
                            }
                            brushSeekBar.setProgress(10);
                            drawingView.setBrushSize(10);
                            drawingView.setErase(false);
                            drawingView.setColor(0xffffffff);

                            photoView.setVisibility(View.GONE);
                            showPanels(colorList, null, null, null, null);
                            showPanels(eraseLayout, null, null, null, null);
                            showPanels(drawPanel, mainMenu, topMenuBar, null, applyCancelBar);

                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;


                }

            }
        }
    };
    /**
     * Lookup-table images for the filter list, indexed by the picked position in effectList.
     */
    private int[] lookupDrawables = new int[]{R.drawable.lookup_00, R.drawable.lookup_01, R.drawable.lookup_02, R.drawable.lookup_03, R.drawable.lookup_04, R.drawable.lookup_05, R.drawable.lookup_06, R.drawable.lookup_07, R.drawable.lookup_08, R.drawable.lookup_09, R.drawable.lookup_10, R.drawable.lookup_11, R.drawable.lookup_12, R.drawable.lookup_13, R.drawable.lookup_14, R.drawable.lookup_15, R.drawable.lookup_16, R.drawable.lookup_17, R.drawable.lookup_18};
    View.OnClickListener stubClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            if (canOpenMenu) {
                inputEnabled = true;
                canOpenMenu = false;
                clickEnabled = false;
                lastMenuId = v.getId();
                menuMode = 2;
                currentBitmap = viewToBitmap(photoView);
                v.getId();
            }
        }
    };

    // cropping, rotating
    View.OnClickListener cropMenuClickListener = new View.OnClickListener() {
        // Opens crop or rotate. A visible rotate panel is hidden and cropView is sized to the
        // photo before the branch. Crop loads the snapshot into cropView, shows it in place of
        // photoView and starts in freeform by clicking that option.
        public void onClick(final View v) {
            if (canOpenMenu) {
                canOpenMenu = false;
                inputEnabled = true;
                clickEnabled = false;
                if (rotatePanel.getVisibility() == View.VISIBLE) {
                    showPanels(null, null, rotatePanel, null, null);
                }
                fitCropLayout();
                menuMode = 2;
                lastMenuId = v.getId();
                switch (v.getId()) {
                    case R.id.subcrop: // crop
                        if (currentBitmap != null) {
                            currentBitmap = viewToBitmap(photoView);
                            cropView.setImageBitmap(currentBitmap);
                            photoView.setVisibility(View.GONE);
                            cropView.setVisibility(View.VISIBLE);
                            freeformOption.performClick();
                            showPanels(cropPanel, mainMenu, topMenuBar, null, applyCancelBar);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    case R.id.subrotate: // rotate
                        if (currentBitmap != null) {
                            // Opening the rotate menu starts the quarter count again from 0, on the photo as shown.
                            rotationQuarter = 0;
                            currentBitmap = viewToBitmap(photoView);
                            // Cancel restores currentBitmap, which is this same snapshot.
                            rotateBase = currentBitmap;
                            showPanels(rotatePanel, mainMenu, topMenuBar, null, applyCancelBar);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                }
            }
        }
    };

    // filters, frames, blur and mosaic
    View.OnClickListener mosaicMenuClickListener = new View.OnClickListener() {
        // Opens filters, frames, blur or mosaic, with gpuImageView sized to the photo and the tool
        // flags cleared first. Filters and frames share effectList: the list is refilled in place
        // with the filter or frame names and the adapter's folder switched, so its click handler
        // knows which kind was picked.
        public void onClick(final View v) {
            if (canOpenMenu) {
                canOpenMenu = false;
                inputEnabled = true;
                clickEnabled = false;
                menuMode = 2;
                fitOverlayLayout();
                lastMenuId = v.getId();
                resetFlags();
                switch (v.getId()) {
                    case R.id.subfilter: // filters
                        if (currentBitmap != null) {
                            effectItems.clear();
                            effectItems.addAll(Arrays.asList(filterNames));
                            effectAdapter.setFolder("filter");
                            effectAdapter.setPosition(-1);
                            effectAdapter.notifyDataSetChanged();
                            currentBitmap = viewToBitmap(photoView);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });

                            showPanels(filterPanel, mainMenu, topMenuBar, null, applyCancelBar);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    // Blur and mosaic set their mode flag so releasing the filter bar sets the
                    // path width, load the snapshot into mosaicView in path mode with the blur or
                    // grid effect at width 10, and start the bar at 10 of 100 to match. The main
                    // menu is hidden at once rather than after the 200 ms delay.
                    case R.id.subblur: // blur
                        if (currentBitmap != null) {
                            blurMode = true;

                            currentBitmap = viewToBitmap(photoView);
                            mosaicView.setMode(MosaicView.Mode.PATH);
                            mosaicView.setEffect(MosaicView.Effect.BLUR);
                            mosaicView.resetView();
                            mosaicView.setSrcPath(currentBitmap);
                            mosaicView.setPathWidth(10);
                            mosaicView.setVisibility(View.VISIBLE);
                            photoView.setVisibility(View.GONE);
                            setProgressRange(10, 100);

                            showPanels(seekPanel, null, topMenuBar, null, applyCancelBar);
                            mainMenu.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    case R.id.submosaic: // mosaic
                        if (currentBitmap != null) {
                            mosaicMode = true;
                            currentBitmap = viewToBitmap(photoView);
                            mosaicView.setMode(MosaicView.Mode.PATH);
                            mosaicView.setEffect(MosaicView.Effect.GRID);
                            mosaicView.resetView();
                            mosaicView.setSrcPath(currentBitmap);
                            mosaicView.setPathWidth(10);
                            mosaicView.setVisibility(View.VISIBLE);
                            photoView.setVisibility(View.GONE);
                            setProgressRange(10, 100);

                            showPanels(seekPanel, null, topMenuBar, null, applyCancelBar);
                            mainMenu.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    case R.id.subborder: // border
                        if (currentBitmap != null) {
                            effectItems.clear();
                            effectItems.addAll(Arrays.asList(frameNames));
                            effectAdapter.setFolder("frame");
                            effectAdapter.setPosition(-1);
                            effectAdapter.notifyDataSetChanged();
                            showPanels(filterPanel, mainMenu, topMenuBar, null, applyCancelBar);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                }
            }
        }
    };
    /**
     * Rotate and flip buttons. Rotations always turn rotateBase, and setPhotoBitmap refits the
     * layout because odd quarters swap width and height. A flip mirrors the photo as shown, makes
     * that the new rotateBase and zeroes the quarter count, so later turns start from the flipped
     * view; a flip keeps the size, so only the bitmap is swapped.
     */
    View.OnClickListener transformClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            clickEnabled = true;
            switch (v.getId()) {
                case R.id.ivrotateleft:
                    setPhotoBitmap(rotateLeft(rotateBase));
                    break;
                case R.id.ivrotateright:
                    setPhotoBitmap(rotateRight(rotateBase));
                    break;

                // flip
                case R.id.ivfliphor:
                    rotateBase = flipBitmap(viewToBitmap(photoView), true, false);
                    rotationQuarter = 0;
                    photoView.setImageBitmap(rotateBase);
                    break;
                case R.id.ivflipver:
                    rotateBase = flipBitmap(viewToBitmap(photoView), false, true);
                    rotationQuarter = 0;
                    photoView.setImageBitmap(rotateBase);
                    break;
            }
            // Every transform ends in FIT_XY so the new bitmap fills the photo area.
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    };

    /**
     * Sets applyChanges from the tapped button and closes the open tool through restoreMenu with
     * lastMenuId.
     */
    View.OnClickListener applyCancelClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            if (inputEnabled) {
                inputEnabled = false;
                switch (v.getId()) {
                    case R.id.llcancel:
                        applyChanges = false;
                        break;
                    case R.id.llapply:
                        applyChanges = true;
                        break;
                    default:
                        return;
                }
                restoreMenu(lastMenuId);
            }
        }
    };

    View.OnClickListener adjustMenuClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            if (canOpenMenu) {
                inputEnabled = true;
                canOpenMenu = false;
                clickEnabled = false;
                fitOverlayLayout();
                menuMode = 2;
                lastMenuId = v.getId();
                resetFlags();
                setLabelsWhite();
                if (adjustPanel.getVisibility() != View.VISIBLE) {
                    currentBitmap = viewToBitmap(photoView);
                }
                filterMode = true;
                v.getId();
            }
        }
    };

    /**
     * Mirrors source across its vertical axis when horizontal is true and across its horizontal
     * axis when vertical is true, giving a bitmap of the same size; with both false the result
     * shows source unchanged.
     */
    public Bitmap flipBitmap(Bitmap source, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Sets the crop frame's shape: freeform unlocks the ratio and the others lock it to
     * width:height, so lay32 gives 3:2, wider than tall, and lay46 gives 4:6, taller than wide.
     */
    View.OnClickListener cropOptionClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.laysquare:
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(1, 1);
                    break;
                case R.id.layfreeform:
                    cropView.setFixedAspectRatio(false);
                    break;

                case R.id.lay32:
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(3, 2);
                    break;

                case R.id.lay46:
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(4, 6);
                    break;

                case R.id.lay57:
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(5, 7);
                    break;

                case R.id.lay810:
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(8, 10);
                    break;

                case R.id.lay169:
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(16, 9);
                    break;
                // Starts cutting a piece out as a sticker: the apply bar is hidden and apply
                // disabled until done is tapped, the layers are hidden, and cropView shows
                // currentBitmap at a 9:16 ratio in place of photoView.
                case R.id.ivCroptool:
                    if (applyCancelBar.getVisibility() == View.VISIBLE) {
                        toggleMenus(null, null, null, applyCancelBar, null);
                    }
                    selectTool(cropTool, null);
                    applyButton.setEnabled(false);
                    cropDoneButton.setEnabled(true);
                    clipartLayer.setVisibility(View.GONE);
                    cropView.setImageBitmap(currentBitmap);
                    cropView.setAspectRatio(9, 16);
                    cropView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    break;
                // Turns the cropped area into a new StickerView layer with the next counter id,
                // selected and tappable like other stickers, then brings back the apply bar, the
                // layers and photoView. clearStickerSelection runs before the new layer is added,
                // so only older layers are deselected.
                case R.id.ivCropdone:
                    showPanels(null, null, null, null, applyCancelBar);
                    selectTool(null, selectedTool);
                    selectedTool = cropTool;
                    clipartLayer.setVisibility(View.VISIBLE);
                    stickerCounter += 1;
                    final StickerView croppedSticker = new StickerView(EditorActivity.this);
                    croppedSticker.setId(stickerCounter);
                    selectedLayerId = stickerCounter;
                    clearStickerSelection();
                    clipartLayer.addView(croppedSticker);
                    croppedSticker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedLayerId = croppedSticker.getId();
                            clearStickerSelection();
                        }
                    });
                    applyButton.setEnabled(true);
                    cropDoneButton.setEnabled(false);
                    croppedSticker.setBitmap(cropView.getCroppedImage());
                    cropView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Builds the background preview: doInBackground centre-crops currentBitmap to a photoWidth
     * square off the UI thread, and onPostExecute shows it in blurBackgroundView on the UI thread.
     */
    private class CropPreviewTask extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {
            bmp = centerCropBitmap(currentBitmap, photoWidth, photoWidth);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            blurBackgroundView.setImageBitmap(bmp);
        }

    }

    /**
     * In filter mode every move sets the filter strength, offset by progressOffset, and asks
     * gpuImageView to render again; other modes ignore moves and act on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (filterMode) {
            if (filterAdjuster != null) {
                filterAdjuster.adjust(progressOffset + progress);
            }
            gpuImageView.requestRender();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * On release, filter mode copies the rendered result into photoView; blur and mosaic modes set
     * the path width to the bar's value and apply it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (filterMode) {
            try {

                photoView.setImageBitmap(gpuImageView.capture());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (blurMode || mosaicMode) {
            mosaicView.setPathWidth(filterSeekBar.getProgress());
            {
                mosaicView.applyPathWidth();
            }
        }
    }

    /**
     * Lists the app's asset folders into the name arrays behind a wait dialog with its buttons
     * hidden; the filter, frame, light, font and sticker handlers later read the arrays by list
     * position.
     */
    private class LoadAssetsTask extends AsyncTask<Void, Void, Void> {
        Dialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(EditorActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_dialog);
            TextView tvti_text = (TextView) dialog.findViewById(R.id.ti_text);
            TextView mess_text = (TextView) dialog.findViewById(R.id.mess_text);
            tvti_text.setText("Please Wait..");
            mess_text.setText("Fetching Data.");
            Button btn_1 = (Button) dialog.findViewById(R.id.btn_1);
            btn_1.setVisibility(View.GONE);
            Button btn_2 = (Button) dialog.findViewById(R.id.btn_2);
            btn_2.setVisibility(View.GONE);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All lists share one try, so the first failure ends the block and leaves that array
            // and every later one as they were, null at start.
            try {
                filterNames = getAssets().list("filter");
                stickerNames = getAssets().list("sticker");
                frameIconNames = getAssets().list("menu_frames_icon");
                frameNames = getAssets().list("frame");
                hairNames = getAssets().list("hair");
                lightNames = getAssets().list("light");
                fontNames = getAssets().list("fonts");
                stickerCategory1 = getAssets().list("sticker/stic_cat_1");
                stickerCategory2 = getAssets().list("sticker/stic_cat_2");
                stickerCategory3 = getAssets().list("sticker/stic_cat_3");
                stickerCategory4 = getAssets().list("sticker/stic_cat_4");
                stickerCategory5 = getAssets().list("sticker/stic_cat_5");
                stickerCategory6 = getAssets().list("sticker/stic_cat_6");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The font adapter can only be built once fontNames is filled; the dialog is closed
            // last, if still shown.
            fontAdapter = new FontAdapter(EditorActivity.this, fontNames);
            fontAdapter.setSelectedIndex(-1);
            fontList.setAdapter(fontAdapter);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sticker category buttons; animal through heart map to stic_cat_1 through stic_cat_6 in the
     * order of the cases. Tapping the selected category only shows the grid again. Another
     * category becomes selected and highlighted, its own id becomes selectedLayerId so the next
     * grid pick makes a new sticker, and after 300 ms a fresh ImageAdapter for its name list and
     * folder replaces the grid's adapter.
     */
    View.OnClickListener animalClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            stickerGrid.setVisibility(View.VISIBLE);
            switch (v.getId()) {
                case R.id.ivanimal:
                    if (animalCategory != selectedCategory) {
                        selectedLayerId = v.getId();
                        clearStickerSelection();
                        selectTool(animalCategory, selectedCategory);
                        selectedCategory = animalCategory;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory1);
                                tapAdapter.setFolder("sticker/stic_cat_1");
                                tapAdapter.setPosition(-1);
                                tapAdapter.notifyDataSetChanged();
                                stickerGrid.setAdapter(tapAdapter);
                            }
                        }, 300);
                    }
                    break;
                case R.id.ivchuck:
                    if (chuckCategory != selectedCategory) {
                        selectedLayerId = v.getId();
                        clearStickerSelection();
                        selectTool(chuckCategory, selectedCategory);
                        selectedCategory = chuckCategory;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory2);
                                tapAdapter.setFolder("sticker/stic_cat_2");
                                tapAdapter.setPosition(-1);
                                tapAdapter.notifyDataSetChanged();
                                stickerGrid.setAdapter(tapAdapter);
                            }
                        }, 300);
                    }
                    break;
                case R.id.ivemotion:
                    if (emotionCategory != selectedCategory) {
                        selectedLayerId = v.getId();
                        selectTool(emotionCategory, selectedCategory);
                        clearStickerSelection();
                        selectedCategory = emotionCategory;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory3);
                                tapAdapter.setFolder("sticker/stic_cat_3");
                                tapAdapter.setPosition(-1);
                                tapAdapter.notifyDataSetChanged();
                                stickerGrid.setAdapter(tapAdapter);
                            }
                        }, 300);
                    }
                    break;
                case R.id.ivflower:
                    if (flowerCategory != selectedCategory) {
                        selectedLayerId = v.getId();
                        clearStickerSelection();
                        selectTool(flowerCategory, selectedCategory);
                        selectedCategory = flowerCategory;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory4);
                                tapAdapter.setFolder("sticker/stic_cat_4");
                                tapAdapter.setPosition(-1);
                                tapAdapter.notifyDataSetChanged();
                                stickerGrid.setAdapter(tapAdapter);
                            }
                        }, 300);
                    }
                    break;
                case R.id.ivglasses:
                    if (glassesCategory != selectedCategory) {
                        selectedLayerId = v.getId();
                        clearStickerSelection();
                        selectTool(glassesCategory, selectedCategory);
                        selectedCategory = glassesCategory;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory5);
                                tapAdapter.setFolder("sticker/stic_cat_5");
                                tapAdapter.setPosition(-1);
                                tapAdapter.notifyDataSetChanged();
                                stickerGrid.setAdapter(tapAdapter);
                            }
                        }, 300);
                    }
                    break;
                case R.id.ivheart:
                    if (heartCategory != selectedCategory) {
                        selectedLayerId = v.getId();
                        clearStickerSelection();
                        selectTool(heartCategory, selectedCategory);
                        selectedCategory = heartCategory;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapAdapter = new ImageAdapter(EditorActivity.this, stickerCategory6);
                                tapAdapter.setFolder("sticker/stic_cat_6");
                                tapAdapter.setPosition(-1);
                                tapAdapter.notifyDataSetChanged();
                                stickerGrid.setAdapter(tapAdapter);
                            }
                        }, 300);
                    }
                    break;
            }
        }
    };

    /**
     * Shared touch handler for menu and tool buttons: clears any animation set on the view at
     * touch down and returns false, so the view still gets its click.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAnimation(null);
        }
        return false;
    }

    private int touchMode = 0;
    View.OnTouchListener matrixTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startMatrix.set(currentMatrix);
                    lastPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    touchCoords = null;
                    break;
                case MotionEvent.ACTION_UP:
                    touchCoords = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    initialDistance = fingerDistance(event);
                    if (initialDistance > 10f) {
                        startMatrix.set(currentMatrix);
                        computeMidpoint(midPoint, event);
                        touchMode = 2;
                    }
                    touchCoords = new float[4];
                    touchCoords[0] = event.getX(0);
                    touchCoords[1] = event.getX(1);
                    touchCoords[2] = event.getY(0);
                    touchCoords[3] = event.getY(1);
                    startRotation = getFingerAngle(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) { // pan
                        currentMatrix.set(startMatrix);
                        if (!(event.getX() >= photoWidth) && !(event.getX() <= 0)) {
                            currentMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                        }
                    } else if (touchMode == 2) { // pinch zoom
                        float newDistance = fingerDistance(event);
                        if (newDistance > 10f) {
                            currentMatrix.set(startMatrix);
                            float scale = (newDistance / initialDistance);
                            if (firstTouch) {
                                initialScale = scale;
                                firstTouch = false;
                            }
                            currentMatrix.postScale(Math.min(initialScale * 3, Math.max((initialScale * 0.3f), scale)), Math.min(initialScale * 3, Math.max((initialScale * 0.3f), scale)), midPoint.x, midPoint.y);
                        }
                        if (touchCoords != null) {
                            endRotation = getFingerAngle(event);
                            float r = endRotation - startRotation;
                            currentMatrix.postRotate(r, v.getMeasuredWidth() / 2, v.getMeasuredHeight() / 2); // rotate
                        }
                    }
                    break;
            }
            view.setImageMatrix(currentMatrix);
            return true;
        }
    };


    /**
     * The banner is destroyed before the activity itself.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Closing counterpart of showPanels: showMenu1 and the fifth argument become visible at once,
     * showMenu2 appears 200 ms later, and menu1 and menu2 are hidden. restoreMenu calls it as
     * toggleMenus(mainMenu, bar, panel, applyCancelBar, topMenuBar); with only menu1 set it just
     * hides that view.
     */
    public void toggleMenus(final View showMenu1, final View showMenu2, final View menu1, final View menu2, final View hideBar) {
        if (showMenu1 != null) {
            showMenu1.setVisibility(View.VISIBLE);
        }
        if (showMenu2 != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMenu2.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
        if (menu1 != null) {
            menu1.setVisibility(View.GONE);
        }
        if (menu2 != null) {
            menu2.setVisibility(View.GONE);
        }
        if (hideBar != null) {
            hideBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears the three tool modes so the filter bar cannot act for the tool opened before; the new
     * tool's own branch then sets the one it needs.
     */
    public void resetFlags() {
        blurMode = false;
        mosaicMode = false;
        filterMode = false;
    }

}
