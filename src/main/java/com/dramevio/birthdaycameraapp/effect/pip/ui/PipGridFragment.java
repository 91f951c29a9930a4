/*
 * Shows one category's images as a grid: onCreate reads the category and a position from the
 * arguments, and onCreateView inflates the grid layout and attaches a PipGridAdapter for that
 * category.
 */
package com.dramevio.birthdaycameraapp.effect.pip.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipCategory;

public class PipGridFragment extends Fragment
{
    private PipCategory category;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, and the category is read under
        // this exact key.
        category = (PipCategory) getArguments().getSerializable("pipCateogry");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.grid_item_pip, container, false);
        GridView imagegrid = (GridView) view.findViewById(R.id.gridview);
        // Each view creation builds a fresh adapter, which also reads the stored history again.
        PipGridAdapter adapter = new PipGridAdapter(getActivity(), category);
        imagegrid.setAdapter(adapter);
        return view;
    }
}
