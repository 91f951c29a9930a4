package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.R;

import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class StickerAdapter extends ArrayAdapter<String> {
	String imageUri;
	List<String> items;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Unlike ImageAdapter these options use ARGB_8888, four bytes per pixel, so full color costs
	 * twice the memory.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.loading).considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	int position;

	String folder;

	public StickerAdapter(Context context, List<String> val, String folder) {
		// Passing the list to ArrayAdapter gives getCount and getItem over the same names that
		// getView reads through items.
		super(context, R.layout.custom_data_view2, val);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = val;
		this.folder = folder;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;

		if (listItem == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row. The AdapterView adds it itself.
			listItem = inflater.inflate(R.layout.custom_data_view2, parent,
					false);

			StickerHolder listViewHolder = new StickerHolder();
			listViewHolder.stickerImage = (ImageView) listItem
					.findViewById(R.id.ivStickerListItem);
			
			listViewHolder.selectImage = (ImageView) listItem
					.findViewById(R.id.ivselect);
			
			listItem.setTag(listViewHolder);
		}
		StickerHolder viewHolder = (StickerHolder) listItem.getTag();

		// The field is overwritten on each bind, so afterwards it holds only the URI of the most
		// recently bound row.
		imageUri = "assets://" + folder + "/" + items.get(position);
		ImageLoader.getInstance().displayImage(imageUri, viewHolder.stickerImage,
				displayOptions);

		return listItem;
	}

	class StickerHolder {
		public ImageView stickerImage;
		
		public ImageView selectImage;
	}
}
