/*
 * Scales the bitmap handed over in BitmapHolder.image to fit the screen, lays a CropPathView of
 * that size over it, and on Done turns the traced points into a feathered mask. The points live in
 * the static CropPathView.points list, which applyMask and createCroppedBitmap both read, so they
 * see the same trace; both draw it in the scaled image's coordinates. applyMask puts a preview on
 * screen. saveResult then builds the cutout, trims it to its visible pixels, stores it in
 * BitmapHolder.image and, after the interstitial ad closes or fails to show, finishes with
 * RESULT_OK. onCreate must scale image before setupCropView, which sizes the crop area from it.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import unnamed.BaseActivity;
import unnamed.BitmapHolder;
import unnamed.CropPathView;

/**
 * Lets the user trace a free-form path over the picture and returns the masked, trimmed bitmap
 * through BitmapHolder.image.
 */
public class FIRE_FreeCropActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Recreated by setupCropView at start, on Reset and after saving; the trace it records is read
     * through the static CropPathView.points, so the mask code here works from that shared list.
     */
    public CropPathView cropView;
    /**
     * Starts as the caller's bitmap and is replaced in onCreate by the copy scaled to the screen;
     * every later drawing uses the scaled copy.
     */
    public Bitmap image;

    /*User Interface*/
    public RelativeLayout cropLayout, closeView;
    /**
     * Shows the masked preview from applyMask; cleared on Reset and after saving.
     */
    public ImageView ourImage;
    public ImageView doneButton, resetButton, backButton;

    /**
     * Display size in pixels; applyMask sizes its preview bitmap from these, not from the image.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Working size while onCreate grows or shrinks the image in 10% steps; afterwards it equals
     * the scaled image's size.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Shown by saveResult and dismissed in either finishing ad callback once the result is set.
     */
    public ProgressDialog progressDialog;
    /**
     * Its size becomes the size of the saved canvas; kept invisible until Done is pressed.
     */
    public RelativeLayout rootLayout;
    /// StartApp Ads
    public StartAppAd ad = new StartAppAd(this);

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; the Done,
     * Reset, back and close views all route to onClick.
     */
    public final void initViews() {
        cropLayout = (RelativeLayout) findViewById(R.id.crop_it);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        resetButton = (ImageView) findViewById(R.id.iv_reset);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        closeView = (RelativeLayout) findViewById(R.id.closeView);
        closeView.setOnClickListener(this);

        ourImage = (ImageView) findViewById(R.id.our_image);

        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        rootLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Scans every pixel, row by row, and keeps the smallest and largest x and y whose alpha byte
     * is above zero, then copies that box out. For example, if only (3,5) and (7,9) have alpha,
     * the result is the 5 by 5 region starting at (3,5). If no pixel has alpha, largeX stays -1,
     * below smallX, and null is returned. The scan calls getPixel once per pixel, so its cost
     * grows with width times height.
     */
    public Bitmap cropToContent(Bitmap bmp) {
        int smallX = bmp.getWidth();
        int smallY = bmp.getHeight();
        int largeX = -1;
        int largeY = -1;

        // Find the bounds of all non-transparent pixels
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                // Shifting right by 24 and masking with 0xff isolates the alpha byte of the ARGB
                // int.
                if (((bmp.getPixel(j, i) >> 24) & 0xff) > 0) {
                    if (j < smallX) {
                        smallX = j;
                    }
                    if (j > largeX) {
                        largeX = j;
                    }
                    if (i < smallY) {
                        smallY = i;
                    }
                    if (i > largeY) {
                        largeY = i;
                    }
                }
            }
        }

        return (largeX >= smallX && largeY >= smallY)
                ? Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1)
                : null;
    }


    /**
     * The output size comes from the view, but the path and image are drawn in the scaled image's
     * coordinates, the image at (0,0).
     */
    public Bitmap createCroppedBitmap(View view) {
        // A new ARGB_8888 bitmap starts fully transparent, so only pixels the mask covers gain
        // alpha, which is what cropToContent measures.
        Bitmap resultBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        // Initialize a new Paint instance to holder the Alpha Mask
        Paint paint = new Paint();

        // The 40-pixel NORMAL blur softens the mask both inside and outside the traced outline, so
        // the cutout gets feathered edges and its trimmed bounds reach past the traced points.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        int count = CropPathView.points.size();
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // The path starts at the trace's first point, not at the corner (0,0).
            if (i == 0) {
                path.moveTo(CropPathView.points.get(i).x, CropPathView.points.get(i).y);
            } else {
                path.lineTo(CropPathView.points.get(i).x, CropPathView.points.get(i).y);
            }
        }
        // The default paint style is fill, so the open polyline is filled as though closed from
        // the last point back to the first; this filled, blurred shape is the alpha mask.
        canvas.drawPath(path, paint);
        // SRC_IN keeps each image pixel only as far as the mask under it has alpha, so everything
        // outside the path stays transparent; this method always keeps the inside.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, 0, 0, paint);
        // When the filled path covers no pixel, cropToContent finds no alpha and this returns
        // null.
        return cropToContent(resultBitmap);

    }


    /**
     * Reads the active network once per call; a null NetworkInfo, as when no network is active,
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * When keepInside is true (SRC_IN), the preview keeps the area inside the traced path. When
     * false (SRC_OUT), it keeps only the area outside it.
     */
    public void applyMask(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // The preview canvas is screen-sized while the image keeps its scaled size at (0,0), so
        // any area past the image stays empty.
        Bitmap result = Bitmap.createBitmap(screenWidth, screenHeight, image
                .getConfig());
        Canvas canvas = new Canvas(result);

        // Initialize a new Paint instance to holder the Alpha Mask
        Paint paint = new Paint();

        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        int count = CropPathView.points.size();
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // The path starts at the trace's first point, not at the corner (0,0).
            if (i == 0) {
                path.moveTo(CropPathView.points.get(i).x, CropPathView.points.get(i).y);
            } else {
                path.lineTo(CropPathView.points.get(i).x, CropPathView.points.get(i).y);
            }
        }
        System.out.println("points" + count);

        // Must precede the image draw: SRC_IN and SRC_OUT decide each image pixel from the alpha
        // already on the canvas, which is this blurred path.
        canvas.drawPath(path, paint);
        if (keepInside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }


        canvas.drawBitmap(image, 0, 0, paint);
        // Only the on-screen preview changes here; the saved bitmap is built separately by
        // createCroppedBitmap.
        ourImage.setImageBitmap(result);

    }

    /**
     * The result travels in BitmapHolder.image, and the returned intent carries no extras.
     */
    public void saveResult() {

        progressDialog = ProgressDialog.show(this, "Please Wait",
                "Image is saving");

        // Bound to the main thread, so the crop below runs there; the 100 ms delay lets the dialog
        // appear before that pixel work holds the thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Computed before the ad is shown, so the result is ready whichever ad callback
                // runs.
                BitmapHolder.image = createCroppedBitmap(rootLayout);
                // Only adNotDisplayed and adHidden finish the activity, so the dialog stays up
                // while an ad is on screen.
                ad.showAd(new AdDisplayListener() {

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                        // finish only schedules the close, so the lines after it still run: the
                        // preview is cleared and a fresh crop view is made.
                        finish();
                        ourImage.setImageBitmap(null);
                        setupCropView();
                        // Dismiss the progress dialog
                        progressDialog.dismiss();
                    }

                    @Override
                    public void adHidden(Ad ad) {
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        ourImage.setImageBitmap(null);
                        setupCropView();
                        // Dismiss the progress dialog
                        progressDialog.dismiss();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }
                });

            }
        }, 100L);

    }

    /**
     * Sets up the crop view, once the scaled bitmap is received.
     */
    public void setupCropView() {
        // Generate a RelativeLayout Params for defining the cropView's size
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        // The crop area takes exactly the scaled image's size, so the crop view covers the image
        // and nothing more.
        layoutParams.height = image.getHeight();
        layoutParams.width = image.getWidth();
        cropLayout.setLayoutParams(layoutParams);

        // Initialize the cropView, in place of the one a Reset or save leaves behind
        cropLayout.removeView(cropView);
        // Needs image already scaled; onCreate calls this only after scaling.
        cropView = new CropPathView(FIRE_FreeCropActivity.this, image);

        // Add the cropView onto the container
        cropLayout.addView(cropView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The ad object is told of the Back press after the activity has been closed.
        ad.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step is passed on to the ad object after the activity's own handling.
        ad.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ad.onPause();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                // Made visible before either branch, so the Snackbar anchors to a shown view and
                // saveResult later reads this layout's size.
                rootLayout.setVisibility(View.VISIBLE);
                // An empty trace cannot form a mask, so the user is prompted instead of saving.
                if (CropPathView.points.size() == 0) {
                    Snackbar mLoadingSnackbar =
                            Snackbar.make(rootLayout, "Please Crop it",
                                    Snackbar.LENGTH_SHORT);
                    ((TextView) mLoadingSnackbar.getView().findViewById(R.id.snackbar_text))
                            .setTextColor(Color.WHITE);

                    mLoadingSnackbar.show();
                } else {
                    // Asks the crop view whether the inside or the outside of the trace should be
                    // kept in the preview.
                    boolean keepInside = CropPathView.shouldKeepInside();
                    System.out.println("boolean_value" + keepInside);
                    applyMask(keepInside);
                    saveResult();
                }
                break;
            case R.id.iv_reset:
                // Clears the preview and rebuilds the crop view over the same scaled image.
                ourImage.setImageBitmap(null);
                setupCropView();
                break;
            case R.id.closeView:
                // GONE takes the close view out of the layout entirely, not just out of sight.
                closeView.setVisibility(View.GONE);
                break;
            case R.id.back:
                onBackPressed();
        }
    }

    public LinearLayout bannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity_free_crop);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // Checked once at creation; the banner does not react to later network changes.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // BitmapHolder.image must already be set by the caller, because the image size is read
        // from it below.
        image = BitmapHolder.image;

        // Only views are looked up here, so this can run before scaling; setupCropView at the end
        // needs both the views and the scaled image.
        initViews();

        imageWidth = image.getWidth();
        imageHeight = image.getHeight();

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        float dpi = getResources().getDisplayMetrics().density;
        // The image may fill the width less 1 dp and the height less 60 dp; with density 3 on a
        // 1080 by 1920 screen the limits are 1077 and 1740 pixels.
        int compareWidth = screenWidth - (int) (dpi * 1);
        int compareHeight = screenHeight - (int) (dpi * 60);

        // Images smaller than both limits grow in 10% steps; the loop stops once the width reaches
        // 20 pixels short of its limit or the height reaches its limit. With the limits above, a
        // 500 by 400 image grows over eight steps to 1069 by 854, with integer truncation at each
        // step.
        if (imageWidth < compareWidth && imageHeight < compareHeight) {

            while (imageWidth < compareWidth - 20 && imageHeight < compareHeight) {
                imageWidth = (int) (imageWidth * 1.1);
                imageHeight = (int) (imageHeight * 1.1);

                System.out.println("mImageWidth" + imageWidth + "mImageHeight"
                        + imageHeight);
            }
            // Filtering smooths the enlarged pixels; the bitmap still held in BitmapHolder.image
            // keeps its old size.
            image = Bitmap.createScaledBitmap(image, imageWidth, imageHeight,
                    true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight"
                    + imageHeight);

        } else {
            // Any image wider or taller than a limit shrinks in 10% steps until both fit; with the
            // same limits a 2000 by 1500 image ends at 1062 by 795 after six steps.
            while (imageWidth > compareWidth || imageHeight > compareHeight) {
                imageWidth = (int) (imageWidth * .9);
                imageHeight = (int) (imageHeight * .9);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight"
                        + imageHeight);
            }
            image = Bitmap.createScaledBitmap(image, imageWidth, imageHeight,
                    true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight"
                    + imageHeight);

        }

        // Placed last so the crop view is sized from the final scaled image.
        setupCropView();

    }
}
