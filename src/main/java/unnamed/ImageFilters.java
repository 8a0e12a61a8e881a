/*
 * Each applyFilterN builds one ColorMatrix, from literal rows or a ColorMatrix helper, and sets it
 * on the ImageView through apply. That replaces any filter already there and leaves the bitmap
 * unchanged. In each 4x5 matrix a row gives one output channel as weights on R, G, B and A plus an
 * offset in 0–255 units.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's seventeen effects, each a colour matrix set as the photo's colour filter.
 */
public class ImageFilters {

    public static void applyFilter0(ImageView view) {
        apply(view, saturation(0));
    }

    public static void applyFilter1(ImageView view) {
        // Weighted mixes of all three channels tint every pixel warm brown: mid grey 128 becomes
        // about 173, 154, 120.
        apply(view, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public static void applyFilter2(ImageView view) {
        // Each colour becomes 255 minus itself, which inverts the picture; alpha is kept.
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    public static void applyFilter3(ImageView view) {
        apply(view, saturation(2));
    }

    public static void applyFilter4(ImageView view) {
        apply(view, scale(1.2f, 1.0f, 0.8f));
    }

    public static void applyFilter5(ImageView view) {
        apply(view, scale(0.8f, 1.0f, 1.2f));
    }

    public static void applyFilter6(ImageView view) {
        // setRotate turns the colours about the red (0), green (1) or blue (2) axis by the given
        // degrees, shifting the hues.
        apply(view, rotate(0, 60));
    }

    public static void applyFilter7(ImageView view) {
        apply(view, rotate(1, 60));
    }

    public static void applyFilter8(ImageView view) {
        apply(view, rotate(2, 60));
    }

    public static void applyFilter9(ImageView view) {
        apply(view, scale(1.0f, 0.3f, 0.3f));
    }

    public static void applyFilter10(ImageView view) {
        apply(view, scale(0.3f, 1.0f, 0.3f));
    }

    public static void applyFilter11(ImageView view) {
        apply(view, scale(0.3f, 0.3f, 1.0f));
    }

    public static void applyFilter12(ImageView view) {
        // Scales contrast by 1.5 around 128: 128 * 1.5 - 64 keeps 128, while 200 goes to 236 and
        // 50 to 11.
        apply(view, new ColorMatrix(new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0}));
    }

    public static void applyFilter13(ImageView view) {
        // Adds 40 to each colour channel; the filter clamps results above 255.
        apply(view, new ColorMatrix(new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0}));
    }

    public static void applyFilter14(ImageView view) {
        apply(view, scale(0.7f, 0.7f, 0.7f));
    }

    public static void applyFilter15(ImageView view) {
        apply(view, saturation(0.5f));
    }

    public static void applyFilter16(ImageView view) {
        // Swaps the red and blue channels.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives greyscale, 1 keeps the colours and values above 1 strengthen them.
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
