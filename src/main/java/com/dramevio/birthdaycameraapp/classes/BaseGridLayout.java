/*
 * Base view for a photo grid that stacks four full-size child layers: background, frame, photo and
 * border, each added above the one before. The background and border setters record the chosen
 * index in the static AppState, which holds the current design. Subclasses supply the grid
 * geometry and the point-to-cell lookup through findCellIndex. Confirmed single taps are turned
 * into a cell index and reported to the hosting Context, which has to implement OnCellTapListener.
 */
package com.dramevio.birthdaycameraapp.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dramevio.birthdaycameraapp.AppState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridLayout extends RelativeLayout implements View.OnTouchListener {
    int selectedIndex;
    Context context;
    OnCellTapListener listener;
    int pendingIndex;
    List pendingCells;
    RelativeLayout backgroundLayer;
    RelativeLayout photoLayer;
    RelativeLayout borderLayer;
    RelativeLayout frameLayer;
    int lastTouchX;
    int lastTouchY;
    GestureDetector gestureDetector;

    public void setCustomBackgroundColorId(int customBackgroundColorId) {
        // An out-of-range index changes neither the layer nor AppState; on success
        // backgroundImageIndex is set to -1, so only the colour choice stays recorded.
        if (customBackgroundColorId < 0 || AppState.colors.length <= customBackgroundColorId)
            return;
        backgroundLayer.setBackgroundColor(AppState.colors[customBackgroundColorId]);
        AppState.backgroundColorIndex = customBackgroundColorId;
        AppState.backgroundImageIndex = -1;
    }

    public void setCustomBackgroundImageId(int backgrondImageId) {
        // Same pattern as the colour setter, but reversed: an image choice resets
        // backgroundColorIndex to -1.
        if (backgrondImageId < 0 || AppState.backgroundImages.length <= backgrondImageId)
            return;
        backgroundLayer.setBackgroundResource(AppState.backgroundImages[backgrondImageId]);
        AppState.backgroundColorIndex = -1;
        AppState.backgroundImageIndex = backgrondImageId;
    }

    public void setCustomBorderBitmap(Bitmap b) {
        // Unlike setCustomBorderId, this leaves AppState.borderId as it was.
        borderLayer.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
    }

    public void setCustomBorderId(int id) {
        System.out.println("i = " + id);
        // An id of 0 or more loads a frame asset by number, for example id 3 gives
        // "images/frames/s_frame_3.png". An id of -1 removes the border. Any other negative id
        // returns early without touching AppState.borderId.
        if (id >= 0) {
            String path = "images/frames/s_frame_" + id + ".png";
            // Before layout, getWidth() is 0, so the frame is requested at 640x640. The view width
            // is used for both sides, so the requested size is always square.
            int measure = getWidth() == 0 ? 640 : getWidth();
            borderLayer.setBackground(new BitmapDrawable(ImageLoader.getInstance().loadImageSync("assets://" + path, new ImageSize(measure, measure))));
        } else if (id == -1) {
            borderLayer.setBackgroundDrawable(null);

        } else {
            return;
        }
        AppState.borderId = id;
    }

    public abstract void setShadowSize(float size);

    public abstract void setCellSize(int i, int i2);

   public abstract void setLineThickness(float lineThickness);

    public abstract void setCornerRadious(float radious);

    public abstract  void setCellBitmap(Bitmap bmp, int id);

    public abstract void setGridNumber(int i);


    void onTouchStart(MotionEvent event) {
    }

    void onTouchEnd(MotionEvent event) {
    }


    public BaseGridLayout(Context context) {
        super(context);
        this.context = context;
        listener = null;
        pendingCells = new ArrayList();
        selectedIndex = 0;
        pendingIndex = 0;
        // The cast throws ClassCastException if the Context does not implement OnCellTapListener;
        // it replaces the null set a few lines above.
        listener = (OnCellTapListener) context;
        // Runs after the fields are set, because the tap handler built here reads listener.
        initLayers();
    }

    public Bitmap captureBitmap(int newWidth, int newHeight) {
        invalidate();
        // Scale from view to output size; for example, a view 320 wide captured at 640 gives
        // ratioX 2.0, so draw fills the whole output bitmap.
        float ratioX = newWidth / (float) getWidth();
        float ratioY = newHeight / (float) getHeight();
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);

        WeakReference<Bitmap> result = new WeakReference<Bitmap>(bitmap);
        Canvas canvas = new Canvas(result.get());
        canvas.scale(ratioX,ratioY);

        draw(canvas);

        bitmap.recycle();
        destroyDrawingCache();
        buildDrawingCache();
        return getDrawingCache();
    }

    /**
     * Maps a point in view coordinates to a cell index; a negative value means no cell.
     */
    abstract int findCellIndex(Point location);

    // Default hit test for subclasses that have no extra touch targets.
    int indexAt(Point point) {
        return -1;
    }

    void initLayers() {
        setOnTouchListener(this);
        backgroundLayer = new RelativeLayout(getContext());
        frameLayer = new RelativeLayout(getContext());
        photoLayer = new RelativeLayout(getContext());
        borderLayer = new RelativeLayout(getContext());
        // All four layers fill this view; one params object is shared by every layer.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundLayer.setLayoutParams(params);
        // Add order sets the drawing order: children added later are drawn on top, so the border
        // covers the photos, which cover the frame and background.
        addView(backgroundLayer);

        frameLayer.setLayoutParams(params);
        addView(frameLayer);

        photoLayer.setLayoutParams(params);
        addView(photoLayer);

        borderLayer.setLayoutParams(params);
        addView(borderLayer);

        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // While AppState.currentText is set, taps are consumed here and no cell callback
                // fires.
                if (AppState.currentText != null)
                    return false;
                Point point = new Point((int) e.getX(), (int) e.getY());
                int cellId = findCellIndex(point);
                // Only indexes that fit AppState.photos are reported; a negative result from
                // findCellIndex means the tap hit no cell.
                if (cellId >= 0 && AppState.photos.length > cellId) {
                    // An empty slot in AppState.photos gets onCellEmpty; a filled slot gets
                    // onCellTapped with the tap point.
                    if (AppState.photos[cellId] == null) {
                        listener.onCellEmpty(cellId);
                    } else {
                        listener.onCellTapped(cellId, point);
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });


    }

    /**
     * Both methods receive an index that has already been checked against the length of
     * AppState.photos.
     */
    public interface OnCellTapListener {
        void onCellTapped(int i,Point location);

        void onCellEmpty(int i);
    }

}
