/*
 * Downloads GIF categories and shows their names in a left navigation drawer, putting the chosen
 * name in the toolbar title. onCreate calls initViews, which wires the views and at once starts
 * loadGifs with the "category" intent extra. The Volley response fills gifCategories and the
 * drawer adapter in the same order, so a drawer position is also an index into gifCategories.
 * Drawer taps and the initial selection both go through selectCategory. An interstitial ad is
 * loaded in onCreate and, if it arrived, shown when the activity is destroyed.
 */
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.gif.model.GifItem;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GifActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Given a vertical LinearLayoutManager in initViews; no adapter is set on it in this class.
     */
    RecyclerView gifRecyclerView;
    /**
     * Stays null until the load callback succeeds and is set back to null on failure; onDestroy
     * shows it only when it is non-null.
     */
    InterstitialAd interstitialAd;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private ListView leftDrawer;
    private ArrayAdapter<String> drawerAdapter;
    /**
     * One GifItem per key of the "Gifs" JSON object, in the order keys() returns them; it is
     * cleared and refilled on each successful response.
     */
    private ArrayList<GifItem> gifCategories = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_gif );
        // The request is queued here, before the title is set and before drawerToggle exists; its
        // response is handled later, so selectCategory's title overwrites the "Gif" title set
        // below.
        initViews();
        if (toolbar != null) {
            toolbar.setTitle( "Gif" );
            // setSupportActionBar is passed the toolbar only when the layout has one; setupDrawerToggle below still
            // uses the toolbar field even when it is null.
            setSupportActionBar( toolbar );
        }

        setupDrawerToggle();

        // The ad loads asynchronously; nothing waits for it, and only the callback result decides
        // whether onDestroy shows anything.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load( this, getString( R.string.ads_interstitial ), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad( LoadAdError i) {
                GifActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded( InterstitialAd interstitialAd) {
                GifActivity.this.interstitialAd = interstitialAd;
            }
        } );

        AppUtils.logEvent( "GIFActivity", "Open" );
    }

    /**
     * category "" selects the first category; any other value selects the category whose name
     * matches it ignoring case. If no name matches, nothing is selected, and if several match, the
     * last one wins because the loop does not break.
     */
    private void loadGifs( final String category) {
        final ProgressDialog progressDialog = new ProgressDialog( this, R.style.MyProgressDialogTheme );
        progressDialog.setTitle( "Please wait..." );
        progressDialog.setMessage( "Getting list of gifs..." );
        progressDialog.setCancelable( true );
        progressDialog.show();

        // A new queue is created for each call and stopped in both the success and error listeners
        // once the single request finishes.
        final RequestQueue queue = Volley.newRequestQueue( this );

        String url = getResources().getString( R.string.url_gif );

        Request<String> stringRequest = new StringRequest( Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse( String response) {

                try {
                    // Stopping the queue and dismissing the dialog come before parsing, so the
                    // dialog closes even when the JSON below throws.
                    queue.stop();
                    progressDialog.dismiss();
                    JSONObject json = new JSONObject( response );
                    gifCategories.clear();
                    // Expected shape is {"Gifs": {"Birthday": ["a.gif", "b.gif"], ...}}; a missing
                    // "Gifs" object or a non-array value throws, leaving gifCategories empty and
                    // the drawer unchanged.
                    JSONObject jsonGif = json.getJSONObject( "Gifs" );
                    Iterator<String> keysToCopyIterator = jsonGif.keys();
                    while (keysToCopyIterator.hasNext()) {
                        String key = keysToCopyIterator.next();
                        JSONArray sub = jsonGif.getJSONArray( key );
                        String[] gifs = new String[sub.length()];
                        for (int i = 0; i < sub.length(); i++) {
                            gifs[i] = sub.getString( i );
                        }

                        // The key goes in as the second constructor argument, and the drawer
                        // labels below come from getName().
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
                    // With an empty "Gifs" object, selectCategory(0) throws
                    // IndexOutOfBoundsException, which the catch below absorbs.
                    if (category.equals( "" )) {
                        selectCategory( 0 );
                    } else {
                        for (int i = 0; i < gifCategories.size(); i++) {
                            if (gifCategories.get( i ).getName().equalsIgnoreCase( category )) {
                                selectCategory( i );
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parse or selection failure is only printed; the dialog is already gone
                    // and the user gets no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                // Reached after a single failed attempt, since the retry policy below allows zero
                // retries.
                queue.stop();
                progressDialog.dismiss();
                AppUtils.logException( error );
                AppUtils.logEvent( "DownloadStickerActivity", "ERROR_ONLINE" );
            }
        } );
        // 5000 ms timeout, 0 retries; with no retries the backoff multiplier of 1 never applies.
        stringRequest.setRetryPolicy( new DefaultRetryPolicy( 5000, 0, 1f ) );
        queue.add( stringRequest );
    }

    /**
     * A missing "category" extra becomes "", which loadGifs treats as "show the first category".
     */
    private void loadCategoryFromIntent() {
        Intent i = getIntent();
        String category = i.getStringExtra( "category" );
        if (category == null) {
            category = "";
        }
        loadGifs( category );
    }

    /**
     * The overridden drawer callbacks only call super; the toggle is what links the drawer to the
     * toolbar's navigation icon.
     */
    private void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle( this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close ) {
            @Override
            public void onDrawerClosed( View drawerView) {
                super.onDrawerClosed( drawerView );
            }

            @Override
            public void onDrawerOpened( View drawerView) {
                super.onDrawerOpened( drawerView );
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

        loadCategoryFromIntent();
    }

    /**
     * Only changes the toolbar title; position must be a valid index into gifCategories or this
     * throws.
     */
    private void selectCategory( int position) {
        String cat = gifCategories.get( position ).getName();
        toolbar.setTitle( cat );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // Lets the toggle consume taps on the navigation icon so they open or close the drawer.
        if (drawerToggle.onOptionsItemSelected( item )) {
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen( Gravity.LEFT )) {
            drawerLayout.closeDrawers();
            return;
        }

        super.onBackPressed();
        return;
    }

    @Override
    protected void onPostCreate( Bundle savedInstanceState) {
        super.onPostCreate( savedInstanceState );
        // Syncing here, after state restoration, makes the navigation icon match the drawer's
        // restored open or closed state.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged( newConfig );
        // Forwarded so the toggle can refresh its icon after a configuration change such as
        // rotation.
        drawerToggle.onConfigurationChanged( newConfig );
    }

    @Override
    public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
        // position indexes gifCategories directly because the drawer adapter was built from that
        // list in the same order.
        drawerLayout.closeDrawers();
        selectCategory( position );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shown while the activity is being destroyed, so the ad appears as the user leaves this
        // screen.
        if (interstitialAd != null) {
            interstitialAd.show( this );
        }
    }
}
