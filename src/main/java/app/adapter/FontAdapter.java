/*
 * Lists font file names from assets/fonts and draws each row as the word "Hello" in that typeface.
 * The row at the index given by setSelectedIndex is highlighted. Each row reuses a FontHolder
 * stored in the view tag, and the TextView is tagged with the font's file name.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.R;

public class FontAdapter extends BaseAdapter {

	/**
	 * The Activity used by this adapter for asset access.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private String[] fonts;
	Typeface typeface;
	/**
	 * Starts at 0, so the first row shows the highlight until setSelectedIndex is called.
	 */
	int selectedIndex;

	public FontAdapter(Activity activity, String[] fonts) {
		this.activity = activity;
		this.fonts = fonts;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
	}

	@Override
	public int getCount() {
		return fonts.length;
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
			convertView = inflater.inflate(R.layout.custom_font_view, null);
			FontHolder viewholder = new FontHolder();
			viewholder.label = (TextView) convertView
					.findViewById(R.id.itemfont);
		
			convertView.setTag(viewholder);
		}
		FontHolder holder = (FontHolder) convertView.getTag();
		
		try {
			// A typeface is created from the asset on every bind. A missing or unreadable file
			// throws, and the catch lets the row still be returned with its previous text and
			// font.
			typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/"+ fonts[position]);
			holder.label.setText("Hello");
			holder.label.setTypeface(typeface);
			holder.label.setTag(fonts[position]);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both branches set a background, so a recycled view never keeps another row's highlight.
		if (selectedIndex == position) {
			convertView.setBackgroundResource(R.drawable.selectioneffect);
		} else {
			convertView.setBackgroundColor(0x00000000);
		}

		return convertView;
	}

	static class FontHolder {
		public TextView label;

	}


}
