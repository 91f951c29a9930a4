/*
 * Shows a messages screen whose navigation drawer lists message categories, fetched as JSON over
 * HTTP with Volley. onCreate runs initViews, which reads the category extra, starts the request
 * and loads an interstitial ad; it then sets the toolbar and wires the drawer toggle. The response
 * parses each category into a GifItem kept in gifList, fills the drawer with their names and
 * titles the toolbar by the requested category. Drawer taps retitle the toolbar by position, and
 * onDestroy stops the queue and shows the ad if one loaded.
 */
package com.dramevio.birthdaycameraapp.quotes;

import android.app.ProgressDialog;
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
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.gif.model.GifItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
	private Toolbar toolbar;
	private DrawerLayout drawerLayout;
	private ListView leftDrawer;
	private ActionBarDrawerToggle drawerToggle;
	private ArrayAdapter<String> adapter;
	RecyclerView recyclerView;
	/**
	 * Holds the categories from the last parsed response; drawer row positions index straight into
	 * this list.
	 */
	private ArrayList<GifItem> gifList = new ArrayList<GifItem>();

	/**
	 * Null until an ad loads, and reset to null after a failed load; it is read only in onDestroy.
	 */
	InterstitialAd interstitialAd;

	private RequestQueue requestQueue;

	/**
	 * An empty category selects the first entry. Otherwise the title is set to the category that
	 * matches by name, ignoring case. The RequestQueue is built on the first call and stopped in onDestroy.
	 */
	private void loadMessages(final String category) {
		// The dialog is cancelable, but nothing links cancelling it to the request, which keeps
		// running.
		final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
		progressDialog.setTitle("Please wait...");
		progressDialog.setMessage("Getting list of messages...");
		progressDialog.setCancelable(true);
		progressDialog.show();
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		final String url = getResources().getString(R.string.url_messages);
		Request<String> request  = new StringRequest(Request.Method.GET, url, new Response.Listener<String> () {

			@Override
			public void onResponse(String response) {
				try {
					// Dismissed before parsing so the dialog closes even when the JSON is
					// malformed.
					progressDialog.dismiss();
					JSONObject jsonObject = new JSONObject(response);
					// Cleared so that a later load replaces the categories instead of appending to
					// them.
					gifList.clear();

						// Expects a top-level Messages object whose every value is an array. Each
						// key becomes a category name and its elements, read as strings, its
						// messages. A missing key or a non-array value throws into the catch
						// below.
						JSONObject childObject = jsonObject.getJSONObject("Messages");
						Iterator iterChild = childObject.keys();
						while (iterChild.hasNext()){
							String keyChild = (String)iterChild.next();
							JSONArray array = childObject.getJSONArray(keyChild);
							String[] tempArray = new String[array.length()];
							for(int i=0;i< array.length();i++){
								tempArray[i] = array.getString(i);
							}
							GifItem item = new GifItem("",keyChild, tempArray);
							gifList.add(item);
						}

					int size = gifList.size();
					String[] gifTitles = new String[size];
					for(int i=0;i<size;i++){
						gifTitles[i] = gifList.get(i).getName();

					}

					// Rows show names in gifList order, so drawer row i maps to gifList.get(i).
					adapter = new ArrayAdapter<>(MessagesActivity.this, R.layout.gif_navigation_drawer_item, gifTitles);
					leftDrawer.setAdapter(adapter);

					// An empty category picks position 0; with no categories that throws
					// IndexOutOfBoundsException, which the catch below handles. The loop has no
					// break, so when two names match the later one wins; with no match the title
					// stays unchanged.
					if(category.equals("")){
						setTitleForPosition(0);
					}else{
						for(int i=0; i< gifList.size(); i++){
							GifItem gifItem = gifList.get(i);
							if(gifItem.getName().equalsIgnoreCase(category)){
								setTitleForPosition(i);
							}
						}

					}


				} catch (Exception e) {
					// Parse failures are only printed, and the drawer keeps its old adapter if the
					// failure came before it was replaced.
					e.printStackTrace();

				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP error the dialog closes and the error is logged; gifList
				// and the drawer stay as they were.
				progressDialog.dismiss();
				AppUtils.logException(error);
				AppUtils.logEvent("DownloadStickerActivity", "ERROR_ONLINE");
			}
		});
		// The 5000 ms timeout, 0 retries and backoff multiplier of 1 mean a slow server fails
		// after one attempt of about five seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(5000,0,1f));
		requestQueue.add(request);

	}

	private void loadCategoryFromIntent(){
		String category = getIntent().getStringExtra("category");
		// A missing extra becomes an empty string, which loadMessages takes to mean selecting the
		// first category and which avoids a null in its equals check.
		if(category== null){
			category = "";
		}
		loadMessages(category);


	}

	private void setupDrawer(){
		// Links the drawer to the toolbar's navigation button; the overridden callbacks add
		// nothing beyond the super calls.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close){
			@Override
			public void onDrawerClosed(View drawerView){
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView){
				super.onDrawerOpened(drawerView);
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

	}

	private void initViews() {
		leftDrawer = (ListView) findViewById(R.id.left_drawer);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
		recyclerView = (RecyclerView)findViewById(R.id.rvGif);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		leftDrawer.setOnItemClickListener(this);
		// Starts the network load only after toolbar and leftDrawer are found, because the
		// response callback uses both.
		loadCategoryFromIntent();


		AdRequest adRequest = new AdRequest.Builder().build();
		// The callback keeps the loaded ad in interstitialAd, or resets it to null on failure.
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

	}

	private void setTitleForPosition(int position){
		// position must be a valid gifList index.
		String title = gifList.get(position).getName();
		toolbar.setTitle(title);

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		drawerLayout.closeDrawers();
		setTitleForPosition(position);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open left drawer; the activity is left only when the drawer is
		// already closed.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)){
			drawerLayout.closeDrawers();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated, so the options menu stays empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_settings){
			return true;
		}
		// Lets the toggle consume taps on the toolbar's navigation button to open or close the
		// drawer.
		if(drawerToggle.onOptionsItemSelected(item)){
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gif);
		initViews();
		if(toolbar != null){
			// Placeholder title until a response sets one from a category.
			toolbar.setTitle("Messages");
			setSupportActionBar(toolbar);
		}

		// Must run before onPostCreate, which calls syncState on drawerToggle.
		setupDrawer();


		AppUtils.logEvent("MessagesActivity", "Open");

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Aligns the toggle's indicator with the drawer's open or closed state once any saved
		// state has been restored.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (requestQueue != null) {
			requestQueue.stop();
		}
		if(interstitialAd!=null){
			// A loaded interstitial is shown as this screen is destroyed, with this activity
			// passed as its host.
			interstitialAd.show(this);
		}
	}
}
