package com.mellavo.racinggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.mellavo.framework.Image;
import com.mellavo.framework.Music;
import com.mellavo.framework.Sound;

public class Assets {

	public static Image menu, splash, truckRed, truckGreen, truckBlue,
			truckYellow, truckOrange, truckPurple, character, background,
			blocks, gameOverBoard, scoreButton, resumeButton, menuButton,
			driveOn, rateButton, playButton, gameOverText, dragImage,
			getReadyText;
	public static Music theme;
	public static Sound pointSound, deadSound;
	public static Typeface customFont;
	public static Typeface unlearnedFont;
	/**
	 * Must be set before any score or leaderboard method runs, since every one of them uses it.
	 */
	public static SampleGame sampleGame;

	/**
	 * All score state lives in this one preferences file, under the keys "highscore" and
	 * "highscorestate".
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	/**
	 * Submits the best score; the saved flag is updated from submitScore's result only when it was
	 * false.
	 */
	public static void displayLeaderBoard() {

		// Get the saved state
		boolean scoreSubmitted = isScoreSubmited();

		// Check if score is ever submitted
		if (scoreSubmitted) {
			// Show score board
			sampleGame.submitScore(getHighscore(), scoreSubmitted);
		} else {
			// Submit score and change value
			boolean state = sampleGame.submitScore(getHighscore(),
					scoreSubmitted);
			setIsScoredSubmited(state);
		}
	}

	public static void setScore(int score) {

		// Retrieve the highscore
		SharedPreferences settings = sampleGame.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key reads as 0, so the first positive score becomes the best.
		int highscore = settings.getInt("highscore", 0);

		// Check if current score is greater than the saved score
		if (score > highscore) {

			// If yes, save the new highscore and change its saved state
			SharedPreferences state = sampleGame.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = state.edit();
			editor.putInt("highscore", score);
			editor.putBoolean("highscorestate", false);

			// Commit the edits!
			editor.commit();

		}

	}

	public static boolean isScoreSubmited() {
		// Check if highscore is already submitted
		SharedPreferences highscore = sampleGame.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install counts as not yet submitted.
		return highscore.getBoolean("highscorestate", false);
	}

	public static void setIsScoredSubmited(boolean submitedState) {
		// Change state after submitting the score
		SharedPreferences changeScoreState = sampleGame.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = changeScoreState.edit();
		edit.putBoolean("highscorestate", submitedState);

		edit.commit();
	}

	public static int getHighscore() {
		// Retrieve the highscore
		SharedPreferences retrievedScore = sampleGame.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		return retrievedScore.getInt("highscore", 0);
	}
}
