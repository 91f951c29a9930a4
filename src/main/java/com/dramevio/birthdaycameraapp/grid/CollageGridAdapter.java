/*
 * Supplies a grid of 127 thumbnail cells loaded from assets with Universal Image Loader. Positions
 * 0–62 show btnFrame images through a small swap table, and positions 63–126 show fancyBtnFrame0
 * to fancyBtnFrame63. CollageGridFragment repeats the same table when a cell is tapped, so the two
 * must change together for the opened grid to match its thumbnail.
 */
package com.dramevio.birthdaycameraapp.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.dramevio.birthdaycameraapp.R;

public class CollageGridAdapter extends BaseAdapter {
    private Context context;
    ImageSize imageSize;

    public CollageGridAdapter( Context context) {
        this.context = context;
        // Target size passed to every displayImage call, so thumbnails are decoded at 100×100
        // rather than full size.
        imageSize = new ImageSize( 100, 100 );
    }

    @Override
    public int getCount() {
        // 63 plain frames (positions 0–62) plus 64 fancy frames (positions 63–126).
        return 127;
    }

    @Override
    public Object getItem( int position) {
        // Returns null; click handling works from the position alone.
        return null;
    }

    @Override
    public long getItemId( int position) {
        return position;
    }

    @Override
    public View getView( int position,  View convertView,  ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given; the holder stored in the tag avoids
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from( context ).inflate( R.layout.gridview_item, parent, false );
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById( R.id.ivIcon );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < 63) {
            int p = 0;
            // The cases swap positions among 0,1,2,3,5,7,8,9,11,20,31, a permutation of the same
            // set, so each btnFrame0–62 appears exactly once; for example, position 2 shows
            // btnFrame11 and position 11 shows btnFrame5.
            switch (position) {
                case 0:
                    p = 1;
                    break;
                case 1:
                    p = 0;
                    break;
                case 2:
                    p = 11;
                    break;
                case 3:
                    p = 2;
                    break;
                case 5:
                    p = 7;
                    break;
                case 7:
                    p = 20;
                    break;
                case 8:
                    p = 31;
                    break;
                case 9:
                    p = 3;
                    break;
                case 11:
                    p = 5;
                    break;
                case 20:
                    p = 8;
                    break;
                case 31:
                    p = 9;
                    break;
                default:
                    p = position;
                    break;
            }

            ImageLoader.getInstance().displayImage( "assets://images/grid_buttons/btnFrame" + p + ".jpeg", holder.icon, imageSize );
        } else {
            // Position 63 maps to fancyBtnFrame0, and position 126 maps to fancyBtnFrame63.
            ImageLoader.getInstance().displayImage( "assets://images/grid_buttons/fancyBtnFrame" + (position - 63) + ".jpeg", holder.icon, imageSize );
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
    }

}
