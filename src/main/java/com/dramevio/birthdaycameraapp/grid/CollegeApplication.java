/*
 * Sets up process-wide services when the app starts. onCreate configures the global Universal
 * Image Loader first and then records the first install. After that it initializes the Mobile Ads
 * SDK and creates the app-open ad manager, initializes Paper storage, and finally stores the
 * static instance. The effect-name constants are plain string fields for code elsewhere to use.
 */
package com.dramevio.birthdaycameraapp.grid;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.dramevio.birthdaycameraapp.AppOpenManager;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.google.android.gms.ads.MobileAds;

import io.paperdb.Paper;

import java.io.File;

public class CollegeApplication extends MultiDexApplication {

    /**
     * Assigned as the last step of onCreate.
     */
    private static CollegeApplication instance;

    /**
     * Created right after MobileAds.initialize is called and held statically for the life of the
     * process.
     */
    private static AppOpenManager appOpenManager;

    public final String collageEffect = "COLLAGE";
    public final String mirrorEffect = "MIRROR";
    public final String aviaryEffect = "AVIARY";
    public final String shapeEffect = "SHAPE";
    public final String blenderEffect = "BLENDER";
    public final String blenderBgEffect = "BLENDER_BG";
    public final String overlayEffect = "OVERLAY";
    public final String pipEffect = "PIP";
    public final String cropEffect = "CROP";
    public final String memeEffect = "MEME";
    public final String rotateEffect = "ROTATE";
    public final String blurEffect = "BLUR";
    public final String drawEffect = "DRAW";
    public final String textEffect = "TEXT";

    /**
     * Must run before any ImageLoader.getInstance() call such as those in CollageGridAdapter. The
     * defaults use ARGB_8888 at 4 bytes per pixel, a 200 ms fade-in, the progress_animation
     * placeholder while loading, and EXACTLY_STRETCHED scaling to the requested size.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig( Bitmap.Config.ARGB_8888 )
                .displayer( new FadeInBitmapDisplayer( 200 ) )
                .cacheOnDisk( true )
                .showImageOnLoading( R.drawable.progress_animation )
                .imageScaleType( ImageScaleType.EXACTLY_STRETCHED )
                .build();

        // threadPoolSize( 1 ) is passed to the loader builder alongside the default display options.
        // The disk cache has its own folder ("uil-images" in the cache folder): clearing it must
        // not delete the app's other cache files. A cached copy is named by the uri and the
        // file's time, so an overwritten (edited) photo is read again.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( context )
                .defaultDisplayImageOptions( defaultOptions )
                .diskCache( new UnlimitedDiskCache( StorageUtils.getIndividualCacheDirectory( context ), null,
                        uri -> String.valueOf( ( uri + new File( uri.replace( "file://", "" ) ).lastModified() ).hashCode() ) ) )
                .threadPoolSize( 1 )
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init( config );
    }


    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install( this );
        // Runs before the other setup steps so the loader is configured before anything else in
        // the app can display an image.
        initImageLoader( getApplicationContext() );

        AppUtils.recordFirstInstall( this );

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize( this, initializationStatus -> {} );
        appOpenManager = new AppOpenManager( this );

        // Must be initialized before any Paper storage is read or written.
        Paper.init( this );

        instance = this;

    }


}
