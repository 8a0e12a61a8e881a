/*
 * Runs the home screen: a banner pager that advances on a timer, a gallery button that opens
 * FIRE_ImageGrid, a button for FIRE_MyCreationActivity and a store-rating link. The gallery and
 * creations routes both show an interstitial ad first and open their screen from either the hidden
 * or the not-displayed callback. Storage permissions are requested at start under code 1, the only
 * code whose result gets a toast; the gallery button asks for read access under code 3 when it is
 * missing. A Timer thread posts page changes to a main-thread Handler, and onDestroy cancels that
 * timer.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.ViewPager;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BannerPagerAdapter;
import unnamed.BaseActivity;

public class FIRE_MainActivity extends BaseActivity {
    public ViewPager viewPager;
    public TextView title1, title2, title3;
    /**
     * Next page to show; the update runnable wraps it to 0 once it reaches the page count.
     */
    public int pageIndex = 0;
    public Timer timer;
    public static Bitmap sharedBitmap;

    //LinearLayouts of different options
    public LinearLayout galleryButton, myCreationButton;
    /// StartApp Ads
    public StartAppAd ad = new StartAppAd(this);
    /**
     * Set by the first Back press and never cleared, so every later Back exits.
     */
    public boolean backPressedOnce = false;

    public final void initViews() {
        title1 = findViewById(R.id.t1);
        title2 = findViewById(R.id.t2);
        title3 = findViewById(R.id.t3);

        // Loaded from the app's assets each time the views are set up; createFromAsset throws if
        // the font file is not there.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GOTHIC.TTF");
        title1.setTypeface(typeface);
        title2.setTypeface(typeface);
        title3.setTypeface(typeface);
        //Initialize the Options
        galleryButton = findViewById(R.id.gallery);


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Below API 23 storage access is granted at install, so the grid opens at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openImageGrid();
                } else if (checkSelfPermission(READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openImageGrid();
                } else if (checkSelfPermission(READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Request code 3 has no case in onRequestPermissionsResult, so granting it
                    // opens nothing; the user taps again to enter the grid.
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 3);

                }


            }
        });
        myCreationButton = findViewById(R.id.btn_mycreation);

        myCreationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same pattern as openImageGrid: the screen opens from adHidden or adNotDisplayed,
                // so an ad that fails to show still lets the user through.
                ad.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startActivity(new Intent(getApplicationContext(),
                                FIRE_MyCreationActivity.class));
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startActivity(new Intent(getApplicationContext(),
                                FIRE_MyCreationActivity.class));
                    }
                });


            }
        });

        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + view.getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // With no app for the market scheme, startActivity throws
                    // ActivityNotFoundException and the same page opens in a browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + view.getContext().getPackageName())));
                }
            }
        });
    }

    public final void requestPermissionsIfNeeded() {
        // API 21 and below skip the request; later versions ask only when the read or the write
        // permission is missing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP
                || hasStoragePermissions()) {
            return;
        }
        requestStoragePermissions();
    }

    public final boolean hasStoragePermissions() {
        // Both must be granted; one missing permission fails the whole check and triggers a
        // request for the pair.
        int permissionReadExternal = PermissionChecker.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int permissionWriteExternal = PermissionChecker.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return PackageManager.PERMISSION_GRANTED == permissionReadExternal &&
                PackageManager.PERMISSION_GRANTED == permissionWriteExternal;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void openImageGrid() {

        ad.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // The grid is started for result, but onActivityResult only passes results to
                // super, so nothing comes back into this screen.
                startActivityForResult(new Intent(getApplicationContext(),
                        FIRE_ImageGrid.class), 1);
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                startActivityForResult(new Intent(getApplicationContext(),
                        FIRE_ImageGrid.class), 1);
            }
        });
    }

    public final void requestStoragePermissions() {
        // Asks for read and write together under code 1, the only code onRequestPermissionsResult
        // reacts to.
        ActivityCompat.requestPermissions(this,
                new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Indexes 0 and 1 are read and write, in the order requestStoragePermissions asked;
            // both must be granted for the success toast, and an empty array, as on cancel, gives
            // the denial toast.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(FIRE_MainActivity.this, "Permission Granted.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(FIRE_MainActivity.this, "Permission Denied.", Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView; the window's features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fire_activity_main);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        bannerLayout = findViewById(R.id.baannnerbottom);
        // Checked once; the banner keeps this state until the screen is recreated.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);

        } else {
            bannerLayout.setVisibility(View.GONE);

        }

        // Asked on every creation while either storage permission is missing.
        requestPermissionsIfNeeded();
        viewPager = findViewById(R.id.viewPage);
        BannerPagerAdapter adapter = new BannerPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // The Handler is created on the main thread, so update touches the ViewPager on that
        // thread even though the Timer fires on its own thread.
        final Handler handler = new Handler();
        // Create runnable for posting
        final Runnable update = new Runnable() {
            public void run() {

                // With three pages the items shown are 0, 1, 2, then the index wraps to 0 again;
                // the post-increment leaves pageIndex one ahead of the page on screen.
                if (pageIndex == BannerPagerAdapter.pages.length) {
                    pageIndex = 0;
                }
                viewPager.setCurrentItem(pageIndex++, true);

            }
        };
        timer = new Timer(); // This will create a new Thread
        // First tick after 500 ms, then one every 3000 ms, each only posting the update to the
        // handler.
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(update);
            }
        }, 500, 3000);


        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        ad.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ad.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner timer's thread would otherwise outlive the screen and keep posting to it.
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // A second press goes to super, which closes the activity, and then to the ad object.
        if (backPressedOnce) {
            super.onBackPressed();
            ad.onBackPressed();
        } else {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        }
    }

    public LinearLayout bannerLayout;

}
