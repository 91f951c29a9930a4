/*
 * Loads a JSON list of image categories, first from a URL over the network and otherwise from a
 * bundled asset, and hands the parsed groups to a CategoryListener. The constructor starts the
 * request at once under a cancelable progress dialog. A successful response goes to
 * parseCategories, while a network error or the user cancelling the dialog falls back to
 * loadOfflineFrames, which parses the asset named by jsonName. The categories list is shared
 * between both paths and is cleared before every parse.
 */
package com.dramevio.birthdaycameraapp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.model.ImageGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameListLoader {

    ArrayList<ImageGroup> categories = null;

    Activity activity = null;
    CategoryListener listener;
    String jsonName = "";

    String listType = "";

    /**
     * The load starts here, so each instance performs one load. The listener is assigned after
     * fetchFrameList returns, and Volley delivers results through callbacks that run after the
     * constructor has finished, so they see it set.
     */
    public FrameListLoader(Activity a, String type, String loadurl, String jsonName, CategoryListener listener) {

        activity = a;
        categories = new ArrayList<>();
        this.jsonName = jsonName;
        listType = type;

        fetchFrameList(loadurl);

        this.listener = listener;
    }

    //fetch the bundled json list from assets.
    private void loadOfflineFrames() {

        try {

            // The asset path is "/json/" plus jsonName; an empty read returns without
            // notifying the listener or showing any message.
            String json = AppUtils.readFromAssets(activity, "/json/" + jsonName);

            if (json == null || json.equals("")) return;

            AppUtils.logEvent("DownloadFrameActivity", "READ_ASSET");
            AppUtils.logEvent("BirthdayActivity", "BDAY_CARDS_OFFLINE_FETCH");

            parseCategories(json);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logEvent("BirthdayActivity", e.getMessage());
        }

    }

    private void parseCategories(String response) {

        try {

            // Cleared first so that a second parse replaces the list instead of appending to it,
            // for example when a cancel loads the asset and the network response arrives later.
            categories.clear();

            JSONObject jObj = new JSONObject(response);

            // optJSONArray yields null when "category" is absent; the loop then throws, the catch
            // below swallows it, and the listener is never called.
            JSONArray categories_array = jObj.optJSONArray("category");

            for (int i = 0; i < categories_array.length(); i++) {
                JSONObject obj = categories_array.getJSONObject(i);
                ImageGroup ig = new ImageGroup();

                // Each category needs "default", "name" and "images". If any is missing, getString
                // or getJSONArray throws, the whole parse is abandoned, and the listener is not
                // called.
                ig.setUrl(obj.getString("default"));
                ig.setTitle(obj.getString("name"));

                JSONArray urls = obj.getJSONArray("images");

                ArrayList<String> url_list = new ArrayList<String>();
                for (int j = 0; j < urls.length(); j++) {
                    url_list.add(urls.getString(j));
                }

                ig.setUrls(url_list);

                categories.add(ig);
            }

            // Success is judged only by the first category, which must have a non-empty images
            // list. For example, two categories where the first has zero images show the retry
            // toast even if the second has images.
            if (categories.size() > 0 && categories.get(0).getUrls().size() > 0) {

                listener.onCategoriesLoaded(categories);

            } else {
                Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception ex) {

            ex.printStackTrace();
            Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
        }

    }


    /*--to load json from server--*/
    private void fetchFrameList(String urlToLoad) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of " + listType + "...");
        progressDialog.setCancelable(true);

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                AppUtils.logEvent("DownloadFrameActivity", "DIALOG_CANCEL");
                loadOfflineFrames();
            }
        });

        progressDialog.show();

        // Request a string response from the provided URL.

        final RequestQueue queue = Volley.newRequestQueue(activity);
        Request<String> req = new StringRequest(Request.Method.GET,
                urlToLoad,
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(final String response) {

                        try {

                            // The dialog is dismissed before parsing, so a parse failure leaves no
                            // dialog on screen.
                            queue.stop();
                            progressDialog.dismiss();
                            parseCategories(response);
                            AppUtils.logEvent("BirthdayActivity", "BDAY_CARDS_ONLINE_FETCH");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                progressDialog.dismiss();
                loadOfflineFrames();
            }
        }
        );


        // A 5000 ms timeout, zero retries and a backoff multiplier of 1.0 mean a slow server fails
        // after one attempt and reaches the offline fallback in about five seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        queue.add(req);

    }


}
