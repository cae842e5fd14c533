/*
 * Creates sound effects and music from a file name.
 */
package com.mellavo.framework;

public interface Audio {
    public Sound createSound(String file);

    public Music createMusic(String file);
}
