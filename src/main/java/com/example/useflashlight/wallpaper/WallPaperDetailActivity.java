/*
 * Shows one wallpaper image and sets it as the device wallpaper on request. onCreate reads the
 * image address from the "data_url" extra and has Glide draw it into a CustomImageView; a button
 * tap that NoDoubleClickUtil does not reject calls setWallPaper. That method shows a dimmed
 * loading overlay, then a worker thread downloads the full-size bitmap, hands it to
 * WallpaperManager and reports back. UI changes go through runOnUiThread, and the success dialog
 * goes through the handler, which runs on the main thread.
 */
package com.example.useflashlight.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.useflashlight.R;
import com.gdtad.adlibrary.OkDialogUtil;
import com.kongzue.titlebar.TitleBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class WallPaperDetailActivity extends AppCompatActivity {

    /**
     * Built with no Looper argument while the activity is constructed, so it is tied to the main
     * thread's looper; message 0, sent by the worker after a successful set, shows the dialog
     * there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                OkDialogUtil.showOkDialog(WallPaperDetailActivity.this);
            }
        }
    };

    private CustomImageView imageShow;
    private TitleBar titleDetail;
    private Button btnSetWall;
    private AVLoadingIndicatorView loadView;
    private String dataURL;
    private View dimmerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_detail);

        imageShow = findViewById(R.id.detail_image);
        titleDetail = findViewById(R.id.detail_title);
        btnSetWall = findViewById(R.id.detail_setwallpaper);
        loadView = findViewById(R.id.act_wallpager_detail_viewPager_avload);
        dimmerView = findViewById(R.id.dimmer_view);

        // The starting intent must carry extras holding "data_url", as the list screens add;
        // without extras getExtras returns null and this line throws.
        dataURL = this.getIntent().getExtras().getString("data_url");

        RequestOptions options = new RequestOptions().placeholder(R.drawable.more2).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(dataURL).apply(options).into(imageShow);

        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce time is static and shared, so a tap within 1500 ms of any earlier
                // call, from any screen, is ignored.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    setWallPaper();
                }

            }
        });


    }

    public void setWallPaper() {
        // The loading overlay is shown before the worker starts, and it is hidden when it ends.
        setAvloadingShow();

        new Thread(new Runnable() {
            @Override
            public void run() {

                WallpaperManager wallpaperManager = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);//获取系统的壁纸管理器
                try {
                    // get() blocks this worker until Glide has fetched and decoded the image at
                    // its source dimensions; a failed load surfaces as ExecutionException, and
                    // setBitmap may throw IOException, both handled below.
                    Bitmap bitmap = Glide.with(WallPaperDetailActivity.this).asBitmap().load(dataURL).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    wallpaperManager.setBitmap(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAvloadingHide();
                        }
                    });

                    // A Toast shown from this worker needs a Looper; loop() handles what is queued
                    // and returns once the looper has quit, so the thread ends.
                    Looper.prepare();
                    Toast.makeText(WallPaperDetailActivity.this,
                            getResources().getString(R.string.set_wallpapaer_ok)
                            , Toast.LENGTH_SHORT)
                            .show();
                    handler.sendEmptyMessage(0);
                    Looper.myLooper().quitSafely();
                    Looper.loop();

                } catch (InterruptedException | ExecutionException | IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAvloadingHide();
                            Toast.makeText(WallPaperDetailActivity.this, R.string.set_wallpaper_fail,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reverses setAvloadingShow; both exit paths of the worker call it on the main thread.
     */
    private void setAvloadingHide() {
        loadView.setVisibility(View.GONE);
        loadView.hide();
        dimmerView.setVisibility(View.GONE);
    }

    private void setAvloadingShow() {
        dimmerView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.VISIBLE);
        loadView.show();
    }
}
