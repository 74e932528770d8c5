package com.lansato.smarthome.animutils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lansato.smarthome.MyApp;

/**
 * Frame animations played on an image view from an array resource of drawables, at a given
 * number of frames per second.
 */
public class AnimationsContainer {
	private final int resId;
	private final int fps;

	private AnimationsContainer(int resId, int fps) {
		this.resId = resId;
		this.fps = fps;
	}

	public static AnimationsContainer getInstance(int resId, int fps) {
		return new AnimationsContainer(resId, fps);
	}

	/** The loading animation: the array's frames shown once, each for 1/fps of a second. */
	public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
		TypedArray array = MyApp.getContext().getResources().obtainTypedArray(resId);
		int[] frames = new int[array.length()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return new FramesSequenceAnimation(imageView, frames, fps);
	}

	public class FramesSequenceAnimation {
		private final ImageView imageView;
		private final int[] frames;
		private final long delay;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private int index;

		private final Runnable next = new Runnable() {
			@Override
			public void run() {
				imageView.setImageResource(frames[index]);
				index++;
				if (index < frames.length) {
					handler.postDelayed(this, delay);
				}
			}
		};

		FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
			this.imageView = imageView;
			this.frames = frames;
			this.delay = 1000 / fps;
		}

		/** Plays the frames from the first, restarting a run still going. */
		public void start() {
			handler.removeCallbacks(next);
			index = 0;
			if (frames.length > 0) {
				handler.post(next);
			}
		}
	}
}
