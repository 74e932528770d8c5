/*
 * A hand-drawn horizontal seek bar: a thin bar across the middle of the view, blue left of the
 * thumb and grey right of it, with a square thumb bitmap as wide as the view is tall.
 * onSizeChanged derives the geometry and the pixels-per-step scale, onDraw maps progress to an x
 * position, and dragging maps x back to progress. The listener is told only when the finger lifts,
 * with the final progress.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lansato.smarthome.R;

public class MySeekBar extends View
{

    private Paint paint1;
    private Paint paint2;
    private Bitmap thumb;
    private Rect src;

    private int View_Width;
    private int View_Height;
    private int barTop;
    private int barHeight;
    private int barButtom;
    /**
     * Half the view height, which is also half the thumb width; it is kept free at each end so the
     * thumb stays inside the view.
     */
    private int half;
    private int progress;
    /**
     * Pixels per progress step over the track length View_Width - View_Height, e.g. width 400,
     * height 40, max 100 gives 3.6.
     */
    private float scale;
    private int maxProgress;

    private OnSeekBarChangeListener seekBarChangeListener;

    public MySeekBar(Context context)
    {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.seekbar_thumb);
        src = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(Color.parseColor("#15b9f6"));
        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(Color.parseColor("#c6cbcb"));
        maxProgress = 100;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        View_Width = w;
        View_Height = h;

        half = View_Height >> 1;

        // With height 40: barHeight 4, barTop (40-4)>>1 = 18, barButtom 22, so the bar sits
        // centred vertically.
        barHeight = (int) (View_Height * 0.1f);
        barTop = (View_Height - barHeight) >> 1;
        barButtom = barTop + barHeight;

        scale = (View_Width - View_Height) / (maxProgress * 1.0f);
        Log.i("MyTag", "scale:" + scale);
        Log.i("MyTag", "half:" + half);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (View_Width > 0 && View_Height > 0) {
            // Progress 0 lands at x = half and maxProgress at View_Width - half; e.g. progress 50
            // with scale 3.6 and half 20 gives 200.
            int position = (int) (progress * scale) + half;
            canvas.drawRect(half, barTop, position, barButtom, paint1);
            canvas.drawRect(position, barTop, View_Width - half, barButtom, paint2);
            // The thumb is centred on position and spans the full height.
            Rect dst = new Rect(position - half, 0, position + half, View_Height);
            canvas.drawBitmap(thumb, src, dst, paint1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Touches outside the track are ignored rather than clamped, so progress keeps its
                // last value; inside it, x = 200 gives (200-20)/3.6 = 50.
                if (x >= half && x <= (View_Width - half)) {
                    int p = (int) ((x - half) / scale);
                    progress = p;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTracking(progress);
                }
                break;
        }
        // Returning true for every action, including the unhandled ACTION_DOWN, keeps the rest of
        // the gesture coming to this view.
        return true;
    }

    public void setProgress(int progress)
    {
        // The listener is not called here, only on a finger lift.
        this.progress = progress;
        postInvalidate();
    }

    public int getProgress()
    {
        return progress;
    }

    public void setMaxProgress(int maxProgress)
    {
        this.maxProgress = maxProgress;
        // Before the first layout, width and height are 0, so scale is 0 until onSizeChanged
        // recomputes it with this maxProgress.
        progress = Math.min(progress, maxProgress);
        scale = (View_Width - View_Height) / (maxProgress * 1.0f);
    }

    public int getMaxProgress()
    {
        return maxProgress;
    }

    public void setSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener)
    {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public interface OnSeekBarChangeListener
    {
        void onStopTracking(int progress);
    }

}
