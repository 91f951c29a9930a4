package com.dramevio.birthdaycameraapp.gif;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.m;
import c.b.a.n;
import c.b.a.o;
import c.b.a.t;
import c.b.a.v.i;
import c.b.a.v.j;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.gif.model.GifItem;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.google.android.gms.ads.b0.a_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows gif categories fetched from a remote list in a left drawer; the toolbar title follows the
 * selected category.
 */
public class GifActivity extends androidx.appcompat.app.e_2 implements AdapterView.OnItemClickListener {
    RecyclerView gifRecyclerView;
    a_2 interstitialAd;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private b_2 drawerToggle;
    private ListView leftDrawer;
    private ArrayAdapter<String> drawerAdapter;
    private ArrayList<GifItem> gifCategories = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_gif );
        initViews();
        if (toolbar != null) {
            toolbar.setTitle( "Gif" );
            // Z is passed the toolbar only when the layout has one; setupDrawerToggle below still
            // uses the toolbar field even when it is null.
            Z( toolbar );
        }

        // Must run after initViews, because the toggle needs drawerLayout and toolbar to be
        // assigned.
        setupDrawerToggle();

        f adRequest = new f.a_2().c();
        // The interstitial is kept only when loading succeeds; on failure the field is set to
        // null, so later users must null-check it.
        a_2.a( this, getString( R.string.ads_interstitial ), adRequest, new com.google.android.gms.ads.b0.b_2() {
            @Override
            public void a( l i) {
                GifActivity.this.interstitialAd = null;
            }

            @Override
            public void b( a_2 interstitialAd) {
                GifActivity.this.interstitialAd = interstitialAd;
            }
        } );

        AppUtils.logEvent( "GIFActivity", "Open" );
    }

    /**
     * An empty category selects the first entry; otherwise every name matching it, ignoring case,
     * is selected in order, so the last match wins and no match leaves the title unchanged.
     */
    private void loadGifs( final String category) {
        final ProgressDialog progressDialog = new ProgressDialog( this, R.style.MyProgressDialogTheme );
        progressDialog.setTitle( "Please wait..." );
        progressDialog.setMessage( "Getting list of gifs..." );
        progressDialog.setCancelable( true );
        progressDialog.show();

        n queue = j.a( this );

        String url = getResources().getString( R.string.url_gif );

        m<String> stringRequest = new i( 0, url, new o.b_2<String>() {
            @Override
            public void a( String response) {

                try {
                    // The dialog is dismissed before parsing, so a malformed response still closes
                    // it; parse errors are only printed.
                    progressDialog.dismiss();
                    JSONObject json = new JSONObject( response );
                    // Clearing first keeps drawer positions aligned with gifCategories when a
                    // response is delivered more than once.
                    gifCategories.clear();
                    JSONObject jsonGif = json.getJSONObject( "Gifs" );
                    Iterator<String> keysToCopyIterator = jsonGif.keys();
                    while (keysToCopyIterator.hasNext()) {
                        String key = keysToCopyIterator.next();
                        JSONArray sub = jsonGif.getJSONArray( key );
                        String[] gifs = new String[sub.length()];
                        for (int i = 0; i < sub.length(); i++) {
                            gifs[i] = sub.getString( i );
                        }

                        // Drawer position i maps to gifCategories index i, so names must be built
                        // in this same order.
                        GifItem gif = new GifItem( "", key, gifs );
                        gifCategories.add( gif );
                    }
                    int countCategories = gifCategories.size();
                    String[] listCategories = new String[countCategories];
                    for (int i = 0; i < countCategories; i++) {
                        listCategories[i] = gifCategories.get( i ).getName();
                    }
                    drawerAdapter = new ArrayAdapter<>( GifActivity.this, R.layout.gif_navigation_drawer_item, listCategories );
                    leftDrawer.setAdapter( drawerAdapter );
                    if (category.equals( "" )) {
                        // With an empty "Gifs" object this throws IndexOutOfBounds, which the
                        // catch below swallows.
                        selectCategory( 0 );
                    } else {
                        for (int i = 0; i < gifCategories.size(); i++) {
                            if (gifCategories.get( i ).getName().equalsIgnoreCase( category )) {
                                selectCategory( i );
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new o.a_2() {
            @Override
            public void a( t error) {
                progressDialog.dismiss();
                AppUtils.logException( error );
                AppUtils.logEvent( "DownloadStickerActivity", "ERROR_ONLINE" );
            }
        } );
        // The timeout is 5000 ms with zero retries, so one slow response goes straight to the
        // error listener.
        stringRequest.M( new c.b.a.d_2( 5000, 0, 1f ) );
        queue.a( stringRequest );
    }

    private void loadCategoryFromIntent() {
        Intent i = getIntent();
        String category = i.getStringExtra( "category" );
        // A missing extra becomes "", which selects the first category.
        if (category == null) {
            category = "";
        }
        loadGifs( category );
    }

    private void setupDrawerToggle() {
        drawerToggle = new b_2( this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close ) {
            @Override
            public void c( View drawerView) {
                super.c( drawerView );
            }

            @Override
            public void d( View drawerView) {
                super.d( drawerView );
            }
        };
        drawerLayout.setDrawerListener( drawerToggle );
    }

    private void initViews() {
        leftDrawer = (ListView) findViewById( R.id.left_drawer );
        toolbar = (Toolbar) findViewById( R.id.toolbar );
        drawerLayout = (DrawerLayout) findViewById( R.id.drawerLayout );
        gifRecyclerView = (RecyclerView) findViewById( R.id.rvGif );
        LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false );
        gifRecyclerView.setLayoutManager( layoutManager );
        leftDrawer.setOnItemClickListener( this );

        // The request starts before onCreate sets the toolbar title, so a fast response can be
        // overwritten by "Gif".
        loadCategoryFromIntent();
    }

    private void selectCategory( int position) {
        String cat = gifCategories.get( position ).getName();
        toolbar.setTitle( cat );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // The toggle gets the item after the settings check, so the home button opens or closes
        // the drawer.
        if (drawerToggle.g( item )) {
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press by closing; the activity is left only when the
        // drawer is already closed.
        if (drawerLayout.C( Gravity.LEFT )) {
            drawerLayout.h();
            return;
        }

        super.onBackPressed();
        return;
    }

    @Override
    protected void onPostCreate( Bundle savedInstanceState) {
        super.onPostCreate( savedInstanceState );
        // Called after onPostCreate so the toggle syncs with the drawer state restored from
        // savedInstanceState.
        drawerToggle.k();
    }


    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged( newConfig );
        drawerToggle.f( newConfig );
    }

    @Override
    public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
        drawerLayout.h();
        selectCategory( position );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.d( this );
        }
    }
}
