/*
 * Plays a sound effect at a given volume and releases it.
 */
package com.mellavo.framework;

public interface Sound {
    public void play(float volume);

    public void dispose();
}
