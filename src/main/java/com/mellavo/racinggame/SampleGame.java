/*
 * The launcher activity. It publishes itself through Assets, sets up the leaderboard service and
 * starts on the splash loader. Its score and ad methods are called from the render thread and post
 * the visible work to the UI thread.
 */
package com.mellavo.racinggame;

import android.os.Bundle;

import com.mellavo.framework.Screen;
import com.mellavo.framework.implementation.AndroidGame;
import com.mellavo.stubs.AdService;
import com.mellavo.stubs.LeaderboardService;

/**
 * The launcher Activity. Screens call it from the render thread, so UI work goes to the UI
 * thread.
 */
public class SampleGame extends AndroidGame {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must be set before super.onCreate, which creates the first screen, and screens
        // reach the activity through this field.
        Assets.sampleGame = this;
        LeaderboardService.init(this, SwarmConsts.App.APP_ID, SwarmConsts.App.APP_AUTH);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Screen getInitScreen() {
        // The first screen, created inside AndroidGame.onCreate after every service exists.
        return new SplashLoadingScreen(this);
    }

    /**
     * Submits the score unless it was submitted already, then shows the leaderboard. Returns
     * whether the score stands submitted.
     */
    public boolean submitScore(int score, boolean submitted) {
        // The network submit happens at most once per submitted flag. The caller must store the
        // returned value to keep it that way.
        if (!submitted)
            submitted = LeaderboardService.submitScore(SwarmConsts.Leaderboard.DRIVE_ON_ID, score);
        // The leaderboard is shown even when a submit failed.
        runOnUiThread(() -> LeaderboardService.showLeaderboard(SwarmConsts.Leaderboard.DRIVE_ON_ID));
        return submitted;
    }

    public void displayAd() {
        // Posted to the UI thread, because callers run on the render thread.
        runOnUiThread(() -> AdService.showInterstitial(this));
    }
}
