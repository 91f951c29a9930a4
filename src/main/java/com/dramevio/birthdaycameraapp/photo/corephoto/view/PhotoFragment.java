/*
 * Shows one image file. newInstance stores the File in the arguments under "INTENT_FILE", onCreate
 * reads it back, and onCreateView inflates the layout and calls loadImage. loadImage has Glide
 * decode the file into a Bitmap and sets it on photoView, so photoView must be assigned before it
 * runs.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dramevio.birthdaycameraapp.R;

import java.io.File;

/**
 * Displays a photo.
 */
public class PhotoFragment extends Fragment {

    protected File photoFile;

    protected ImageView photoView;

    public static Fragment newInstance(File photoFile) {
        final Fragment f = new PhotoFragment();
        final Bundle b = new Bundle();
        b.putSerializable("INTENT_FILE", photoFile);
        f.setArguments(b);
        return f;
    }

    /**
     * getContext() is passed to Glide, so this may only be called while the fragment is attached.
     */
    public void loadImage() {
        com.bumptech.glide.Glide.with(getContext()).asBitmap().load("file://" + photoFile.getAbsolutePath())
                // The file's time tells an edited (overwritten) file apart from its cached picture.
                .signature(new com.bumptech.glide.signature.ObjectKey(photoFile.lastModified()))
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // The decoded bitmap is set straight on the view, without a transition.
                photoView.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment made without newInstance has no "INTENT_FILE" argument to read here.
        photoFile = (File) getArguments().getSerializable("INTENT_FILE");
        Log.d("file1234", "file " + photoFile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_photo, container,
                false);

        photoView = (ImageView) v.findViewById(R.id.photo_iv);
        // Loading starts only after photoView is found, because the Glide callback writes into it.
        loadImage();

        return v;
    }
}
