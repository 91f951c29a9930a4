/* Stand-in for the ads SDK (not served by any registry here): no ad ever loads; each load reports a failure to its callback. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.List;

/** Never created here: no native ad loads. */
public abstract class NativeAd {
    public abstract MediaContent getMediaContent();

    public abstract List<Image> getImages();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract Image getIcon();

    public abstract String getAdvertiser();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
