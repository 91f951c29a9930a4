/*
 * Sticker panel fragment with a horizontal row of sticker categories, a second row for the chosen
 * category's stickers, and a vertical opacity slider. Stickers picked here through
 * onImageSelected, or returned from DownloadStickerActivity with result 8, become StickerView
 * children of the shared AppState.overlayLayout and start at the slider's current opacity. Moving
 * the slider changes the alpha of the first active StickerView in that overlay, and onStart syncs
 * the slider back to that sticker's alpha. Category data arrives asynchronously through
 * onCategoriesLoaded after onStart creates a FrameListLoader.
 */
package com.dramevio.birthdaycameraapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.classes.StickerView;
import com.dramevio.birthdaycameraapp.classes.VerticalSeekBar;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.adapter.CategoryAdapter;
import com.dramevio.birthdaycameraapp.adapter.ImageSelectListener;
import com.dramevio.birthdaycameraapp.model.ImageGroup;
import com.dramevio.birthdaycameraapp.util.CategoryListener;
import com.dramevio.birthdaycameraapp.util.FrameListLoader;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment implements ImageSelectListener, CategoryListener {

    private View rootView;
    LayoutInflater inflater;
    View rowView = null;
    int index = 0;
    RecyclerView stickerRecycler;
    RecyclerView subStickerRecycler;
    LinearLayoutManager stickerLayoutManager, subLayoutManager;
    ImageButton opacityToggle;
    VerticalSeekBar opacitySeekBar;
    List stickerItems = new ArrayList();

    public StickerFragment() {
        inflater = null;
    }

    /**
     * Maps an alpha in 0..1 to slider progress, truncating toward zero; for example, 0.5 with a
     * max of 100 gives progress 50. Before onCreateView runs, the seek bar is null and the call
     * does nothing.
     */
    public void setOpacity(float opacity) {
        if (opacitySeekBar != null) {
            int progress = (int) (opacity * opacitySeekBar.getMax());
            opacitySeekBar.setProgress(progress);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8 is the result DownloadStickerActivity returns with a picked sticker
        if (resultCode == 8 && data != null) {
            String fullImagePath = data.getStringExtra("fullImagePath");
            StickerView sticker = new StickerView(StickerFragment.this.getActivity(), fullImagePath);
            // Progress divided by max gives the new sticker's alpha; for example, progress 75 of
            // 100 gives 0.75.
            sticker.setAlpha((float) opacitySeekBar.getProgress() / (float) opacitySeekBar.getMax());
            AppState.overlayLayout.addView(sticker);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.abm_fragment_sticker, container, false);

        this.inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.rowView = this.inflater.inflate(R.layout.row_grid, null);
        stickerRecycler = (RecyclerView) rootView.findViewById(R.id.rlSticker);
        subStickerRecycler = (RecyclerView) rootView.findViewById(R.id.rlSubSticker);
        // Both rows scroll horizontally; the category adapter later receives subStickerRecycler so
        // it can fill the second row.
        stickerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayoutManager);
        subLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        subStickerRecycler.setLayoutManager(subLayoutManager);
        opacityToggle = rootView.findViewById(R.id.imageButtonStickerOpacity);
        opacitySeekBar = rootView.findViewById(R.id.seekBarStickerOpacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromTouch) {
                try {
                    for (int x = 0; x < AppState.overlayLayout.getChildCount(); x++) {
                        View child = AppState.overlayLayout.getChildAt(x);
                        if (child instanceof StickerView) {
                            StickerView sticker = (StickerView) child;
                            if (sticker.isActive()) {
                                sticker.setAlpha((float) i / (float) seekBar.getMax());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The slider's visibility and enabled state follow the toggle's selected state, which
        // starts unselected; hiding uses INVISIBLE, so the layout keeps the slider's space.
        opacityToggle.setSelected(false);
        opacityToggle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                opacityToggle.setSelected(!opacityToggle.isSelected());
                if (opacityToggle.isSelected()) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setEnabled(true);
                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setEnabled(false);
                }
            }
        });
        AppUtils.logEvent("CollageActivity", "Sticker_Fragment");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A category fetch starts only with connectivity, on every start of the fragment; this
        // fragment is passed as the CategoryListener that receives the result.
        if (AppUtils.checkInternet(getActivity())) {
            String url = getActivity().getResources().getString(R.string.url_sticker);
            new FrameListLoader(getActivity(), "stickers", url, "stickers.json", this);
        }

        // The reverse of the seek bar listener: the slider is set from the first active sticker's
        // alpha with the same scaling as setOpacity, so reopening the panel shows that sticker's
        // opacity.
        try {
            if (AppState.overlayLayout != null) {
                for (int x = 0; x < AppState.overlayLayout.getChildCount(); x++) {
                    View child = AppState.overlayLayout.getChildAt(x);
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        if (sticker.isActive()) {
                            int progress = (int) (sticker.getMyAlpha() * opacitySeekBar.getMax());
                            opacitySeekBar.setProgress(progress);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCategoriesLoaded(ArrayList<ImageGroup> categories) {
        // An empty result keeps whatever category adapter is already set. The adapter gets this
        // fragment as its ImageSelectListener, which routes picks to onImageSelected.
        if (categories.size() > 0) {
            CategoryAdapter adapter = new CategoryAdapter(
                    getContext(),
                    categories,
                    subStickerRecycler,
                    this
            );

            stickerRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void onImageSelected(String imageUrl) {
        // Existing overlay items are deselected before the new sticker is added. String.replace
        // swaps every occurrence of "small", so ".../small/cake.png" becomes ".../big/cake.png",
        // and any other "small" in the URL changes as well.
        AppState.deselectAll();
        // load the large version of the picked thumbnail
        String urlString = imageUrl.replace("small", "big");
        StickerView sticker = new StickerView(StickerFragment.this.getActivity(), urlString);
        // As with a downloaded sticker, the new sticker starts at the slider's current opacity.
        sticker.setAlpha((float) opacitySeekBar.getProgress() / (float) opacitySeekBar.getMax());
        AppState.overlayLayout.addView(sticker);
    }
}
