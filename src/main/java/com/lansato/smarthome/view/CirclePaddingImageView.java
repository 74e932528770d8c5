/*
 * Paints a bitmap cut to a circle that sits centred in the padded area, scaled so the bitmap's
 * shorter side spans the circle's diameter and the longer side overflows evenly on both ends.
 * setBackSource installs a BitmapShader on the shared paint and asks for a redraw; onDraw then
 * rebuilds the shader's local matrix from the current size and padding, so a resize or padding
 * change needs no new call. With no bitmap, or one with a zero side, the ImageView draws itself as
 * usual.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round cover picture of the music screens: the bitmap given to setBackSource is scaled to fill a
 * circle inside the view's padding. With no bitmap the view shows its own image.
 */
public class CirclePaddingImageView extends ImageView {
	private Bitmap backSource;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused on every draw instead of allocating a new matrix each frame.
	 */
	private final Matrix matrix = new Matrix();

	public CirclePaddingImageView(Context context) {
		super(context);
	}

	public CirclePaddingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBackSource(Bitmap bitmap) {
		backSource = bitmap;
		// CLAMP only matters outside the bitmap, which the fill scale in onDraw keeps out of the
		// circle.
		paint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backSource == null || backSource.getWidth() == 0 || backSource.getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2f;
		// Padding that leaves no room draws nothing, not even the ImageView's own picture.
		if (radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Fill scale, for example radius 50 and a 200x100 bitmap give 100/100 = 1.0, so the 200 px
		// width overflows the circle by 50 px on each side.
		float scale = 2 * radius / Math.min(backSource.getWidth(), backSource.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - backSource.getWidth() * scale / 2f, cy - backSource.getHeight() * scale / 2f);
		// The shader is non-null here because setBackSource installs one whenever it stores a
		// non-null bitmap.
		paint.getShader().setLocalMatrix(matrix);
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
