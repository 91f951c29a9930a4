/*
 * Serves as the app's home menu: it routes the user from a feature label through a
 * camera-or-gallery choice into the matching editing screen, and also opens editors directly when
 * launched with a path extra or a shared image. A label tap shows a loaded interstitial, then
 * either starts a screen outright or calls a select method that clears the static selection flags,
 * sets one and reveals the camera and gallery buttons. Those buttons branch on the flag, store a
 * mode number in currentMode and start the picker, a camera or a helper activity. Results return
 * through onActivityResult, where picker codes reach pickerCallback, which branches on currentMode
 * and may start a crop whose result is again routed by the flags. Native and interstitial ads are
 * loaded independently in onCreate.
 */
package com.dramevio.birthdaycameraapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dramevio.birthdaycameraapp.blendereffect.BlenderMainActivity;
import com.dramevio.birthdaycameraapp.blendereffect.OverlayMainActivity;
import com.dramevio.birthdaycameraapp.effect.pip.PIPActivity;
import com.dramevio.birthdaycameraapp.effect.views.CenterDrawableButton;
import com.dramevio.birthdaycameraapp.effect.views.RevealLayout;
import com.dramevio.birthdaycameraapp.media.picker.core.BaseBitmapListener;
import com.dramevio.birthdaycameraapp.media.picker.core.ImagePicker;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraSelfieActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.ChooserActivity2;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorCameraActivity;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBlenderActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraShapeActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.Photo2ContainerActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoCollageBaseActivity;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Inherits editorType and the pickImageFromGallery, startBlenderEditor, launchEditor,
 * openPickedFile and launchWithPaths members used below, and handles clicks on the two reveal
 * buttons itself.
 */
public class ChooserActivity extends ChooserActivity2 implements View.OnClickListener {
    /**
     * Mode number written by openCamera and openGallery just before a picker opens, and read by
     * pickerCallback to decide where the picked file goes; being static, it is shared by every
     * instance and outlives a recreated activity in the same process.
     */
    public static int currentMode = 0;

    /**
     * Mode numbers stored in currentMode; the seven values are all distinct (pipCameraMode keeps
     * its default 0), so pickerCallback can tell each picker origin apart.
     */
    private static int pipGalleryMode = 1;
    private static int pipCameraMode;
    private static int mirrorGalleryMode = 6;
    private static int blenderGalleryMode = 8;
    private static int shapeGalleryMode = 10;
    private static int blenderCameraMode = 11;
    private static int blenderBgGalleryMode = 12;

    /**
     * resetSelections clears all six flags and each select method then sets exactly one, so
     * openCamera, openGallery and the crop result branch on at most one true flag. Being static, a
     * choice made before the activity was recreated still applies.
     */
    private static boolean pipSelected, mirrorSelected, shapeSelected, blenderSelected, isOverlayMode, isBlenderBgMode;
    /**
     * Set when a feature is selected or a reveal button is tapped, and cleared when the collage
     * screen opens.
     */
    private static boolean hasPendingChoice;
    RevealLayout revealLayout;

    private CenterDrawableButton cameraButton;
    private CenterDrawableButton galleryButton;
    /**
     * True from revealButtons until the user taps camera or gallery.
     */
    boolean isAnimating = false;
    /**
     * Record which reveal button was tapped last; each tap sets one and clears the other.
     */
    boolean cameraChosen;
    boolean galleryChosen;

    TextView selfieLabel;
    TextView pipLabel;
    TextView collageLabel;
    TextView photoLabel;
    TextView mirrorLabel;
    TextView blenderLabel;
    TextView blenderBgLabel;
    TextView shapeLabel;
    TextView overlayLabel;
    TextView policyLink;
    TextView moreAppsLink;
    TextView rateLink;
    /**
     * One request object shared by every interstitial load; the native ad builds its own.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * Null until a load succeeds and again from the moment an ad is shown, so the label handlers'
     * null checks show each loaded ad at most once.
     */
    InterstitialAd interstitialAd;
    /**
     * Rebuilt on every tap of the policy link; these fields keep only the latest dialog and its
     * views.
     */
    private Dialog policyDialog;
    private Button policyCloseButton;
    private WebView policyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_chooser_menu);
        // Kept so the shared stream and data Uri of the launching intent can be read after the
        // views are set up.
        Intent appLinkIntent = getIntent();

        // The result fills the ad placeholder asynchronously, whenever the load completes.
        loadNativeAd();

        // Loaded here and again after each shown ad is dismissed. The field stays null until the
        // callback runs, so taps that come earlier simply skip the ad.
        loadInterstitial();
        // All view lookups and intent handling sit in one try; an exception anywhere inside is
        // printed and the rest of the block is skipped, while the typeface setup after it still
        // runs.
        try {
            revealLayout = findViewById(R.id.revelLayout);
            cameraButton = findViewById(R.id.cameraCDButton);
            galleryButton = findViewById(R.id.galleryCDButton);

            selfieLabel = findViewById(R.id.m_Selfie);
            pipLabel = findViewById(R.id.m_Pip);
            photoLabel = findViewById(R.id.m_photo);
            collageLabel = findViewById(R.id.m_Collage);
            mirrorLabel = findViewById(R.id.m_Mirror);
            blenderLabel = findViewById(R.id.m_Blender);
            shapeLabel = findViewById(R.id.m_Shape);
            blenderBgLabel = findViewById(R.id.m_BlenderBg);
            overlayLabel = findViewById(R.id.m_Overlay);

            cameraButton = findViewById(R.id.cameraCDButton);
            galleryButton = findViewById(R.id.galleryCDButton);

            // Both reveal buttons share this activity's onClick, which tells them apart by view
            // id.
            cameraButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);

            photoLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the single-photo editor with no image extra; unlike the feature labels
                    // it goes through no select method, so the selection flags stay as they were.
                    Intent localIntent = null;
                    // The interstitial is shown and the next screen is started right away. The ad
                    // then appears over or alongside the new activity. A shown ad is cleared and
                    // a new one is loaded after it closes.
                    if (interstitialAd != null) {
                        interstitialAd.show(ChooserActivity.this);
                        localIntent = new Intent(ChooserActivity.this.getApplicationContext(), EditorActivity.class);
                    } else {
                        localIntent = new Intent(ChooserActivity.this.getApplicationContext(), EditorActivity.class);
                    }
                    ChooserActivity.this.startActivity(localIntent);

                }
            });

            // Each label below shows a loaded interstitial first, then hands off: select methods
            // reveal the camera and gallery buttons, while collage and selfie start their screens
            // at once.
            pipLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.selectPip();
                }
            });
            collageLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.openPhotoCollage();
                }
            });
            mirrorLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.selectMirror();
                }
            });
            blenderLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.selectBlender();
                }
            });
            shapeLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.selectShape();
                }
            });
            selfieLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.openSelfie();
                }
            });
            blenderBgLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.selectBlenderBg();
                }
            });
            overlayLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ChooserActivity.this.interstitialAd != null) {
                        ChooserActivity.this.interstitialAd.show(ChooserActivity.this);
                    }
                    ChooserActivity.this.selectOverlay();
                }
            });

            policyLink = findViewById(R.id.m_policy);
            policyLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // A new titleless dialog is built per tap, closable by back or by its close
                    // button.
                    policyDialog = new Dialog(ChooserActivity.this);
                    policyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    policyDialog.setContentView(R.layout.policy_dialog);
                    policyDialog.setCancelable(true);

                    policyCloseButton = (Button) policyDialog.findViewById(R.id.bt_close);
                    policyCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            policyDialog.dismiss();
                        }
                    });

                    policyWebView = (WebView) policyDialog.findViewById(R.id.wb_webview);
                    policyWebView.setScrollbarFadingEnabled(false);
                    policyWebView.setHorizontalScrollBarEnabled(false);
                    // JavaScript is enabled and the cache cleared before the bundled asset page
                    // loads, so each opening reads the page from scratch.
                    policyWebView.getSettings().setJavaScriptEnabled(true);
                    policyWebView.getSettings().setUserAgentString("AndroidWebView");
                    policyWebView.clearCache(true);
                    policyWebView.loadUrl("file:///android_asset/index.html");
                    policyDialog.show();
                }
            });

            rateLink = findViewById(R.id.m_rate);
            rateLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tries the store app's market scheme first; when no activity can handle it,
                    // the ActivityNotFoundException leads to the web details page instead.
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    String appPackageName = ChooserActivity.this.getPackageName();
                    try {
                        ChooserActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        ChooserActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            moreAppsLink = findViewById(R.id.m_more);
            moreAppsLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Searches the store for the publisher name held in the see_more_app
                        // string resource, falling back to the web developer page when no app
                        // handles the market scheme.
                        ChooserActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + ChooserActivity.this.getResources().getString(R.string.see_more_app))));
                    } catch (ActivityNotFoundException anfe) {
                        ChooserActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + ChooserActivity.this.getResources().getString(R.string.see_more_app))));
                    }
                }
            });
            try {
                // Logs the network country code; telephony can be missing or fail, so any
                // exception is only logged and startup continues.
                String str = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                AppUtils.logEvent("Country", str);
            } catch (Exception e2) {
                AppUtils.logException(e2);
            }

            Uri returnUri = appLinkIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            Uri contactsUri = appLinkIntent.getData();
            // Only data Uris from this one content authority are copied into the cache by
            // copyContentToTemp.
            if (contactsUri != null && contactsUri.toString() != null && contactsUri.toString().startsWith("content://com.google.android.apps.photos.content")) {
                copyContentToTemp(appLinkIntent);
            }

            // Checks the path extras in a fixed order and acts on the first one present: MIRROR,
            // COLLAGE, SHAPE, BLENDER, PIP, BLENDER_BG, OVERLAY, and only then a shared stream.
            // For example, an intent carrying both COLLAGE and a stream opens nothing, because the
            // empty COLLAGE branch matches first.
            Intent aintent = getIntent();
            if (aintent.getStringExtra("MIRROR") != null) {
                AppUtils.logEvent("INTENT", "MIRROR");
                String path = getIntent().getStringExtra("MIRROR").toString();
                // The mirror path goes straight to MirrorEditorActivity through the inherited
                // launchEditor.
                launchEditor(new File(path), MirrorEditorActivity.class);
            } else if (aintent.getStringExtra("COLLAGE") != null) {
                // Nothing is opened directly for a collage extra.
            } else if (aintent.getStringExtra("SHAPE") != null) {
                // Nothing is opened directly for a shape extra.
            } else if (aintent.getStringExtra("BLENDER") != null) {
                // Nothing is opened directly for a blender extra.
            } else if (aintent.getStringExtra("PIP") != null) {
                String pippath = getIntent().getStringExtra("PIP");
                openPipPath(pippath);
            } else if (aintent.getStringExtra("BLENDER_BG") != null) {
                String ppath = getIntent().getStringExtra("BLENDER_BG");
                openBlenderMain(new File(ppath));
            } else if (aintent.getStringExtra("OVERLAY") != null) {
                String por = getIntent().getStringExtra("OVERLAY");
                openOverlayMain(new File(por));
            } else if (returnUri != null) {
                // An image shared to Crop, Blur, Draw, Meme, Rotate, Text or Edit opens in the
                // single-photo editor: a Uri as sent, or the plain path that EDIT hands on.
                Intent editor = new Intent(this, EditorActivity.class);
                editor.putExtra("imagepath", returnUri.getScheme() == null ? "file://" + returnUri : returnUri.toString());
                startActivity(editor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.textTitle))
                .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.ttf"));
        // One typeface is loaded once and shared by every menu label and link.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/constan.ttf");
        selfieLabel.setTypeface(font);
        pipLabel.setTypeface(font);
        collageLabel.setTypeface(font);
        mirrorLabel.setTypeface(font);
        blenderLabel.setTypeface(font);
        shapeLabel.setTypeface(font);
        blenderBgLabel.setTypeface(font);
        overlayLabel.setTypeface(font);
        policyLink.setTypeface(font);
        rateLink.setTypeface(font);
        moreAppsLink.setTypeface(font);
        photoLabel.setTypeface(font);

    }

    /**
     * Requests an interstitial with the shared adRequest. On success the ad is stored and given
     * callbacks that null the field once it shows and load a new one after it is dismissed or
     * fails to show; a failed load leaves the field null and this method does not retry it. Loads
     * thus chain: each dismissal starts the next one.
     */
    private void loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError i) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd2) {
                interstitialAd = interstitialAd2;
                interstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so a label tap during or after
                        // it sees null and skips the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialAd = null;
                        loadInterstitial();
                    }
                });
            }
        });
    }

    // Copies the shared content into a temporary cache file and returns its path as a Uri.
    private Uri copyContentToTemp(Intent paramIntent) throws IOException {
        // Returns a Uri of the cache file's absolute path, or null when the provider yields no
        // stream, the source is not found, or writing fails. An IOException from closing the input
        // stream is not caught here and reaches the caller.
        File localFile = null;
        try {
            InputStream localInputStream = getContentResolver().openInputStream(paramIntent.getData());
            if (localInputStream != null) {
                try {
                    // The name is fixed, so each copy overwrites the previous one.
                    localFile = new File(getCacheDir(), "temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                    try {
                        try {
                            // Copies in 4096-byte chunks until read returns -1; a 10000-byte image
                            // is written as 4096, 4096 and 1808 bytes.
                            byte[] arrayOfByte = new byte[4096];
                            int i;
                            while ((i = localInputStream.read(arrayOfByte)) != -1) {
                                fileOutputStream.write(arrayOfByte, 0, i);
                            }
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                    } catch (Exception localException) {
                        // After a failed write null is returned, though the partly written file
                        // stays in the cache.
                        AppUtils.logException(localException);
                        localFile = null;
                    }
                } finally {
                    // Once opened, the input stream is closed in every case, including after a
                    // write failure.
                    localInputStream.close();
                }
            }
        } catch (FileNotFoundException notFound) {
            AppUtils.logException(notFound);
            localFile = null;
        }
        if (localFile != null) {
            // Uri.parse of a plain path gives a Uri with no scheme, only a path.
            return Uri.parse(localFile.getAbsolutePath());
        }
        return null;
    }

    // Fills the native ad view with the assets of the loaded ad.
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // The video controller is taken from the ad's media content for every ad; its lifecycle
        // callbacks below only write debug log lines.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Listens for video lifecycle events of this ad.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("MyApp", "Video Ended");
            }

            @Override
            public void onVideoMute(boolean isPlaying) {
                Log.d("MyApp", "Video Muted");
            }

            @Override
            public void onVideoPause() {
                Log.d("MyApp", "Video Paused");
            }

            @Override
            public void onVideoPlay() {
                Log.d("MyApp", "Video Played");

            }

            @Override
            public void onVideoStart() {
                Log.d("MyApp", "Video Started");
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video ads use the media view, all others show their first image.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Image ads show the first entry of getImages() in the image view.
            List<NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        // A missing icon collapses its view (GONE), while a missing advertiser only hides its text
        // (INVISIBLE) and keeps the row's space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registering the ad comes after every asset view is assigned, so the view knows which
        // children belong to the ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Builds a loader for the native ad unit id from resources; each loaded ad is inflated into a
     * fresh NativeAdView, filled by populateNativeAd and swapped into the placeholder frame. The
     * ad listener overrides nothing, so load failures pass silently.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ads_native));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd p1) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_native, null);
                populateNativeAd(p1, adView);
                // Clearing first keeps at most one ad in the placeholder if the callback fires
                // again.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
        }).build();

        // Uses its own AdRequest rather than the shared field.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only the two reveal buttons are handled; any other id leaves through default before
     * hasPendingChoice is set. A switch on R ids needs them to be compile-time constants.
     */
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                return;
            case R.id.galleryCDButton:
                openGallery();
                break;
            case R.id.cameraCDButton:
                openCamera();
                break;
        }
        hasPendingChoice = true;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs the first-launch check on every resume; only the first call on an install does any
     * work.
     */
    public void onResume() {
        super.onResume();
        checkFirstTime();
    }

    /**
     * Reads isItFirstTime with default true, so the first call flips it to false, sets
     * choose_new_overlay true, logs whether the app has been updated and returns true; while the
     * stored value stays false, every later call returns false.
     */
    private boolean checkFirstTime() {
        if (AppUtils.getBooleanPref(this, "isItFirstTime", true)) {
            AppUtils.setBooleanPref(this, "isItFirstTime", false);
            AppUtils.setBooleanPref(this, "choose_new_overlay", true);
            isAppUpdated();
            return true;
        }
        return false;
    }

    /**
     * Routes a camera tap by the selection flag. PIP and the blender-background or overlay modes
     * set currentMode and use ImagePicker's camera, so the photo returns through pickerCallback;
     * mirror and blender start their own camera screens under request code 101, whose INTENT_FILE
     * result onActivityResult handles; shape starts its camera screen with no result expected.
     * With no flag set nothing opens.
     */
    private void openCamera() {
        galleryChosen = false;
        cameraChosen = true;
        this.isAnimating = false;
        this.revealLayout.reset();
        if (pipSelected == true) {
            AppUtils.logEvent("ChooserActivity", "PIP_CAMERA_OPEN");
            currentMode = pipCameraMode;
            ImagePicker.openCamera(this, 0);
        } else if (mirrorSelected == true) {
            AppUtils.logEvent("ChooserActivity", "MIRROR_CAMERA_OPEN");
            Intent localIntent = new Intent(this, MirrorCameraActivity.class);
            // Asks the camera screen to finish when done, so its file returns here under request
            // code 101.
            localIntent.putExtra("INTENT_DONE_TO_FINISH", true);
            startActivityForResult(localIntent, 101);
        } else if (shapeSelected == true) {
            AppUtils.logEvent("ChooserActivity", "SHAPE_CAMERA_OPEN");
            Intent localIntent = new Intent(this, CameraShapeActivity.class);
            startActivity(localIntent);
        } else if (blenderSelected == true) {
            AppUtils.logEvent("ChooserActivity", "BLENDER_CAMERA_OPEN");
            Intent localIntent = new Intent(this, CameraBlenderActivity.class);
            localIntent.putExtra("INTENT_DONE_TO_FINISH", true);
            startActivityForResult(localIntent, 101);
        } else if (isBlenderBgMode == true || isOverlayMode == true) {
            AppUtils.logEvent("ChooserActivity", "BLENDER_CAMERA_OPEN");
            currentMode = blenderCameraMode;
            ImagePicker.openCamera(this, 0);
        }
    }

    /**
     * Gallery counterpart of openCamera with the same flag order. PIP, mirror and the background
     * or overlay modes use pickFromGallery with their own mode numbers, shape sets editorType 102
     * before the inherited picker, and blender hands off to startBlenderEditor. For example, after
     * selectMirror a gallery tap stores 6, and the picked file then reaches MirrorEditorActivity
     * through pickerCallback.
     */
    private void openGallery() {
        galleryChosen = true;
        cameraChosen = false;
        isAnimating = false;
        revealLayout.reset();
        if (pipSelected == true) {
            AppUtils.logEvent("ChooserActivity", "PIP_GALLERY_OPEN");
            currentMode = pipGalleryMode;
            pickFromGallery();
        } else if (mirrorSelected == true) {
            AppUtils.logEvent("ChooserActivity", "MIRROR_GALLERY_OPEN");
            currentMode = mirrorGalleryMode;
            pickFromGallery();
        } else if (shapeSelected == true) {
            AppUtils.logEvent("ChooserActivity", "SHAPE_GALLERY_OPEN");
            currentMode = shapeGalleryMode;
            editorType = 102;
            pickImageFromGallery();
        } else if (blenderSelected == true) {
            AppUtils.logEvent("ChooserActivity", "BLENDER_GALLERY_OPEN");
            currentMode = blenderGalleryMode;
            startBlenderEditor();
        } else if (isBlenderBgMode == true || isOverlayMode == true) {
            AppUtils.logEvent("ChooserActivity", "BLENDER_GALLERY_OPEN");
            currentMode = blenderBgGalleryMode;
            pickFromGallery();
        }
    }

    /**
     * Clears the stored choose_new_blender flag when set, makes blender the only selected feature
     * and reveals the camera and gallery buttons; opening waits for one of those taps.
     */
    private void selectBlender() {
        if (AppUtils.getBooleanPref(this, "choose_new_blender", false)) {
            AppUtils.setBooleanPref(this, "choose_new_blender", false);
        }
        resetSelections();
        blenderSelected = true;
        hasPendingChoice = true;
        revealButtons();
    }

    /**
     * Passes the absolute path under AppUtils.EXTRA_BLENDER_PATH; used both for the BLENDER_BG
     * launch extra and for a finished crop.
     */
    private void openBlenderMain(File file) {
        Intent i = new Intent(ChooserActivity.this, BlenderMainActivity.class);
        i.putExtra(AppUtils.EXTRA_BLENDER_PATH, file.getAbsolutePath());
        startActivity(i);
    }

    /**
     * Same pattern as selectBlender; in this mode both the camera and gallery paths end in a crop
     * and then BlenderMainActivity.
     */
    private void selectBlenderBg() {
        if (AppUtils.getBooleanPref(this, "choose_new_blender_bg", false)) {
            AppUtils.setBooleanPref(this, "choose_new_blender_bg", false);
        }
        resetSelections();
        isBlenderBgMode = true;
        hasPendingChoice = true;
        revealButtons();
    }

    /**
     * Unlike the select methods this opens MainActivity at once and leaves the selection flags
     * untouched.
     */
    private void openPhotoCollage() {
        if (AppUtils.getBooleanPref(this, "choose_new_collage", false)) {
            AppUtils.setBooleanPref(this, "choose_new_collage", false);
        }
        Intent localIntent = new Intent(this, MainActivity.class);
        startActivity(localIntent);
        hasPendingChoice = false;
        AppUtils.logEvent("ChooserActivity", "PHOTO_COLLAGE_OPEN");
    }

    /**
     * Opens ImagePicker's gallery only when some app resolves ACTION_PICK on external images and
     * ImagePicker also reports it can open a gallery; otherwise a long toast asks the user to
     * install a gallery app. The picked file arrives in pickerCallback.
     */
    private void pickFromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickIntent.resolveActivity(getPackageManager()) != null && ImagePicker.canOpenGallery(this)) {
            ImagePicker.openGallery(this, 0);
        } else {
            Toast.makeText(this, "Please doownload Gallery app from playstore", Toast.LENGTH_LONG).show();
        }
    }

    private void selectMirror() {
        if (AppUtils.getBooleanPref(this, "choose_new_mirror", false)) {
            AppUtils.setBooleanPref(this, "choose_new_mirror", false);
        }
        resetSelections();
        mirrorSelected = true;
        hasPendingChoice = true;
        revealButtons();
    }

    /**
     * Overlay shares the background mode's camera and gallery paths; only the crop result differs,
     * going to OverlayMainActivity because isOverlayMode is checked there.
     */
    private void selectOverlay() {
        if (AppUtils.getBooleanPref(this, "choose_new_overlay", false)) {
            AppUtils.setBooleanPref(this, "choose_new_overlay", false);
        }
        resetSelections();
        isOverlayMode = true;
        hasPendingChoice = true;
        revealButtons();
    }

    private void openOverlayMain(File file) {
        Intent i = new Intent(ChooserActivity.this, OverlayMainActivity.class);
        i.putExtra(AppUtils.EXTRA_OVERLAY_PATH, file.getAbsolutePath());
        startActivity(i);
    }

    /**
     * Here the flags are reset before the preference check; the order has no effect, since the two
     * touch separate state.
     */
    private void selectPip() {
        resetSelections();
        if (AppUtils.getBooleanPref(this, "choose_new_pip", false)) {
            AppUtils.setBooleanPref(this, "choose_new_pip", false);
        }
        pipSelected = true;
        hasPendingChoice = true;
        revealButtons();
    }

    /**
     * Takes a picked File, while openPipPath takes the raw PIP launch extra; both store the path
     * under AppUtils.EXTRA_PIP_PATH.
     */
    private void openPip(File file) {
        Intent localIntent = new Intent(this, PIPActivity.class);
        localIntent.putExtra(AppUtils.EXTRA_PIP_PATH, file.getAbsolutePath());
        startActivity(localIntent);
    }

    private void openPipPath(String file) {
        Intent localIntent = new Intent(this, PIPActivity.class);
        localIntent.putExtra(AppUtils.EXTRA_PIP_PATH, file);
        startActivity(localIntent);
    }

    /**
     * Clears every selection flag and starts CameraSelfieActivity directly, with no camera or
     * gallery choice.
     */
    private void openSelfie() {
        resetSelections();
        if (AppUtils.getBooleanPref(this, "choose_new_selfie", false)) {
            AppUtils.setBooleanPref(this, "choose_new_selfie", false);
        }
        Intent localIntent = new Intent(this, CameraSelfieActivity.class);
        startActivity(localIntent);
        AppUtils.logEvent("ChooserActivity", "SELFIE_CAMERA_OPEN");
    }

    /**
     * Shape's camera path starts CameraShapeActivity directly, while its gallery path goes through
     * the inherited picker with editorType 102.
     */
    private void selectShape() {
        if (AppUtils.getBooleanPref(this, "choose_new_shape", false)) {
            AppUtils.setBooleanPref(this, "choose_new_shape", false);
        }
        resetSelections();
        shapeSelected = true;
        hasPendingChoice = true;
        revealButtons();
    }

    /**
     * Must run before a select method sets its flag, because openCamera, openGallery and the crop
     * result check the flags in a fixed order and take the first true one.
     */
    void resetSelections() {
        pipSelected = false;
        mirrorSelected = false;
        shapeSelected = false;
        blenderSelected = false;
        isOverlayMode = false;
        isBlenderBgMode = false;
    }

    /**
     * Hides both buttons at alpha 0, waits 500 ms on a new background thread so the UI thread is
     * not blocked, then posts the reveal animations back to the UI thread, where views must be
     * touched. Each call starts its own thread, so quick repeated taps run several animations.
     */
    void revealButtons() {
        this.isAnimating = true;
        this.revealLayout.reset();
        cameraButton.setAlpha(0);
        galleryButton.setAlpha(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ChooserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new effects.anim.view.RevealAnimation(cameraButton).start();
                        new effects.anim.view.RevealAnimation(galleryButton).start();
                    }
                });
            }
        }).start();
    }

    /**
     * Compares the package's first install time with its last update time, which stay equal until
     * the first update. A fresh install logs UPDATE false and returns false, an updated one logs
     * true; if the package lookup fails, false is logged and returned.
     */
    public boolean isAppUpdated() {
        try {
            boolean firstInstallTime = getPackageManager().getPackageInfo(this.getPackageName(), 0).firstInstallTime == getPackageManager().getPackageInfo(this.getPackageName(), 0).lastUpdateTime;
            AppUtils.logEvent("UPDATE", String.valueOf(!firstInstallTime));
            return !firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppUtils.logEvent("UPDATE", String.valueOf(false));
            return false;
        }
    }

    /**
     * Dispatches by request code: a crop result opens the background or overlay screen by flag,
     * 101 brings a file back from the mirror or blender camera screens, three codes go to
     * ImagePicker with pickerCallback, and 103 is checked after the switch to open a collage from
     * INTENT_PATHS.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE the crop failed, and result carries the error
            // instead of a Uri.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    // Both modes use the cropped file's path; with neither flag set the result is
                    // ignored.
                    Uri resultUri = result.getUri();
                    if (isBlenderBgMode) {
                        openBlenderMain(new File(resultUri.getPath()));
                    } else if (isOverlayMode) {
                        openOverlayMain(new File(resultUri.getPath()));
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }
                break;
            case 101:
                // Each step of the chain is checked, so a screen that returns no data or no
                // INTENT_FILE extra is ignored.
                if (data != null && data.getExtras() != null && data.getExtras().getSerializable("INTENT_FILE") != null) {
                    openPickedFile(
                            (File) data.getExtras().getSerializable("INTENT_FILE"));

                }
                break;

            // Request codes handled by the image picker.
            case 9068:
            case 4972:
            case 2924:
                // Last case of the switch, so it needs no break.
                ImagePicker.handleActivityResult(requestCode, resultCode, data, this, pickerCallback);
        }

        // Sits outside the switch, so it runs for code 103 whatever the switch did.
        if (requestCode == 103 && data != null) {
            launchWithPaths(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
        }
    }

    /**
     * Receives ImagePicker results and routes them by currentMode.
     */
    private BaseBitmapListener pickerCallback = new BaseBitmapListener() {
        @Override
        public void onCanceled(ImagePicker.ImageSource source, int requestCode) {
            // A cancelled camera capture deletes the file ImagePicker.lastCameraPhoto reports for
            // this activity.
            if (source == ImagePicker.ImageSource.CAMERA) {
                File toDelete = ImagePicker.lastCameraPhoto(ChooserActivity.this);
                if (toDelete != null) {
                    toDelete.delete();
                }
            }
        }

        @Override
        public void onImagesPicked(final List<File> files, ImagePicker.ImageSource source, int requestCode) {
            // Only the first file is used; a null or empty list does nothing. For example, after
            // selectBlenderBg and a gallery tap currentMode is 12, so the file goes to the
            // cropper, and the crop result then opens BlenderMainActivity.
            if (files != null && files.size() > 0) {
                final File selectedFile = files.get(0);
                if (currentMode == pipGalleryMode || currentMode == pipCameraMode) {

                    openPip(selectedFile);
                } else if (currentMode == mirrorGalleryMode) {
                    launchEditor(selectedFile, MirrorEditorActivity.class);
                }  else if (currentMode == blenderGalleryMode) {
                    startActivity(new Intent(ChooserActivity.this, Photo2ContainerActivity.class));
                }  else if (currentMode == shapeGalleryMode) {
                    editorType = 102;
                } else if (currentMode == blenderCameraMode || currentMode == blenderBgGalleryMode) {
                    Uri uri = Uri.parse("file://" + selectedFile.getAbsolutePath());
                    CropImage.activity(uri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(ChooserActivity.this);
                }
            }
        }

        @Override
        public void onImagePickerError(Exception e, ImagePicker.ImageSource source, int requestCode) {
        }
    };

    /**
     * Back never closes the screen directly; it asks first. Exit calls finishAffinity, which
     * finishes this activity and those below it in the task with the same affinity; Cancel only
     * dismisses the dialog; the rate button opens the store app, or the web page if none handles
     * the market scheme.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name).setIcon(R.mipmap.ic_launcher).setCancelable(true).setMessage("Do you want to exit the app?")
                .setPositiveButton("Exit app", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ChooserActivity.this.finishAffinity();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNeutralButton("rate app", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str = ChooserActivity.this.getPackageName();
                try {
                    ChooserActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str)));
                    // Returning here means the web fallback below runs only when the market intent
                    // threw.
                    return;
                } catch (ActivityNotFoundException localActivityNotFoundException) {
                }
                ChooserActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
            }
        });
        builder.show();
    }
}
