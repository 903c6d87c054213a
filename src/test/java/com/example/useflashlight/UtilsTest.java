/*
 * Tests the static helpers MusicUtils, MemoryStatus and MD5Generate on the Robolectric host.
 * Host.setUp gives every media source a length of 1000 ms, which the music test needs to see
 * playback finish. MusicUtils keeps one shared player, so tearDown releases it before the next
 * test.
 */
package com.example.useflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.example.useflashlight.xingzuo.MD5Generate;
import com.example.useflashlight.xingzuo.MemoryStatus;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() {
        MusicUtils.release();
        Host.tearDown();
    }

    @Test
    public void musicPausesResumesAndDoesNotResumeAFinishedPlayback() {
        AtomicBoolean finished = new AtomicBoolean();
        // The path need not exist; the shadow media player plays any source for the 1000 ms that
        // Host sets.
        MusicUtils.playSound("/sdcard/beep.mp3", player -> finished.set(true));
        assertTrue(MusicUtils.isPlaying());
        MusicUtils.pause();
        assertFalse(MusicUtils.isPlaying());
        MusicUtils.resume();
        assertTrue(MusicUtils.isPlaying());
        // 1100 ms of looper time passes the 1000 ms length, so the completion listener runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(finished.get());
        // Resuming after playback has finished must not start it again.
        MusicUtils.resume();
        assertFalse(MusicUtils.isPlaying());
        // A null listener is accepted, and release afterwards leaves nothing playing.
        MusicUtils.playSound("/sdcard/beep.mp3", null);
        MusicUtils.release();
        assertFalse(MusicUtils.isPlaying());
    }

    @Test
    public void memorySizesComeFromStatFsAndMissingExternalStorageIsMinusOne() {
        // The three numbers are total, free and available blocks. With a 4096-byte block, 100
        // total blocks give 409600 bytes and 10 available blocks give 40960; the free count plays
        // no part.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 50, 5, 4);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(100L * 4096, MemoryStatus.getTotalInternalMemorySize());
        assertEquals(10L * 4096, MemoryStatus.getAvailableInternalMemorySize());
        assertEquals(50L * 4096, MemoryStatus.getTotalExternalMemorySize());
        assertEquals(4L * 4096, MemoryStatus.getAvailableExternalMemorySize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(-1, MemoryStatus.getTotalExternalMemorySize());
        assertEquals(-1, MemoryStatus.getAvailableExternalMemorySize());
    }

    @Test
    public void formatSizeStepsThroughBytesKilobytesAndMegabytesWithCommas() {
        // 1023 stays in bytes and 2047 drops to 1KB by integer division. 1048575 is 1023KB and
        // 1048576 is 1MB. The large value shows comma grouping, and -1 is shown as bytes.
        assertEquals("1,023B", MemoryStatus.formatSize(1023));
        assertEquals("1KB", MemoryStatus.formatSize(1024 + 1023));
        assertEquals("1,023KB", MemoryStatus.formatSize(1024L * 1024 - 1));
        assertEquals("1MB", MemoryStatus.formatSize(1024L * 1024));
        assertEquals("1,234,567MB", MemoryStatus.formatSize(1234567L * 1024 * 1024));
        assertEquals("-1B", MemoryStatus.formatSize(-1));
    }

    @Test
    public void md5IsLowerCaseHexOfTheUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Generate.getMD5Pass(""));
        // The inputs cover ASCII and multibyte text, so a different charset or upper-case hex
        // would change the results.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Generate.getMD5Pass("abc"));
        assertEquals("e587ba7f9de58b166ecbfe50595d1854", MD5Generate.getMD5Pass("星座运势"));
    }
}
