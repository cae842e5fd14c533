/*
 * Holds the position of one scrolling road tile.
 */
package com.mellavo.racinggame;

/**
 * One 2160-tall road image scrolling down; GameScreen tiles two of them 2160 apart.
 */
public class Background {
	private int bgX, bgY;
	/**
	 * Moves per update call, not per second, because deltaTime never reaches this class.
	 */
	private int speedY = 7;

	public Background(int x, int y) {
		this.bgX = x;
		this.bgY = y;
	}

	public void update() {
		bgY += speedY;

		// Once below the screen, it goes back above the other background.
		if (bgY >= 800) {
			// 4320 is the height of two 2160 tiles. For example, a tile reaching y 800 jumps to
			// -3520, which is 2160 above the other tile.
			bgY -= 4320;
		}
	}

	public int getBgX() {
		return bgX;
	}

	public int getBgY() {
		return bgY;
	}
}
