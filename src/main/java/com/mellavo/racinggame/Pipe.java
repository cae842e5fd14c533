/*
 * Moves one row of obstacles down the screen and flags when it touches the robot. Each update()
 * shifts the row down by speedY, rebuilds a left hitbox of the current width and a right hitbox
 * that fills the rest of a 480-pixel row after a pipeGap opening, then tests both against the five
 * rectangles in the shared Robot.rect array. Once the row passes y = 800 it is recycled to y = -60
 * with a new random width and truck image. Collision and scoring are kept as flags that callers
 * read and reset.
 */
package com.mellavo.racinggame;

import android.graphics.Rect;

import com.mellavo.framework.Image;

import java.util.Random;

public class Pipe {
    public Image tileImage;
    private int pipeX, pipeY, width, height;
    /**
     * Horizontal opening, in pixels, between the left and right hitboxes.
     */
    private int pipeGap = 100;
    private int speedY = 7;

    private Rect rect1, rect2;
    private boolean isPipeChange = false;
    private boolean isScored = false, isDead = false;
    private Robot robot = GameScreen.getRobot();

    /**
     * Only the image is chosen here; both hitboxes stay empty until the first update() call sets
     * them.
     */
    public Pipe(int x, int y, int width, int height) {
        this.pipeX = x;
        this.pipeY = y;
        this.width = width;
        this.height = height;

        rect1 = new Rect();
        rect2 = new Rect();

        Random rand = new Random();
        int pipeColor = rand.nextInt(6);

        changePipeColor(pipeColor);
    }

    public void update() {
        this.pipeY += speedY;

        rect1.set(pipeX, pipeY + 5, pipeX + width, pipeY + height - 5);
        // For a width of 55 this is 480 - 55 - 100 = 325, so the right box spans pipeX + 155 to
        // pipeX + 480.
        int rect2Width = 480 - width - pipeGap;
        rect2.set(pipeX + width + pipeGap, pipeY + 5, pipeX + width + rect2Width + pipeGap, pipeY + height - 5);

        checkCollision(Robot.rect);

        // The row is recycled rather than recreated, so its scored and dead flags carry over
        // unless the caller resets them.
        if (pipeY >= 800) {
            Random rand = new Random();
            int widthIndex = rand.nextInt(5);
            int pipeColor = rand.nextInt(6);

            changePipeColor(pipeColor);

            pipeY = -60;
            // widthIndex 0 to 4 gives widths of 55, 115, 175, 235 or 295.
            width = 55 + (widthIndex * 60);
        }
    }

    /**
     * A type outside 0 to 5 leaves tileImage unchanged.
     */
    private void changePipeColor(int type) {
        if (type == 0) {
            tileImage = Assets.truckBlue;
        } else if (type == 1) {
            tileImage = Assets.truckRed;
        } else if (type == 2) {
            tileImage = Assets.truckOrange;
        } else if (type == 3) {
            tileImage = Assets.truckPurple;
        } else if (type == 4) {
            tileImage = Assets.truckYellow;
        } else if (type == 5) {
            tileImage = Assets.truckGreen;
        }
    }

    public int getPipeX() {
        return pipeX;
    }

    public void setPipeX(int tileX) {
        this.pipeX = tileX;
    }

    public int getPipeY() {
        return pipeY;
    }

    public void setPipeY(int tileY) {
        this.pipeY = tileY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSpeedY() {
        return speedY;
    }

    public void setSpeedY(int speedY) {
        this.speedY = speedY;
    }

    public Image getTileImage() {
        return tileImage;
    }

    public void setTileImage(Image tileImage) {
        this.tileImage = tileImage;
    }

    /**
     * Reads indexes 0 to 4, so the array needs at least five rectangles. A hit only sets isDead to
     * true, and setDead is the only way to clear it.
     */
    public void checkCollision(Rect[] rectangle) {
        if (Rect.intersects(rectangle[0], rect1) || Rect.intersects(rectangle[0], rect2)) {
            isDead = true;
        } else if (Rect.intersects(rectangle[1], rect1) || Rect.intersects(rectangle[1], rect2)) {
            isDead = true;
        } else if (Rect.intersects(rectangle[2], rect1) || Rect.intersects(rectangle[2], rect2)) {
            isDead = true;
        } else if (Rect.intersects(rectangle[3], rect1) || Rect.intersects(rectangle[3], rect2)) {
            isDead = true;
        } else if (Rect.intersects(rectangle[4], rect1) || Rect.intersects(rectangle[4], rect2)) {
            isDead = true;
        }
    }

    public boolean isScored() {
        return isScored;
    }

    public void setScored(boolean scored) {
        isScored = scored;
    }

    public boolean isDead() {
        return isDead;
    }

    public void setDead(boolean dead) {
        isDead = dead;
    }

    public boolean isPipeChange() {
        return isPipeChange;
    }

    public void setPipeChange(boolean pipeChange) {
        isPipeChange = pipeChange;
    }
}
