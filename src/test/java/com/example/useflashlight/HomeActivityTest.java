/*
 * Robolectric tests of the launcher screen: page content, tab switching, drawer actions and the
 * back-key confirmation. Before each test, Host.setUp runs and HomeActivity is started through
 * Host.launch as the launcher would start it; Host.tearDown runs after. Drawer actions are checked
 * by the intent they queue, read through the activity's shadow without starting the target.
 */
package com.example.useflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void launch() throws Exception {
        Host.setUp();
        home = (HomeActivity) Host.launch();
    }

    @After
    public void stop() {
        Host.tearDown();
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void launcherShowsHoroscopePageWithTabsAndDrawer() {
        // Page 0 is the one shown on launch. The test checks its title, the twelve grid cells,
        // three tab children and six drawer entries.
        assertEquals("星座运势", title());
        assertEquals(12, ((GridView) home.findViewById(R.id.gv_main)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.tab_home)).getChildCount());
        assertEquals(6, ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().size());
    }

    @Test
    public void tabsSwitchPageAndTitleButSwipingDoesNot() {
        ViewGroup tabs = home.findViewById(R.id.tab_home);
        ViewPager pager = home.findViewById(R.id.vp_horizontal_ntb);
        // On a normal ViewPager, a leftward drag across the pager would count as a page swipe. The
        // pager must still be on page 0 afterwards, which shows that touch paging is off.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // x runs 280, 260 and so on down to 0, giving fifteen moves timed from t+20 to t+300 ms
        // after the down event at x 300.
        for (int x = 280; x >= 0; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 0, 200, 0));
        assertEquals(0, pager.getCurrentItem());
        String[] titles = {"星座运势", "实用工具", "星座壁纸"};
        // Tabs are clicked from last to first, so each click is a real change of page, ending back
        // on page 0.
        for (int i : new int[] {2, 1, 0}) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title());
        }
    }

    private Intent drawerItem(int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Peeking leaves the intent queued, so a later Host.follow or getNextStartedActivity can
        // still take it.
        return shadowOf(home).peekNextStartedActivity();
    }

    @Test
    public void drawerOpensPrivacyPolicyAndUserTerms() throws Exception {
        assertEquals("p", drawerItem(R.id.nav_privacy).getStringExtra("flag"));
        // follow takes the intent off the queue, so the next drawerItem peeks the intent of the
        // next click.
        ShowPrivacyActivity privacy = (ShowPrivacyActivity) Host.follow(home);
        assertEquals("u", drawerItem(R.id.nav_userterms).getStringExtra("flag"));
        ShowPrivacyActivity terms = (ShowPrivacyActivity) Host.follow(home);
        assertEquals(home.getString(R.string.nav_privacy), privacy.getTitle().toString());
        assertEquals(home.getString(R.string.nav_userterms), terms.getTitle().toString());
        // The two texts must differ, which shows that the flag chooses the text as well as the
        // title.
        assertNotEquals(text(privacy), text(terms));
    }

    private static String text(ShowPrivacyActivity activity) {
        // The content frame's first child is the ScrollView given to setContentView, and its only
        // child is the TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void drawerOpensStoreLinksAndFeedbackMail() {
        assertEquals("market://details?id=com.example.useflashlight", drawerItem(R.id.nav_rate).getDataString());
        // Each intent is taken off after checking, so the next peek sees only the next item's
        // intent.
        shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.pnn.dongtai.livewallpaper", drawerItem(R.id.nav_wallpaper).getDataString());
        shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.pnn.prank.gaoxiao.screeneffects", drawerItem(R.id.nav_gaoguai).getDataString());
        shadowOf(home).getNextStartedActivity();
        Intent mail = drawerItem(R.id.nav_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("邮件标题", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Sending back through dispatchKeyEvent reaches the activity's key handling. The newest
        // AlertDialog is then the confirmation.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the posted dismissal before the dialog and activity states
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back followed by the positive button must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
