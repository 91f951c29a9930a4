/*
 * Lists frame categories, shows each category's frames in a grid, and passes on the full image
 * path of the frame the user picks. When online, the category JSON is fetched from a server.
 * Otherwise, or on an error, a cancel or an unchanged status, it comes from the copy saved in
 * preferences and then from the bundled frames.txt asset. parseCategories fills four parallel
 * lists and builds the category adapter, whose constructor shows the first category's frames. Each
 * FrameGridAdapter appends to the shared fullImagePaths so its indexes match grid positions. When
 * opened from a notification or the birthday screen, only the birthday category is kept and a tap
 * starts MainActivity; otherwise the path is returned as the result with code 90.
 */
package com.dramevio.birthdaycameraapp;

import android.app.Activity;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.dramevio.birthdaycameraapp.constants.IntentKeys;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadFrameActivity extends Activity {

    ListView categoryList;
    GridView frameGrid;
    /**
     * Target size passed to every displayImage call, for category previews and frame thumbnails
     * alike.
     */
    ImageSize imageOptions = new ImageSize(140, 140);
    /**
     * categoryNames, previewUrls, colorCodes and subCategories are parallel lists: index i of each
     * belongs to the same category, because parseCategories adds to all four together or to none.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    ArrayList<String> previewUrls = new ArrayList<>();
    ArrayList<String> colorCodes = new ArrayList<>();
    ArrayList<JSONArray> subCategories = new ArrayList<>();
    /**
     * Full image path of each frame in the grid currently shown, in grid order. It is cleared
     * before each new FrameGridAdapter fills it.
     */
    ArrayList<String> fullImagePaths = new ArrayList<>();
    /**
     * Set from intent extras. Either flag switches the screen to the single birthday-category
     * mode.
     */
    boolean fromNotification = false;
    boolean fromBirthdayFrame = false;
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate and setContentView so it applies when the layout
        // is inflated.
        this.setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_frame_activity);
        AppUtils.logEvent("DownloadFrameActivity", "DOWNLOAD_FRAME_OPEN");
        categoryList = findViewById(R.id.lstSticker);
        frameGrid = findViewById(R.id.gridSticker);

        Intent showIntent = getIntent();
        fromNotification = showIntent.getBooleanExtra(IntentKeys.fromNotificationKey, false);
        fromBirthdayFrame = showIntent.getBooleanExtra(IntentKeys.fromBirthdayMainKey, false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please wait...");
        if (fromNotification)
        {
            AppUtils.logEvent("BirthdayActivity", "NOTIFICATION_CLICK");
        }
        else if (fromBirthdayFrame)
        {
            AppUtils.logEvent("BirthdayActivity", "BIRTHDAY_FRAME_CLICK");
        }

        // Without a connection the cached or asset copy is loaded.
        if (AppUtils.checkInternet(DownloadFrameActivity.this)) {
            fetchFramesFromServer();
        } else {
            loadFrames();
        }

        // This setup runs right after loading starts. In the online case the lists may still be
        // empty here, but the listeners read them only when tapped.
        if (fromNotification || fromBirthdayFrame)
        {
            // With the category list hidden, the only frames shown are the ones the category
            // adapter's constructor puts in the grid.
            categoryList.setVisibility(View.GONE);
            TextView tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setVisibility(View.VISIBLE);
            String name = "";
            if (fromNotification)
            {
                String friendName = showIntent.getStringExtra(IntentKeys.fromMsgKey);
                name = friendName;
                try {
                    // keep the part before the first "'s"
                    String[] names = friendName.split("'s");
                    // Example: "Sam's party" splits into "Sam" and " party", so name becomes
                    // "Sam". Text without "'s" is kept whole.
                    name = names[0];
                } catch (Exception e)
                {

                }
            }
            tvTitle.setText("Choose any birthday frame, create collage and share it to " + name);
        }
        else
        {
            // A category tap rebuilds the grid from that category's color and sub_category array.
            // catPos indexes all four parallel lists.
            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int catPos, long arg3) {
                    // Cleared first because FrameGridAdapter only appends, and grid position pos
                    // must map to fullImagePaths.get(pos).
                    fullImagePaths.clear();

                    // Spaces become underscores in the event name; for example "Happy Birthday"
                    // logs FRAME_Happy_Birthday.
                    AppUtils.logEvent("DownloadFrameActivity", "FRAME_"+categoryNames.get(catPos).replace(" ", "_"));

                    frameGrid.setAdapter(new FrameGridAdapter(colorCodes.get(catPos),
                            subCategories.get(catPos)));
                }
            });
        }

        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {

                // Birthday mode opens the editor directly with the chosen path. The other mode
                // returns the path to the caller with result code 90. Either way this screen then
                // finishes.
                if (fromNotification || fromBirthdayFrame)
                {
                    Intent mainIntent = new Intent(DownloadFrameActivity.this, MainActivity.class);
                    mainIntent.putExtra("fullImagePath", fullImagePaths.get(pos));
                    startActivity(mainIntent);
                }
                else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("fullImagePath", fullImagePaths.get(pos));
                    setResult(90, resultIntent);
                }
                finish();
            }
        });
    }

    /**
     * Rebuilds the four category lists from a JSON object holding a "category" array, then
     * installs a new category adapter. An entry is kept only when sub_category is an array, since
     * optString yields a string rather than null for a missing name, preview or color_code. Any
     * exception is printed and leaves the lists as filled so far.
     */
    private void parseCategories(String jsonStr)
    {
        categoryNames.clear();
        previewUrls.clear();
        colorCodes.clear();
        subCategories.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.optJSONArray("category");
            if (jsonArray != null) {
                // Birthday mode keeps only categories named "birthday" in any letter case, so the
                // lists may end up with zero, one or more entries.
                if (fromBirthdayFrame || fromNotification)
                {
                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject cObj = jsonArray.optJSONObject(i);
                        String catName = cObj.optString("name");
                        if (catName != null && catName.equalsIgnoreCase("birthday"))
                        {
                            String preview = cObj.optString("preview");
                            // The prefix turns a stored value such as FF0000 into "#FF0000" for
                            // Color.parseColor.
                            String colorCode = "#" + cObj.optString("color_code");
                            JSONArray subArr = cObj.optJSONArray("sub_category");
                            if (preview != null && colorCode != null && subArr != null)
                            {
                                categoryNames.add(catName);
                                previewUrls.add(preview);
                                colorCodes.add(colorCode);
                                subCategories.add(subArr);
                            }
                        }
                    }
                }
                else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cObj = jsonArray.optJSONObject(i);
                        String catName = cObj.optString("name");
                        String preview = cObj.optString("preview");
                        String colorCode = "#" + cObj.optString("color_code");
                        JSONArray subArr = cObj.optJSONArray("sub_category");
                        if (catName != null && preview != null && colorCode != null && subArr != null) {
                            categoryNames.add(catName);
                            previewUrls.add(preview);
                            colorCodes.add(colorCode);
                            subCategories.add(subArr);
                        }
                    }
                }
            } else {
                Log.i("BirthdayCardsActivity", "displayImages: JSONArray is " + jsonArray);
            }
            // Built even when the array is missing. If the lists are empty, the adapter
            // constructor throws, the catch below handles it, and setAdapter is never reached.
            categoryList.setAdapter(new CategoryListAdapter());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads categories without the network. The JSON saved under FrameJsonResponce by an earlier
     * "Changed" server reply is tried first, then the bundled frames.txt asset. If both are empty,
     * nothing is parsed and the lists stay as they were.
     */
    private void loadFrames()
    {
        String jsonStr = AppUtils.getPrefString(DownloadFrameActivity.this, "FrameJsonResponce");
        if (jsonStr != null && !jsonStr.equals("")) {
            AppUtils.logEvent("DownloadStickerActivity", "READ_OFFLINE_OFJECT");
            parseCategories(jsonStr);
        } else {
            try {
                String json = AppUtils.readFromAssets(DownloadFrameActivity.this, "frames.txt");
                if (json != null && !json.equals("")) {
                    AppUtils.logEvent("DownloadFrameActivity", "READ_ASSET");
                    parseCategories(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the frame list behind a cancellable progress dialog. Cancelling loads the offline
     * copy at once, while the request keeps running and may parse its reply afterwards as well.
     */
    private void fetchFramesFromServer(){

        ProgressDialog dialog = new ProgressDialog(DownloadFrameActivity.this, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of frames...");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppUtils.logEvent("DownloadFrameActivity", "DIALOG_CANCEL");
                loadFrames();
            }
        });
        dialog.show();

        // A new queue is made on every call, and each listener stops it once the single request
        // completes.
        RequestQueue requestQueue = Volley.newRequestQueue(DownloadFrameActivity.this);

        String url = getResources().getString(R.string.url_frame);

        Log.d("11111","url : " + url);

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The dialog and queue are closed before parsing, so a malformed reply caught
                    // below still leaves neither of them running.
                    dialog.dismiss();
                    requestQueue.stop();
                    // A "Changed" status with a datetime is saved and parsed. Any other non-empty
                    // status reuses the saved JSON or falls back to loadFrames. An empty status,
                    // or "Changed" without a datetime, changes nothing.
                    JSONObject jsonObj = new JSONObject(response);
                    String status = jsonObj.optString("status");
                    if(status != null && !status.equals(""))
                    {
                        if(status.equals("Changed"))
                        {
                            //save datetime and jsonResponse
                            final  String dateTime = jsonObj.optString("datetime");
                            if (dateTime != null && !dateTime.equals("")) {
                                // The datetime is stored under datetimeFrame next to the response.
                                // Only the response is read back in this class.
                                AppUtils.saveActivityString(DownloadFrameActivity.this, "datetimeFrame", dateTime);
                                AppUtils.saveActivityString(DownloadFrameActivity.this, "FrameJsonResponce", response);
                                parseCategories(response);
                            }
                        }
                        else
                        {
                            final String jsonStr = AppUtils.getPrefString(DownloadFrameActivity.this, "FrameJsonResponce");
                            if (jsonStr != null && !jsonStr.equals("")) {
                                parseCategories(jsonStr);
                            } else {
                                loadFrames();
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                dialog.dismiss();
                requestQueue.stop();
                AppUtils.logException(error);
                // On network error the cached or bundled list is shown.
                AppUtils.logEvent("DownloadFrameActivity", "ERROR_ONLINE");
                // loadFrames falls back to the frames.txt asset when no reply has been saved yet.
                loadFrames();
            }
        });

        // A 5000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow server hands
        // over to the error listener and the offline path after about five seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows one preview image per category. Building it also fills the grid with the first
     * category's frames.
     */
    class CategoryListAdapter extends BaseAdapter {
        private LayoutInflater l_Inflater;

        CategoryListAdapter() {
            l_Inflater = LayoutInflater.from(DownloadFrameActivity.this);
            // paths from an earlier grid adapter must not stay ahead of the new ones
            fullImagePaths.clear();
            // Needs at least one category: with empty lists, get(0) throws
            // IndexOutOfBoundsException out of this constructor.
            frameGrid.setAdapter(new FrameGridAdapter(colorCodes.get(0),
                                                    subCategories.get(0)));
        }

        public int getCount() {
            return categoryNames.size();
        }

        /**
         * Rows are reached by position in the parallel lists, so no item object or id is provided.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            AppUtils.logDebug("BirthdayCardsActivity", "getItemId() called with: position = [" + position + "]");
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final CategoryViewHolder holder;
            // A new row is inflated only when there is no recycled view. The holder is stored in
            // the row's tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = l_Inflater.inflate(R.layout.sticker_list_item, null);
                holder = new CategoryViewHolder();

                holder.layout = convertView.findViewById(R.id.linearLayoutMain);

                holder.preview = convertView.findViewById(R.id.ivPreview);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            // A recycled row gets the preview for its new position, and the tag records which
            // position the row now shows.
            ImageLoader.getInstance().displayImage(previewUrls.get(position), holder.preview, imageOptions);
            holder.preview.setTag(position);

            return convertView;
        }

    }

    class CategoryViewHolder {
        LinearLayout layout;
        ImageView preview;
    }

    /**
     * Collects preview and full image values for one category's frame array, in matching order,
     * and paints the grid background with the category color.
     */
    class FrameGridAdapter extends BaseAdapter {
        private LayoutInflater l_Inflater;
        ArrayList<String> previews = new ArrayList<>();
        String backgroundColor = "";

        FrameGridAdapter(String bgColor, JSONArray frameArray) {
            l_Inflater = LayoutInflater.from(DownloadFrameActivity.this);
            try {
                // Color.parseColor throws on a color string it can't read, and the grid then falls
                // back to black.
                frameGrid.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                //set default black color
                frameGrid.setBackgroundColor(Color.BLACK);
            }
            // Objects missing "preview" or "full_image" throw and are skipped, keeping previews
            // and fullImagePaths the same length.
            for (int j=0; j<frameArray.length(); j++) {
                try {
                    JSONObject jsonObject = frameArray.optJSONObject(j);
                    if (jsonObject != null) {
                        // Both fields are read before either list is changed.
                        String fullImage = jsonObject.getString("full_image");
                        previews.add(jsonObject.getString("preview"));
                        fullImagePaths.add(fullImage);
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }

        public int getCount() {
            return previews.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final FrameViewHolder holder;
            if (convertView == null) {
                convertView = l_Inflater.inflate(R.layout.gridview_frame_item, null);
                holder = new FrameViewHolder();

                holder.image = convertView.findViewById(R.id.ivIcon);
                holder.progress = convertView.findViewById(R.id.loading);
                convertView.setTag(holder);
            } else {
                holder = (FrameViewHolder) convertView.getTag();
            }

            if (!previews.get(position).contains("://")) previews.set(position, "assets://thumbs/frames/" + previews.get(position) + ".png"); // a bundled entry's frame name, as the photo editor reads it
            ImageLoader.getInstance().displayImage(previews.get(position), holder.image, imageOptions);
            holder.image.setTag(position);
            return convertView;
        }

    }

    class FrameViewHolder {
        ImageView image;
        ProgressBar progress;

    }
}
