package util;

import android.graphics.Bitmap;

/**
 * Bitmap blur for image postprocessors (BlurWebImageView): a box blur over the ARGB pixels, run
 * once horizontally and once vertically. The result is written into out, which must have the size
 * of in.
 */
public class BlurUtils {

    /**
     * Blurs every row from fromY down with the given radius; rows above fromY are copied as they
     * are (0 blurs the whole image).
     */
    public static void fastBlur(Bitmap out, Bitmap in, int radius, int fromY) {
        int w = in.getWidth(), h = in.getHeight();
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        int top = Math.max(0, Math.min(fromY, h));
        blurRows(pixels, w, top, h, radius);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Gradient blur: the image is cut into steps horizontal bands, and the blur radius grows
     * linearly from minRadius in the top band to maxRadius in the bottom one.
     */
    public static void linearBlur(Bitmap out, Bitmap in, int minRadius, int maxRadius, int steps) {
        int w = in.getWidth(), h = in.getHeight();
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        int bands = Math.max(1, steps);
        int[] result = pixels.clone();
        for (int i = 0; i < bands; i++) {
            int from = h * i / bands, to = h * (i + 1) / bands;
            if (from >= to) {
                continue;
            }
            int radius = bands == 1 ? minRadius : minRadius + (maxRadius - minRadius) * i / (bands - 1);
            // Each band is blurred from the original pixels, so bands do not blur each other twice.
            int[] band = pixels.clone();
            blurRows(band, w, from, to, radius);
            System.arraycopy(band, from * w, result, from * w, (to - from) * w);
        }
        out.setPixels(result, 0, w, 0, 0, w, h);
    }

    private static void blurRows(int[] pixels, int w, int from, int to, int radius) {
        if (radius < 1 || from >= to) {
            return;
        }
        int[] tmp = new int[pixels.length];
        for (int y = from; y < to; y++) {
            boxLine(pixels, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            boxLine(tmp, pixels, from * w + x, w, to - from, radius);
        }
    }

    /** Averages each of the n pixels at start, start + step, ... over its 2 * radius + 1 neighbours. */
    private static void boxLine(int[] src, int[] dst, int start, int step, int n, int radius) {
        for (int i = 0; i < n; i++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++) {
                int c = src[start + k * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            dst[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
        }
    }
}
