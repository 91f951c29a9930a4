/*
 * Supplies one view per entry of an int color array to an AdapterView. Each view shows its color
 * as a background and carries that color as a string tag, so a click handler can read the color
 * back from the view.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.R;

public class ColorAdapter extends BaseAdapter {

	Activity activity;
	private LayoutInflater inflater;
	private int[] colors;
	int selectedIndex=-1;
	public ColorAdapter(Activity activity, int[] colors) {
		this.activity = activity;
		this.colors = colors;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	public void setSelectedIndex(int ind) {
		selectedIndex=ind;
	}

	@Override
	public int getCount() {
		return colors.length;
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
	@SuppressLint("NewApi")

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row skips inflation, but no holder is cached, so findViewById runs on every
		// bind.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.custom_color_view, null);

		ImageView label = (ImageView) convertView.findViewById(R.id.itmcolor);
		
		// Below API 16 only setBackgroundDrawable exists. Clearing the layout's drawable first
		// lets the plain color show on either branch.
		if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN) {
			label.setBackgroundDrawable(null);
			label.setBackgroundColor(colors[position]);
		} else {
			label.setBackground(null);
			label.setBackgroundColor(colors[position]);
		}
		// The tag is the color in decimal, e.g. 0xFFFF0000 becomes "-65536", so readers need
		// Integer.parseInt to get it back.
		label.setTag(colors[position]+"");
		
		return convertView;
	}
}
