/*
 * Picks one 80 x 80 frame of a sprite sheet for a final score; setBlockPosition stores the chosen
 * row in the static srcY, which getSrcY reads back.
 */
package com.mellavo.racinggame;

public class BlockPosition {

	private static final int width = 80;
	private static final int height = 80;
	private static final int srcX = 0;
	private static int srcY;

	public static void setBlockPosition(int score) {

		// Rows by score: over 1000 gives 160, 501 to 1000 gives 400, 201 to 500 gives 240, 101 to
		// 200 gives 320, 51 to 100 gives 0, and anything else gives 80; for example, 300 gives
		// 240.
		if (score > 1000) {
			srcY = 160;
		} else if (score <= 1000 && score > 500) {
			srcY = 400;
		} else if (score <= 500 && score > 200) {
			srcY = 240;
		} else if (score <= 200 && score > 100) {
			srcY = 320;
		} else if (score <= 100 && score > 50) {
			srcY = 0;
		} else {
			srcY = 80;
		}

	}

	public static int getSrcX() {
		return srcX;
	}

	public static int getSrcY() {
		return srcY;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

}
