/*
 * Shows the collage-layout grid and, on a tap, logs the raw position and tells the hosting
 * MainActivity which grid to open. Positions 0–62 go through the same swap table as
 * CollageGridAdapter and give grid ids 0–62. Positions 63 and above are shifted to ids starting at
 * 256. In both cases selectedGridIndex is set before openGrid is called with the same id.
 */
package com.dramevio.birthdaycameraapp.grid;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dramevio.birthdaycameraapp.MainActivity;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

public class CollageGridFragment extends Fragment {
    GridView gridView;
    /**
     * Saved in onAttach and cast to MainActivity on every tap, so a host of any other class raises
     * ClassCastException on the first click.
     */
    Activity activity;
    private CollageGridAdapter adapter;
    boolean ready = false;

    /**
     * Logs the raw grid position ("GRID_2"), not the remapped grid id.
     */
    public void logItemClick(int position){
        AppUtils.logEvent("CollageGridActivity","GRID_"+position);
    }

    @Override
    public void onAttach( Activity activity) {
        this.activity = activity;
        super.onAttach( activity );
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.choose_collage_layout, container, false );
        gridView = (GridView) rootView.findViewById( R.id.gridView );
        // If the adapter cannot be created, the stack trace is printed and the grid stays empty,
        // but the click listener below is still set.
        try {
            adapter = new CollageGridAdapter( activity );
            gridView.setAdapter( adapter );
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
                logItemClick( position );
                // Fancy cells: position 63 becomes grid id 256, and position 126 becomes 319.
                if (position > 62) {
                    ((MainActivity) activity).selectedGridIndex = position - 63 + 256;
                    ((MainActivity) activity).openGrid( position - 63 + 256 );
                } else {
                    int p = 0;
                    // Must stay identical to CollageGridAdapter's table: tapping position 2, which
                    // shows btnFrame11, opens grid 11.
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
                    ((MainActivity) activity).selectedGridIndex = p;
                    ((MainActivity) activity).openGrid( p );
                }
            }
        } );
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
