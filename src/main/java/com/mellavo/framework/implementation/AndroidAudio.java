/*
 * Creates sound effects and music tracks from files in the assets. Every effect shares the single
 * SoundPool built here, and each track gets its own player. A file that is missing or unreadable
 * turns into an unchecked exception that names the file.
 */
package com.mellavo.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mellavo.framework.Audio;
import com.mellavo.framework.Music;
import com.mellavo.framework.Sound;

import java.io.IOException;

/**
 * Short effects go to one SoundPool, tracks each to a MediaPlayer; a missing file throws.
 */
public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // Up to 20 effects can sound at the same moment, because all of them share this one pool.
        this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Sound createSound(String file) {
        // Try-with-resources closes the descriptor on return, so the pool or player must have
        // consumed it before then.
        try (AssetFileDescriptor assetDescriptor = assets.openFd(file)) {
            // The pool returns an id for the loaded sample, and the AndroidSound keeps that id for
            // play and unload.
            return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + file + "'", e);
        }
    }

    @Override
    public Music createMusic(String file) {
        try (AssetFileDescriptor assetDescriptor = assets.openFd(file)) {
            // AndroidMusic sets the data source and prepares inside its constructor, so both steps
            // finish before the descriptor closes.
            return new AndroidMusic(assetDescriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + file + "'", e);
        }
    }
}
