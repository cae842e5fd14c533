/*
 * Loads every image, sound and font the game uses into the static Assets fields during the first
 * update call, then hands control to the main menu; paint draws Assets.splash in the meantime.
 */
package com.mellavo.racinggame;

import com.mellavo.framework.Game;
import com.mellavo.framework.Graphics;
import com.mellavo.framework.Screen;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        // Load all images, sounds and fonts
        Assets.menu = g.newImage("menu.png", Graphics.ImageFormat.RGB565);
        Assets.background = g.newImage("background.png", Graphics.ImageFormat.RGB565);
        Assets.character = g.newImage("car.png", Graphics.ImageFormat.ARGB4444);
        Assets.truckGreen = g.newImage("truckgreen.png", Graphics.ImageFormat.ARGB4444);
        Assets.truckBlue = g.newImage("truckblue.png", Graphics.ImageFormat.ARGB4444);
        Assets.truckRed = g.newImage("truckred.png", Graphics.ImageFormat.ARGB4444);
        Assets.truckYellow = g.newImage("truckyellow.png", Graphics.ImageFormat.ARGB4444);
        Assets.truckOrange = g.newImage("truckorange.png", Graphics.ImageFormat.ARGB4444);
        Assets.truckPurple = g.newImage("truckpurple.png", Graphics.ImageFormat.ARGB4444);
        Assets.blocks = g.newImage("blocks.png", Graphics.ImageFormat.ARGB4444);
        Assets.gameOverBoard = g.newImage("gameover.png", Graphics.ImageFormat.ARGB4444);
        Assets.resumeButton = g.newImage("resumebutton.png", Graphics.ImageFormat.ARGB4444);
        Assets.menuButton = g.newImage("menubutton.png", Graphics.ImageFormat.ARGB4444);
        Assets.playButton = g.newImage("playbutton.png", Graphics.ImageFormat.ARGB4444);
        Assets.scoreButton = g.newImage("scorebutton.png", Graphics.ImageFormat.ARGB4444);
        Assets.rateButton = g.newImage("ratebutton.png", Graphics.ImageFormat.ARGB4444);
        Assets.getReadyText = g.newImage("getready.png", Graphics.ImageFormat.ARGB4444);
        Assets.gameOverText = g.newImage("gameovertext.png", Graphics.ImageFormat.ARGB4444);
        Assets.dragImage = g.newImage("drag.png", Graphics.ImageFormat.ARGB4444);
        Assets.driveOn = g.newImage("driveon.png", Graphics.ImageFormat.ARGB4444);

        // Sounds and fonts come from the game's audio and font services by file name.
        Assets.pointSound = game.getAudio().createSound("point.wav");
        Assets.deadSound = game.getAudio().createSound("dead.wav");
        Assets.customFont = game.getFont().readFont("04B_19__.TTF");
        Assets.unlearnedFont = game.getFont().readFont("unlearned.ttf");
        // setScreen comes last so the menu, and the game screen after it, find every field already
        // assigned; the whole load happens inside this single update call.
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawImage(Assets.splash, 0, 0);
    }

    /**
     * Lifecycle and back-button events are ignored while loading.
     */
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
