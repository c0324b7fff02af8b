// Stand-in for BlurKit (com.wonderkiln:blurkit, not served): blurs a bitmap in place (a box blur run three
// times, horizontally and vertically, close to a Gaussian blur of that radius) and returns it.
package com.wonderkiln.blurkit;

import android.graphics.Bitmap;

public class BlurKit {
    private static final BlurKit INSTANCE = new BlurKit();

    /**
     * In this stub getInstance always returns a ready instance; in BlurKit it throws a
     * RuntimeException until BlurKit.init(context) has been called.
     */
    public static BlurKit getInstance() {
        return INSTANCE;
    }

    /**
     * Here any radius from 1 up is blurred in software, and a radius below 1 returns src
     * untouched. BlurKit blurs through RenderScript's ScriptIntrinsicBlur, which accepts a radius
     * only above 0 and up to 25.
     */
    public Bitmap blur(Bitmap src, int radius) {
        if (src == null || radius < 1) {
            return src;
        }
        Bitmap out = src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, Math.min(Math.max(i, 0), length - 1), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int out = src[index(line, Math.max(i - r, 0), w, horizontal)];
                int in = src[index(line, Math.min(i + r + 1, length - 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
