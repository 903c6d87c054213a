package com.example.useflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher entry on the Robolectric host and saves a picture of its window
 * to target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        try {
            Activity home = Host.launch();
            // Idles so pending layout is done and the window has a size before it is measured.
            shadowOf(Looper.getMainLooper()).idle();
            View window = home.getWindow().getDecorView();
            // createBitmap throws if the window still has zero width or height.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels come from the class's NATIVE graphics mode.
            window.draw(new Canvas(picture));
            // Relative to the working directory; FileOutputStream throws FileNotFoundException if
            // target does not exist.
            File png = new File("target/home.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen picture: " + png);
        } finally {
            Host.tearDown();
        }
    }
}
