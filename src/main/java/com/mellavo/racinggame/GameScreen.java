/*
 * Runs one round as a state machine: Ready waits for a touch, Running steers the car by drag,
 * scores passing pipes and watches for a crash, Falling drops the car, and GameOver shows scores
 * with replay and leaderboard buttons, while Paused comes from the lifecycle or back button.
 * update advances the state each frame and paint draws the same objects with a state-specific
 * overlay. The backgrounds and car are static, so other classes reach them through the static
 * getters; each new GameScreen rebuilds them and nullify clears them.
 */
package com.mellavo.racinggame;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.mellavo.framework.Game;
import com.mellavo.framework.Graphics;
import com.mellavo.framework.Image;
import com.mellavo.framework.Input;
import com.mellavo.framework.Screen;

import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {

    enum GameState {
        Ready, Running, Paused, GameOver, Falling
    }

    /**
     * Each new screen starts in Ready; only the update helpers, pause and resume change it.
     */
    GameState state = GameState.Ready;
    /**
     * Static so the getters at the bottom can expose them; a new GameScreen replaces them and
     * nullify sets them to null.
     */
    private static Background bg1, bg2;
    private static Robot robot;

    private Pipe pipe1, pipe2, pipe3, pipe4;

    private int score = 0;

    /**
     * paint draws labels, paintScore the final score, paintBest the stored best, and paintMyScore
     * the live score while running.
     */
    private Paint paintScore, paintMyScore, paintBest;
    private Paint paint;
    private Image character;

    public GameScreen(Game game) {
        super(game);

        initializeGameObjects();
    }

    private void initializeGameObjects() {

        // Initialize game objects here
        bg1 = new Background(0, 0);
        // bg2 starts 2160 px above bg1, so the two backgrounds stack vertically.
        bg2 = new Background(0, -2160);
        robot = new Robot();
        character = Assets.character;

        initPipes();

        // Defining a paint object
        definePaintText();
    }

    private void initPipes() {
        // Initialize Pipe Object
        Random rand = new Random();

        // Each nextInt(5) yields 0 to 4, so a pipe's left-slice width is one of 55, 115, 175, 235
        // or 295.
        int n1 = rand.nextInt(5);
        int n2 = rand.nextInt(5);
        int n3 = rand.nextInt(5);
        int n4 = rand.nextInt(5);

        int width1 = n1 * 60 + 55;
        int width2 = n2 * 60 + 55;
        int width3 = n3 * 60 + 55;
        int width4 = n4 * 60 + 55;

        // Pipes start above the screen, 215 px apart in y and each 60 px tall; for example, n1 = 2
        // gives pipe1 a width of 175.
        pipe1 = new Pipe(0, -155, width1, 60);
        pipe2 = new Pipe(0, -370, width2, 60);
        pipe3 = new Pipe(0, -585, width3, 60);
        pipe4 = new Pipe(0, -800, width4, 60);

    }

    private void definePaintText() {
        Typeface tf = Typeface.create(Assets.customFont, Typeface.BOLD);

        paint = new Paint();
        paint.setTypeface(tf);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // Scores paints
        Typeface tfScore = Typeface.create(Assets.customFont, Typeface.NORMAL);

        paintScore = new Paint();
        paintScore.setTypeface(tfScore);
        paintScore.setTextSize(36);
        paintScore.setTextAlign(Paint.Align.RIGHT);
        paintScore.setAntiAlias(true);
        paintScore.setColor(Color.RED);

        // Copies paintScore's typeface, size 36, right alignment and antialiasing, and only
        // changes the color.
        paintBest = new Paint(paintScore);
        paintBest.setColor(Color.YELLOW);

        Typeface tfMyScore = Typeface.create(Assets.unlearnedFont, Typeface.BOLD);
        paintMyScore = new Paint();
        paintMyScore.setTypeface(tfMyScore);
        paintMyScore.setTextSize(72);
        paintMyScore.setTextAlign(Paint.Align.CENTER);
        paintMyScore.setAntiAlias(true);
        paintMyScore.setColor(Color.WHITE);
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        // Depending on the state of the game, we call different update
        // methods.

        if (state == GameState.Ready)
            updateReady(touchEvents);
        // These are separate ifs, not else-ifs: when updateReady switches to Running,
        // updateRunning runs in the same call with the same events, and a crash found there lets
        // updateFalling run at once too.
        if (state == GameState.Running)
            updateRunning(touchEvents, deltaTime);
        if (state == GameState.Paused)
            updatePaused(touchEvents);
        if (state == GameState.GameOver)
            updateGameOver(touchEvents);
        if (state == GameState.Falling)
            updateFalling();

    }

    /**
     * Called each Falling frame; robot.fall gets the car's current center until its center y is at
     * least 600, and then the next update handles GameOver.
     */
    private void updateFalling() {

        // All touch input is ignored at this point

        // The car drops until it leaves the play area
        robot.fall(robot.getCenterX(), robot.getCenterY());

        // Once the car is low enough, switch to the GameOver state.
        if (robot.getCenterY() >= 600) {
            state = GameState.GameOver;
        }
    }

    private void updateReady(List<Input.TouchEvent> touchEvents) {
        // This starts with a "Ready" screen.
        // When the user touches the screen, the game begins.
        // state now becomes GameState.Running.
        // Now the updateRunning() method will be called!

        if (touchEvents.size() > 0) {
            // Any event type counts, whether a touch down, up or drag.
            state = GameState.Running;
        }
    }

    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {

        // 1. All touch input is handled here:
        int len = touchEvents.size();
        // Only drag events steer, and only their x coordinate is passed to the car.
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
                robot.update(event.x);
            }
        }

        // A pipe scores once its vertical middle (pipeY + height / 2) reaches 25 px above the
        // car's center; with height 60 and a car center of 700, it scores when pipeY >= 645. The
        // check uses positions from before this frame's updateTiles, and the else-if chain scores
        // at most one pipe per frame. Scoring clears the flag of the partner pipe (1 with 3, 2
        // with 4), so a pipe can score again only after its partner has.
        if (!(pipe1.isScored())
                && (pipe1.getPipeY() + (pipe1.getHeight() / 2) >= (robot
                .getCenterY() - 25))) {
            addScore(1);
            pipe1.setScored(true);
            pipe3.setScored(false);
            Assets.pointSound.play(1);

        } else if (!(pipe2.isScored())
                && (pipe2.getPipeY() + (pipe2.getHeight() / 2) >= (robot
                .getCenterY() - 25))) {
            addScore(1);
            pipe2.setScored(true);
            pipe4.setScored(false);

            Assets.pointSound.play(1);

        } else if (!(pipe3.isScored())
                && (pipe3.getPipeY() + (pipe3.getHeight() / 2) >= (robot
                .getCenterY() - 25))) {
            addScore(1);
            pipe3.setScored(true);
            pipe1.setScored(false);

            Assets.pointSound.play(1);

        } else if (!(pipe4.isScored())
                && (pipe4.getPipeY() + (pipe4.getHeight() / 2) >= (robot
                .getCenterY() - 25))) {
            addScore(1);
            pipe4.setScored(true);
            pipe2.setScored(false);

            Assets.pointSound.play(1);
        }

        // 2. Check miscellaneous events like death:

        updateTiles();

        bg1.update();
        bg2.update();

        // Start falling as soon as any pipe reports a crash
        if (pipe1.isDead() || pipe2.isDead() || pipe3.isDead()
                || pipe4.isDead()) {
            // The crash is checked after the pipes move this frame, and the dead sound plays once
            // because the state leaves Running in the same step.
            state = GameState.Falling;

            Assets.deadSound.play(1);
        }
    }

    private void addScore(int i) {

        score += i;
    }

    /**
     * Edges are exclusive: for x = 110 and width 280, only event.x from 111 to 388 counts, and the
     * same holds for y.
     */
    static boolean inBounds(Input.TouchEvent event, int x, int y, int width,
                             int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;

    }

    private void updatePaused(List<Input.TouchEvent> touchEvents) {
        // 2 buttons: Resume button, Menu button

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            // Only TOUCH_UP acts, so a button fires on release.
            if (event.type == Input.TouchEvent.TOUCH_UP) {

                // The boxes match where drawPausedUI puts the resume button (110, 240) and the
                // menu button (110, 120); resume goes back to Ready, so play restarts on the next
                // touch.
                if (inBounds(event, 110, 240, 280, 70)) {
                    resume();
                }

                if (inBounds(event, 110, 120, 280, 70)) {
                    // nullify drops this screen's objects before goToMenu sets the menu screen.
                    nullify();
                    goToMenu();
                }
            }
        }
    }

    private void updateGameOver(List<Input.TouchEvent> touchEvents) {
        // Replay button and leaderboard button.

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // The boxes match the play and score buttons drawn at (48, 435) and (258, 435).
                if (inBounds(event, 48, 435, 170, 100)) {
                    // Replay button
                    nullify();
                    // The new GameScreen rebuilds the static backgrounds and car in its
                    // constructor.
                    game.setScreen(new GameScreen(game));

                    // Returning stops the loop from handling more events on this discarded screen,
                    // whose pipes nullify has cleared.
                    return;
                }

                if (inBounds(event, 258, 435, 170, 100)) {
                    // Leaderboard button
                    Assets.displayLeaderBoard();
                    // At most one leaderboard request is made per frame.
                    return;
                }

            }
        }
    }

    /**
     * Advances all four pipes, once per Running frame, after scoring and before the crash check.
     */
    private void updateTiles() {
        pipe1.update();
        pipe2.update();
        pipe3.update();
        pipe4.update();
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();

        // Backgrounds are drawn first, then pipes, then the car, so each later layer covers the
        // earlier ones.
        g.drawImage(Assets.background, bg1.getBgX(), bg1.getBgY());
        g.drawImage(Assets.background, bg2.getBgX(), bg2.getBgY());
        paintTiles(g);

        // Use Robot's getcenterX and getcenterY
        g.drawImage(character, robot.getCenterX() - 23,
                robot.getCenterY() - 40);

        // Falling has no overlay, so only the scene is drawn while the car drops.
        if (state == GameState.Ready)
            drawReadyUI();
        if (state == GameState.Running)
            drawRunningUI();
        if (state == GameState.Paused)
            drawPausedUI();
        if (state == GameState.GameOver)
            drawGameOverUI();
    }

    private void paintTiles(Graphics g) {
        // Each pipe is two slices of its tile image with a 100 px gap. The left slice is w wide,
        // taken from the top row ending at source x 480, and drawn at pipeX. The right slice comes
        // from the row at y 60 and is 480 - w - 100 wide. For example, w = 115 covers 0 to 115,
        // leaves 115 to 215 open, and draws a 265-wide right slice.
        g.drawImage(pipe1.getTileImage(), pipe1.getPipeX(), pipe1.getPipeY(),
                480 - pipe1.getWidth(), 0, pipe1.getWidth(), pipe1.getHeight());
        g.drawImage(pipe1.getTileImage(), pipe1.getPipeX() + pipe1.getWidth()
                        + 100, pipe1.getPipeY(), 0, 60, 480 - pipe1.getWidth() - 100,
                pipe1.getHeight());

        g.drawImage(pipe2.getTileImage(), pipe2.getPipeX(), pipe2.getPipeY(),
                480 - pipe2.getWidth(), 0, pipe2.getWidth(), pipe2.getHeight());
        g.drawImage(pipe2.getTileImage(), pipe2.getPipeX() + pipe2.getWidth()
                        + 100, pipe2.getPipeY(), 0, 60, 480 - pipe2.getWidth() - 100,
                pipe2.getHeight());

        g.drawImage(pipe3.getTileImage(), pipe3.getPipeX(), pipe3.getPipeY(),
                480 - pipe3.getWidth(), 0, pipe3.getWidth(), pipe3.getHeight());
        g.drawImage(pipe3.getTileImage(), pipe3.getPipeX() + pipe3.getWidth()
                        + 100, pipe3.getPipeY(), 0, 60, 480 - pipe3.getWidth() - 100,
                pipe3.getHeight());

        g.drawImage(pipe4.getTileImage(), pipe4.getPipeX(), pipe4.getPipeY(),
                480 - pipe4.getWidth(), 0, pipe4.getWidth(), pipe4.getHeight());
        g.drawImage(pipe4.getTileImage(), pipe4.getPipeX() + pipe4.getWidth()
                        + 100, pipe4.getPipeY(), 0, 60, 480 - pipe4.getWidth() - 100,
                pipe4.getHeight());
    }

    /**
     * Clears references so the objects can be collected; because bg1, bg2 and robot are static,
     * the getters return null until the next GameScreen is built.
     */
    private void nullify() {
        // Set all variables to null. You will be recreating them in the
        // constructor.
        paint = null;
        bg1 = null;
        bg2 = null;
        robot = null;
        character = null;
        paint = null;
        paintMyScore = null;
        paintBest = null;
        paintScore = null;
        pipe1 = null;
        pipe2 = null;
        pipe3 = null;
        pipe4 = null;

        // Call garbage collector to clean up memory.
        System.gc();
    }

    private void drawReadyUI() {
        Graphics g = game.getGraphics();

        // Alpha 155 out of 255 darkens the scene behind the ready prompt.
        g.drawARGB(155, 0, 0, 0);
        g.drawImage(Assets.getReadyText, 63, 304);
        g.drawImage(Assets.dragImage, 162, 395);
    }

    private void drawRunningUI() {
        Graphics g = game.getGraphics();

        // paintMyScore is center-aligned, so x 240 centers the score across the 480 px width that
        // the pipes span.
        g.drawString(score + "", 240, 166, paintMyScore);

    }

    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        // Darken the entire screen so you can display the Paused screen.

        g.drawARGB(155, 0, 0, 0);
        g.drawImage(Assets.menuButton, 110, 120);
        g.drawImage(Assets.resumeButton, 110, 240);

    }

    private void drawGameOverUI() {

        Graphics g = game.getGraphics();

        g.drawImage(Assets.gameOverText, 60, 126);
        g.drawImage(Assets.gameOverBoard, 48, 210);
        // These paints are right-aligned, so x 390 is the right edge of each label and number.
        g.drawString("COLOR", 170, 260, paint);
        g.drawString("SCORE", 390, 260, paint);
        g.drawString(score + "", 390, 296, paintScore);

        // Draw the block picked by the score
        BlockPosition.setBlockPosition(score);
        // BlockPosition keeps its row in a static field, so setBlockPosition must run just before
        // these getters to pick the frame for this score.
        g.drawImage(Assets.blocks, 105, 291, BlockPosition.getSrcX(),
                BlockPosition.getSrcY(), BlockPosition.getWidth(),
                BlockPosition.getHeight());

        // Saving and retrieving the highscore
        Assets.setScore(score);
        // setScore runs every GameOver frame but writes only while the score beats the stored one,
        // so after the first frame it only reads. Reading back means BEST already includes a new
        // record.
        int highscore = Assets.getHighscore();

        // Displayed saved score
        g.drawString("BEST", 390, 350, paint);
        g.drawString(highscore + "", 390, 386, paintBest);
        g.drawImage(Assets.playButton, 48, 435);
        g.drawImage(Assets.scoreButton, 258, 435);
    }

    @Override
    public void pause() {
        // Only a running game pauses; every other state ignores the call.
        if (state == GameState.Running)
            state = GameState.Paused;

    }

    @Override
    public void resume() {
        // If the game is Paused, go back to the Ready screen
        if (state == GameState.Paused)
            state = GameState.Ready;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {
        // Back pauses a running game and sends a finished one to the menu; Ready, Paused and
        // Falling ignore it.
        if (state == GameState.Running)
            pause();
        if (state == GameState.GameOver)
            goToMenu();

    }

    private void goToMenu() {

        // Asks Assets.sampleGame to show an ad before the menu screen replaces this one.
        Assets.sampleGame.displayAd();
        game.setScreen(new MainMenuScreen(game));
    }

    /**
     * Each returns the current static object, or null after nullify and before the next GameScreen
     * is built.
     */
    public static Background getBg1() {
        return bg1;
    }

    public static Background getBg2() {
        return bg2;
    }

    public static Robot getRobot() {
        return robot;
    }
}
