/*
 * Runs a full-screen warning: a Timer ticks once a second and posts a message to a main-thread
 * Handler, which swaps which of two warning-light images is lit, while a MediaPlayer plays a beep
 * from the app's raw resources. One button toggles the sound and another closes the screen.
 * onPause saves the playback position only while sound is playing, and onResume restarts from it.
 * onDestroy releases the player and stops the tick chain.
 */
package com.example.useflashlight;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

public class EmergencyActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tick counter: even values light the first image and odd values the second, so tick 0 lights
     * view 1 and tick 1 lights view 2.
     */
    private int switchCount = 0;
    ImageView iWarningView1, iWarningView2;
    ImageView ivCloseMusic, ivfinish;
    /**
     * Set by the close button; the next tick handled after that cancels the Timer.
     */
    boolean isCancelTimer = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
        ImmersionBar.with(this).transparentBar().init();
        iWarningView1 = findViewById(R.id.w_warning1);
        iWarningView2 = findViewById(R.id.w_warning2);
        ivCloseMusic = findViewById(R.id.imageView4);
        ivfinish = findViewById(R.id.warning_close);
        // The icon starts as the close-voice image because playback begins in onCreate; the click
        // handler keeps icon and player state in step.
        ivCloseMusic.setBackground(getResources().getDrawable(R.mipmap.icon_voice_close));
        ivCloseMusic.setOnClickListener(this);
        ivfinish.setOnClickListener(this);
        // The first tick runs at once, then one every 1000 ms on the Timer's own thread.
        timer.schedule(task, 0, 1000);
        initVoice();
    }

    private void initVoice() {
        playVoice();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.warning_close:
                isCancelTimer = true;
                finish();
                break;
            case R.id.imageView4:
                // Pausing shows the open-voice icon and starting shows the close-voice icon,
                // matching the icon set in onCreate.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivCloseMusic.setBackground(getResources().getDrawable(R.mipmap.icon_voice_open));
                } else {
                    mediaPlayer.start();
                    ivCloseMusic.setBackground(getResources().getDrawable(R.mipmap.icon_voice_close));
                }
                break;
        }
    }

    /**
     * Runs on the Timer thread, so it only posts message 1 and leaves the view changes to the
     * handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    };
    Timer timer = new Timer();
    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to
     * that thread's looper and its messages may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // alternate the two warning lights on each tick
                if (switchCount % 2 == 0) {
                    iWarningView1.setImageResource(R.mipmap.w_warning_light_on);
                    iWarningView2.setImageResource(R.mipmap.w_warning_light_off);
                } else {
                    iWarningView1.setImageResource(R.mipmap.w_warning_light_off);
                    iWarningView2.setImageResource(R.mipmap.w_warning_light_on);
                }
                switchCount++;
                // Cancelling here means one more swap is shown after the close click before the
                // Timer stops.
                if (isCancelTimer) {
                    timer.cancel();
                }
            }
        }
    };
    MediaPlayer mediaPlayer;
    /**
     * Playback position in ms saved by onPause; 0 means there is nothing to resume.
     */
    private int mCurrentPosition;

    public void playVoice() {
        // MediaPlayer.create returns an already prepared player, so start can be called right
        // away.
        mediaPlayer = MediaPlayer.create(this, R.raw.barcodebeep);
        mediaPlayer.setVolume(1f, 1f);
        mediaPlayer.start();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
                if (mCurrentPosition != 0) {
                    mediaPlayer.seekTo(mCurrentPosition);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A beep that the user muted keeps no position, so onResume leaves it muted.
        mCurrentPosition = mediaPlayer.isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
        mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved position of 0 leaves the player paused, as when the user muted it before the
        // pause.
        if (mCurrentPosition != 0) {
            mediaPlayer.seekTo(mCurrentPosition);
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after release keeps later null checks from reaching a released player.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (task != null) {
            // Queued tick messages are removed before the task and the timer are cancelled so no
            // swap runs after destruction and the timer's thread ends.
            handler.removeMessages(1);
            task.cancel();
            timer.cancel();
            task = null;
        }

    }


}
