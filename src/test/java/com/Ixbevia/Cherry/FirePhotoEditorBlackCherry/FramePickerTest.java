/*
 * Drives the frame picker under Robolectric. A tap on a grid cell fades the preview in and swaps
 * its drawable. The confirm control passes the chosen index to the editor in an Intent and
 * finishes the picker, and the editor built from that Intent must show the same frame. A second
 * test checks that back only closes the picker.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_EditActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_ImageGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FramePickerTest {

    @Test
    public void pickedFrameFadesInAndOpensTheEditorWithIt() {
        FIRE_ImageGrid picker = Robolectric.buildActivity(FIRE_ImageGrid.class).setup().get();
        // Ten frames are expected in the adapter, so the index clicked below must stay under that
        // count.
        assertEquals(10, picker.gridView.getAdapter().getCount());

        // Clicks position 3 with id 3 and no row view, so the listener has to work from the
        // position alone.
        picker.gridView.performItemClick(null, 3, 3);
        assertTrue(picker.previewImage.getAnimation() instanceof AlphaAnimation);
        // The main looper is paused, so the fade and anything posted with it run only when its
        // clock advances; 600 ms of looper time is let pass before the drawable is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.fire_f4, shadowOf(picker.previewImage.getDrawable()).getCreatedFromResId());

        picker.findViewById(R.id.home).performClick();
        Intent editorIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(FIRE_EditActivity.class.getName(), editorIntent.getComponent().getClassName());
        // Position 3 must arrive unchanged under the "position" key; the default of -1 makes a
        // missing extra fail.
        assertEquals(3, editorIntent.getIntExtra("position", -1));
        assertTrue(picker.isFinishing());

        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class, editorIntent).setup().get();
        assertEquals(R.drawable.fire_f4, shadowOf(editor.frameView.getDrawable()).getCreatedFromResId());
        BitmapDrawable frame = (BitmapDrawable) editor.frameView.getDrawable();
        // sameAs compares size, config and pixels, so the shown frame must match the editor's
        // originalBitmap in content, not by identity.
        assertTrue(frame.getBitmap().sameAs(editor.originalBitmap));
    }

    @Test
    public void backButtonClosesThePicker() {
        FIRE_ImageGrid picker = Robolectric.buildActivity(FIRE_ImageGrid.class).setup().get();
        picker.backButton.performClick();
        assertTrue(picker.isFinishing());
    }
}
