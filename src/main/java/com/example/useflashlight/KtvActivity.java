/*
 * Runs a party-light screen: window brightness goes to full, a ball image spins, the background
 * takes a random colour every 500 ms and the camera flash blinks. The blink is a self-feeding
 * Handler loop: an open message turns the torch on and queues a close 300 ms later, which turns it
 * off and queues an open 300 ms later. From Android M up the flash uses CameraManager torch mode,
 * below that the legacy Camera with torch flash mode. onDestroy stops the colour timer and the
 * message loop, releases any legacy camera and posts an EventBus event.
 */
package com.example.useflashlight;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.useflashlight.event.SosToFlashInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class KtvActivity extends AppCompatActivity {
    private static final String TAG = "KtvActivity::";
    /**
     * Off time: the delay a close message waits before queueing the next open.
     */
    private static final long KTV_OPEN_DURATION = 300L;
    /**
     * On time: the delay an open message waits before queueing the close.
     */
    private static final long KTV_CLOSE_DURATION = 300L;
    private static final int KTV_MSG_OPEN = 1;
    private static final int KTV_MSG_CLOSE = 2;

    private Camera camera;
    private CameraManager manager;
    private CountDownTimer countDownTimer;
    private MyHandler mHandler;

    private ImageView ballView;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv);
        ImmersionBar.with(this).transparentBar().init();
        screenBrightness(1.0f);

        mHandler = new MyHandler(this);

        rootLayout = findViewById(R.id.ktv_root_layout);
        ballView = findViewById(R.id.ktv_light);

        Animation rotateAnim= AnimationUtils.loadAnimation(this, R.anim.image_animation);
        // 设置匀速旋转
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        ballView.startAnimation(rotateAnim);

        startFireworks();
        // Starts the blink loop; from here on each handled message queues the next.
        mHandler.sendEmptyMessage(KTV_MSG_OPEN);
    }

    public void startFireworks(){
        // A Long.MAX_VALUE countdown, so onFinish is never reached in practice; onTick fires every
        // 500 ms.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE,500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                //随机染色
                rootLayout.setBackgroundColor(getRandomColor());
            }
            @Override
            public void onFinish() {}
        };
        countDownTimer.start();
    }

    private void openFlash(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (manager != null) {
                    // Camera id "0" is used for torch mode; any failure is caught and logged,
                    // leaving the loop running.
                    manager.setTorchMode("0", true);
                }
            } else {
                // The legacy camera stays open in the field until closeFlash stops the preview and
                // releases it.
                camera = Camera.open();

                Camera.Parameters parameters = camera.getParameters();


                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeFlash(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // A null manager means openFlash never reached the M branch, so there is nothing
                // to turn off.
                if (manager == null) {
                    return;
                }
                manager.setTorchMode("0", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each close releases the legacy camera, so the next open reopens it.
            if (camera == null) {
                return;
            }

            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a message that arrives
     * after the activity is gone or finishing is dropped, which ends the loop.
     */
    static class MyHandler extends Handler {
        WeakReference<KtvActivity> mActivity;

        MyHandler(KtvActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final KtvActivity theActivity = mActivity.get();
            if (theActivity == null || theActivity.isFinishing()) {
                return;
            }

            // toggle the flash on and off in turn
            if (msg.what == KTV_MSG_OPEN) {
                Log.i(TAG, "handleMessage: open");
                theActivity.openFlash();
                theActivity.mHandler.sendEmptyMessageDelayed(KTV_MSG_CLOSE, KTV_CLOSE_DURATION);
            } else if (msg.what == KTV_MSG_CLOSE) {
                Log.i(TAG, "handleMessage: close");
                theActivity.closeFlash();
                theActivity.mHandler.sendEmptyMessageDelayed(KTV_MSG_OPEN, KTV_OPEN_DURATION);
            }
        }
    }

    public int getRandomColor() {
        Random rand = new Random();
        // nextInt(255) yields 0 to 254 for each channel.
        int r = rand.nextInt(255);
        int g = rand.nextInt(255);
        int b = rand.nextInt(255);
        return Color.rgb(r, g, b);
    }


    protected void screenBrightness(float b) {
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Window brightness runs from 0 to 1; 1.0f asks for full brightness for this window
            // only, and any failure is ignored.
            layoutParams.screenBrightness = b;
            getWindow().setAttributes(layoutParams);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //退出时关闭闪光灯
        if(camera != null) {

                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;

        }
        // Removing both message kinds stops the loop, since each handled message schedules the
        // other.
        mHandler.removeMessages(KTV_MSG_OPEN);
        mHandler.removeMessages(KTV_MSG_CLOSE);
        // Posts an event carrying "Close Flash" to the default EventBus for subscribers elsewhere
        // in the app.
        EventBus.getDefault().post(new SosToFlashInfo("Close Flash"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity and is consumed.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
