/*
 * Shows a two-pane sticker picker: a list of categories and a grid of stickers for the chosen
 * category. It returns the picked sticker's full-image path to the caller with result code 8.
 * onCreate either fetches the category JSON over the network with Volley or calls
 * loadOfflineStickers, which reads a response cached in preferences or a bundled asset; every
 * route ends in parseCategories. parseCategories fills four parallel lists indexed by category and
 * installs a CategoryAdapter, whose constructor also fills the grid with category 0. Each
 * SubStickerAdapter appends full-image paths to the shared fullImagePaths list, so a grid position
 * indexes both the adapter's own preview list and that shared list.
 */
package com.dramevio.birthdaycameraapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStickerActivity extends AppCompatActivity {
    GridView stickerGrid;
    ListView categoryList;
    /**
     * Target size passed to ImageLoader.displayImage by both adapters for preview thumbnails, 140
     * by 140 pixels.
     */
    ImageSize imageOptions = new ImageSize(140, 140);

    /**
     * categoryNames, previewUrls, colorCodes and subCategories are parallel: entry i of each
     * belongs to category i, and parseCategories clears and refills all four together so the
     * indexes stay in step.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    ArrayList<String> previewUrls = new ArrayList<>();
    ArrayList<String> colorCodes = new ArrayList<>();
    ArrayList<JSONArray> subCategories = new ArrayList<>();
    /**
     * Full-image paths for the stickers in the grid, in grid order; SubStickerAdapter appends to
     * it and the grid click handler reads position i from it, so grid position and list index must
     * match.
     */
    ArrayList<String> fullImagePaths = new ArrayList<>();

    ProgressDialog progressDialog = null;

    /**
     * Drives the category ListView from the activity's parallel lists; the row count comes from
     * categoryNames, while each row shows the image at the same index of previewUrls.
     */
    class CategoryAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(DownloadStickerActivity.this);

        /**
         * Constructing this adapter also puts the first category into the grid; with no parsed
         * categories, get(0) throws IndexOutOfBoundsException, which the catch in parseCategories
         * absorbs, so neither view receives a new adapter.
         */
        CategoryAdapter() {
            stickerGrid.setAdapter(new SubStickerAdapter(colorCodes.get(0), subCategories.get(0)));
        }

        @Override
        public int getCount() {
            return categoryNames.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pos, View vi, ViewGroup viewGroup) {
            CategoryHolder holder;

            LayoutInflater inflater = this.inflater;
            // View-holder reuse: a fresh row is inflated and its child views are looked up once,
            // and recycled rows fetch them back from the tag.
            if (vi == null) {
                vi = inflater.inflate(R.layout.sticker_list_item, null);
                holder = new CategoryHolder();
                holder.container = (LinearLayout) vi.findViewById(R.id.linearLayoutMain);
                holder.preview = (ImageView) vi.findViewById(R.id.ivPreview);
                holder.title = (TextView) vi.findViewById(R.id.tvTitle);

                vi.setTag(holder);
            } else {
                holder = (CategoryHolder) vi.getTag();
            }
            Log.d("stickerimg", "sticker :" + previewUrls.get(pos));
            ImageLoader.getInstance().displayImage(previewUrls.get(pos), holder.preview, imageOptions);
            holder.preview.setTag(pos);

            return vi;
        }
    }

    class CategoryHolder {
        LinearLayout container;
        ImageView preview;
        TextView title;
    }

    /**
     * Grid adapter for one category's sub_category array; its own previewUrls field shadows the
     * activity's category preview list, so inside this class previewUrls means sticker thumbnails.
     */
    class SubStickerAdapter extends BaseAdapter {
        ArrayList<String> previewUrls = new ArrayList<>();
        String backgroundColor = "";

        private LayoutInflater inflater = LayoutInflater.from(DownloadStickerActivity.this);

        /**
         * backgroundColor is expected as "#RRGGBB" or "#AARRGGBB"; anything Color.parseColor
         * rejects, such as the bare "#" built for a missing color_code, falls back to black.
         */
        SubStickerAdapter(String backgroundColor, JSONArray subCategories) {
            try {
                stickerGrid.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (Exception e) {
                stickerGrid.setBackgroundColor(Color.BLACK);
            }
            // Entries that are not objects are skipped, and an object missing full_image or
            // preview throws from getString before either list is appended, so this preview list
            // and fullImagePaths each gain exactly one entry per usable sticker.
            for (int i = 0; i < subCategories.length(); i++) {
                try {
                    JSONObject jo = subCategories.optJSONObject(i);
                    if (jo != null) {
                        String fullImage = jo.getString("full_image");
                        previewUrls.add(jo.getString("preview"));
                        fullImagePaths.add(fullImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getCount() {
            return previewUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pos, View vi, ViewGroup viewGroup) {
            GridItemHolder holder;
            LayoutInflater inflater = this.inflater;

            if (vi == null) {
                vi = inflater.inflate(R.layout.gridview_item, null);
                holder = new GridItemHolder();
                holder.icon = (ImageView) vi.findViewById(R.id.ivIcon);
                holder.progressBar = (ProgressBar) vi.findViewById(R.id.loading);
                vi.setTag(holder);
            } else {
                holder = (GridItemHolder) vi.getTag();
            }
            // pos indexes this adapter's preview list; the grid click handler uses the same
            // position against fullImagePaths.
            ImageLoader.getInstance().displayImage(previewUrls.get(pos), holder.icon, imageOptions);
            holder.icon.setTag(pos);

            return vi;
        }
    }

    class GridItemHolder {
        ImageView icon;
        ProgressBar progressBar;
    }

    /**
     * Parses a body shaped like {"category":[{"name","preview","color_code","sub_category":[...]},
     * ...]} into the parallel lists, then replaces the category list's adapter.
     */
    private void parseCategories(String result) {
        categoryNames.clear();
        previewUrls.clear();
        colorCodes.clear();
        subCategories.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-array "category" only logs; the lists stay empty, and the adapter
            // step below then throws on get(0), which is caught.
            JSONArray categories = jsonObject.optJSONArray("category");

            if (categories != null) {
                for (int j = 0; j < categories.length(); j++) {
                    JSONObject jsonCategoryObject = categories.optJSONObject(j);
                    if (jsonCategoryObject != null) {
                        String categoryName, previewUrl, colorCode;
                        JSONArray subCategory;

                        // optString returns an empty string rather than null for a missing key, so
                        // of the four checks below only a missing sub_category array actually
                        // drops a category.
                        categoryName = jsonCategoryObject.optString("name");
                        previewUrl = jsonCategoryObject.optString("preview");
                        colorCode = jsonCategoryObject.optString("color_code");
                        // Prefixing turns a color_code of "FF8800" into "#FF8800" for
                        // Color.parseColor; an absent code becomes just "#".
                        colorCode = "#" + colorCode;
                        subCategory = jsonCategoryObject.optJSONArray("sub_category");
                        if (categoryName != null && previewUrl != null && colorCode != null && subCategory != null) {
                            categoryNames.add(categoryName);
                            previewUrls.add(previewUrl);
                            colorCodes.add(colorCode);
                            subCategories.add(subCategory);
                        }
                    } else {
                        Log.i("DownloadStickerActivity", "displayImages: jsonCategoryObject is " + jsonCategoryObject);
                    }
                }
            } else {
                Log.i("DownloadStickerActivity", "displayImages: JSONArray is " + categories);
            }
            categoryList.setAdapter(new CategoryAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback order: first the last response fetchStickers saved under "StickerJsonResponce" in
     * preferences, then, only if none is stored, the bundled stickers.json asset; an empty asset
     * string parses nothing.
     */
    private void loadOfflineStickers() {
        boolean isDataPending = true;
        String json = AppUtils
                .getPrefString(this, "StickerJsonResponce");
        if (json != null) {
            AppUtils.logEvent("DownloadStickerActivity", "READ_OFFLINE_OFJECT");
            parseCategories(json);
            isDataPending = false;
        }

        if (isDataPending) {
            try {
                String result = AppUtils
                        .readFromAssets(this, "stickers.json");
                if (result != null && !result.equals("")) {
                    AppUtils.logEvent("DownloadStickerActivity", "READ_ASSET");
                    parseCategories(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a cancelable progress dialog and issues one GET to the sticker URL resource; both
     * listeners stop the request queue and dismiss the dialog before handling the outcome.
     */
    private void fetchStickers() {
        final ProgressDialog dialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of stickers...");
        dialog.setCancelable(true);
        dialog.show();

        // A new queue is built for each call; stopping it in the listeners halts its dispatcher
        // threads once the single request has been answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);

        String url = getResources().getString(R.string.url_instamag_sticker);

        Request<String> stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        try {
                            dialog.dismiss();
                            JSONObject jsonobj = new JSONObject(response);
                            // Only a "Changed" status with a non-empty datetime refreshes the
                            // cache and parses the new body. Any other non-empty status falls back
                            // to the cached or bundled data. An empty or absent status leaves the
                            // current lists as they are.
                            String status = jsonobj.optString("status");
                            if (status != null && !status.equals("")) {
                                if (status.equals("Changed")) {
                                    // data is changed
                                    String newDate = jsonobj.optString("datetime");

                                    if (newDate != null && !newDate.equals("")) {
                                        // The raw response is cached so loadOfflineStickers can
                                        // parse the same JSON later, without a network call.
                                        AppUtils.saveActivityString(DownloadStickerActivity.this, "datetimeCollage", newDate);
                                        AppUtils.saveActivityString(DownloadStickerActivity.this, "StickerJsonResponce", response);

                                        parseCategories(response);
                                    }
                                } else {
                                    loadOfflineStickers();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure or timeout, the error is logged and the user still
                        // gets stickers from the offline path.
                        requestQueue.stop();
                        dialog.dismiss();
                        AppUtils.logException(error);

                        AppUtils.logEvent("DownloadStickerActivity", "ERROR_ONLINE");
                        loadOfflineStickers();
                    }
                });

        // A 5000 ms timeout, zero retries and a backoff multiplier of 1: a slow server fails after
        // a single five-second attempt and ends up in onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1));

        /* Add your Requests to the RequestQueue to execute */
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_sticker_activity);
        AppUtils.logEvent("DownloadStickerActivity", "DOWNLOAD_STICKER_OPEN");

        categoryList = (ListView) findViewById(R.id.lstSticker);
        stickerGrid = (GridView) findViewById(R.id.gridSticker);

        // Cancelling this dialog also falls back to the offline data.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please wait...");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppUtils.logEvent("DownloadStickerActivity", "DIALOG_CANCEL");
                loadOfflineStickers();
            }
        });

        // With no connectivity, the network step is skipped entirely.
        if (AppUtils.checkInternet(this)) {
            fetchStickers();
        } else {
            loadOfflineStickers();
        }

        // Switching category empties fullImagePaths before the new SubStickerAdapter appends its
        // paths, keeping grid position i aligned with fullImagePaths.get(i).
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fullImagePaths.clear();
                AppUtils.logEvent("DownloadStickerActivity", "STICKER_" + categoryNames.get(i).replace(" ", "_"));
                stickerGrid.setAdapter(new SubStickerAdapter(colorCodes.get(i), subCategories.get(i)));
            }
        });

        // Returns the picked sticker's full-image path under "fullImagePath" with result code 8,
        // which StickerFragment.onActivityResult checks for, and closes the picker.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("fullImagePath", fullImagePaths.get(i));
                setResult(8, intent);
                finish();
            }
        });
    }
}
