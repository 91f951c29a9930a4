package com.dramevio.birthdaycameraapp.grid;

import android.content.Context;
import android.graphics.Bitmap;

import c.g.a.b.c_2;
import c.g.a.b.e_2;
import c.g.a.b.j.d_2;

import com.dramevio.birthdaycameraapp.AppOpenManager;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.google.android.gms.ads.n;

import io.paperdb.Paper;

/**
 * Application entry point: sets up the image loader, ads SDK, app-open manager and Paper storage
 * once per process.
 */
public class CollegeApplication extends b.p.b_2 {

    private static CollegeApplication instance;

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

    public static void initImageLoader(Context context) {
        c_2 defaultOptions = new c_2.b_2()
                .t( Bitmap.Config.ARGB_8888 )
                .A( new c.g.a.b.l.b_2( 200 ) )
                .x( true )
                .D( R.drawable.progress_animation )
                .B( d_2.EXACTLY_STRETCHED )
                .u();

        // x( 1 ) is passed to the loader builder alongside the default display options.
        e_2 config = new e_2.b_2( context )
                .u( defaultOptions )
                .x( 1 )
                .t();

        // Initialize ImageLoader with configuration.
        c.g.a.b.d_2.m().o( config );
    }


    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the other setup so later initialisation happens after it.
        b.p.a_2.l( this );
        initImageLoader( getApplicationContext() );

        AppUtils.recordFirstInstall( this );

        // Initialize the Google Mobile Ads SDK.
        n.a( this, initializationStatus -> {} );
        appOpenManager = new AppOpenManager( this );

        Paper.init( this );

        // The static instance is assigned last, so it stays null until every step above has
        // finished.
        instance = this;

    }


}
