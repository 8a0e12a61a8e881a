package unnamed;

import android.graphics.Bitmap;

/**
 * A box blur: each pixel becomes the mean of the (2 * radius + 1) pixels around it, along the rows
 * and then along the columns. The source is left as it is.
 */
public class BlurUtils {

    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] rows = new int[pixels.length];
            blurLines(pixels, rows, width, height, 1, width, radius);
            blurLines(rows, pixels, height, width, width, 1, radius);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Blurs lines of the given length: the pixels of a line lie step apart, and lines start
     * lineStep apart. Pixels past either end count as the end pixel.
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long[] sum = new long[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) (sum[0] / window) << 24 | (int) (sum[1] / window) << 16
                        | (int) (sum[2] / window) << 8 | (int) (sum[3] / window);
                add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
                add(sum, in[start + clamp(i - radius, length) * step], -1);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }

    private static void add(long[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
