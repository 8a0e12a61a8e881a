/*
 * Robolectric tests that drive the editor screen through its public views, using clicks on tool
 * layouts, item clicks on lists, seek bar progress and dispatched touches. They read results back
 * from the photo view's colour filter, the frame view's drawable, the view's translation and
 * scale, and the latest toast. Most tests start from editorWithPhoto, which gives a running
 * activity showing a plain 60x40 photo.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.BlurUtils;
import unnamed.ImageStickerView;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    static FIRE_EditActivity editorWithPhoto() {
        // setup() takes the activity through create, start and resume before the photo is set.
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(100, 150, 200));
        editor.photoView.setImageBitmap(photo);
        return editor;
    }

    private static float[] filterOf(ImageView photoView) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photoView.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void effectsAndBrightnessNeedAPhoto() {
        // No photo is set here, so both tools must refuse with the toast and keep the panel
        // hidden.
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        editor.effectLayout.performClick();
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the second check see a new toast rather than the first
        // one.
        ShadowToast.reset();
        editor.brightnessLayout.performClick();
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.toolPanel.getVisibility());
    }

    @Test
    public void effectListTogglesAndEachItemGivesItsOwnFilter() {
        FIRE_EditActivity editor = editorWithPhoto();
        editor.effectLayout.performClick();
        assertEquals(View.VISIBLE, editor.effectList.getVisibility());
        Set<String> filters = new HashSet<>();
        // Clicks all 17 positions and keeps each matrix as text; 17 distinct strings mean no two
        // items share a filter.
        for (int i = 0; i <= 16; i++) {
            editor.effectList.performItemClick(null, i, i);
            filters.add(Arrays.toString(filterOf(editor.photoView)));
        }
        assertEquals(17, filters.size());
        editor.effectLayout.performClick();
        assertEquals(View.GONE, editor.effectList.getVisibility());
    }

    @Test
    public void brightnessBarShiftsThePhotosChannels() {
        FIRE_EditActivity editor = editorWithPhoto();
        editor.brightnessLayout.performClick();
        assertEquals(View.VISIBLE, editor.brightnessBar.getVisibility());
        editor.brightnessBar.setProgress(200);
        float[] matrix = filterOf(editor.photoView);
        // Indices 4 and 14 are the red and blue offsets of the row-major 4x5 matrix, and 19 is the
        // alpha offset.
        assertEquals(45f, matrix[4], 0);
        assertEquals(45f, matrix[14], 0);
        assertEquals(0f, matrix[19], 0);
        editor.brightnessLayout.performClick();
        assertEquals(View.GONE, editor.brightnessBar.getVisibility());
    }

    @Test
    public void blurBarBlursTheFrameThenTheOverlayLastPicked() {
        FIRE_EditActivity editor = editorWithPhoto();
        editor.blurLayout.performClick();
        assertEquals(View.VISIBLE, editor.blurBar.getVisibility());
        editor.blurBar.setProgress(5);
        Bitmap shown = ((BitmapDrawable) editor.frameView.getDrawable()).getBitmap();
        // The frame must equal a fresh blur of the original photo at radius 5, not a blur of an
        // already blurred copy.
        assertTrue(shown.sameAs(BlurUtils.blur(editor.originalBitmap, 5)));
        assertFalse(shown.sameAs(editor.originalBitmap));

        editor.allFrameLayout.performClick();
        assertEquals(View.VISIBLE, editor.overlayList.getVisibility());
        editor.overlayList.performItemClick(null, 2, 2);
        assertEquals(R.drawable.fire_f3, shadowOf(editor.frameView.getDrawable()).getCreatedFromResId());
        // Once an overlay is picked, the bar blurs that overlay as decoded from resources instead
        // of the photo.
        editor.blurBar.setProgress(7);
        Bitmap overlay = BitmapFactory.decodeResource(editor.getResources(), R.drawable.fire_f3);
        shown = ((BitmapDrawable) editor.frameView.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BlurUtils.blur(overlay, 7)));
        editor.allFrameLayout.performClick();
        assertEquals(View.GONE, editor.overlayList.getVisibility());
    }

    @Test
    public void blurAveragesNeighboursAndKeepsFlatAreasAndEdges() {
        Bitmap flat = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(10, 20, 30));
        // A flat picture stays the same because every window averages one colour and edge pixels
        // repeat past the ends; radius 0 skips blurring.
        assertTrue(BlurUtils.blur(flat, 3).sameAs(flat));
        assertTrue(BlurUtils.blur(flat, 0).sameAs(flat));

        Bitmap dot = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLACK);
        dot.setPixel(4, 0, Color.rgb(90, 90, 90));
        // Radius 1 over one row: the window at x=3 holds 0, 0, 90 with mean 30, x=2's window
        // misses the dot, and the source keeps its 90.
        Bitmap blurred = BlurUtils.blur(dot, 1);
        assertEquals(Color.rgb(30, 30, 30), blurred.getPixel(3, 0));
        assertEquals(Color.rgb(30, 30, 30), blurred.getPixel(5, 0));
        assertEquals(Color.BLACK, blurred.getPixel(2, 0));
        assertEquals(Color.rgb(90, 90, 90), dot.getPixel(4, 0));
    }

    @Test
    public void photoIsDraggedAndPinchZoomed() {
        FIRE_EditActivity editor = editorWithPhoto();
        View photo = editor.photoView;
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01);
        assertEquals(20f, photo.getTranslationY(), 0.01);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 30, 0));

        // The second pointer going down records span 50 at scale 1, so the move to span 100
        // doubles the scale.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100));
        assertEquals(2f, photo.getScaleX(), 0.01);
        assertEquals(2f, photo.getScaleY(), 0.01);

        ImageStickerView sticker = StickersTest.pickSticker(editor, 0);
        PhotoCropEraserTest.touch(photo, MotionEvent.ACTION_DOWN, 5, 5);
        PhotoCropEraserTest.touch(photo, MotionEvent.ACTION_UP, 5, 5);
        // Idling the main looper runs any posted work before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sticker.inEdit);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both at y 0, the second finger apart pixels
     * right of the first at x 10.
     */
    private static MotionEvent twoFingers(int action, float apart) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 10;
        at[1].x = 10 + apart;
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
