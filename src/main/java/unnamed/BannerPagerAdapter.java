/*
 * Supplies a ViewPager with one ImageView per drawable in pages. Each view is built when its
 * position is needed and removed when the pager drops it, and each page view also serves as the
 * key object the pager tracks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.R;

/**
 * The home screen's banner pages, one picture each. The home screen's timer advances through
 * pages and wraps back to the first.
 */
public class BannerPagerAdapter extends PagerAdapter {
    public static int[] pages = {R.drawable.fire_f1, R.drawable.fire_f2, R.drawable.fire_f3};
    private final Context context;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a view matches only its own
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The pager asks only for positions below getCount(), which is pages.length.
        page.setImageResource(pages[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
