/*
 * Plays whole rounds from the launcher intent through the menus, a round, the crash and the
 * game-over board. Frames are stepped by hand with a 0.016 s delta. Touches are dispatched to the
 * content view and pass through the real touch path. GameScreen's private state is read by
 * reflection. Leaderboard and ad activity is checked through counters that persist across tests,
 * so each check compares against a count taken first.
 */
package com.mellavo.racinggame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mellavo.framework.Image;
import com.mellavo.racinggame.GameScreen.GameState;
import com.mellavo.stubs.AdService;
import com.mellavo.stubs.LeaderboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Plays from SampleGame's start; frames are driven as the render thread drives them, touches
 * go through the view. The screen is 480x800, so touches are in frame-buffer coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest {
    /**
     * The leaderboard id that submitScore and showLeaderboard use.
     */
    static final int BOARD = SwarmConsts.Leaderboard.DRIVE_ON_ID;
    ActivityController<SampleGame> controller;
    SampleGame game;

    /** Starts SampleGame through the package's launcher intent and runs its first frame. */
    private void start() {
        // The launch intent ensures the activity starts the same way the launcher starts it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mellavo.racinggame");
        controller = Robolectric.buildActivity(SampleGame.class, launch).setup();
        game = controller.get();
        // One frame reaches the menu, as the first test checks, because setScreen runs each new
        // screen's first update at once.
        frame();
    }

    private void frame() {
        // Update and then paint, in the order the render thread uses.
        game.getCurrentScreen().update(0.016f);
        game.getCurrentScreen().paint(0.016f);
    }

    private void touch(int action, int x, int y) {
        // The content view's only child is the render view set by setContentView.
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A release is what the menus react to, and the frame that follows is where update sees
        // the tap.
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    private void drag(int x) {
        // Moves pointer 0 to the given x on row 600, then runs one frame so the screen sees the
        // drag.
        touch(MotionEvent.ACTION_MOVE, x, 600);
        frame();
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so the field must be declared in
        // GameScreen itself.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** From the menu's play button to a round in Ready. */
    private GameScreen play() {
        start();
        // 133,485 is the centre of the play button's 170 by 100 rectangle at 48,435.
        tap(133, 485);
        return (GameScreen) game.getCurrentScreen();
    }

    /** Starts the round, drags the car to the far left, into every first row, and runs to GameOver. */
    private boolean crash(GameScreen screen) {
        // The centre tap starts the round, as the state test checks.
        tap(240, 400);
        // x 1 puts the car against the left edge.
        drag(1);
        boolean fell = false;
        // Stops after at most 300 frames, so a round that never crashes cannot hang the test.
        for (int i = 0; i < 300 && screen.state != GameState.GameOver; i++) {
            frame();
            // Falling may last only a few frames between the crash and GameOver, so every frame is
            // checked.
            fell |= screen.state == GameState.Falling;
        }
        return fell;
    }

    /** Steers through the first row's gap, then crashes into the next. */
    private GameScreen scoreOneThenCrash() throws Exception {
        GameScreen screen = play();
        tap(240, 400);
        // The steering target is pipe1's width plus 50, which is the point the score test passes
        // through.
        drag(((Pipe) field(screen, "pipe1")).getWidth() + 50);
        // Runs at most 200 frames while the score stays at 0.
        for (int i = 0; i < 200 && (int) field(screen, "score") == 0; i++)
            frame();
        crash(screen);
        return screen;
    }

    @Test
    public void startLoadsEveryAssetAndShowsTheMenu() throws Exception {
        start();
        // Shows the activity received the launcher's MAIN intent.
        assertEquals(Intent.ACTION_MAIN, game.getIntent().getAction());
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        assertSame(game, Assets.sampleGame);
        // Every public Image field in Assets must be loaded by the time the menu is shown.
        for (Field field : Assets.class.getFields())
            if (field.getType() == Image.class)
                assertNotNull(field.getName(), field.get(null));
        assertNotNull(Assets.pointSound);
        assertNotNull(Assets.deadSound);
        assertNotNull(Assets.customFont);
        assertNotNull(Assets.unlearnedFont);
    }

    @Test
    public void menuButtonsAndBack() {
        start();
        int shown = LeaderboardService.shownBoards.size();
        // 343,485 is the centre of the score button at 258,435.
        tap(343, 485);
        assertEquals(shown + 1, LeaderboardService.shownBoards.size());
        // Even with no round played, the score counts as submitted after the board is shown.
        assertTrue(Assets.isScoreSubmited());

        // 240,625 is the centre of the rate button at 155,575.
        tap(240, 625);
        Intent rate = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.mellavo.racinggame", rate.getDataString());

        // Back on the menu finishes the activity. The controller never pauses it here, so the menu
        // still takes taps.
        game.onBackPressed();
        assertTrue(game.isFinishing());

        // Play still switches screens because the test keeps stepping frames by hand.
        tap(133, 485);
        assertTrue(game.getCurrentScreen() instanceof GameScreen);
    }

    @Test
    public void aTouchStartsTheRoundDragsSteerAndAPassedRowScoresOne() throws Exception {
        GameScreen screen = play();
        assertEquals(GameState.Ready, screen.state);
        tap(240, 400);
        assertEquals(GameState.Running, screen.state);

        // Aims for the x that steers the car through pipe1's gap.
        int gap = ((Pipe) field(screen, "pipe1")).getWidth() + 50;
        drag(gap);
        // Touches map 1:1 on this 480x800 screen, so the car centre equals the drag x.
        assertEquals(gap, GameScreen.getRobot().getCenterX());
        // The value before scrolling, for comparison after the frames have run.
        int bgY = GameScreen.getBg1().getBgY();
        for (int i = 0; i < 200 && (int) field(screen, "score") == 0; i++)
            frame();
        assertEquals(1, field(screen, "score"));
        assertEquals(GameState.Running, screen.state);
        // The road has moved down while the round ran.
        assertTrue(GameScreen.getBg1().getBgY() > bgY);
    }

    @Test
    public void aCrashFallsToTheGameOverBoardWithTheBestScore() throws Exception {
        GameScreen screen = play();
        assertTrue(crash(screen));
        assertEquals(GameState.GameOver, screen.state);
        // The car's vertical centre is 600 once the round is over.
        assertEquals(600, GameScreen.getRobot().getCenterY());
    }

    @Test
    public void theBestScoreIsKeptAcrossARestart() throws Exception {
        scoreOneThenCrash();
        // The best score is stored under "highscore" in MyPrefsFile.
        assertEquals(1, game.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getInt("highscore", 0));
        // Destroys the activity, so the restart below has to read the score back from storage.
        controller.pause().stop().destroy();

        start();
        // The relaunch has loaded the stored best score into Assets.
        assertEquals(1, Assets.getHighscore());
    }

    @Test
    public void theLeaderboardGetsTheBestScoreOnceForEachNewBest() throws Exception {
        scoreOneThenCrash();
        int shown = LeaderboardService.shownBoards.size();
        // Tapping the score button on the game-over board submits the best score and shows the
        // leaderboard.
        tap(343, 485);
        assertEquals(Integer.valueOf(1), LeaderboardService.getBestScore(BOARD));
        assertEquals(shown + 1, LeaderboardService.shownBoards.size());
        assertTrue(Assets.isScoreSubmited());

        // A new best clears the submitted flag, so the next tap submits again.
        Assets.setScore(5);
        assertFalse(Assets.isScoreSubmited());
        tap(343, 485);
        assertEquals(Integer.valueOf(5), LeaderboardService.getBestScore(BOARD));
        assertTrue(Assets.isScoreSubmited());
    }

    @Test
    public void replayStartsAFreshRoundAndBackOnTheBoardGoesToTheMenu() throws Exception {
        GameScreen over = scoreOneThenCrash();
        // On the game-over board, the play position starts a new GameScreen.
        tap(133, 485);
        GameScreen replay = (GameScreen) game.getCurrentScreen();
        assertNotSame(over, replay);
        assertEquals(GameState.Ready, replay.state);
        assertEquals(0, field(replay, "score"));

        // Crashes the replayed round too, so Back is pressed on its game-over board.
        crash(replay);
        int ads = AdService.shownAds;
        // Back on the game-over board counts one ad and returns to the menu.
        game.onBackPressed();
        assertEquals(ads + 1, AdService.shownAds);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void pauseResumeAndMenu() {
        GameScreen screen = play();
        tap(240, 400);
        // An activity pause moves a running round to Paused.
        controller.pause();
        assertEquals(GameState.Paused, screen.state);
        controller.resume();
        // Resume leads to Ready instead of Running, so another start tap is needed.
        assertEquals(GameState.Ready, screen.state);

        tap(240, 400);
        // Back during a running round pauses it, as an activity pause does.
        game.onBackPressed();
        assertEquals(GameState.Paused, screen.state);
        // On the pause board, a tap at 250,275 resumes the round into Ready.
        tap(250, 275);
        assertEquals(GameState.Ready, screen.state);

        tap(240, 400);
        game.onBackPressed();
        int ads = AdService.shownAds;
        // A tap at 250,155 on the pause board shows an ad and returns to the menu.
        tap(250, 155);
        assertEquals(ads + 1, AdService.shownAds);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }
}
