/*
 * Lists promoted apps with a title, subtitle and icon on each row, and opens the store page of the
 * app that is tapped. onCreate closes the activity before building any views when there is nothing
 * to show. setContentView and the adapter are reached only with a non-empty promoApps. Each row
 * reads its icon from the external cache directory. A tap tries the market scheme first and falls
 * back to a web store link.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.PromoApp;

import java.util.List;

public class PromoAppActivity extends Activity {
    /**
     * Kept in a field so the click listener can look up the PromoApp at the tapped position.
     */
    private ArrayAdapter adapter;
    private List promoApps;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.initInstance(this);
        List list = this.promoApps;
        // promoApps is never assigned in this class, so this branch always runs.
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);
        this.listView = (ListView) findViewById(R.id.promo_lv);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_promo_app, this.promoApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout container;
                if (convertView == null) {
                    // A new row wraps the inflated layout in a LinearLayout it is attached to, so
                    // a recycled convertView is that container and casts back directly.
                    container = new LinearLayout(getContext());
                    ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_promo_app, (ViewGroup) container, true);
                } else {
                    container = (LinearLayout) convertView;
                }
                TextView tv1 = (TextView) container.findViewById(R.id.promo_item_tv1);
                TextView tv2 = (TextView) container.findViewById(R.id.promo_item_tv2);
                ImageView iv = (ImageView) container.findViewById(R.id.promo_item_iv);
                PromoApp promoApp = (PromoApp) getItem(position);
                // With a null item the views are left untouched, so a reused row keeps whatever it
                // showed before.
                if (promoApp != null) {
                    tv1.setText(promoApp.getTitle());
                    tv2.setText(promoApp.getSubtitle());
                    // The icon is read from the external cache dir; a missing file clears the
                    // image on the row.
                    Bitmap bitmap = ImageUtils.loadOrientedBitmap(PromoAppActivity.this.getExternalCacheDir() + "/" + promoApp.getIconFileName(), 1);
                    if (bitmap != null) {
                        iv.setImageBitmap(bitmap);
                    } else {
                        iv.setImageDrawable(null);
                    }
                }
                return container;
            }
        };
        this.adapter = arrayAdapter;
        this.listView.setAdapter(arrayAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is cast to PromoApp, so every entry in promoApps must be one.
                String packageName = ((PromoApp) PromoAppActivity.this.adapter.getItem(position)).getPackageName();
                try {
                    // The market scheme opens a store app if one is installed; otherwise
                    // startActivity throws ActivityNotFoundException and the http link is opened
                    // by whatever handles web links.
                    PromoAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    PromoAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; every other item is still reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
