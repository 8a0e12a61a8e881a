/*
 * Shows the ten bundled frame drawables in a horizontal list, previews the tapped one with a fade,
 * and passes its index on to the edit screen. A tap stores the index in the static
 * selectedPosition. The home button reads it after an interstitial ad closes or fails to show,
 * starts FIRE_EditActivity with it as the position extra and finishes. Because selectedPosition is
 * static and starts at 0, pressing home with no tap sends 0 or the index kept from an earlier
 * visit in the same process.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_View.FIRE_HorizontalListView;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import unnamed.BaseActivity;

public class FIRE_ImageGrid extends BaseActivity {
    public FIRE_HorizontalListView gridView;
    /**
     * Order matters: a list position is an index into this array, and that same index travels to
     * the edit screen.
     */
    public static int[] imageIds = {
            R.drawable.fire_f1,
            R.drawable.fire_f2,
            R.drawable.fire_f3,
            R.drawable.fire_f4,
            R.drawable.fire_f5,
            R.drawable.fire_f6,
            R.drawable.fire_f7,
            R.drawable.fire_f8,
            R.drawable.fire_f9,
            R.drawable.fire_f10
    };

    public ImageView backButton;
    public ImageView previewImage;
    public static int selectedPosition;

    /// StartApp Ads
    public StartAppAd ad = new StartAppAd(this);

    public final void initViews() {
        gridView = (FIRE_HorizontalListView) findViewById(R.id.grid_view);
        backButton = (ImageView) findViewById(R.id.ic_back);
        // The adapter gets the same array the preview reads, so list positions and preview lookups
        // agree.
        gridView.setAdapter(new ImageAdapter(getApplicationContext(), imageIds));
        previewImage = (ImageView) findViewById(R.id.pre_img);
        ImageView setImage = (ImageView) findViewById(R.id.home);

        setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both adHidden and adNotDisplayed run the same launch, so the edit screen opens
                // whether or not an ad appears; adDisplayed and adClicked do nothing.
                ad.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent resultIntent = new Intent(FIRE_ImageGrid.this, FIRE_EditActivity.class);
                        resultIntent.putExtra("position", selectedPosition);
                        startActivity(resultIntent);
                        // Called right after startActivity so the slide animations replace the
                        // default transition.
                        overridePendingTransition(R.anim.left_to_right,
                                R.anim.right_to_left);
                        finish();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Intent resultIntent = new Intent(FIRE_ImageGrid.this, FIRE_EditActivity.class);
                        resultIntent.putExtra("position", selectedPosition);
                        startActivity(resultIntent);
                        overridePendingTransition(R.anim.left_to_right,
                                R.anim.right_to_left);
                        finish();
                    }
                });

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                selectedPosition = position;
                Animation animation = AnimationUtils.loadAnimation(FIRE_ImageGrid.this, R.anim.fade_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Setting the image in every callback means the new frame is already in
                        // place as the fade begins.
                        previewImage.setImageResource(imageIds[position]);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        previewImage.setImageResource(imageIds[position]);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        previewImage.setImageResource(imageIds[position]);
                    }
                });
                previewImage.startAnimation(animation);
            }
        });
    }

    public class ImageAdapter extends BaseAdapter {
        public Context context;
        public int[] imageIds;
        public LayoutInflater inflater;

        public ImageAdapter(Context context, int[] imageIds) {
            this.context = context;
            this.imageIds = imageIds;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Sized from the array passed in, so adding a drawable to imageIds adds a list item.
            return imageIds.length;
        }

        @Override
        public Object getItem(int i) {
            // Placeholders: the click handler works from the position, never from the item or its
            // id.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view is ignored and a new item view is inflated on every call; Picasso
            // then loads the drawable resource into it.
            view = inflater.inflate(R.layout.fire_adaptercustom, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.android_gridview_image);
            Picasso.with(context).load(imageIds[i]).into(imageView);
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The ad object learns of the Back press after the activity has closed.
        ad.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window's features; requesting a feature
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fire_activity_image_grid);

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
}
