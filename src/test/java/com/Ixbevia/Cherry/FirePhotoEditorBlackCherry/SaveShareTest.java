/*
 * Covers saving the edited canvas, the share screen that follows it, that screen's rate dialog,
 * and the creations list that reads saved files back. savedAndShared() turns the editor's save
 * click into a share screen built from the started Intent, so the share tests begin from a real
 * file in the app-named folder under external storage. Saved paths and bitmaps pass between
 * screens through static fields on FIRE_EditActivity and BitmapHolder, which the tests read
 * directly.
 */
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_EditActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_MainActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_MyCreationActivity;
import com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_Activities.FIRE_ShareActivity;
import com.varunest.sparkbutton.SparkButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /** FileProvider keeps its roots from the first test, but each test has its own storage folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no such private field,
        // which fails setup for every test in the class.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static FIRE_ShareActivity savedAndShared() {
        // The editor comes from EditorToolsTest.editorWithPhoto, so it already has a picture, and
        // saving must start the share screen straight away.
        FIRE_EditActivity editor = EditorToolsTest.editorWithPhoto();
        editor.saveButton.performClick();
        Intent toShare = shadowOf(editor).getNextStartedActivity();
        assertEquals(FIRE_ShareActivity.class.getName(), toShare.getComponent().getClassName());
        return Robolectric.buildActivity(FIRE_ShareActivity.class, toShare).setup().get();
    }

    private static File creationsFolder() {
        // The folder is named after the app_name string and sits directly in external storage; the
        // saved file and the creations list both use it.
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the offline case changes anything; passing true keeps whatever connectivity the
        // test began with.
        if (!online) shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void saveWritesTheCanvasAndTheShareScreenShowsIt() throws Exception {
        FIRE_EditActivity empty = Robolectric.buildActivity(FIRE_EditActivity.class).setup().get();
        empty.saveButton.performClick();
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());

        // A plain file where the folder should be makes the save fail, so the editor shows a toast
        // and starts no share screen; deleting the file afterwards lets the next save create the
        // folder.
        creationsFolder().getParentFile().mkdirs();
        new FileOutputStream(creationsFolder()).close();
        FIRE_EditActivity unwritable = EditorToolsTest.editorWithPhoto();
        unwritable.saveButton.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unwritable).getNextStartedActivity());
        creationsFolder().delete();

        FIRE_ShareActivity share = savedAndShared();
        File saved = new File(FIRE_EditActivity.savePath);
        assertEquals(creationsFolder(), saved.getParentFile());
        // The name is an eight-digit stamp and a six-digit stamp joined by an underscore, with a
        // .jpg suffix.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The written image is as wide as the canvas layout, so the save captures that view.
        assertEquals(FIRE_EditActivity.canvasLayout.getWidth(), written.getWidth());
        // The share screen shows the same Bitmap instance kept in savedBitmap, not one decoded
        // again from disk.
        assertSame(FIRE_EditActivity.savedBitmap, ((BitmapDrawable) share.shareImageView.getDrawable()).getBitmap());
    }

    @Test
    public void shareTargetsSendTheFileOrSayTheAppIsMissing() {
        FIRE_ShareActivity share = savedAndShared();
        // The first app button sends ACTION_SEND aimed at that app's package, with the file as a
        // content Uri whose authority is the package name plus ".provider".
        share.iv_Whatsapp.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());

        share.iv_Share_More.performClick();
        // The generic share button wraps the same stream Uri in a chooser.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Once unresolved Intents throw, each of the three app buttons must fall back to a toast
        // naming its app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String app : Arrays.asList("WhatsApp", "Instagram", "Facebook")) {
            share.findViewById(app.equals("WhatsApp") ? R.id.iv_whatsapp
                    : app.equals("Instagram") ? R.id.iv_instagram : R.id.iv_facebook).performClick();
            assertEquals(app + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeGoesBackToTheMainScreenClearingTheTask() {
        FIRE_ShareActivity share = savedAndShared();
        share.ic_home.performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(FIRE_MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly these two, so the main screen starts in a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void rateDialogReplaysStarsAndRatesRemindsOrLeaves() {
        FIRE_ShareActivity share = savedAndShared();
        share.onBackPressed();
        // Back on the share screen opens the rate dialog instead of leaving.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        SparkButton star = rate.findViewById(R.id.star_button5);
        // After 600 ms of looper time the fifth star must be disabled and its animation started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(star.isEnabled());
        assertTrue(star.getAnimation().hasStarted());
        // Rate opens the store page and dismisses the dialog.
        rate.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + share.getPackageName(), shadowOf(share).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        // With the animation cleared and four more seconds of looper time run, nothing may set a
        // new animation on the star after the dialog is gone.
        star.clearAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(star.getAnimation());

        share.backButton.performClick();
        // Remind later goes back to the main screen and finishes the share screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.remindlater).performClick();
        assertEquals(FIRE_MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());

        // Offline from here on: rate must warn with a toast, and the go-back choice finishes the
        // screen.
        setOnline(false);
        FIRE_ShareActivity offline = savedAndShared();
        offline.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        offline.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.gobk).performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void creationsListsSavedPicturesNewestFirst() throws Exception {
        File folder = creationsFolder();
        folder.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // An empty folder shows the empty placeholder and hides the list.
        FIRE_MyCreationActivity empty = Robolectric.buildActivity(FIRE_MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.emptyImageView.getVisibility());
        assertEquals(View.GONE, empty.listView.getVisibility());

        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Two small JPEGs with stamp names; the later stamp must come first in
        // BitmapHolder.images, and the list must show both.
        for (String name : new String[]{"20240101_101010.jpg", "20240301_090000.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        FIRE_MyCreationActivity creations = Robolectric.buildActivity(FIRE_MyCreationActivity.class).setup().get();
        assertEquals(Arrays.asList(new File(folder, "20240301_090000.jpg").getPath(),
                new File(folder, "20240101_101010.jpg").getPath()), BitmapHolder.images);
        assertEquals(View.VISIBLE, creations.listView.getVisibility());
        assertEquals(2, creations.listView.getAdapter().getCount());
        creations.backButton.performClick();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void creationsAskForStorageAndLoadOnceGranted() throws Exception {
        // BitmapHolder.images is static, so it is emptied first and the counts below depend on
        // this test alone.
        BitmapHolder.images.clear();
        File folder = creationsFolder();
        folder.mkdirs();
        // A zero-byte file still counts as one entry once loading runs.
        new File(folder, "20240101_101010.jpg").createNewFile();
        // Without the storage grant the screen asks with code 5 and loads nothing until the result
        // comes back granted.
        FIRE_MyCreationActivity creations = Robolectric.buildActivity(FIRE_MyCreationActivity.class).setup().get();
        assertEquals(5, shadowOf(creations).getLastRequestedPermission().requestCode);
        assertEquals(0, BitmapHolder.images.size());
        creations.onRequestPermissionsResult(5, new String[]{READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(1, BitmapHolder.images.size());

        ActivityController<FIRE_MyCreationActivity> denied = Robolectric.buildActivity(FIRE_MyCreationActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(denied.get()).getLastRequestedPermission();
        // After a denial, pausing and resuming must not ask again: the last request is still the
        // same object.
        denied.get().onRequestPermissionsResult(5, new String[]{READ_EXTERNAL_STORAGE}, new int[]{-1});
        denied.pause().resume();
        assertSame(asked, shadowOf(denied.get()).getLastRequestedPermission());
    }
}
