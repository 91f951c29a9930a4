package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

/** An image layer over the photo (an asset sticker or a bitmap) that can be moved, scaled and selected. */
public class StickerView extends LayerView {
    private final ImageView imageView;

    public StickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the asset folder/fileName. */
    public void setSticker(String fileName, String assetFolder) {
        try (InputStream in = getContext().getAssets().open(assetFolder + "/" + fileName)) {
            setBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.e("StickerView", "Cannot load " + assetFolder + "/" + fileName, e);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
