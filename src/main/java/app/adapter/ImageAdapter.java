package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageAdapter extends BaseAdapter {

	/**
	 * The Activity this adapter was made for.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private String[] names;

	/**
	 * Shared by every row. The view is cleared before each load so a recycled row never flashes
	 * the old image. Results are cached in memory and on disk. Images are downsampled by powers of
	 * two into ARGB_4444 bitmaps, two bytes per pixel, trading color depth for memory.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_4444)
			.build();
	String folder;
	private ImageLoader imageLoader;
	int position;

	public String getFolder() {
		return folder;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public ImageAdapter(Activity activity, String[] names) {
		this.activity = activity;
		this.names = names;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The library requires this instance to be initialized with a configuration before
		// displayImage is used.
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_data_view, null);
			ImageHolder imageHolder = new ImageHolder();
			imageHolder.image = (ImageView) convertView
					.findViewById(R.id.ivStickerListItem);
			convertView.setTag(imageHolder);
		}
		

		Log.e("Shape Path","assets://" + "menu_sticker_icon/" + names[position]);
		ImageHolder holder = (ImageHolder) convertView.getTag();

		imageLoader.displayImage("assets://" + folder
				+ "/" + names[position], holder.image,
				displayOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}

				});
		// Because getItem returns null, this tag is how a click handler learns which file the row
		// shows.
		holder.image.setTag(names[position]);
		return convertView;

	}

	static class ImageHolder {
		public ImageView image;

	}

}
