/*
 * Displays the edited picture and routes each button to one action: sending the saved file to one
 * fixed app, opening a general chooser, going home, or opening a rating dialog. The Android back
 * key and the on-screen back button both open that dialog rather than closing the screen, so
 * leaving happens through the dialog's buttons or the home button. While the dialog shows, a
 * handler loop replays its five star animations. Pause, resume and back events are passed on to
 * the ad object, and the banner's visibility is decided once at creation from connectivity.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;

import unnamed.BaseActivity;

/**
 * Shows FIRE_EditActivity.savedBitmap and shares the file at FIRE_EditActivity.savePath.
 * Both static fields must be set before this screen starts.
 */
public class FIRE_ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown only if a network was available in onCreate; it is not checked again later.
     */
    public LinearLayout bannerLayout;
    public ImageView backButton, shareImageView;
    public ImageView iv_Whatsapp, iv_instagram, iv_Facebook;
    public ImageView iv_Share_More, ic_home;
    public StartAppAd startAppAd = new StartAppAd(this);

    public final void initViews() {
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(this);
        this.shareImageView = (ImageView) findViewById(R.id.shareimageview);
        // The static bitmap is read once here, during onCreate, so later changes to it are not
        // shown on this screen.
        this.shareImageView.setImageBitmap(FIRE_EditActivity.savedBitmap);
        this.ic_home = (ImageView) findViewById(R.id.home);
        this.ic_home.setOnClickListener(this);
        this.iv_Whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        this.iv_Whatsapp.setOnClickListener(this);
        this.iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        this.iv_instagram.setOnClickListener(this);
        this.iv_Facebook = (ImageView) findViewById(R.id.iv_facebook);
        this.iv_Facebook.setOnClickListener(this);
        this.iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        this.iv_Share_More.setOnClickListener(this);
    }

    /**
     * The first replay comes after 500 ms. The runnable then reposts itself while the dialog shows,
     * so the stars replay every 2000 ms on the main thread's handler until it is closed.
     */
    public final void scheduleStarAnimations(final Dialog dialog){
        // A Handler built with no looper argument uses the current thread's looper, which here is
        // the main thread that calls showRateDialog.
        final Handler handler = new Handler();
        final int delay = 2000; // 2000 milliseconds == 2 second
        // Replays the star animation repeatedly
        handler.postDelayed(new Runnable(){
            public void run(){
                // The check runs only when the runnable fires, so after dismissal one post may
                // still wait up to 2000 ms; it then does nothing and is not reposted, which ends
                // the loop.
                if (dialog.isShowing()) {
                    playStarAnimations(dialog);
                    handler.postDelayed(this, delay);
                }
            }
        }, 500);
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each star is disabled before it plays, so the five buttons only animate and do not take taps
     * while the dialog is open.
     */
    public void playStarAnimations(Dialog dialog) {
        ((SparkButton) dialog.findViewById(R.id.star_button1)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button2)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button3)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button4)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button5)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button1)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button2)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button3)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button4)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button5)).playAnimation();
    }

    @SuppressLint("WrongConstant")
    public void rateApp(Activity activity) {
        // When offline the user only sees a toast and no intent is sent.
        if (isNetworkAvailable()) {
            String packageName = getPackageName();
            // Opens the store app's page for this package through the market scheme; if no
            // activity handles that scheme, the catch opens the same page as a web URL instead.
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // These flags open the store page as a separate document in its own task instead of on
            // top of this screen.
            rate.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(rate);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRateDialog() {
        // A translucent theme together with the full-screen layout below makes the dialog cover
        // the whole display; for example, a 1080x2340 display gives a 1080x2340 window.
        final Dialog rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double screenHeight = displayMetrics.heightPixels;
        double screenWidth = displayMetrics.widthPixels;
        // Because the dialog cannot be canceled, the back key does not close it and the user must
        // choose one of its three buttons.
        rateDialog.setCancelable(false);
        rateDialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        rateDialog.getWindow().setLayout((int) (screenWidth * 1.0), (int) (screenHeight * 1.0));
        rateDialog.setContentView(R.layout.fire_dialog_rate);
        // Scheduling happens before show(), but show() runs later in this same main-thread call,
        // so the dialog is already showing when the first tick fires 500 ms later.
        scheduleStarAnimations(rateDialog);
        final TextView remindLaterButton = rateDialog.findViewById(R.id.remindlater);
        final TextView goBackButton = rateDialog.findViewById(R.id.gobk);
        // Rating only closes the dialog, so the user stays on this screen.
        rateDialog.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FIRE_ShareActivity.this.rateApp(FIRE_ShareActivity.this);
                rateDialog.dismiss();
            }
        });

        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Does the same as the home button: it clears the task and starts the main
                // activity with the ToHome extra set.
                rateDialog.cancel();
                Intent intent = new Intent(FIRE_ShareActivity.this.getApplicationContext(), FIRE_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                FIRE_ShareActivity.this.startActivity(intent);
                FIRE_ShareActivity.this.finish();
            }
        });

        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Of the dialog's buttons, only this one closes the screen without starting
                // another activity.
                rateDialog.dismiss();
                FIRE_ShareActivity.this.finish();
            }
        });
        rateDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity stays open until a dialog button is
        // chosen.
        showRateDialog();
        this.startAppAd.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Built on every click, including home and back, so savePath must be non-null for
        // any button. The authority must match the FileProvider declared as package name +
        // ".provider".
        Uri imageUri = FileProvider.getUriForFile(FIRE_ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(FIRE_EditActivity.savePath));
        // This intent serves the three single-app buttons; the chooser case builds its own intent
        // with slightly different text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : " + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        Intent shareIntent;
        switch (v.getId()) {
            // NEW_TASK together with CLEAR_TASK removes the whole back stack, so pressing back
            // from home does not return here.
            case R.id.home:
                shareIntent = new Intent(this, FIRE_MainActivity.class);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shareIntent.putExtra("ToHome", true);
                startActivity(shareIntent);
                finish();
                return;
            // Behaves like the back key but does not notify the ad object.
            case R.id.ic_back:
                showRateDialog();
                return;
            case R.id.iv_Share_More:
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : " + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                return;
            case R.id.iv_facebook:
                try {
                    // setPackage limits the intent to one app; if that app is missing,
                    // startActivity throws and the catch shows a toast instead of crashing.
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    // Same pattern as above with a different fixed package.
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    // Same pattern again; every branch returns, so nothing runs after the switch.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity_share);
        this.bannerLayout = findViewById(R.id.baannnerbottom);
        // The banner's visibility is based only on the connection at creation time.
        if (isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
        // Views are wired after the layout is set, because findViewById returns nothing before
        // setContentView.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause event on to the ad object after the platform's own handling.
        this.startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume event on to the ad object; the image and views are not refreshed here.
        this.startAppAd.onResume();
    }
}
