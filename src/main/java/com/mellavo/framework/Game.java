/*
 * Gives screens the audio, input, file, graphics and font services, and switches which Screen is
 * active.
 */
package com.mellavo.framework;

public interface Game {

    public Audio getAudio();

    public Input getInput();

    public FileIO getFileIO();

    public Graphics getGraphics();

    public Font getFont();

    public void setScreen(Screen screen);

    public Screen getCurrentScreen();

    public Screen getInitScreen();
}
