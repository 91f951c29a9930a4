/*
 * Two lists work together here: the outer adapter binds one ImageGroup icon per row, and a tap on
 * a row gives the caller's second RecyclerView a new ImageAdapter built from that group's URLs.
 * The inner adapter is an inner class, so it builds its rows through the outer adapter's holder
 * code and reports taps to the same listener. Both lists therefore use the category_image_item
 * layout and ImageLoader.
 */
package com.dramevio.birthdaycameraapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.model.ImageGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one icon per category. A tap on a category fills the second list with its images; a tap
 * on an image hands its URL to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.IconHolder> {
    private final Context context;
    private final ArrayList<ImageGroup> categories;
    /**
     * Owned by the caller; each category tap swaps its adapter, dropping the image list shown
     * before.
     */
    private final RecyclerView subList;
    private final ImageSelectListener listener;

    public CategoryAdapter(Context context, ArrayList<ImageGroup> categories, RecyclerView subList, ImageSelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.subList = subList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(context).inflate(R.layout.category_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        final ImageGroup group = categories.get(position);
        // Holders are recycled, so each bind loads this group's icon into the reused ImageView in
        // place of the one it held.
        ImageLoader.getInstance().displayImage(group.getUrl(), holder.image);
        holder.image.setContentDescription(group.getTitle());
        // The listener is set again on every bind so that a recycled row reports its current
        // group, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter on every tap, even for the category already shown.
                subList.setAdapter(new ImageAdapter(group.getUrls()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        IconHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
        }
    }

    /** The images of one category. */
    class ImageAdapter extends RecyclerView.Adapter<IconHolder> {
        /**
         * Held as given, not copied.
         */
        private final List<String> urls;

        ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @NonNull
        @Override
        public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the outer adapter's context and item layout.
            return CategoryAdapter.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull IconHolder holder, int position) {
            final String url = urls.get(position);
            ImageLoader.getInstance().displayImage(url, holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL captured at bind time, so a recycled row reports the image it now
                    // shows.
                    listener.onImageSelected(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
