/*
 * Backs an image grid: each GalleryItem holds a file path and a selected flag, and getView shows
 * its thumbnail through Universal Image Loader. In multi-select mode each row also shows a marker
 * that mirrors the flag. toggleSelection flips a flag and updates the marker on the given row, and
 * getSelectedItems collects the flagged items in list order. The loader's caches are cleared when
 * the adapter is built.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
	private Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private boolean multiSelectMode;

	public GalleryAdapter(Context c, com.nostra13.universalimageloader.core.ImageLoader loader) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		context = c;
		
		imageLoader = loader;
		
		resetLoader();
	}

	/**
	 * The items are copied into the adapter's own list. A null argument throws in addAll after the
	 * clear, is printed, and leaves the list empty.
	 */
	public void setItems(ArrayList<GalleryItem> item) {
		try {
			items.clear();
			items.addAll(item);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		notifyDataSetChanged();
	}
	
	/**
	 * v must be a row made by getView, since its tag is read as a ViewHolder.
	 */
	public void toggleSelection(View v, int i) {
		items.get(i).selected = !items.get(i).selected;
		
		ViewHolder holder = (ViewHolder)v.getTag();
		holder.selectedIcon.setSelected(items.get(i).selected);
	}
	
	public void resetLoader() {
		// Clearing both the disk and memory caches makes thumbnails load again from the files.
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}

	public int getCount() {
		return items.size();
	}

	public GalleryItem getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}
	
	public ArrayList<GalleryItem> getSelectedItems() {
		ArrayList<GalleryItem> selection = new ArrayList<GalleryItem>();

		for (int i=0; i<items.size(); i++) {
			if (items.get(i).selected) {
				selection.add(items.get(i));
			}
		}

		return selection;
	}
	
	public boolean isSelected(int i) {
		return items.get(i).selected;
	}
	
	/**
	 * The marker's visibility is set only when getView first inflates a row, not when it reuses
	 * one.
	 */
	public void setMultiSelectMode(boolean mode) {
		multiSelectMode = mode;
	}

	public View getView(int i, View v, ViewGroup vg) {
		ViewHolder holder = null;

		if (v == null) {
			v = inflater.inflate(R.layout.item_gallery, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) v.findViewById(R.id.img_queue);
			holder.selectedIcon = (ImageView) v.findViewById(R.id.img_queue_multi_selected);
			holder.selectedIcon.setVisibility(multiSelectMode?View.VISIBLE:View.GONE);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.thumbnail.setTag(Integer.valueOf(i));
		
		try {
			// The placeholder goes in first, so a reused row does not show the previous item's
			// thumbnail while the new one loads.
			holder.thumbnail.setImageResource(R.drawable.no_media);
			imageLoader.displayImage("file://" + items.get(i).path, holder.thumbnail);
			if (multiSelectMode)
				holder.selectedIcon.setSelected(items.get(i).selected);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return v;
	}
	
	public class ViewHolder {
		ImageView thumbnail;
		ImageView selectedIcon;
	}
	
	public static class GalleryItem {
		public String path;
		public boolean selected = false;
	}
}
