/*
 * Draws a thin track, a filled part from the zero end up to the thumb, and a thumb bitmap, or an
 * oval when no thumb is set. The thumb's centre moves linearly over the view height less one thumb
 * height. Touch down, move and up each turn the Y value into progress with progressAt, store it
 * through the clamping setProgress, and then call onStart, onProgress or onStop. thumbCenterY and
 * progressAt are inverses of each other, and both depend on orientation and track.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Upright slider (the music volume). Orientation 0 has 0 at the bottom and the maximum at the
 * top; orientation 1 runs from the top down. The slide listener hears the start of a drag, each
 * progress change during it and the value at release.
 */
public class VerticalSeekBar extends View {

	public interface SlideChangeListener {
		void onStart(VerticalSeekBar verticalSeekBar, int progress);

		void onProgress(VerticalSeekBar verticalSeekBar, int progress);

		void onStop(VerticalSeekBar verticalSeekBar, int progress);
	}

	private int maxProgress = 100;
	private int progress;
	/**
	 * 0 puts zero at the bottom; any other value puts zero at the top.
	 */
	private int orientation;
	private Bitmap thumb;
	/**
	 * Thumb size in pixels; half of it is kept free at each end of the track.
	 */
	private int thumbWidth = 30;
	private int thumbHeight = 30;
	private SlideChangeListener slideChangeListener;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(Color.parseColor("#c6cbcb"));
		progressPaint.setColor(Color.parseColor("#15b9f6"));
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		// Pulls the current progress into the new range, so it never exceeds the new maximum.
		this.progress = Math.max(0, Math.min(maxProgress, progress));
		invalidate();
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(maxProgress, progress));
		invalidate();
	}

	public void setThumb(int resId) {
		// Decoded on every call; if the resource can't be decoded the field is null and the oval
		// is drawn instead.
		thumb = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setThumbSize(int width, int height) {
		thumbWidth = width;
		thumbHeight = height;
		invalidate();
	}

	public void setOnSlideChangeListener(SlideChangeListener listener) {
		slideChangeListener = listener;
	}

	/** Track length in pixels: the view height less one thumb. */
	private float track() {
		// At least 1, so progressAt never divides by zero before layout or when the thumb is
		// taller than the view.
		return Math.max(1, getHeight() - thumbHeight);
	}

	/** Y of the thumb's centre for the current progress. */
	private float thumbCenterY() {
		// Example: height 230 and thumbHeight 30 give a track of 200; progress 25 of 100 is offset
		// 50, so with orientation 0 the centre is 230 - 15 - 50 = 165.
		float offset = maxProgress == 0 ? 0 : track() * progress / maxProgress;
		return orientation == 0 ? getHeight() - thumbHeight / 2f - offset : thumbHeight / 2f + offset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = thumbCenterY();
		// Half the track's width: one twentieth of the view width, at least 2 px.
		float half = Math.max(2, getWidth() / 20f);
		canvas.drawRect(cx - half, thumbHeight / 2f, cx + half, getHeight() - thumbHeight / 2f, barPaint);
		if (orientation == 0) {
			// Orientation 0 fills from the thumb down to the bottom end; the other orientation
			// fills from the top end down to the thumb.
			canvas.drawRect(cx - half, cy, cx + half, getHeight() - thumbHeight / 2f, progressPaint);
		} else {
			canvas.drawRect(cx - half, thumbHeight / 2f, cx + half, cy, progressPaint);
		}
		RectF dst = new RectF(cx - thumbWidth / 2f, cy - thumbHeight / 2f, cx + thumbWidth / 2f, cy + thumbHeight / 2f);
		if (thumb != null) {
			canvas.drawBitmap(thumb, new Rect(0, 0, thumb.getWidth(), thumb.getHeight()), dst, null);
		} else {
			canvas.drawOval(dst, progressPaint);
		}
	}

	private int progressAt(float y) {
		// Inverse of thumbCenterY: y = 165 in the example above gives offset 50 and round(50 * 100
		// / 200) = 25.
		float offset = orientation == 0 ? getHeight() - thumbHeight / 2f - y : y - thumbHeight / 2f;
		int value = Math.round(offset * maxProgress / track());
		// Touches beyond either end give 0 or the maximum.
		return Math.max(0, Math.min(maxProgress, value));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setProgress(progressAt(event.getY()));
			if (slideChangeListener != null) {
				slideChangeListener.onStart(this, progress);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			setProgress(progressAt(event.getY()));
			if (slideChangeListener != null) {
				slideChangeListener.onProgress(this, progress);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The release point is applied too, so the value given to onStop can differ from the
			// last onProgress.
			setProgress(progressAt(event.getY()));
			if (slideChangeListener != null) {
				slideChangeListener.onStop(this, progress);
			}
			break;
		default:
			break;
		}
		// Taking every event keeps the whole drag on this view.
		return true;
	}
}
