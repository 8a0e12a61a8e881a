/*
 * Follows a photo through picking, free cropping and erasing under Robolectric, with the decoding
 * MediaStore shadow installed for the whole class. Images move between screens through the static
 * BitmapHolder.image, not through Intent extras: the editor stores the picked picture there, the
 * crop and eraser screens read it and replace it with their result, and the editor shows that same
 * instance when the result arrives. Touches are built by touch() and traceSquare(). The crop trace
 * is kept in the static CropPathView.points list, so every crop view in a test shares it.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_EditActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_FreeCropActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_ImageEraser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import unnamed.BitmapHolder;
import unnamed.CropPathView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCropEraserTest.DecodingMediaImages.class)
public class PhotoCropEraserTest {

    /** Robolectric's own MediaStore answers every Uri with a blank picture; this one reads it. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaImages {
        /**
         * Reads through the ContentResolver, so the file Uri returned by the picker is decoded
         * from disk; the stream is closed even if decoding throws, and decodeStream returns null
         * for data it cannot read.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Down time and event time are the same and meta state is 0; x and y are in the view's own
     * coordinates because the event goes straight to the view.
     */
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static FIRE_FreeCropActivity cropScreenWith(Bitmap picture) {
        BitmapHolder.image = picture;
        return Robolectric.buildActivity(FIRE_FreeCropActivity.class).setup().get();
    }

    /**
     * Draws three sides of a 100 by 80 rectangle, from (100, 80) round to (100, 160), without
     * returning to the start; lift picks whether the last event is ACTION_UP, which closes the
     * trace, or another ACTION_MOVE that leaves it open.
     */
    private static void traceSquare(FIRE_FreeCropActivity crop, boolean lift) {
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 100, 80);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 200, 80);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 200, 160);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 100, 160);
        touch(crop.cropView, lift ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 160);
    }

    @Test
    public void pickedPhotoIsCroppedAndTheCutOutShows() throws Exception {
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        editor.galleryLayout.performClick();
        // The first click only asks for storage, with request code 1; the pick Intent appears only
        // after the grant.
        assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        editor.galleryLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(100, pick.requestCode);

        // The picker's answer is a file Uri for a 100 by 80 solid blue PNG written to the cache
        // directory.
        File file = new File(editor.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the result decodes the file into BitmapHolder.image, which is what the crop
        // screen, started with code 111, reads.
        assertEquals(100, BitmapHolder.image.getWidth());
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FIRE_FreeCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        assertEquals(111, toCrop.requestCode);

        FIRE_FreeCropActivity crop = Robolectric.buildActivity(FIRE_FreeCropActivity.class, toCrop.intent).setup().get();
        traceSquare(crop, true);
        crop.doneButton.performClick();
        // Done is expected to finish through work posted on the main looper, so 200 ms of looper
        // time runs before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cut = BitmapHolder.image;
        // The traced square is smaller than the whole picture, so the cut must be narrower than
        // the crop image and no taller.
        assertTrue(cut.getWidth() < crop.image.getWidth() && cut.getHeight() <= crop.image.getHeight());
        int centre = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        // Inside the trace the blue source shows through nearly opaque; the top-left corner lies
        // outside it and must be mostly transparent.
        assertTrue(Color.alpha(centre) > 200 && Color.blue(centre) == 255 && Color.red(centre) == 0);
        assertTrue(Color.alpha(cut.getPixel(0, 0)) < 128);

        // Passing the crop screen's result back to the editor must put the very bitmap left in
        // BitmapHolder.image onto the photo view.
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertSame(cut, shown(editor.photoView));
    }

    @Test
    public void cropScreenAsksForATraceResetsHintsAndLeaves() {
        Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        FIRE_FreeCropActivity crop = cropScreenWith(picture);
        // Clicking closeView hides it.
        crop.closeView.performClick();
        assertEquals(View.GONE, crop.closeView.getVisibility());
        // Done with no trace shows a snackbar and leaves BitmapHolder.image as the same instance.
        crop.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = crop.findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", snackbar.getText().toString());
        assertSame(picture, BitmapHolder.image);
        // Draws the whole window into a bitmap and compares the pixel at the crop view's centre
        // with the crop image's pixel at the same offset, which checks that the crop image is what
        // fills the crop view on screen.
        View window = crop.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        crop.cropView.getLocationInWindow(at);
        int w = crop.cropView.getWidth() / 2, h = crop.cropView.getHeight() / 2;
        assertEquals(crop.image.getPixel(w, h), screen.getPixel(at[0] + w, at[1] + h));

        traceSquare(crop, true);
        CropPathView first = crop.cropView;
        // Reset swaps in a new CropPathView and empties the static points list, so the next trace
        // starts from nothing.
        crop.resetButton.performClick();
        assertNotSame(first, crop.cropView);
        assertEquals(0, CropPathView.points.size());

        crop.backButton.performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void traceRecordsPointsAndKeepsItsInsideOnceClosed() {
        FIRE_FreeCropActivity crop = cropScreenWith(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
        // The move far past the right edge and above the top is clamped to the image bounds,
        // giving x = width - 1 and y = 0 for the second recorded point.
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 100, 80);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 900, -5);
        assertEquals(2, CropPathView.points.size());
        assertEquals(crop.image.getWidth() - 1, CropPathView.points.get(1).x);
        assertEquals(0, CropPathView.points.get(1).y);
        // An open trace does not keep its inside; lifting the finger closes it by ending on the
        // first point again, and from then on the inside is kept.
        assertTrue(!CropPathView.shouldKeepInside());
        touch(crop.cropView, MotionEvent.ACTION_UP, 100, 160);
        assertTrue(CropPathView.shouldKeepInside());
        assertEquals(CropPathView.points.get(0), CropPathView.points.get(CropPathView.points.size() - 1));

        // Done tapped by a second finger before the trace is closed cuts the same square.
        Bitmap[] cuts = new Bitmap[2];
        // Each pass builds a new crop screen over a blue 100 by 80 picture and traces the same
        // square; the first pass lifts the finger before Done, the second does not.
        for (boolean lift : new boolean[]{true, false}) {
            FIRE_FreeCropActivity square = cropScreenWith(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
            square.image.eraseColor(Color.BLUE);
            traceSquare(square, lift);
            square.doneButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            cuts[lift ? 0 : 1] = BitmapHolder.image;
        }
        // Only sizes are compared: the open trace must give a cut of the same width and height as
        // the closed one.
        assertEquals(cuts[0].getWidth(), cuts[1].getWidth());
        assertEquals(cuts[0].getHeight(), cuts[1].getHeight());
    }

    @Test
    public void eraserClearsRubbedPixelsAndTheEditorShowsTheResult() {
        FIRE_EditActivity editor = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        // The eraser button refuses to open while the editor has no picture.
        editor.cropLayout.performClick();
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());

        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // With a 200 by 200 red picture in BitmapHolder.image and on the photo view, the same
        // click opens the eraser for a result with code 122.
        BitmapHolder.image = photo;
        editor.photoView.setImageBitmap(photo);
        editor.cropLayout.performClick();
        ShadowActivity.IntentForResult toEraser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FIRE_ImageEraser.class.getName(), toEraser.intent.getComponent().getClassName());
        assertEquals(122, toEraser.requestCode);

        FIRE_ImageEraser eraser = Robolectric.buildActivity(FIRE_ImageEraser.class, toEraser.intent).setup().get();
        View image = eraser.eraserImage;
        // A 20-pixel horizontal rub across the view's middle must leave the picture's centre pixel
        // (100, 100) fully transparent while the corner pixel (5, 5) stays red.
        touch(image, MotionEvent.ACTION_DOWN, image.getWidth() / 2f - 10, image.getHeight() / 2f);
        touch(image, MotionEvent.ACTION_MOVE, image.getWidth() / 2f + 10, image.getHeight() / 2f);
        eraser.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        Bitmap erased = BitmapHolder.image;
        assertEquals(0, Color.alpha(erased.getPixel(100, 100)));
        assertEquals(Color.RED, erased.getPixel(5, 5));
        // The original photo keeps its red centre, so the erased result is a separate bitmap.
        assertEquals(Color.RED, photo.getPixel(100, 100));

        shadowOf(editor).receiveResult(toEraser.intent, Activity.RESULT_OK, shadowOf(eraser).getResultIntent());
        assertSame(erased, shown(editor.photoView));
    }
}
