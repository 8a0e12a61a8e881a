/*
 * Exercises the home screen: the shared title typeface, the banner pager and its timer-driven
 * auto-advance, the network check that hides the banner, the storage permission prompts,
 * double-back exit, and the buttons that open the frame picker, the creations list and the store
 * page. Every test keeps the built activity in home so the @After hook can cancel the banner
 * timer, whose thread would otherwise keep running after the test ends.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_ImageGrid;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_MainActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_MyCreationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

import unnamed.BannerPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private FIRE_MainActivity home;

    private FIRE_MainActivity start() {
        home = Robolectric.buildActivity(FIRE_MainActivity.class).setup().get();
        return home;
    }

    @After
    public void stopTimer() {
        if (home != null) home.timer.cancel();
    }

    @Test
    public void homeShowsTitlesBannerAndAsksForStorage() throws Exception {
        start();
        assertNotNull(home.title1.getTypeface());
        assertSame(home.title1.getTypeface(), home.title3.getTypeface());
        assertEquals(View.VISIBLE, home.bannerLayout.getVisibility());
        assertEquals(BannerPagerAdapter.pages.length, home.viewPager.getAdapter().getCount());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);

        // Grant results use Android's codes, 0 for granted and -1 for denied; one denial among the
        // two requested permissions is enough for the denied message.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, -1});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerPagerAdvancesByItselfAndWraps() throws Exception {
        start();
        // Starting on item 2 with pageIndex already equal to the page count forces the next timer
        // tick onto the wrap-around branch, which must show item 0 and leave pageIndex at 1.
        home.viewPager.setCurrentItem(2);
        home.pageIndex = BannerPagerAdapter.pages.length;
        // The timer runs on a real thread, so each round sleeps in real time and then idles the
        // main looper to run whatever the tick posted; after 50 rounds, about five seconds, it
        // gives up and the asserts report the failure.
        for (int wait = 0; wait < 50 && home.pageIndex != 1; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(1, home.pageIndex);
    }

    @Test
    public void bannerStripIsHiddenWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see itself as offline before start() builds it,
        // so the banner must be gone from the first layout.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().bannerLayout.getVisibility());
    }

    @Test
    public void backTwiceLeavesAndTheBannerTimerStops() {
        ActivityController<FIRE_MainActivity> controller = Robolectric.buildActivity(FIRE_MainActivity.class).setup();
        home = controller.get();
        // The first back press only warns and keeps the activity; the second one finishes it.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Running the rest of the lifecycle must cancel the timer; java.util.Timer throws
        // IllegalStateException when asked to schedule after cancel, which is how the stop is
        // observed.
        controller.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> home.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
    }

    @Test
    public void galleryOpensFramePickerWithPermissionAndAsksWithout() {
        // Without the storage grant, the gallery button asks for READ_EXTERNAL_STORAGE with code 3
        // instead of opening anything.
        start().galleryButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Once granted, the same click starts the frame picker for a result with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        home.galleryButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FIRE_ImageGrid.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
    }

    @Test
    public void creationsButtonOpensCreations() {
        start().myCreationButton.performClick();
        assertEquals(FIRE_MyCreationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreAppOrFallsBackToWebPage() {
        start().findViewById(R.id.btn_rate).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        // Robolectric records a start even when nothing resolves it, so the first click leaves the
        // store-scheme Intent as the started one.
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());

        // From here unresolved Intents throw ActivityNotFoundException, so the store Intent fails
        // and the click falls back to the web Intent, which resolves because a browser activity is
        // registered for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
