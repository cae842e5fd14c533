/*
 * Plays one track through a MediaPlayer that stays prepared except after stop. isPrepared mirrors
 * that state, and play uses it to decide whether a prepare is needed first. dispose releases the
 * player, after which none of the other methods can be used.
 */
package com.mellavo.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.mellavo.framework.Music;

import java.io.IOException;

/**
 * A stopped player must be prepared again before it plays, so play does that.
 */
public class AndroidMusic implements Music {
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * This is false only between stop and the next play.
     */
    boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        // A synchronous prepare, so the track is ready to start as soon as the constructor
        // returns.
        mediaPlayer.prepare();
        isPrepared = true;
    }

    @Override
    public void play() {
        // A track that is already playing is left alone instead of being restarted.
        if (mediaPlayer.isPlaying())
            return;
        try {
            if (!isPrepared) {
                mediaPlayer.prepare();
                isPrepared = true;
            }
            // After pause, start continues from the paused position. After stop and prepare, it
            // starts from the beginning.
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't prepare music", e);
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
        isPrepared = false;
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped() {
        // A paused track does not count as stopped, because only stop clears isPrepared.
        return !isPrepared;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void dispose() {
        mediaPlayer.release();
    }

    @Override
    public void seekBegin() {
        // Jumps to position 0 ms, whether or not the track is playing.
        mediaPlayer.seekTo(0);
    }
}
