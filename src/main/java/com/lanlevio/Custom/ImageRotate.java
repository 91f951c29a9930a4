/*
 * Draws the view's bitmap rotated by how far imageDegree lies from 20, rescaled and kept centred
 * in the view. onLayout takes the drawable's bitmap, scales it to the view size and stores its
 * diagonal. setimagedegree uses that bitmap and diagonal to derive rotationDegrees, the diagonal's
 * angle to the longer side. onDraw combines them into one rotate, scale and translate matrix, so
 * layout must run before setimagedegree or onDraw, which both read bitmap without a null check.
 */
package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageRotate extends AppCompatImageView{

    Bitmap bitmap;
    /**
     * 20 is the neutral value: the tilt is the distance from 20, and the side of 20 the value lies
     * on picks the direction.
     */
    int imageDegree = 20;
    /**
     * Whole degrees, truncated; only setimagedegree sets it.
     */
    int rotationDegrees;
    int diagonal;
    int rotationOffset;

    public ImageRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {

    }

    public Bitmap getBitmap()

    {
        return this.bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        Matrix mat = new Matrix();


        // An empty bitmap is skipped, so nothing is drawn.
        if(oldWidth<=0||oldHeight<=0)
        {
            return;
        }
        if(oldWidth>oldHeight)
        {
            Log.e(getClass().getSimpleName(),"Val of OldImg"+oldWidth+":"+oldHeight);
            int val_degrees= Math.abs(imageDegree-20);//Deviation of the requested degree from the neutral 20
            int NewHeight,NewWidth;
            Log.e(getClass().getSimpleName(),"Diag "+diagonal);
            // The diagonal projected at the combined angle gives the new short side; the long side
            // then follows the original aspect ratio through integer division.
            NewHeight=(int)(diagonal*Math.sin(Math.toRadians(rotationDegrees+val_degrees)));
            NewWidth=NewHeight*oldWidth/oldHeight;
            Log.e(getClass().getSimpleName(),"Val of deg"+(rotationDegrees+val_degrees));
            Log.e(getClass().getSimpleName(),"Value of newH"+Math.sin(Math.toRadians(rotationDegrees+val_degrees)));
            Log.e(getClass().getSimpleName(),"Val of NewImg"+NewWidth+":"+NewHeight);
            // If either side truncates to zero or below, mat stays the identity and the bitmap is
            // drawn unrotated at its original size.
            if(NewWidth>0&&NewHeight>0)
            {
                int DegToChange=rotationDegrees-val_degrees;
                // The hypotenuse of the new box times the cosine of the angle difference gives the
                // final long side; the short side keeps the aspect ratio.
                int finalWidth=(int)(Math.sqrt(Math.pow(NewWidth,2)+Math.pow(NewHeight,2))*Math.cos(Math.toRadians(DegToChange)));
                int finalHeight=NewHeight*finalWidth/NewWidth;
                Log.e(getClass().getSimpleName(),"Val of final"+finalWidth+":"+finalHeight);
                // For example, imageDegree 35 and 5 both give val_degrees 15, but 35 rotates by
                // +15 and 5 by -15, each plus rotationOffset.
                if(imageDegree>20)
                    mat.preRotate( val_degrees+rotationOffset,oldWidth/2, oldHeight/2);
                else mat.preRotate( -val_degrees+rotationOffset,oldWidth/2, oldHeight/2);
                // Scaling is about the origin, so the translate recentres it: a width going from
                // 400 to 440 moves the centre from 200 to 220, and shifting by -20 returns it to
                // 200.
                mat.postScale(finalWidth*1.0f/oldWidth,finalHeight*1.0f/oldHeight);
                mat.postTranslate(-(finalWidth-oldWidth)/2,-(finalHeight-oldHeight)/2);

            }
            canvas.drawBitmap(bitmap, mat, null);
        }
        else{
            Log.e(getClass().getSimpleName(),"Val of OldImg"+oldWidth+":"+oldHeight);
            int val_degrees= Math.abs(imageDegree-20);//Deviation of the requested degree from the neutral 20
            int NewHeight,NewWidth;
            Log.e(getClass().getSimpleName(),"Diag "+diagonal);
            // Same steps as the landscape branch, with width and height swapped.
            NewWidth=(int)(diagonal*Math.sin(Math.toRadians(rotationDegrees+val_degrees)));
            NewHeight=NewWidth*oldHeight/oldWidth;
            Log.e(getClass().getSimpleName(),"Val of deg"+(rotationDegrees+val_degrees));
            Log.e(getClass().getSimpleName(),"Value of newH"+Math.sin(Math.toRadians(rotationDegrees+val_degrees)));
            Log.e(getClass().getSimpleName(),"Val of NewImg"+NewWidth+":"+NewHeight);
            if(NewHeight>0&&NewWidth>0)
            {
                int DegToChange=rotationDegrees-val_degrees;
                int finalHeight=(int)(Math.sqrt(Math.pow(NewWidth,2)+Math.pow(NewHeight,2))*Math.cos(Math.toRadians(DegToChange)));
                int finalWidth=NewWidth*finalHeight/NewHeight;
                Log.e(getClass().getSimpleName(),"Val of final"+finalWidth+":"+finalHeight);
                if(imageDegree>20)
                    mat.preRotate( val_degrees+rotationOffset,oldWidth/2, oldHeight/2);
                else mat.preRotate( -val_degrees+rotationOffset,oldWidth/2, oldHeight/2);
                mat.postScale(finalWidth*1.0f/oldWidth,finalHeight*1.0f/oldHeight);
                mat.postTranslate(-(finalWidth-oldWidth)/2,-(finalHeight-oldHeight)/2);

            }
            Log.e("MAtrix n Bitmap",bitmap.toString()+":"+mat);
            canvas.drawBitmap(bitmap, mat, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        //Scale the drawable's bitmap to the view size and store its diagonal

        bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
        // Each layout pass replaces bitmap, including one given through setbitmap; the cast needs
        // the drawable to be a BitmapDrawable.
        bitmap= Bitmap.createScaledBitmap(bitmap,getWidth(),getHeight(),false);
        // A 400 by 300 bitmap gives a diagonal of 500.
        diagonal=(int)(Math.sqrt(Math.pow(bitmap.getWidth(),2)+Math.pow(bitmap.getHeight(),2)));
        Log.e("Size Change Call",getWidth()+":"+getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setbitmap(Bitmap x)
    {
        this.bitmap=x;

    }

    public void setimagedegree(int imageDegree)
    {
        this.imageDegree=imageDegree;
        // For 400 by 300 with diagonal 500, asin(0.6) is about 36.87, truncated to 36; for 300 by
        // 400, acos(0.8) gives the same 36.
        if(bitmap.getWidth()>bitmap.getHeight())
            rotationDegrees=(int)Math.toDegrees(Math.asin((1.0f*bitmap.getHeight())/diagonal));
        else
            rotationDegrees=(int)Math.toDegrees(Math.acos((1.0f*bitmap.getHeight())/diagonal));

    }
}
