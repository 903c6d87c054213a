package com.example.useflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

/**
 * The host's part for the tests and StartApp: a camera "0" with a flash, a length for every media
 * source, and the stand-in server behind the JVM's proxy settings.
 */
public final class Host {
    private static HttpServer server;

    public static void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Camera "0" is the id the flashlight code and the torch checks use. It is given a flash
        // here.
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", camera);
        // Every source reports a 1000 ms length, so playback completes after 1000 ms of looper
        // time. UtilsTest idles 1100 ms for this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Port 0 lets the system pick a free port, and the next lines read back the real one.
        server = StandInServer.start(0);
        // Plain http requests then go through the server started above, so URLs with any host name
        // reach it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static void tearDown() {
        // Stops with no delay. The proxy properties stay set until the next setUp overwrites them.
        server.stop(0);
    }

    /** Starts the activity that the manifest names as the launcher, as the launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER entry, so renaming the launcher activity needs no
        // change here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Starts the activity that the given one has asked for last, as the system would. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        // Removes the intent from the queue. If nothing was started it is null, and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Uses a 10 s wall-clock deadline polled every 20 ms, because the awaited work runs on
        // real threads while the looper is paused.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
