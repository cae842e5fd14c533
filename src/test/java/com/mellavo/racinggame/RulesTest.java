/*
 * Checks the game rules under Robolectric: the sprite row BlockPosition picks for a score, when a
 * Pipe row hits the car, how a row leaving the bottom returns, and how two Backgrounds scroll
 * together. Each Pipe test builds a Robot before updating rows.
 */
package com.mellavo.racinggame;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void blockRowsFollowTheScoreBands() {
        // Both sides of every band edge are tested, so 50 gives 80 but 51 gives 0, making each
        // upper score inclusive.
        int[][] scoreToRow = {{0, 80}, {50, 80}, {51, 0}, {100, 0}, {101, 320}, {200, 320},
                {201, 240}, {500, 240}, {501, 400}, {1000, 400}, {1001, 160}};
        for (int[] pair : scoreToRow) {
            BlockPosition.setBlockPosition(pair[0]);
            assertEquals("score " + pair[0], pair[1], BlockPosition.getSrcY());
        }
    }

    @Test
    public void aRowHitsTheCarUnlessTheCarIsInItsGap() {
        // The car starts centred at (240, 585); a row at y 507 overlaps it.
        new Robot();
        Pipe leftPiece = new Pipe(0, 500, 295, 60);
        Pipe rightPiece = new Pipe(0, 500, 55, 60);
        // 295 and 55 are the widest and narrowest a row can be; only 175 leaves the car in the
        // gap.
        Pipe gap = new Pipe(0, 500, 175, 60);
        leftPiece.update();
        rightPiece.update();
        gap.update();
        assertTrue(leftPiece.isDead());
        assertTrue(rightPiece.isDead());
        assertFalse(gap.isDead());
    }

    @Test
    public void aRowBelowTheScreenWrapsAboveWithANewWidth() {
        new Robot();
        Pipe pipe = new Pipe(0, 795, 55, 60);
        pipe.update();
        assertEquals(-60, pipe.getPipeY());
        // The new width is 55 plus whole steps of 60, so one of 55, 115, 175, 235 or 295.
        assertTrue(pipe.getWidth() >= 55 && pipe.getWidth() <= 295
                && (pipe.getWidth() - 55) % 60 == 0);
    }

    @Test
    public void theTwoBackgroundsStayAdjacentAndCoverTheScreen() {
        Background first = new Background(0, 0);
        Background second = new Background(0, -2160);
        for (int i = 0; i < 1000; i++) {
            first.update();
            second.update();
            int top = Math.min(first.getBgY(), second.getBgY());
            assertEquals(2160, Math.abs(first.getBgY() - second.getBgY()));
            // The two images together are 4320 tall, and the upper one's top must stay at or above
            // 0 while the pair reaches down to at least 800.
            assertTrue(top <= 0 && top + 4320 >= 800);
        }
    }
}
