/*
 * Erases parts of the shared photo on a private copy. onCreate copies BitmapHolder.image, binds a
 * canvas and a clearing stroke to the copy and shows it; each touch is mapped into the copy's
 * pixels and joined to the previous point with a line.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;

import unnamed.BaseActivity;
import unnamed.BitmapHolder;

/**
 * Shows the photo from BitmapHolder.image; rubbing it with a finger makes those pixels
 * transparent. Done puts the result back in BitmapHolder.image and returns RESULT_OK; back leaves
 * the photo as it was.
 */
public class FIRE_ImageEraser extends BaseActivity {
    public ImageView eraserImage;
    public Bitmap erased;
    public Canvas eraseCanvas;
    public Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fire_activity_image_eraser);

        // A Canvas can only draw into a mutable bitmap, and the copy keeps BitmapHolder.image
        // unchanged until Done; ARGB_8888 gives the alpha channel that the clearing writes to.
        erased = BitmapHolder.image.copy(Bitmap.Config.ARGB_8888, true);
        eraseCanvas = new Canvas(erased);
        erasePaint.setColor(Color.TRANSPARENT);
        // CLEAR sets colour and alpha under the stroke to zero, so it cuts holes instead of
        // painting.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // The width is in bitmap pixels, since the canvas belongs to the bitmap.
        erasePaint.setStrokeWidth(40);

        eraserImage = (ImageView) findViewById(R.id.eraser_image);
        eraserImage.setImageBitmap(erased);
        eraserImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are mapped from the view back to the bitmap's pixels.
                float[] point = {event.getX(), event.getY()};
                Matrix toBitmap = new Matrix();
                // The inverse of the view's image matrix undoes its scaling and offset: with the
                // photo drawn at scale 2 from the view's corner, a touch at (100, 60) lands on
                // pixel (50, 30).
                eraserImage.getImageMatrix().invert(toBitmap);
                toBitmap.mapPoints(point);
                // A new touch restarts the line at its own point, so it draws a dot rather than a
                // line from the end of the last stroke.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = point[0];
                    lastY = point[1];
                }
                eraseCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                lastX = point[0];
                lastY = point[1];
                eraserImage.invalidate();
                return true;
            }
        });

        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapHolder.image = erased;
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
