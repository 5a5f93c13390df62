package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The computer's choices and the end of a game, from positions laid on the board: rows top to
 * bottom, 'p' the player's piece (2), 'c' the computer's (1), '.' empty.
 */
public class GameRulesTest
{
    private static ConnectFourCanvas lay(String... rows)
    {
        ConnectFourCanvas game = play();
        int[][] cells = field(game, "cells");
        int[][] shown = field(game, "shownCells");
        for (int row = 0; row < 6; row++)
        {
            for (int col = 0; col < 7; col++)
            {
                cells[row][col] = shown[row][col] = ".cp".indexOf(rows[row].charAt(col));
            }
        }
        // past the two opening moves, as after the computer's last answer
        set(game, "totalCandidates", 0);
        set(game, "phase", 0);
        return game;
    }

    private static void dropIn(int column)
    {
        for (int i = 0; i < column; i++)
        {
            press(RIGHT);
        }
        press(SELECT);
    }

    @Test
    public void playersFourShowsThePlayersWinAndSelectGoesToTheMainMenu()
    {
        lay(".......", ".......", ".......", ".......", "cc.....", "ppp....");
        dropIn(3);
        waitUntil("the win overlay", () -> texts().contains(Strings.gameUserWinMessage));
        assertFalse(texts().contains(Strings.gameComputerWinMessage));
        press(SELECT);
        waitUntil("the main menu", () -> current() instanceof MenuCanvas);
    }

    @Test
    public void computersFourShowsTheComputersWin()
    {
        ConnectFourCanvas game = lay(".......", ".......", ".......", ".......", "pp.....", "ccc....");
        dropIn(6);
        waitUntil("the lose overlay", () -> texts().contains(Strings.gameComputerWinMessage));
        assertFalse(texts().contains(Strings.gameUserWinMessage));
        assertEquals(1, ((int[][]) field(game, "cells"))[5][3]);
    }

    @Test
    public void computerBlocksThePlayersFork()
    {
        // (5,3) would give the player three across and three on the diagonal at once.
        ConnectFourCanvas game = lay(".......", ".......", ".......", ".....p.", "....pc.", ".pp.cp.");
        dropIn(6);
        waitUntil("the computer's answer", () -> count(field(game, "shownCells"), 1) == 3);
        assertEquals(1, ((int[][]) field(game, "shownCells"))[5][3]);
    }

    @Test
    public void computerStillMovesWhenEveryCellOpensAFourAboveIt()
    {
        // (1,0) is the computer's only cell, and the player's three on row 0 waits over it.
        ConnectFourCanvas game = lay(".pppc.c", ".cpcppp", "pcpcccp", "ppcppcc", "cpppcpp", "cpccpcp");
        dropIn(5);
        waitUntil("the computer's answer", () -> ((int[][]) field(game, "shownCells"))[1][0] == 1);
    }

    @Test
    public void topRowCellUnderThePlayersDiagonalLandsWithoutAnError()
    {
        // The computer's last cell, (0,6), has the player's three running down-left from the
        // off-board cell above it.
        lay("cppcc..", "pcccppp", "pcppccp", "ppcppcc", "cppccpp", "cpccpcc");
        PrintStream stderr = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        dropIn(5);
        waitUntil("the draw overlay", () -> texts().contains(Strings.gameDrawMessage));
        System.setErr(stderr);
        assertEquals("", errors.toString());
    }

    @Test
    public void fullBoardShowsTheDrawAndRestartClearsIt()
    {
        ConnectFourCanvas game = lay("cppcc..", "pcccppp", "pcpcccp", "ppcppcc", "cppccpp", "cpccpcp");
        dropIn(5);
        waitUntil("the draw overlay", () -> texts().contains(Strings.gameDrawMessage));
        press(RIGHT);
        press(SELECT);
        waitUntil("a new game", () -> count(field(game, "cells"), 0) == 42);
    }
}
