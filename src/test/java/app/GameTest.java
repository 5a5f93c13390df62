/*
 * Plays through key presses on a fresh board from Emulator.play and checks the board arrays, where
 * 2 is the player's piece, 1 the computer's and row 5 the bottom.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Play, the arrow, a full column and the pause overlay, through the keys. */
public class GameTest
{
    @Test
    public void dropLandsAndTheComputerAnswers()
    {
        ConnectFourCanvas game = play();
        press(LEFT);
        assertEquals("left wraps from the first column to the last", 6, (int) field(game, "nextPieceColumn"));
        press(SELECT);
        waitUntil("the computer's answer", () -> count(field(game, "shownCells"), 1) == 1);
        int[][] shown = field(game, "shownCells");
        // The player's piece falls to the bottom row of column 6, and the computer's single answer
        // leaves one piece of each side.
        assertEquals(2, shown[5][6]);
        assertEquals(1, count(shown, 2));
    }

    @Test
    public void fullColumnRefusesTheDrop()
    {
        ConnectFourCanvas game = play();
        int[][] cells = field(game, "cells");
        int[][] shown = field(game, "shownCells");
        for (int row = 0; row < 6; row++)
        {
            // Fills column 0, where the arrow starts, in both arrays with alternating pieces,
            // three of each.
            cells[row][0] = shown[row][0] = 1 + row % 2;
        }
        press(SELECT);
        // After the refused drop and the wait, the board still holds six pieces and status is
        // expected to read 2.
        pause(1500);
        assertEquals(6, count(field(game, "cells"), 1) + count(field(game, "cells"), 2));
        assertEquals(2, (int) field(game, "status"));
    }

    @Test
    public void pauseResumesAndLeavesForTheMainMenu()
    {
        ConnectFourCanvas game = play();
        press(RIGHT_SOFT);
        assertTrue(field(game, "paused"));
        press(SELECT);
        assertFalse("Resume", field(game, "paused"));
        press(RIGHT_SOFT);
        // From the pause overlay, right twice then select takes its third entry, which returns to
        // the main menu.
        press(RIGHT);
        press(RIGHT);
        press(SELECT);
        waitUntil("the main menu", () -> current() instanceof MenuCanvas);
    }
}
