/*
 * Feeds a horizontal list whose first entries are downloaded PIP images and whose remaining
 * entries are bundled frames. Downloaded images are shown from their disk cache files and frames
 * from drawable resources. Each tap reports the image view and its position to the supplied
 * listener.
 */
package com.dramevio.birthdaycameraapp.effect.pip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.listener.ItemClickListener;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipImage;

import java.util.ArrayList;

public class PipListAdapter extends RecyclerView.Adapter<PipListAdapter.ImageHolder>
{
    ArrayList<PipImage> items;
    ItemClickListener listener;
    ImageSize imageSize;
    /**
     * List size captured when the adapter is built; onBindViewHolder uses it as the split between
     * downloaded images and frames.
     */
    int itemCount = 0;

    public PipListAdapter(ArrayList<PipImage> items, ItemClickListener listener, ImageSize imageSize)
    {
        this.items = items;
        this.listener = listener;
        this.imageSize = imageSize;
        itemCount = items.size();

    }

    @Override
    public int getItemCount()
    {
        // The total is one entry per bundled frame plus one per downloaded image.
        return AppUtils.frameMaskIds.length + items.size();
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position)
    {
        holder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reports the position captured when this holder was bound.
                listener.onItemClick(holder.imageView, position);
            }
        });

        // Downloaded images come first, bundled frames after them
        if (itemCount > position)
        {
            String name = items.get(position).getName();
            ImageLoader.getInstance().displayImage("file://" + ImageLoader.getInstance().getDiskCache().
                    get(name).getAbsolutePath(), holder.imageView, imageSize);
        } else
        {
            // The frame index is the position minus the downloaded count: with 3 downloaded
            // images, position 4 shows framePreviewIds[1].
            ImageLoader.getInstance().displayImage("drawable://" +AppUtils.framePreviewIds[position-itemCount], holder.imageView, imageSize);
        }

    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated against the parent without attaching it, so the row gets layout params from the
        // parent.
        View v = layoutInflater.inflate(R.layout.horizontal_list_main_item, viewGroup, false);
        return new ImageHolder(v);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;

        public ImageHolder(View view)
        {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);

        }


    }
}
