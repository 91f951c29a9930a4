/*
 * A colour-adjustment preview view keeps seven adjustment values on the caller's side and pushes
 * them into the current ColorAdjustFilter only when applyParameters is called. addImages builds
 * one ColorAdjustFilter per input file on the GL thread and points the active filter at the first
 * of them. Setters only store values and nothing is drawn until applyParameters runs, so callers
 * set the values they want and then apply them once.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.ColorAdjustFilter;

import java.io.File;

public class AdjustSurfaceView extends BaseEffectView {

    /**
     * Neutral values after resetParameters are 1 for brightness, contrast and saturation and 0 for
     * vignette and the three colour shifts.
     */
    private float brightness;
    private float contrast;
    private float saturation;
    private float vignette;
    private float redShift;
    private float greenShift;
    private float blueShift;

    public AdjustSurfaceView(Context context, RenderCallback renderCallback) {
        super(context, renderCallback);
        resetParameters();
    }

    /**
     * The current values are logged before they are overwritten. Called from the constructor, the
     * log shows the Java default of 0 for every field, not the neutral values.
     */
    public void resetParameters() {
        AppUtils.logDebug("AdjustBaseGLSV", " Adjust Parameters1: contrast:" + contrast + " brightness:" + brightness +
                " saturation:" + saturation + " vignette:" + vignette);
        AppUtils.logDebug("AdjustBaseGLSV", " Adjust Parameters2: redshift:" + redShift + " greenshift:" + greenShift +
                " blueshift:" + blueShift);

        this.brightness = 1;
        this.contrast = 1;
        this.saturation = 1;
        this.vignette = 0;
        this.redShift = 0;
        this.greenShift = 0;
        this.blueShift = 0;
    }

    /**
     * Requires filter to already hold a ColorAdjustFilter, which addImages sets on the GL thread.
     * All seven values are sent in one call, and then a redraw is requested because the view
     * renders on demand.
     */
    public void applyParameters() {
        ColorAdjustFilter colorAdjustFilter = (ColorAdjustFilter) filter;
        colorAdjustFilter.setAdjustments(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
        requestRender();
    }

    /**
     * Overrides the base class answer of true.
     */
    @Override
    public boolean isSupported() {
        return false;
    }

    public float getBlueShift() {
        return blueShift;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getGreenShift() {
        return greenShift;
    }

    public float getRedShift() {
        return redShift;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getVignette() {
        return vignette;
    }

    public void setBlueShift(float blueShift) {
        this.blueShift = blueShift;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setGreenShift(float greenShift) {
        this.greenShift = greenShift;
    }

    public void setRedShift(float redShift) {
        this.redShift = redShift;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    @Override
    public void addImages(final File[] imageFiles) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageFiles != null) {
                    for (File file : imageFiles) {
                        // overlays.size() is passed before the add, so each new filter gets its
                        // position in the list as its index.
                        ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(file.getAbsolutePath(),
                                (int) viewWidth, (int) viewHeight, overlays.size());
                        overlays.add(colorAdjustFilter);
                    }
                    // The active filter is always the first overlay in the list, not the one just
                    // added.
                    filter = (BaseFilter) overlays.get(0);
                }
            }
        });
    }
}
