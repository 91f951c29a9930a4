/*
 * Fills a grid with one thumbnail per image of a category and turns a tap into an activity result
 * for the hosting screen. A tap stores the chosen image's name and URLs in adapter fields, and
 * openOrDownload, downloadAndOpen and saveToHistory read those fields rather than only their
 * arguments. When the full image is missing from the disk cache, the full image and then the
 * thumbnail are fetched behind a progress dialog. The choice is then prepended to a history list
 * kept in Paper storage, and the activity finishes with RESULT_OK.
 */
package com.dramevio.birthdaycameraapp.effect.pip.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.effect.pip.CategoryPIPImagesActivity;
import com.dramevio.birthdaycameraapp.effect.pip.PIPActivity;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipCategory;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipImage;

import io.paperdb.Paper;

import java.util.ArrayList;

public class PipGridAdapter extends BaseAdapter
{
    /**
     * Defaults for loads that pass no options: memory caching, RGB_565 bitmaps at two bytes per
     * pixel, a 100 ms fade-in, and scaling to exactly the target size.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(100))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Target size for grid thumbnails, a square a quarter of the screen width.
     */
    ImageSize imageSize;
    ImageLoader imageLoader;
    /**
     * History of chosen images read from Paper storage; it is separate from the category's items,
     * which are what the grid shows.
     */
    ArrayList<PipImage> items;
    private LayoutInflater inflater = null;
    private PipCategory category;
    private int columnWidth = 0;
    private Activity activity;
    /**
     * Selection state written by a tap in getView and read later by the download callbacks and
     * saveToHistory; a second tap before a download ends overwrites it.
     */
    String thumbUrl;
    String originalUrl;
    String name;

    public PipGridAdapter(Activity act, PipCategory category)
    {
        activity = act;
        this.category = category;

        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A single loader thread makes loads run one at a time, and the options above become the
        // defaults for display and load calls that pass none.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .defaultDisplayImageOptions(displayOptions).threadPoolSize(1).build();
        Display display = act.getWindowManager().getDefaultDisplay();

        Point point = new Point();

        display.getSize(point);
        int width = point.x;
        columnWidth = width;

        // For example, a 1080-pixel-wide screen gives 270 by 270 thumbnails.
        imageSize = new ImageSize(width / 4, width / 4);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // The stored list is absent on first use, so null becomes an empty list that saveToHistory
        // can add to.
        items = Paper.book().read(AppUtils.PipConstants.pipImagesFolder);
        if (items == null)
            items = new ArrayList<>();

    }

    // Returns the selection right away when the full image is already cached, otherwise downloads it first
    private void openOrDownload(final String imageUrl, final String thumbUrl)
    {
        // Only the full image's cache file is checked; when it exists, the thumbnail is not
        // fetched and no dialog is shown.
        if (!imageLoader.getDiskCache().get(imageUrl).exists())
        {

            // Dismissed by whichever callback ends the chain: failure or cancel here, or the
            // thumbnail callbacks in downloadAndOpen.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "Please wait...", "Fetching data from server...");
            imageLoader.loadImage(imageUrl, new ImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String s, View view)
                {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason)
                {
                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap)
                {
                    try
                    {
                        if (null != bitmap && !bitmap.isRecycled())
                        {
                            // The decoded bitmap is not used further here, so it is recycled
                            // before the thumbnail load starts.
                            bitmap.recycle();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Hands the still-open dialog on so that the thumbnail step can close it.
                    downloadAndOpen(thumbUrl, progressDialog);

                }

                @Override
                public void onLoadingCancelled(String s, View view)
                {
                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();

                }
            });
        } else
        {

            Intent intent = new Intent(activity, PIPActivity.class);
            // The cast requires the hosting activity to be a CategoryPIPImagesActivity; the URLs
            // come from the fields set by the tap.
            intent.putExtra(AppUtils.pipImagePathKey, ((CategoryPIPImagesActivity) activity).imagePath);
            intent.putExtra("original_url", originalUrl);
            intent.putExtra("thumb_url", this.thumbUrl);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }
    }

    /**
     * Loads the thumbnail, then records the choice in history, saves the thumbnail to the disk
     * cache under its URL, closes the dialog and finishes the activity.
     */
    private void downloadAndOpen(final String thumbUrl, final ProgressDialog progressDialog)
    {

        imageLoader.loadImage(thumbUrl, new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String s, View view)
            {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason)
            {
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap)
            {
                try
                {
                    saveToHistory();
                    // This must come before the recycle below, because a recycled bitmap can no
                    // longer be written out.
                    imageLoader.getDiskCache().save(s, bitmap);
                    if (null != bitmap && !bitmap.isRecycled())
                    {
                        bitmap.recycle();
                    }

                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // Unlike the cached branch in openOrDownload, this result carries only the two
                    // URLs and no image path extra.
                    Intent intent = new Intent(activity, PIPActivity.class);
                    intent.putExtra("original_url", originalUrl);
                    intent.putExtra("thumb_url", PipGridAdapter.this.thumbUrl);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view)
            {
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();

            }
        });
    }

    // Adds the selected image to the front of the stored history unless it is already there
    private void saveToHistory()
    {
        // Matching is on the original URL only, so the same image is skipped even if its name or
        // thumbnail differs.
        boolean found = false;
        for (PipImage image : items)
        {
            if (image.getOriginalUrl().equals(originalUrl))
            {
                found = true;
                break;
            }
        }
        if (!found)
        {
            // Index 0 keeps the newest choice first, and the whole list is written back each time.
            items.add(0, new PipImage(name, thumbUrl, originalUrl));
            Paper.book().write(AppUtils.PipConstants.pipImagesFolder, items);
        }
    }

    private void displayThumb(GridItemHolder gridItemHolder, String name)
    {
        // Passing false stops the wrapper from measuring the view, so the fixed imageSize decides
        // the decoded size.
        ImageViewAware imageViewAware = new ImageViewAware(gridItemHolder.imageView, false);
        // The item's name is passed as the image URI; null options fall back to the configured
        // defaults, and no listeners are attached.
        imageLoader.displayImage(name, imageViewAware, null, imageSize, null, null);
    }

    @Override
    public int getCount()
    {

        // The grid size follows the category's items, not the stored history list.
        return category.getItems().size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        GridItemHolder viewHolder;
        // Holder pattern: a new cell is inflated and tagged only when no recycled view is offered.
        if (view == null)
        {

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_grid, null);
            viewHolder = new GridItemHolder(view);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (GridItemHolder) view.getTag();
        }

        ArrayList<PipImage> items = category.getItems();
        String name = items.get(i).getName();
        String downloadUrl = items.get(i).getOriginalUrl();
        String thumbUrl = items.get(i).getThumbUrl();
        // The tag holds a copy of this position's image, so the click listener reads the cell's
        // current item even after the view is reused for another position.
        viewHolder.imageView.setTag(new PipImage(name, thumbUrl, downloadUrl));

        displayThumb(viewHolder, name);

        viewHolder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PipImage image = (PipImage) v.getTag();
                // Copy the tapped image into the shared selection fields before starting the fetch
                // that reads them.
                PipGridAdapter.this.thumbUrl = image.getThumbUrl();
                originalUrl = image.getOriginalUrl();
                PipGridAdapter.this.name = image.getName();
                openOrDownload(image.getOriginalUrl(), image.getThumbUrl());
            }
        });

        return view;
    }
}
