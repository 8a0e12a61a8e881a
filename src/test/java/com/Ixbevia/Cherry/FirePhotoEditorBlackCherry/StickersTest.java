/*
 * Robolectric tests that drive the editor activity through its image-sticker and text-sticker
 * flows, each test building a fresh activity. pickSticker opens the sticker dialog, clicks one
 * grid cell and returns the newest sticker. The tests then check which sticker is in edit mode,
 * how canvas and sticker touches move, resize, raise and remove stickers, and how the text dialog
 * validates, aligns, styles and colours its text.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import static com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.PhotoCropEraserTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageStickerView;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * Asserts the dialog grid holds 36 items, clicks the cell at position, then returns the last
     * entry of stickerViews; the cast assumes that entry is an ImageStickerView.
     */
    static ImageStickerView pickSticker(FIRE_EditActivity editor, int position) {
        editor.stickerLayout.performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        assertEquals(36, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        // Runs any work the click posted to the main looper, so the new sticker is in the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageStickerView) editor.stickerViews.get(editor.stickerViews.size() - 1);
    }

    @Test
    public void pickedStickersAreAddedInEditModeOneAtATime() {
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        ImageStickerView first = pickSticker(editor, 4);
        assertEquals(editor.canvasLayout, first.getParent());
        // Zero-based position 4 is expected to yield the fire_s5 image.
        assertTrue(first.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.mipmap.fire_s5)));
        assertTrue(first.inEdit);
        ImageStickerView second = pickSticker(editor, 20);
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        // A click on the bare canvas takes the selected sticker out of edit mode.
        editor.canvasLayout.performClick();
        assertFalse(second.inEdit);
    }

    @Test
    public void stickerIsMovedResizedSelectedAndRemoved() {
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        ImageStickerView lower = pickSticker(editor, 0);
        ImageStickerView upper = pickSticker(editor, 1);
        RectF at = lower.getStickerBounds();

        // A touch at (5,5) lies outside the sticker as laid out, so the sticker does not consume
        // it.
        assertFalse(upper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // Both stickers start on the same spot; a drag on the canvas moves only the upper one, by
        // (30,20), and the lower stays put.
        touch(editor.canvasLayout, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        touch(editor.canvasLayout, MotionEvent.ACTION_MOVE, at.centerX() + 30, at.centerY() + 20);
        touch(editor.canvasLayout, MotionEvent.ACTION_UP, at.centerX() + 30, at.centerY() + 20);
        assertEquals(at.centerX() + 30, upper.getStickerBounds().centerX(), 0.01);
        assertEquals(at.centerY() + 20, upper.getStickerBounds().centerY(), 0.01);
        assertEquals(at.centerX(), lower.getStickerBounds().centerX(), 0.01);

        // Touching the lower sticker selects it and moves it to index 1, the end of the two-item
        // list.
        touch(lower, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        assertTrue(lower.inEdit);
        assertEquals(lower, editor.stickerViews.get(1));
        touch(lower, MotionEvent.ACTION_UP, at.centerX(), at.centerY());
        // Pressing the bottom-right corner and dragging it to centre plus full size doubles the
        // width: with a width of 100 the corner moves from 50 to 100 past the centre, so the width
        // becomes 200.
        touch(lower, MotionEvent.ACTION_DOWN, at.right, at.bottom);
        touch(lower, MotionEvent.ACTION_MOVE, at.centerX() + at.width(), at.centerY() + at.height());
        assertEquals(2 * at.width(), lower.getStickerBounds().width(), 0.01);
        touch(lower, MotionEvent.ACTION_UP, 0, 0);

        RectF now = lower.getStickerBounds();
        // Pressing the top-left corner deletes the sticker: it leaves its parent and the list
        // shrinks to one.
        touch(lower, MotionEvent.ACTION_DOWN, now.left, now.top);
        assertEquals(null, lower.getParent());
        assertEquals(1, editor.stickerViews.size());
    }

    @Test
    public void typedTextBecomesATextStickerInItsColour() {
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        editor.textLayout.performClick();
        Dialog dialog = editor.textDialog;
        shadowOf(Looper.getMainLooper()).idle();
        // With no text typed, Done shows a toast and leaves the dialog open.
        editor.doneButton.performClick();
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        EditText input = dialog.findViewById(R.id.edittext);
        // Each press moves the alignment on, from right to left and then back to centre.
        editor.gravityButton.performClick();
        assertEquals(Gravity.RIGHT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.gravityButton.performClick();
        assertEquals(Gravity.LEFT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.gravityButton.performClick();
        assertEquals(Gravity.CENTER, input.getGravity());

        input.setText("Hi");
        // Choosing font 3 sets currentTypeface and applies it to the input.
        editor.fontGrid.performItemClick(null, 3, 3);
        assertEquals(editor.currentTypeface, input.getTypeface());
        editor.colorGrid.performItemClick(null, 0, 0);
        editor.doneButton.performClick();
        assertFalse(dialog.isShowing());
        TextStickerView sticker = (TextStickerView) editor.stickerViews.get(0);
        assertEquals(editor.canvasLayout, sticker.getParent());
        assertTrue(sticker.inEdit);
        assertTrue(hasColour(sticker.bitmap, Color.RED));
    }

    /**
     * Scans row by row and returns on the first exact ARGB match, so blended edge pixels never
     * count; an empty bitmap yields false.
     */
    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) return true;
            }
        }
        return false;
    }
}
