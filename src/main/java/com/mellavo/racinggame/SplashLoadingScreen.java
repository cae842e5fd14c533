/*
 * A first screen that loads the splash image on its first update and then hands over to
 * LoadingScreen at once, without painting anything itself.
 */
package com.mellavo.racinggame;

import com.mellavo.framework.Game;
import com.mellavo.framework.Graphics;
import com.mellavo.framework.Screen;

/**
 * Loads only the splash image, which LoadingScreen paints while it loads the rest.
 */
public class SplashLoadingScreen extends Screen {
    public SplashLoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // Loads on the render thread during the first frame, before anything is drawn.
        Assets.splash = game.getGraphics().newImage("splash.png", Graphics.ImageFormat.RGB565);
        // setScreen runs LoadingScreen's first update inside this call, so the splash is ready
        // when LoadingScreen first paints.
        game.setScreen(new LoadingScreen(game));
    }

    @Override
    public void paint(float deltaTime) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void backButton() {
    }
}
