/*
 * Plays audio files from a path through one static MediaPlayer shared by all callers. Each
 * playSound resets and reuses it, pause and resume keep a paused flag, and release frees it so the
 * next play builds a new one.
 */
package com.example.useflashlight;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicUtils {
    /**
     * Set only by pause and cleared by resume, so resume does nothing unless pause actually
     * stopped playback.
     */
    private static boolean isPause;
    private static MediaPlayer mMediaPlayer;
    /**
     * @param path               传入的音频路径
     * @param onCompletionListener  在这里设置播放完毕后，监听事件的回调
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        // The error listener is attached only when the player is created; returning false from it
        // lets MediaPlayer go on to call the completion listener.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //设置发生错误监听事件
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //  发生错误时重置
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            //  如果已经存在则重置
            mMediaPlayer.reset();
        }
        //设置音频流类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //为mediaplayer对象设置监听回调
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        // prepare blocks until the source is ready; an IOException is only logged and the player
        // is left unstarted.
        try {
            //  为播放器设置数据源
            mMediaPlayer.setDataSource(path);
            //  准备播放
            mMediaPlayer.prepare();
            //  开始播放
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 恢复播放
     */
    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放资源
     */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public static boolean isPlaying(){
        return mMediaPlayer!=null && mMediaPlayer.isPlaying();
    }
}
