/*
 * Blurs a bitmap by reading its pixels into an int array, averaging each pixel with its neighbours
 * within the radius along rows and then along columns, and writing the result into a new ARGB_8888
 * bitmap. The source is only read.
 */
package com.syvazo.common.util;

import android.graphics.Bitmap;

/**
 * Box blur, one horizontal and one vertical pass of the given radius.
 */
public class BlurUtils {
    public static Bitmap stackBlur(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        px = pass(pass(px, w, h, radius, 1, w), w, h, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages along lines of len pixels spaced `step` apart; lines start `lineStep` apart.
    private static int[] pass(int[] in, int w, int h, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        boolean horizontal = step == 1;
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the pixels summed, so with r = 2
                // the first pixel averages indices 0 to 2, three values.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                // Each channel is averaged on its own; alpha is read with >>> so it stays within 0
                // to 255.
                out[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
