/*
 * Fetches a JSON list of picture-in-picture frame categories over HTTP and shows each category as
 * a tab page of images. If the request fails, it falls back to the last successful response stored
 * in preferences. onCreate reads the image path extra and calls fetchCategories, which shows a
 * progress dialog and queues a Volley GET. The success callback parses into the shared categories
 * list, caches the raw JSON, and attaches a CategoryPagerAdapter to the ViewPager and tab strip.
 * The adapter builds a PipGridFragment per category on demand, and onDestroy cancels requests
 * tagged with this activity.
 */
package com.dramevio.birthdaycameraapp.effect.pip;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.astuetz.PagerSlidingTabStrip;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipCategory;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipImage;
import com.dramevio.birthdaycameraapp.effect.pip.ui.PipGridFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPIPImagesActivity extends FragmentActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private CategoryPagerAdapter adapter;
    /**
     * Filled only by parseCategories and handed by reference to the adapter, so the pager reads
     * this same list.
     */
    private ArrayList<PipCategory> categories = new ArrayList<>();
    public String imagePath;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_pip_images_activity);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // PIPActivity puts its imagePath under this same key; this is null when the extra is
        // absent.
        imagePath = getIntent().getStringExtra(AppUtils.pipImagePathKey);
        fetchCategories();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // cancelAll(this) matches the tag set in fetchCategories, so Volley drops any pending
            // response instead of delivering it to a destroyed activity.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void fetchCategories() {
        String url = getResources().getString(R.string.url_pip);
        // The dialog is assigned before the request is queued, so both callbacks can dismiss it.
        progressDialog = ProgressDialog.show(this, "Please wait...", "Fetching category list...");
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {

                try {
                    // On bad JSON this throws unchecked and lands in the catch below, so the
                    // response is cached only after it has parsed.
                    parseCategories(json);
                    progressDialog.dismiss();
                    AppUtils.savePreference(CategoryPIPImagesActivity.this, "new_pip_found", json);
                    // pager & tabs set up
                    adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories);
                    viewPager.setAdapter(adapter);
                    // Converts 4 dp to pixels; at density 2.0 this gives an 8-pixel gap between
                    // pages.
                    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                    viewPager.setPageMargin(pageMargin);
                    tabStrip.setViewPager(viewPager);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The cached copy is parsed and shown in the pager like a fresh response.
                try {
                    AppUtils.log("CategoryPIPImages", "Error: " + volleyError.getMessage());
                    // This is the raw JSON saved under "new_pip_found" by the success path, and it
                    // is null until a fetch has succeeded once.
                    String jsonString = AppUtils.getPreference(CategoryPIPImagesActivity.this, "new_pip_found");
                    if (jsonString != null) {
                        parseCategories(jsonString);
                        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories);
                        viewPager.setAdapter(adapter);
                        tabStrip.setViewPager(viewPager);
                    } else {
                        Toast.makeText(CategoryPIPImagesActivity.this, "Something goes wrong, Please try again", Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // A cached copy that fails to parse ends here with only the dialog dismissed
                    // and no toast.
                    progressDialog.dismiss();
                }
            }
        });
        // Hands the request to this activity's queue, which is stopped at destroy. Both callbacks
        // run later, on the main thread, after the progress dialog is already showing.
        jsonRequest.setTag(this);
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonRequest);
    }

    /**
     * Appends rather than replaces, so parsing twice in one activity gives duplicate tabs.
     * Categories with a missing or empty "sub_category" array are skipped. Any parse error is
     * rethrown unchecked, leaving whatever was added before the failure.
     */
    private void parseCategories(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // optJSONArray gives null for a missing key, so a response without "category" yields
            // no tabs and no error.
            JSONArray categoryArray = data.optJSONArray("category");
            if (categoryArray != null && categoryArray.length() > 0) {
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject categoryObject = categoryArray.getJSONObject(i);
                    String name = categoryObject.optString("name");
                    JSONArray subCategoryArray = categoryObject.optJSONArray("sub_category");
                    if (subCategoryArray != null && subCategoryArray.length() > 0) {
                        ArrayList<PipImage> pipImages = new ArrayList<>();
                        for (int j = 0; j < subCategoryArray.length(); j++) {
                            // A non-object entry gives null here, so the optString call below
                            // throws, and the catch rethrows it.
                            JSONObject imageObject = subCategoryArray.optJSONObject(j);
                            // optString returns "" for a missing field, so a PipImage can carry
                            // empty urls.
                            String originalUrl = imageObject.optString("orig_url");
                            String thumbUrl = imageObject.optString("thumb_url");
                            String sampleUrl = imageObject.optString("sample_url");
                            // The constructor takes sample, thumb, original, which is a different
                            // order from the JSON reads above.
                            pipImages.add(new PipImage(sampleUrl, thumbUrl, originalUrl));
                        }
                        categories.add(new PipCategory(name, pipImages));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<PipCategory> categories = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fm, ArrayList<PipCategory> categories) {
            super(fm);
            // Replaces the initializer's empty list with the caller's own list, so the adapter and
            // activity share one list.
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle data = new Bundle();
            data.putInt("position", position);
            // Stored under the key "pipCateogry", spelled as it stands, in the fragment arguments
            // so it survives fragment recreation; putSerializable requires PipCategory to be
            // Serializable.
            data.putSerializable("pipCateogry", categories.get(position));
            Fragment fragment = new PipGridFragment();
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the category "name" field, which is "" when the field is
            // missing.
            return categories.get(position).getName();
        }
    }
}
