/*
 * Robolectric tests that drive the horoscope screens end to end: a tap on a sign in the grid,
 * either on the home screen or in XingZuoActivity, shows a ProgressDialog, fetches the sign's page
 * and opens YunShiActivity with the parsed YunShi in its intent. Host's setUp and tearDown bracket
 * every test, and its waitUntil polls until a condition holds. Other tests call LinkHelper,
 * SearchTask and XinLang directly to check URL building and parsing. Further cases check that no
 * screen opens when there is no network, when the page cannot be fetched, or when the screen is
 * closed before the fetch ends.
 */
package com.example.useflashlight.xingzuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.useflashlight.HomeActivity;
import com.example.useflashlight.Host;
import com.example.useflashlight.R;

import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() {
        Host.tearDown();
    }

    /** The page date of the site: the year less four, then month and day. */
    private static String siteDate(LocalDate day) {
        // %04d pads the shifted year to four digits and %02d pads month and day, so the fifth of
        // March in year Y gives Y-4 followed by 0305.
        return String.format("%04d%02d%02d", day.getYear() - 4, day.getMonthValue(), day.getDayOfMonth());
    }

    private static String shownDate(LocalDate day) {
        String d = siteDate(day);
        // Splits the eight digits into yyyy-mm-dd, the form that starts each fortune description,
        // so the tests can check which day a page describes.
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The position is passed as both the position and the id of the click.
     */
    private static YunShiActivity tapSign(Activity host, int position) throws Exception {
        GridView grid = host.findViewById(R.id.gv_main);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The dialog is checked straight after the click, before the fetch ends, because the
        // assertion after the wait expects it to be closed by then.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Continues once the fetch has queued an activity start, and returns that started activity
        // as a YunShiActivity.
        Host.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return (YunShiActivity) Host.follow(host);
    }

    @Test
    public void tappingASignOnTheFirstPageShowsTodaysFortune() throws Exception {
        YunShiActivity fortune = tapSign(Host.launch(), Constants.BAIYANG);
        YunShi today = (YunShi) fortune.getIntent().getSerializableExtra("yunshi");
        assertEquals("白羊座", text(fortune, R.id.tv_xingzuo_name));
        assertEquals("03/21-04/19", text(fortune, R.id.tv_xingzuo_date));
        assertTrue(text(fortune, R.id.tv_desc).startsWith(shownDate(LocalDate.now())));
        assertEquals(today.jkzs, text(fortune, R.id.tv_jkzs));
        assertEquals(today.spxz, text(fortune, R.id.tv_spxz));
        int[] stars = {R.drawable.onestar, R.drawable.twostar, R.drawable.threestar, R.drawable.fourstar, R.drawable.fivestar};
        ImageView zhys = fortune.findViewById(R.id.iv_zhys);
        // zhys holds a rating from 1 to 5 as a string, and the star drawable sits at that value
        // minus one, so "3" must give threestar.
        assertEquals(stars[Integer.parseInt(today.zhys) - 1], shadowOf(zhys.getDrawable()).getCreatedFromResId());
        assertEquals(LinkHelper.getTomorrowUrl(Constants.BAIYANG), today.mrysurl);
    }

    @Test
    public void tomorrowFetchesTomorrowAndTodayShowsTodayAgain() throws Exception {
        YunShiActivity fortune = tapSign(Host.launch(), Constants.SHIZI);
        String today = text(fortune, R.id.tv_desc);
        fortune.findViewById(R.id.btn_tomorrow).performClick();
        // tomorrow_yunshi stays null until the fetch for tomorrow completes, so its value shows
        // when the screen has been filled.
        Host.waitUntil(() -> fortune.tomorrow_yunshi != null);
        String tomorrow = text(fortune, R.id.tv_desc);
        assertTrue(tomorrow.startsWith(shownDate(LocalDate.now().plusDays(1))));
        assertEquals(fortune.tomorrow_yunshi.xysz, text(fortune, R.id.tv_xysz));
        // No wait follows these clicks, so switching days must redraw from data already held,
        // without a new fetch.
        fortune.findViewById(R.id.btn_today).performClick();
        assertEquals(today, text(fortune, R.id.tv_desc));
        fortune.findViewById(R.id.btn_tomorrow).performClick();
        assertEquals(tomorrow, text(fortune, R.id.tv_desc));
        assertNotEquals(today, tomorrow);
    }

    @Test
    public void withoutNetworkOnlyAToastShows() throws Exception {
        Activity home = Host.launch();
        // With no active network the tap must stop at the connectivity check, so neither a dialog
        // nor a started activity may appear.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GridView grid = home.findViewById(R.id.gv_main);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("网络连接不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void activityFormOfTheGridOpensTheFortune() throws Exception {
        XingZuoActivity grid = Robolectric.buildActivity(XingZuoActivity.class).setup().get();
        YunShiActivity fortune = tapSign(grid, Constants.SHESHOU);
        assertEquals("射手座", text(fortune, R.id.tv_xingzuo_name));
        assertEquals("11/23-12/21", text(fortune, R.id.tv_xingzuo_date));
        ImageView icon = fortune.findViewById(R.id.iv_xingzuo_icon);
        // The sign's icon is set as the view background, so the background is read here and not
        // the drawable.
        assertEquals(R.drawable.title_sheshou, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void linksCarryTheYearLessFourAndThePaddedDate() {
        LocalDate today = LocalDate.now();
        assertEquals(LinkHelper.BAIYANG + siteDate(today), LinkHelper.getTodayUrl(Constants.BAIYANG));
        assertEquals(LinkHelper.SHUANGYU + siteDate(today), LinkHelper.getTodayUrl(Constants.SHUANGYU));
        // Calendar rolls the day over into the next month and year, as LocalDate does.
        assertEquals(LinkHelper.TIANXIE + siteDate(today.plusDays(1)), LinkHelper.getTomorrowUrl(Constants.TIANXIE));
    }

    private static YunShi search(String sign, String index) throws Exception {
        AtomicReference<YunShi> result = new AtomicReference<>();
        // Only ST_OnItemRdy stores anything, and search waits on that stored value, so a fetch
        // that never delivers an item leaves search waiting.
        new SearchTask(new SearchTask.Listener() {
            public void ST_OnBegain() {
            }

            public void ST_OnItemRdy(YunShi ys) {
                result.set(ys);
            }

            public void ST_OnFinished(int resultcode) {
            }
        }).execute(sign, index);
        Host.waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void searchTakesASignNameOrAFullUrl() throws Exception {
        assertTrue(search("jinniu", "1").description.startsWith(shownDate(LocalDate.now())));
        YunShi byUrl = search(LinkHelper.getTomorrowUrl(Constants.JINNIU), "1");
        assertTrue(byUrl.description.startsWith(shownDate(LocalDate.now().plusDays(1))));
    }

    @Test
    public void aPageThatIsNotFoundOrNotReachedOpensNoFortune() throws Exception {
        // The test expects a null result for a page that has a different form from a day page.
        assertNull(XinLang.getYunShi("http://vip.astro.sina.com.cn/astro/view/aries/week/1", "0"));
        Activity home = Host.launch();
        // The tear-down comes before the tap, and the test expects the fetch that follows to fail.
        Host.tearDown();
        GridView grid = home.findViewById(R.id.gv_main);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The closed dialog marks the end of the failed fetch, and only after that can the test
        // check that no activity was started.
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the first sign while the fetches wait, closes the screen, then lets the fetch end. */
    private static void closeWhileFetching(ActivityController<? extends Activity> controller) throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // This task blocks AsyncTask's serial executor, so the fetch queued by the tap cannot
        // start until the gate opens and the activity has already been destroyed.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        GridView grid = controller.get().findViewById(R.id.gv_main);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        controller.pause().stop().destroy();
        AtomicBoolean done = new AtomicBoolean();
        gate.countDown();
        // Because the executor is serial, this marker runs only after the fetch task has finished,
        // so done means the fetch is over.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        Host.waitUntil(done::get);
        // Idling the main looper runs the fetch's main-thread completion before the check that no
        // activity started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aFetchThatOutlivesItsScreenOpensNothing() throws Exception {
        // Runs once for each host of the grid, since each one starts the fetch through its own tap
        // handling.
        closeWhileFetching(Robolectric.buildActivity(XingZuoActivity.class).setup());
        closeWhileFetching(Robolectric.buildActivity(HomeActivity.class).setup());
    }
}
