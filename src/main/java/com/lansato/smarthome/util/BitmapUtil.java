package com.lansato.smarthome.util;

import android.graphics.Bitmap;

public class BitmapUtil {

	/** A blurred copy of bitmap: a box blur of the given radius, run across the rows and then the columns. */
	public static Bitmap fastblur(Bitmap bitmap, int radius) {
		if (radius < 1) {
			return null;
		}
		Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth();
		int h = out.getHeight();
		int[] pix = new int[w * h];
		out.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blur(pix, tmp, w, h, radius, 1, w);
		blur(tmp, pix, h, w, radius, w, 1);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	/** Box-blurs `lines` lines of `len` pixels each, with the given steps along and between lines. */
	private static void blur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = in[base + k * step];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
