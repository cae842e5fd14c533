/*
 * Base class for each screen, bound to its Game; subclasses implement per-frame update and paint,
 * lifecycle events and the back button.
 */
package com.mellavo.framework;

public abstract class Screen {
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void paint(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract void backButton();

}
