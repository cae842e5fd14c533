// Stand-in for the outside leaderboard service that SwarmConsts configures, which can't be had here.
package com.mellavo.stubs;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the best submitted score of each board in memory and records each board shown.
 */
public class LeaderboardService {
    private static boolean isSetUp = false;
    private static final Map<Integer, Integer> bestScores = new HashMap<>();
    public static final List<Integer> shownBoards = new ArrayList<>();

    public static void init(Context context, int appId, String appAuth) {
        isSetUp = true;
    }

    /**
     * Returns whether the service took the score; it takes none before init.
     */
    public static boolean submitScore(int board, int score) {
        if (!isSetUp)
            return false;
        bestScores.merge(board, score, Math::max);
        return true;
    }

    public static void showLeaderboard(int board) {
        shownBoards.add(board);
    }

    public static Integer getBestScore(int board) {
        return bestScores.get(board);
    }
}
