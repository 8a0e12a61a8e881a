package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.Collections;

import unnamed.BaseActivity;
import unnamed.BitmapHolder;
import unnamed.CreationAdapter;

/**
 * Lists the images found in the app-name folder on external storage. The list is the shared static
 * BitmapHolder.images, which this screen empties and refills.
 */
public class FIRE_MyCreationActivity extends BaseActivity {

    public LinearLayout bannerLayout;
    public ImageView backButton, emptyImageView;
    public GridView listView;
    public CreationAdapter listAdapter;
    public StartAppAd startAppAd = new StartAppAd(this);
    public boolean permissionDenied = false;

    public void updateEmptyState() {
        if (BitmapHolder.images.size() > 0) {
            this.emptyImageView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyImageView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume, so the folder is rescanned and the adapter rebuilt each time the
     * screen comes to the front. The permission check must run before the size test because it is
     * what refills the list. While permission is still being asked for, or after it was denied, the
     * list is empty here and the placeholder shows.
     */
    public final void setupViews() {
        this.emptyImageView = (ImageView) findViewById(R.id.novideoimg);
        this.listView = (GridView) findViewById(R.id.lstList);
        checkStoragePermission();
        if (BitmapHolder.images.size() <= 0) {
            this.emptyImageView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyImageView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FIRE_MyCreationActivity.this.finish();
            }
        });
        // Newest creations first
        Collections.sort(BitmapHolder.images);
        // Reversing after the sort gives descending order of the elements' own ordering.
        Collections.reverse(BitmapHolder.images);
        this.listAdapter = new CreationAdapter(this, BitmapHolder.images);
        this.listView.setAdapter(this.listAdapter);
    }

    /**
     * Clearing first keeps repeated resumes from adding the same files twice.
     */
    public final void loadCreations() {
        BitmapHolder.images.clear();
        Log.e("#$pt", String.valueOf(new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name))));
        BitmapHolder.scanDirectory(new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)));
    }

    public final void checkStoragePermission() {
        // Below API 23, permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadCreations();
        } else if (checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
        } else if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !permissionDenied) {
            // Not asked again on this screen after a denial, so the placeholder stays.
            // Request code 5 must match the case handled in onRequestPermissionsResult.
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 5);
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Null when there is no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        finish();
        this.startAppAd.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity_my_creation);
        this.bannerLayout = findViewById(R.id.baannnerbottom);
        // Decided once at creation; the banner does not update if connectivity changes later.
        if (isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.startAppAd.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // An empty result array means the request was interrupted, so nothing is loaded.
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCreations();
                    return;
                } else if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Denied: asking again at once would loop, so the next resume does not ask.
                    permissionDenied = true;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
        this.startAppAd.onResume();
    }
}
