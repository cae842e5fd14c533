/*
 * Controls one music track: playing, pausing, stopping, looping, volume, rewinding to the start,
 * and release.
 */
package com.mellavo.framework;

public interface Music {
    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean arg);

    public void setVolume(float volume);

    public boolean isPlaying();

    public boolean isStopped();

    public boolean isLooping();

    public void dispose();

    public void seekBegin();

}
