/*
 * Robolectric tests of the wallpaper grid and detail screens, run with native graphics so that
 * bitmaps hold real pixels. Host.setUp routes HTTP through the JVM proxy settings to
 * StandInServer. Loaded images are checked by comparing their centre pixel with
 * StandInServer.wallpaperColour. NoDoubleClickUtil's last click time is reset before each test, so
 * a click in an earlier test cannot make the next one a double click.
 */
package com.example.useflashlight.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.useflashlight.Host;
import com.example.useflashlight.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        NoDoubleClickUtil.initLastClickTime();
    }

    @After
    public void tearDown() {
        Host.tearDown();
    }

    private static int colour(ImageView view) {
        // Until an image arrives the view holds no BitmapDrawable. Only the centre pixel's RGB is
        // compared, with the alpha byte masked off.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    /** Waits for the grid's second image, taps it, and opens the detail it asks for. */
    private static WallPaperDetailActivity openSecond(Activity host) throws Exception {
        RecyclerView grid = host.findViewById(R.id.show_rv_wallpaper);
        // Waits for the second cell's own image, not just any child, so the tap opens an item
        // whose picture has loaded.
        Host.waitUntil(() -> grid.getChildCount() > 1
                && colour(grid.getChildAt(1).findViewById(R.id.item_wp_image)) == StandInServer.wallpaperColour(1));
        assertEquals(StandInServer.WALLPAPER_COUNT, grid.getAdapter().getItemCount());
        // The grid is laid out in two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.getChildAt(1).performClick();
        // The tapped item's image URL travels to the detail screen in the data_url extra.
        assertEquals("http://api.example/bizhi/1.png", shadowOf(host).peekNextStartedActivity().getStringExtra("data_url"));
        WallPaperDetailActivity detail = (WallPaperDetailActivity) Host.follow(host);
        ImageView image = detail.findViewById(R.id.detail_image);
        Host.waitUntil(() -> colour(image) == StandInServer.wallpaperColour(1));
        return detail;
    }

    @Test
    public void pageThreeShowsTheWallpapersAndOpensOne() throws Exception {
        // Child 2 of the tab bar opens the wallpaper page, which holds the same grid.
        Activity home = Host.launch();
        ((ViewGroup) home.findViewById(R.id.tab_home)).getChildAt(2).performClick();
        openSecond(home);
    }

    @Test
    public void buttonSetsTheDeviceWallpaperOnce() throws Exception {
        // WallpaperActivity hosts the grid on its own, so the detail screen can be reached without
        // the home screen.
        WallPaperDetailActivity detail = openSecond(Robolectric.buildActivity(WallpaperActivity.class).setup().get());
        View button = detail.findViewById(R.id.detail_setwallpaper);
        View dimmer = detail.findViewById(R.id.dimmer_view);
        // The first click shows the dimmer and the loading view. The second click follows at once,
        // and the single toast checked later shows the wallpaper is still set only once.
        button.performClick();
        assertEquals(View.VISIBLE, dimmer.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.act_wallpager_detail_viewPager_avload).getVisibility());
        button.performClick();
        WallpaperManager manager = WallpaperManager.getInstance(detail);
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper set is 720 by 1280, and its centre pixel at 360,640 keeps the tapped
        // image's colour.
        assertEquals(720, wallpaper.getWidth());
        assertEquals(1280, wallpaper.getHeight());
        assertEquals(StandInServer.wallpaperColour(1), wallpaper.getPixel(360, 640) & 0xFFFFFF);
        assertEquals(View.GONE, dimmer.getVisibility());
        assertEquals(detail.getString(R.string.set_wallpapaer_ok), ShadowToast.getTextOfLatestToast());
        // Sleeping 500 ms and then idling gives a late second result time to post its toast, so a
        // count of 1 shows a single setting.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // Waits until no thread is running code of WallPaperDetailActivity's nested classes, so
        // background work ends before the next test starts.
        Host.waitUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(WallPaperDetailActivity.class.getName() + "$")));
    }

    @Test
    public void aFailedDownloadHidesTheOverlayAndSaysSo() throws Exception {
        // A path the server does not serve makes the download fail.
        Intent intent = new Intent().putExtra("data_url", "http://api.example/bizhi/missing.png");
        WallPaperDetailActivity detail = Robolectric.buildActivity(WallPaperDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.detail_setwallpaper).performClick();
        View dimmer = detail.findViewById(R.id.dimmer_view);
        Host.waitUntil(() -> dimmer.getVisibility() == View.GONE);
        assertEquals(detail.getString(R.string.set_wallpaper_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clicksWithinOneAndAHalfSecondsAreDoubleClicks() throws InterruptedException {
        // The first click after the reset is not a double click, and an immediate second one is.
        // After 1600 ms, beyond the 1.5 s window, a click is not a double click again.
        assertFalse(NoDoubleClickUtil.isDoubleClick());
        assertTrue(NoDoubleClickUtil.isDoubleClick());
        Thread.sleep(1600);
        assertFalse(NoDoubleClickUtil.isDoubleClick());
    }

    @Test
    public void imageFillsTheGivenSpaceOnlyOnceItHasAnImage() {
        CustomImageView view = new CustomImageView(RuntimeEnvironment.getApplication());
        // With no image the view measures 0 wide. Once it has a 100 by 50 bitmap, it takes the
        // full AT_MOST size of 1080 by 1920.
        int width = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST);
        view.measure(width, height);
        assertEquals(0, view.getMeasuredWidth());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.measure(width, height);
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());
    }
}
