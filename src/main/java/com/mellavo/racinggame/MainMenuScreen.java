/*
 * The title screen. update reacts only to releases inside the three button rectangles, and paint
 * draws those buttons at the same corners. Each button hands off work: to a new GameScreen, to the
 * leaderboard, or to an activity started on the UI thread.
 */
package com.mellavo.racinggame;

import android.content.Intent;
import android.net.Uri;

import com.mellavo.framework.Game;
import com.mellavo.framework.Graphics;
import com.mellavo.framework.Input;
import com.mellavo.framework.Screen;

import java.util.List;

/**
 * Title with play, score and rate buttons; Back leaves the game.
 */
public class MainMenuScreen extends Screen {
    public MainMenuScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // Draining here means touches from before this frame are never seen again.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            // Buttons act on release, so a finger that lands on a button but lifts elsewhere
            // triggers nothing.
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // These rectangles match where paint draws the buttons.
                if (GameScreen.inBounds(event, 48, 435, 170, 100)) {
                    game.setScreen(new GameScreen(game));
                    // Returning stops the loop, because the rest of the batch belongs to the
                    // screen that was just replaced.
                    return;
                }

                // The score button's rectangle, with its left edge at x 258.
                if (GameScreen.inBounds(event, 258, 435, 170, 100)) {
                    Assets.displayLeaderBoard();
                    return;
                }

                if (GameScreen.inBounds(event, 155, 575, 170, 100)) {
                    final Intent rate = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.mellavo.racinggame"));
                    // update runs on the render thread, so starting the activity is posted to the
                    // UI thread.
                    Assets.sampleGame.runOnUiThread(() -> Assets.sampleGame.startActivity(rate));
                    return;
                }
            }
        }
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        // The full-screen menu image goes first, so the later images are drawn over it.
        g.drawImage(Assets.menu, 0, 0);
        g.drawImage(Assets.driveOn, 40, 120);
        g.drawImage(Assets.playButton, 48, 435);
        g.drawImage(Assets.scoreButton, 258, 435);
        g.drawImage(Assets.rateButton, 155, 575);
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
        // Finishing leads to onPause with isFinishing set, which disposes the current screen.
        Assets.sampleGame.finish();
    }
}
