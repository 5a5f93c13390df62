/*
 * Runs a Connect Four game between the user and the computer on a 6 by 7 board; paint both draws
 * and advances it. A chosen move enters cells at once and shownCells only when its fall lands,
 * which is when the win and draw checks run. After each user drop, paint steps the computer
 * through a phase machine, one phase per paint: gather landing cells, find wins, blocks and forks,
 * then rank the rest. keyPressed requests drops, moves the column arrow and drives the pause and
 * result menus; showNotify starts a Timer running a GameTask on this canvas.
 */
package app;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class ConnectFourCanvas extends Canvas
{

    private static final int ANCHOR = Graphics.TOP | Graphics.LEFT;

    private Font font;
    private MenuCanvas owner;
    private Random random;
    /**
     * Column offsets along x are stepped by cellHeight and row offsets along y by cellWidth
     * everywhere below, in reset, paint and updateAnim.
     */
    private int cellWidth = Images.stoneImages[0].getWidth();
    private int cellHeight = Images.stoneImages[0].getHeight();
    /**
     * Top-left pixel of row 0, column 0, set by reset to centre the board; example: a
     * 240-pixel-wide screen with 24-pixel cells gives 120 - 7 * 24 / 2 = 36.
     */
    private int xBoardOrigin;
    private int yBoardOrigin;
    /**
     * Used for the drawing loops, the arrow wrap-around and the board-full scan; the game logic
     * sizes its loops from board, which holds the same 6 and 7.
     */
    private static int Rows = 6;
    private static int Columns = 7;
    /**
     * 2 while waiting for the user's move, the only state in which a drop is accepted; 1 from a
     * drop until the computer has answered, which is when paint runs the phase machine.
     */
    private int status;
    /**
     * The border frame is one cell wider than the board on every side, hence 8 by 9, matching
     * tiles.
     */
    private int gridRows = 8;

    private int gridCols = 9;
    private static int Copyboard[][] =
    {
        new int[7], new int[7], new int[7], new int[7], new int[7], new int[7]
    };
    // Border tile indices drawn around the board; 9 leaves the spot empty.
    private static int tiles[][] =
    {
        {4, 0, 0, 0, 0, 0, 0, 0, 5},
        {3, 9, 9, 9, 9, 9, 9, 9, 1},
        {3, 9, 9, 9, 9, 9, 9, 9, 1},
        {3, 9, 9, 9, 9, 9, 9, 9, 1},
        {3, 9, 9, 9, 9, 9, 9, 9, 1},
        {3, 9, 9, 9, 9, 9, 9, 9, 1},
        {3, 9, 9, 9, 9, 9, 9, 9, 1},
        {7, 2, 2, 2, 2, 2, 2, 2, 6}
    };
    private int cellX;
    private int cellY;
    /**
     * Pixel position of the falling piece; fallY grows by 16 each paint until it reaches landingY,
     * the top of the target row.
     */
    private int fallX;
    private int fallY;
    private int landingY;
    // Run lengths in the four directions; the last slot counts runs of exactly three.
    private int runLengths[] = new int[5];
    /**
     * Row in x and column in y of the piece being animated; x of -1 means nothing is falling,
     * which phases -1 to -4 wait for and the user's drop relies on.
     */
    private Point currentBlock = new Point(-1, 0);
    /**
     * Cell the computer plays next in phase -1; reset also leaves the second random opening column
     * here.
     */
    private Point base = new Point(-1, 0);
    /**
     * x is the row count and y the column count; every Point here likewise holds a row in x and a
     * column in y, and cells and shownCells are indexed [row][column].
     */
    private Point board = new Point(6, 7);
    /**
     * Landing cells, one per column not yet full, filled by phase 0 and counted by
     * totalCandidates; seven slots cover the seven columns.
     */
    private Point candidates[] = new Point[7];
    /**
     * The computer's non-winning candidates split by the longest run it would get there (3, 2, or
     * less), filled by searchCandidate and tried in that order by phases 4 to 6.
     */
    private Point threeMarks[] = new Point[7];
    private Point twoMarks[] = new Point[7];
    private Point oneMarks[] = new Point[7];
    private Point extraMarks[] = new Point[7];

    /**
     * Fill counts for candidates and the three mark lists; clearMoves sets all four back to 0.
     */
    private int totalCandidates = 0;
    private int threeMarkIndex = 0;
    private int twoMarkIndex = 0;
    private int oneMarkIndex = 0;
    /**
     * Moves found by the search, with x of -1 meaning none: blockMove stops a user four,
     * blockForkMove a user fork, and winMove and forkMove are the computer's own.
     */
    private Point blockMove = new Point(-1, -1);
    private Point blockForkMove = new Point(-1, -1);
    private Point winMove = new Point(-1, -1);
    private Point forkMove = new Point(-1, -1);
    /**
     * Cells of a four found by longestRun: entry 0 is the centre and 1..lineIndex the neighbours,
     * so lineIndex of 3 or more means a line is held.
     */
    private Point lineCells[];
    private int lineIndex;
    /**
     * Blink counter for winning pieces; see the draw loop in paint.
     */
    private int framecount;
    /**
     * Paints since a result was set, used to delay the win overlay and the result ad.
     */
    private int resultFrames;
    /**
     * -1 in normal play; -2 while a search must not record lines; on a win it takes the winner's
     * piece value, 1 or 2, which stops both drops and the phase machine until reset.
     */
    private int flag;
    /**
     * Step of the computer's move machine in paint: -3 and -4 play the two opening replies, 0 to 6
     * search, -1 places base and -2 hands the turn back.
     */
    private int phase;
    /**
     * Logical board, 0 empty, 1 computer, 2 user, changed as soon as a move is chosen; shownCells
     * trails it by the length of each fall and also takes -4 for winning cells.
     */
    private int cells[][];
    private int shownCells[][];
    /**
     * Piece value of the side moving, 2 for the user and 1 for the computer; the falling piece is
     * drawn with stoneImages[turn] and the landing check compares against it.
     */
    private int turn;
    private boolean computerWon;
    private boolean userWon;
    private boolean isGameOver;
    /**
     * Column under the arrow, wrapped within 0..6 by the left and right keys; reset leaves it
     * where it was.
     */
    private int nextPieceColumn;
    /**
     * Selected result button and pause button; keyPressed sets their ranges and meanings.
     */
    private int resultIndex;
    private int pauseIndex;
    /**
     * Set by keyPressed and consumed by the next paint, so the drop itself happens on the paint
     * side.
     */
    private boolean dropRequested;
    private boolean paused;
    private Timer timer;
    /**
     * Milliseconds between GameTask runs, read only when startTimer creates a timer.
     */
    private int timerPeriod;
    /**
     * Call count for updateAds.
     */
    private int adTicks;

    /**
     * Builds every Point once so later code only rewrites their fields, sets the font and random
     * source, then calls reset for the first game.
     */
    public ConnectFourCanvas(MenuCanvas owner)
    {
        // 14 entries: index 0 for the centre cell and the rest for the line cells recorded by
        // countRun.
        lineCells = new Point[14];
        lineIndex = 0;
        resultFrames = 0;
        flag = -1;
        phase = 0;
        computerWon = false;
        userWon = false;
        nextPieceColumn = 0;
        resultIndex = 0;
        pauseIndex = 0;
        timerPeriod = 100;
        adTicks = 0;

        // Comes before reset, which centres the board from getWidth and getHeight.
        setFullScreenMode(true);

        this.owner = owner;
        random = new Random();
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        for (int i = 0; i < Columns; i++)
        {
            candidates[i] = new Point(-1, -1);
            threeMarks[i] = new Point(-1, -1);
            twoMarks[i] = new Point(-1, -1);
            oneMarks[i] = new Point(-1, -1);
            extraMarks[i] = new Point(-1, -1);
            lineCells[lineIndex++] = new Point(-1, -1);
            lineCells[lineIndex++] = new Point(-1, -1);
        }
        // lineIndex was only a fill counter here. 0 means no line is held.
        lineIndex = 0;
        reset();
    }


    /**
     * Starts a new game: centres the board, makes both boards empty, clears result, pause and
     * search state, and gives the user the first move with phase -3. The computer's first two
     * replies go to two random columns kept in candidates[0] and candidates[1], which may be the
     * same column.
     */
    protected final void reset()
    {
        AdManager.setLeftHighlight(false);
        AdManager.setRightHighlight(false);
        xBoardOrigin = getWidth() / 2 - Columns * cellHeight / 2;
        yBoardOrigin = getHeight() / 2 - Rows * cellWidth / 2;
        cells = new int[board.x][board.y];
        shownCells = new int[board.x][board.y];
        computerWon = false;
        userWon = false;
        resultFrames = 0;
        isGameOver = false;
        paused = false;
        pauseIndex = 0;
        resultIndex = 0;
        flag = -1;
        lineIndex = 0;
        // A piece still falling from the last game is dropped.
        currentBlock.x = -1;
        clearMoves();
        turn = 2;
        phase = -3;
        status = 2;
        // clearMoves has just set totalCandidates to 0, so it ends at 2. Row 5 is the bottom;
        // phases -3 and -4 climb from there to the lowest empty row of the column.
        for (int i = 0; i < 2; i++)
        {
            base.x = 5;
            base.y = random.nextInt(Columns);
            candidates[i].x = base.x;
            candidates[i].y = base.y;
            totalCandidates++;
        }
    }

    // Counts the pieces of one kind in one direction and collects the line found so far.
    private int countRun(int x, int y, int dx, int dy, int piece)
    {
        // Starts at the neighbour, not at the centre, so the count excludes the centre; it stops
        // at the board edge or at the first cell holding anything other than piece, so an empty or
        // opposing cell ends the run.
        int count = 0;
        while (x >= 0 && x < board.x && y >= 0 && y < board.y && cells[x][y] == piece)
        {
            // Cells are written from lineCells[1] up, because of the pre-increment, and only when
            // flag is not -2. Index 0 is left for the centre cell.
            if (flag != -2)
            {
                lineIndex++;
                lineCells[lineIndex].x = x;
                lineCells[lineIndex].y = y;
            }
            x += dx;
            y += dy;
            count++;
        }
        return count;
    }

    /**
     * Returns the longest run through the cell for piece, counting the cell itself, and sets
     * runLengths[4] to the number of directions with exactly three. Example: two matches to the left
     * and one to the right give 2 + 1 + 1 = 4.
     */
    private int longestRun(int x, int y, int piece)
    {
        // Stays 1 when no neighbour matches, so a lone cell reports 1, never 0.
        int longest = 1;
        runLengths[4] = 0;
        // lineCells[0] holds the cell a held line runs through; it is only overwritten while no
        // line of four is held, which is when lineIndex is below 3.
        if (lineIndex < 3)
        {
            lineCells[0].x = x;
            lineCells[0].y = y;
        }
        // Direction 0 is one diagonal, 1 the other, 2 the row (columns either side) and 3 the
        // column, which is counted only downward because every cell tested here is a landing cell
        // or the cell above one, so nothing above it is filled.
        runLengths[0] = countRun(x - 1, y - 1, -1, -1, piece);
        runLengths[0] += countRun(x + 1, y + 1, 1, 1, piece) + 1;
        // Fewer than three recorded cells means this direction made no four, so its cells are
        // dropped. If a four was already held, only this direction's cells (runLengths - 1 of them)
        // are rolled back.
        if (lineIndex < 3)
        {
            // Example: one match on each side of a diagonal records two cells, so lineIndex 2 is
            // cleared; three matches on one side leave it at 3 and the line is kept.
            lineIndex = 0;
        }
        else if (runLengths[0] < 4 && flag != -2)
        {
            lineIndex -= (runLengths[0] - 1);
        }

        runLengths[1] = countRun(x - 1, y + 1, -1, 1, piece);
        runLengths[1] += countRun(x + 1, y - 1, 1, -1, piece) + 1;
        if (lineIndex < 3)
        {
            lineIndex = 0;
        }
        else if (runLengths[1] < 4 && flag != -2)
        {
            lineIndex -= (runLengths[1] - 1);
        }

        runLengths[2] = countRun(x, y - 1, 0, -1, piece);
        runLengths[2] += countRun(x, y + 1, 0, 1, piece) + 1;
        if (lineIndex < 3)
        {
            lineIndex = 0;
        }
        else if (runLengths[2] < 4 && flag != -2)
        {
            lineIndex -= (runLengths[2] - 1);
        }

        // A column reaches 4 only with three matching pieces below the cell.
        runLengths[3] = countRun(x + 1, y, 1, 0, piece) + 1;
        if (lineIndex < 3)
        {
            lineIndex = 0;
        }
        else if (runLengths[3] < 4 && flag != -2)
        {
            lineIndex -= (runLengths[3] - 1);
        }

        // The first direction above 3 sets the result and ends the scan, so runLengths[4] counts
        // only threes in earlier directions. Example: lengths 3, 2, 3, 1 give 3 with runLengths[4]
        // = 2, which searchCandidate treats as a fork.
        for (int i = 0; i < 4; i++)
        {

            if (runLengths[i] > 3)
            {
                longest = runLengths[i];
                break;
            }
            else if (runLengths[i] == 3)
            {
                longest = 3;
                runLengths[4]++;
            }
            else if (longest < runLengths[i])
            {

                longest = runLengths[i];

            }
        }

        return longest;
    }

    /**
     * Draws one frame and also advances the game in a fixed order: take a pending drop, run one
     * phase of the computer's move, move the falling piece and check for a win or full board on
     * landing, then draw the result, pause or play overlays. Because the drop is written to cells
     * before the phase switch, phase 0 in the same call already sees the user's piece.
     */
    protected final void paint(Graphics g)
    {
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(Images.gameBackground, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Empty-cell images under the whole board; a winning cell blinking off shows this image.
        for (int i = 0; i < Rows; i++)
        {
            for (int j = 0; j < Columns; j++)
            {
                g.drawImage(Images.stoneImages[0], xBoardOrigin + j * cellHeight, yBoardOrigin + i * cellWidth, ANCHOR);
            }
        }

        
        // The 9 by 8 frame starts one cell and one pixel up and left of the board. Example: width
        // 240 and 24-pixel cells give startX = 120 - 108 - 1 = 11, so the frame's second column
        // sits at 35, one pixel left of xBoardOrigin 36.
        int startX = getWidth() / 2 - gridCols * cellHeight / 2 - 1;
        int startY = getHeight() / 2 - gridRows * cellWidth / 2 - 1;
        for (int i = 0; i < gridRows; i++)
        {
            for (int j = 0; j < gridCols; j++)
            {
                if (tiles[i][j] != 9)
                {
                    g.drawImage(Images.borderImages[tiles[i][j]], startX + j * cellHeight, startY + i * cellWidth, ANCHOR);
                }
            }
        }

        // Arrow image just above row 0, over the selected column.
        g.drawImage(Images.downImage, nextPieceColumn * cellHeight + xBoardOrigin, yBoardOrigin - Images.downImage.getHeight(), ANCHOR);
        for (int i = 0; i < Rows; i++)
        {
            for (int j = 0; j < Columns; j++)
            {
                if (Copyboard[i][j] != 0)
                {
                    g.drawImage(Images.stoneImages[Copyboard[i][j]], xBoardOrigin + j * cellHeight, yBoardOrigin + i * cellWidth, ANCHOR);
                }
            }
        }

        // The player drops a piece into the selected column.
        if (dropRequested && flag == -1)
        {
            // status goes to 1 first; a full column sets it back to 2 below, so the press is
            // ignored and it stays the user's move.
            status = 1;
            currentBlock.y = nextPieceColumn;
            if (cells[0][currentBlock.y] == 0)
            {
                fallX = xBoardOrigin + currentBlock.y * cellHeight;
                fallY = yBoardOrigin + 0 * cellWidth;
                // The piece lands one row above the first occupied cell from the top. If no cell
                // is occupied, currentBlock.x is still -1 and it lands in row 5. This relies on
                // currentBlock.x being -1 whenever no piece is falling.
                for (int i = 1; i < board.x; i++)
                {
                    if (cells[i][currentBlock.y] != 0)
                    {
                        currentBlock.x = i - 1;
                        landingY = yBoardOrigin + currentBlock.x * cellWidth;
                        break;
                    }
                }
                if (currentBlock.x == -1)
                {
                    currentBlock.x = 5;
                    landingY = yBoardOrigin + 5 * cellWidth;
                }
                // Written to cells at once, so phase 0 in this same paint sees the column's new
                // height.
                cells[currentBlock.x][currentBlock.y] = turn;
                // The search phases can leave a line recorded in lineCells, so it is cleared
                // before the user's piece is checked.
                lineIndex = 0;
                // The user's run is checked before the piece lands, so a four is already in
                // lineCells when the landing check looks.
                longestRun(currentBlock.x, currentBlock.y, 2);
            }
            else
            {
                status = 2;
            }
            dropRequested = false;
        }
        // The computer's move, worked out one phase per frame.
        // This runs in the same paint as the user's drop, so phase 0 starts while the user's piece
        // is still falling. Later phases run one per frame and wait at -1 or -2 until currentBlock.x
        // is back to -1.
        if (status == 1 && flag == -1)
        {
            switch (phase)
            {
                // Second opening reply, like -3 but with candidates[1]; after that piece lands it
                // hands over to phase 0, so later replies use the search.
                case -4:
                    if (turn == 2)
                    {
                        if (currentBlock.x == -1)
                        {
                            currentBlock.x = candidates[1].x;
                            currentBlock.y = candidates[1].y;
                            // Climbs from row 5 to the lowest empty row of the column. Example:
                            // pieces in rows 5 and 4 stop it at row 3.
                            for (;
                                    cells[currentBlock.x][candidates[1].y] != 0;
                                    currentBlock.x--)
                            {
                            }
                            updateAnim();
                            // turn becomes 1 before the fall is drawn, so the computer's image is
                            // used; totalCandidates goes to 0 so phase 0 later fills from slot 0.
                            turn = 1;
                            cells[currentBlock.x][currentBlock.y] = turn;
                            totalCandidates = 0;
                        }
                    }
                    else if (currentBlock.x == -1)
                    {               
                        phase = 0;
                        turn = 2;
                        status = 2;
                    }
                    break;
                case -3:
                    // First opening reply: waits for the user's piece to land, drops the
                    // computer's piece into candidates[0]'s column, and once that lands gives the
                    // turn back with phase -4 next.
                    if (turn == 2)
                    {
                        
                        if (currentBlock.x == -1)
                        {
                        	
                            currentBlock.x = candidates[0].x;
                            currentBlock.y = candidates[0].y;
                            for (;
                                    cells[currentBlock.x][candidates[0].y] != 0;
                                    currentBlock.x--)
                            {
                            }
                            updateAnim();
                            turn = 1;
                            cells[currentBlock.x][currentBlock.y] = turn;
                            totalCandidates = 0;
                        }
                    }
                    else if (currentBlock.x == -1)
                    {
                        phase = -4;
                        turn = 2;
                        status = 2;
                    }
                    break;
                case -2:
                    // Waits for the computer's piece to land, then returns the turn and clears the
                    // search results for the next round.
                    if (currentBlock.x == -1)
                    {
                        phase = 0;
                        turn = 2;
                        status = 2;
                        clearMoves();
                    }
                    break;
                case -1:
                    // Waits for the user's piece to land, since currentBlock animates one piece at
                    // a time, then places the computer's piece at base and starts its fall.
                    if (currentBlock.x == -1)
                    {
                        phase = -2;
                        currentBlock.x = base.x;
                        currentBlock.y = base.y;
                        turn = 1;
                        cells[currentBlock.x][currentBlock.y] = turn;
                        updateAnim();
                    }
                    break;
                case 0:
                    // Gathers one landing cell per column that is not full: row 5 if the bottom is
                    // empty, else the row above the highest piece. Example: a column with pieces
                    // in rows 3 to 5 gives row 2; one whose row 0 is filled is skipped.
                    phase = 1;
                    int i = 0;
                    for (i = 0; i < board.y; i++)
                    {
                        if (cells[0][i] != 0)
                        {
                            continue;
                        }
                        if (cells[board.x - 1][i] == 0)
                        {
                            candidates[totalCandidates].x = board.x - 1;
                            candidates[totalCandidates].y = i;
                            totalCandidates++;
                            continue;
                        }
                        for (int j = 1; j < board.x; j++)
                        {
                            if (cells[j][i] != 0)
                            {
                                candidates[totalCandidates].x = j - 1;
                                candidates[totalCandidates].y = i;
                                totalCandidates++;
                                break;
                            }
                        }

                    }

                    break;

                case 1:
                    phase = 2; //Search for next 4 for computer
                    if (lineIndex < 3)
                    {
                        lineIndex = 0;
                    }
                    else
                    {
                        // If the user's falling piece already made a four, lineIndex is 3 or
                        // more. Setting flag to -2 stops the computer's search from overwriting
                        // that line before the landing check sees it.
                        flag = -2;
                    }

                    // The flag stays -1 here on purpose: a winning candidate's line is recorded
                    // now, and the landing check relies on it because phase -1 doesn't call
                    // longestRun again.
                    searchCandidate(winMove, forkMove, 1);
                    // Restores -1 after the -2 set above for a user four.
                    flag = -1;

                    break;
                case 2:
                    phase = 3; //Search for next 4 for user

                    // A winning move ends the search at once; otherwise the user's wins and forks
                    // at the same cells are looked for with line recording off, since those pieces
                    // are never placed.
                    if (winMove.x != -1)
                    {
                        phase = -1;
                        base.x = winMove.x;
                        base.y = winMove.y;
                    }
                    else
                    {
                        flag = -2;
                        searchCandidate(blockMove, blockForkMove, 0);
                        flag = -1;
                    }
                    break;
                case 3:
                    phase = 4;
                    // A needed block is preferred over the computer's own fork, and that fork over
                    // blocking the user's fork.
                    if (blockMove.x != -1)
                    {
                        phase = -1;
                        base.x = blockMove.x;
                        base.y = blockMove.y;
                    }
                    else
                    {
                        if (forkMove.x != -1)
                        {
                            phase = -1;
                            base.x = forkMove.x;
                            base.y = forkMove.y;
                        }
                        else if (blockForkMove.x != -1)
                        {
                            phase = -1;
                            base.x = blockForkMove.x;
                            base.y = blockForkMove.y;
                        }
                    }
                    break;
                case 4:
                    phase = 5;
                    flag = -2;
                    // A mark qualifies when the user's longest run through the cell above it is 3
                    // or less. The loop doesn't stop, so the last qualifying mark in candidate
                    // order is the one played.
                    for (i = 0; i < threeMarkIndex; i++)
                    {
                        // Tests the cell above the candidate for the user (2). Placing here would
                        // open that cell next turn. A candidate in row 0 gives x = -1, off the
                        // board; its neighbours still count. Flag -2 keeps these runs from being
                        // recorded as a line.
                        int m = longestRun(threeMarks[i].x - 1, threeMarks[i].y, 2);

                        if (m <= 3)
                        {
                            phase = -1;
                            base.x = threeMarks[i].x;
                            base.y = threeMarks[i].y;
                        }
                    }
                    flag = -1;
                    break;
                case 5:
                    phase = 6;
                    flag = -2;
                    // Same test for marks with runs of two; reached only when no three-run mark
                    // qualified, since a choice sets phase to -1.
                    for (i = 0; i < twoMarkIndex; i++)
                    {
                        int m = longestRun(twoMarks[i].x - 1, twoMarks[i].y, 2);

                        if (m <= 3)
                        {
                            phase = -1;
                            base.x = twoMarks[i].x;
                            base.y = twoMarks[i].y;
                        }
                    }
                    flag = -1;
                    break;
                case 6:
                    flag = -2;
                    // Phase is not moved on here, so it still reads 6 below only if no mark
                    // qualified.
                    for (i = 0; i < oneMarkIndex; i++)
                    {
                        int m = longestRun(oneMarks[i].x - 1, oneMarks[i].y, 2);
                        if (m <= 3)
                        {
                            phase = -1;
                            base.x = oneMarks[i].x;
                            base.y = oneMarks[i].y;
                        }
                    }
                    flag = -1;
                    // If nothing qualifies, every candidate opens a four for the user above it, so
                    // the first candidate is played anyway.
                    if (phase == 6)
                    {
                        phase = -1;
                        base.x = candidates[0].x;
                        base.y = candidates[0].y;
                    }
                    break;
                default:
                    break;
            }
        }
        // Cells come from shownCells, so a move appears only after its fall lands; -4 cells take
        // their image from cells.
        for (int i = 0; i < board.x; i++)
        {
            for (int j = 0; j < board.y; j++)
            {
                cellX = xBoardOrigin + j * cellHeight;
                cellY = yBoardOrigin + i * cellWidth;
                if (shownCells[i][j] != -4)
                {
                    g.drawImage(Images.stoneImages[shownCells[i][j]], cellX, cellY, ANCHOR);
                }
                else if (framecount % 10 != 0)
                {
                    // Winning pieces blink.
                    g.drawImage(Images.stoneImages[cells[i][j]], cellX, cellY, ANCHOR);
                }
            }
        }
        // framecount cycles 1 to 10 after starting at 0, so winning pieces are hidden on one paint
        // in every ten.
        if (framecount % 10 == 0)
        {
            framecount = 1;            
        }
        else
        {
            framecount++;
        }


        // The falling piece moves 16 pixels per frame from row 0 until it reaches landingY. A
        // target of row 0 lands at once.
        if (currentBlock.x != -1)
        {
            // Example: with 24-pixel rows, a piece bound for row 5 has landingY 120 pixels below
            // the start; it is drawn at 16, 32, up to 128 over 8 paints and lands on the 9th.
            if (fallY < landingY)
            {
                fallY += 16;
                g.drawImage(Images.stoneImages[turn], fallX, fallY, ANCHOR);
            }
            else if (currentBlock.x != -1)
            {
                shownCells[currentBlock.x][currentBlock.y] = turn;
                currentBlock.x = -1;
                // The board is full once row 0 of shownCells has no empty cell. The win check
                // below still runs, so a last piece that makes four sets both isGameOver and a
                // win.
                int boardFull = 1;
                for (int col = 0; col < Columns; col++)
                {
                    if (shownCells[0][col] == 0)
                    {
                        boardFull = 0;
                    }
                }
                if (boardFull != 0)
                {
                    isGameOver = true;
                }
                // lineCells[0] must be the piece that just landed for the mover. A line recorded
                // at an unfilled cell during the computer's search fails this test, because that
                // cell isn't shown yet.
                if (lineIndex >= 3
                        && shownCells[lineCells[0].x][lineCells[0].y] == turn)
                {
                    // flag takes the winner's piece value, which stops further drops and the phase
                    // machine until reset.
                    flag = turn;                    
                    if (turn == 1)
                    {
                        computerWon = true;
                    }
                    else if (turn == 2)
                    {
                        userWon = true;
                    }                   
                    // Inclusive: entries 0..lineIndex are the whole line.
                    for (int j = 0; j <= lineIndex; j++)
                    {                        
                        shownCells[lineCells[j].x][lineCells[j].y] = -4;
                    }
                }
            }
        }

        // When a win is set, resultFrames is also advanced further down, so it grows by 2 per frame
        // and the overlay shows after about 11 frames.
        if (computerWon)
        {
            resultFrames++;
            if (resultFrames > 20)
            {
                g.drawImage(Images.transparentImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(Images.alertBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0);
                g.drawString(Strings.gameComputerWinMessage, getWidth() / 2 - font.stringWidth(Strings.gameComputerWinMessage) / 2, getHeight() / 2 - font.getHeight(),
                        ANCHOR);
                // Two buttons side by side, 0 main menu and 1 restart; the rectangle is drawn only
                // for resultIndex 0 or 1, while -1 and 2 use the ad highlights.
                for (int j = 0; j < 2; j++)
                {
                    g.drawImage(Images.levelCompleteImages[j], getWidth() / 4 - 5 + j * (40 + Images.levelCompleteImages[1].getWidth()),
                            getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);

                    if (j == resultIndex)
                    {
                        g.drawImage(Images.selectionRectangle, getWidth() / 4 - 5 + resultIndex * (40 + Images.levelCompleteImages[1].getWidth()),
                                getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                    }
                }
                
            }
        }

        // Same layout as the computer's win, with the user's message.
        if (userWon)
        {
            resultFrames++;
            if (resultFrames > 20)
            {
                g.drawImage(Images.transparentImage,	getWidth() / 2,	getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(Images.alertBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0);
                g.drawString(Strings.gameUserWinMessage, getWidth() / 2 - font.stringWidth(Strings.gameUserWinMessage) / 2, getHeight() / 2 - font.getHeight(),
                        ANCHOR);
                for (int j = 0; j < 2; j++)
                {                    
                    g.drawImage(Images.levelCompleteImages[j], getWidth() / 4 - 5 + j * (40 + Images.levelCompleteImages[1].getWidth()),
                            getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                    if (j == resultIndex)
                    {
                        g.drawImage(Images.selectionRectangle, getWidth() / 4 - 5 + resultIndex * (40 + Images.levelCompleteImages[1].getWidth()),
                                getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                    }
                }
                
            }
        }


        // Full board: this overlay shows from the first paint, with the same two buttons.
        if (isGameOver)
        {
            g.drawImage(Images.transparentImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(Images.alertBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0);

            g.drawString(Strings.gameDrawMessage, getWidth() / 2 - font.stringWidth(Strings.gameDrawMessage) / 2, getHeight() / 2 - font.getHeight(),
                                    ANCHOR);
            for (int i = 0; i < 2; i++)
            {
                g.drawImage(Images.levelCompleteImages[i], getWidth() / 4 - 5 + i * (40 + Images.levelCompleteImages[1].getWidth()),
                        getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);

                if (i == resultIndex)
                {
                    g.drawImage(Images.selectionRectangle, getWidth() / 4 - 5 + resultIndex * (40 + Images.levelCompleteImages[1].getWidth()),
                            getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                }
            }
        }


        // During play the ad banner and goImage sit at the bottom-left and pauseImage at the
        // bottom-right.
        if (!computerWon && !userWon && !isGameOver && !paused)
        {
        	AdManager.layoutBanner(getWidth(), getHeight(), 2, getHeight() - Images.goImage.getHeight());
        	AdManager.setBackground(0x669900);
        	AdManager.paintBanner(g);
            g.drawImage(Images.goImage, 0, getHeight() - Images.goImage.getHeight(), ANCHOR);
        }
        
        // The draw overlay shows at once; only the ad waits for resultFrames.
        if (computerWon || userWon || isGameOver)
        {
            resultFrames++;
            if (resultFrames > 20)
            {
            	AdManager.layoutBanner(getWidth(), getHeight(), 2, getHeight() - Images.goImage.getHeight());
            	AdManager.setBackground(0x669900);
            	AdManager.paintAd(g);
            	AdManager.paintBanner(g);
            }
        }

        if (!computerWon && !userWon && !isGameOver && !paused)
        {
            g.drawImage(Images.pauseImage, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        }

        // Pausing only adds this overlay and blocks drops and column moves; the phase machine and
        // a falling piece keep advancing in paint.
        if (paused)
        {
            g.drawImage(Images.transparentImage,	getWidth() / 2,	getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(Images.alertBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);


            for (int j = 0; j < 3; j++)
            {
                // font.getHeight() - font.getHeight() / 2 is half the height rounded up, e.g. 15 -
                // 7 = 8; buttons are 5 pixels apart, with 0 resume, 1 restart and 2 main menu.
                g.drawImage(Images.gameFrames[j], getWidth() / 4 + font.getHeight() - font.getHeight() / 2 + j * (5 + Images.gameFrames[j].getWidth()),
                        getHeight() / 2 + font.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
                if (j == pauseIndex)
                {
                    g.drawImage(Images.selectionRectangle, getWidth() / 4 + font.getHeight() - font.getHeight() / 2 + j * (5 + Images.gameFrames[j].getWidth()),
                            getHeight() / 2 + font.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        	AdManager.layoutBanner(getWidth(), getHeight(), 2, getHeight() - Images.goImage.getHeight());
        	AdManager.setBackground(0x669900);
        	AdManager.paintAd(g);
        	AdManager.paintBanner(g);
        }
    }

    // Looks for a move that makes four (best) or two lines of three at once (fork).
    private void searchCandidate(Point best, Point fork, int side)
    {

        // Tests each candidate as if piece 2 (side 0) or piece 1 (side 1) stood there. best takes
        // the first candidate whose run exceeds 3 and stops the scan; fork takes the last one with
        // two threes. Side 1 also files every other scanned candidate into threeMarks, twoMarks or
        // oneMarks by its longest run, forks going with the threes.
        switch (side)
        {
            case 0:
            // Declared in case 0 but in scope for the whole switch, so case 1 reuses it.
            int maxcount = 0;
            for (int i = 0; i < totalCandidates; i++)
            {
                if ((maxcount = longestRun(candidates[i].x, candidates[i].y, 2)) > 3)
                {
                    best.x = candidates[i].x;
                    best.y = candidates[i].y;
                    break;
                }
                else if (maxcount == 3 && runLengths[4] == 2)
                {
                    fork.x = candidates[i].x;
                    fork.y = candidates[i].y;
                }
            }
            break;
            case 1:
            for (int i = 0; i < totalCandidates; i++)
            {
                if ((maxcount = longestRun(candidates[i].x, candidates[i].y, 1)) > 3)
                {
                    best.x = candidates[i].x;
                    best.y = candidates[i].y;
                    break;
                }
                else if (maxcount == 3)
                {
                    if (runLengths[4] == 2)
                    {
                        fork.x = candidates[i].x;
                        fork.y = candidates[i].y;
                    }
                    threeMarks[threeMarkIndex].x = candidates[i].x;
                    threeMarks[threeMarkIndex].y = candidates[i].y;
                    threeMarkIndex++;
                }
                else if (maxcount == 2)
                {
                    twoMarks[twoMarkIndex].x = candidates[i].x;
                    twoMarks[twoMarkIndex].y = candidates[i].y;
                    twoMarkIndex++;
                }
                else
                {
                    oneMarks[oneMarkIndex].x = candidates[i].x;
                    oneMarks[oneMarkIndex].y = candidates[i].y;
                    oneMarkIndex++;
                }
            }
            break;
            default:
            break;
        }
    }

    /**
     * Restarts the fall from row 0 over currentBlock's column toward its row.
     */
    private void updateAnim()
    {
        fallX = xBoardOrigin + currentBlock.y * cellHeight;
        fallY = yBoardOrigin + 0 * cellWidth;
        // Example: row 0 gives landingY equal to fallY, so the piece lands on the next paint
        // without being drawn falling.
        landingY = yBoardOrigin + currentBlock.x * cellWidth;
    }

    /**
     * Marks every found move as none through x = -1 only, leaving y as it was, and empties the
     * candidate and mark lists; called by reset and by phase -2 before each user turn.
     */
    private void clearMoves()
    {
        winMove.x = -1;
        forkMove.x = -1;
        blockMove.x = -1;
        blockForkMove.x = -1;
        twoMarkIndex = 0;
        threeMarkIndex = 0;
        oneMarkIndex = 0;
        totalCandidates = 0;

    }

    /**
     * The negative code and numbered key in each case pair act alike. Fire drops a piece in play,
     * or acts on the selected result or pause button; left and right move the column arrow or
     * cycle the menu selection and set the ad highlights; the remaining two keys pause or show an
     * ad.
     */
    public final void keyPressed(int code)
    {

        switch (code)
        {
            case -5:
            case Canvas.KEY_NUM5:
            {            	
                // A drop is only taken on the user's turn, with no drop pending, no pause and no
                // full board.
                if (!dropRequested && status == 2 && !paused && !isGameOver)
                {
                      dropRequested = true;
                      System.out.println(("isOk.."+dropRequested));
                      return;
                }
                // resultIndex runs -1..2. 0 is main menu and 1 is restart. -1 and 2 stand for the
                // left and right ad highlight: -1 hides a visible ad and 2 shows a loaded one.
                if (computerWon || userWon || (isGameOver && !paused))
                {
                    if (resultIndex == -1)
                    {
                        if (AdManager.adVisible) {
                            AdManager.hide();
                            AdManager.setLeftHighlight(false);
                            AdManager.setRightHighlight(false);
                        }
                        resultIndex = 0;
                    }
                    else if (resultIndex == 0)
                    {
                        owner.showMainMenu();
                    }
                    else if (resultIndex == 1)
                    {                        	
                        reset();
                    }
                    else if (resultIndex == 2)
                    {
                        if (AdManager.adLoaded) {
                            AdManager.show();
                            AdManager.setRightHighlight(false);
                            AdManager.setLeftHighlight(false);
                        }
                        resultIndex = 0;
                    }
                    return;
                }
                // Reached only when no drop was taken and no result screen is showing.
                if (!isGameOver && paused)
                {
                    if (pauseIndex == -1)
                    {
                        if (AdManager.adVisible) {
                            AdManager.hide();
                            AdManager.setLeftHighlight(false);
                            AdManager.setRightHighlight(false);
                        }
                        pauseIndex = 0;
                    }
                    else if (pauseIndex == 0)
                    {
                        paused = false;
                    }
                    else if (pauseIndex == 1)
                    {                        	
                        reset();
                    }
                    else if (pauseIndex == 2)
                    {                         	
                        owner.showMainMenu();
                    }
                    else if (pauseIndex == 3)
                    {
                        if (AdManager.adLoaded) {
                            AdManager.show();
                            AdManager.setRightHighlight(false);
                            AdManager.setLeftHighlight(false);
                        }
                        pauseIndex = 0;
                    }
                    repaint();
                    return;
                }
            }
            break;

            case -3:
            case Canvas.KEY_NUM4:
            {
                if (!computerWon && !userWon && !isGameOver && !paused)
                {
                    // Wraps from column 0 to column 6.
                    nextPieceColumn--;
                    if (nextPieceColumn < 0)
                    {
                        nextPieceColumn = Columns - 1;
                    }
                }

                // && binds tighter than ||, so !paused only gates the draw case.
                if (computerWon || userWon || isGameOver && !paused)
                {
                    // Going left cycles 2, 1, 0, -1 and back to 2.
                    if (resultIndex >= 0)
                    {
                        resultIndex--;
                    }
                    else if (resultIndex == -1)
                    {
                        resultIndex = 2;
                    }
                }
                if (paused)
                {
                    // Going left cycles 3, 2, 1, 0, -1 and back to 3.
                    if (pauseIndex >= 0)
                    {
                        pauseIndex--;
                    }
                    else if (pauseIndex == -1)
                    {
                        pauseIndex = 3;
                        System.out.println("curenindex"+pauseIndex);
                    }
                }
                // Left highlight at -1, right highlight at the last index, neither otherwise, so
                // the highlight follows the selection past either end.
                if(paused){
                	if(pauseIndex == -1){
                		AdManager.setLeftHighlight(true);
                		AdManager.setRightHighlight(false);
                	}else if(pauseIndex==3){
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(true);
                	}else{
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(false);
                	}
                } 
                if(computerWon || userWon || isGameOver){                	
                	if(resultIndex==-1){
                		AdManager.setLeftHighlight(true);
                		AdManager.setRightHighlight(false);
                	}else if(resultIndex==2){
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(true);
                	}else{
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(false);
                	}
                }
                repaint();
            }
            break;
            case -4:
            case Canvas.KEY_NUM6:
            {

                if (!computerWon && !userWon && !isGameOver && !paused)
                {

                    nextPieceColumn++;
                    if (nextPieceColumn > Columns - 1)
                    {
                        nextPieceColumn = 0;
                    }
                }

                if (computerWon || userWon || isGameOver && !paused)
                {
                    // Going right cycles -1, 0, 1, 2 and back to -1.
                    if (resultIndex < 2)
                    {
                        resultIndex++;
                    }
                    else if (resultIndex == 2)
                    {
                        resultIndex = -1;
                    }
                }
                if (paused)
                {
                    // Going right cycles -1, 0, 1, 2, 3 and back to -1.
                    if (pauseIndex < 3)
                    {
                        pauseIndex++;
                    }
                    else if (pauseIndex == 3)
                    {
                        pauseIndex = -1;
                        
                    }
                }
                if(paused){
                	if(pauseIndex == -1){
                		AdManager.setLeftHighlight(true);
                		AdManager.setRightHighlight(false);
                	}else if(pauseIndex==3){
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(true);
                	}else{
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(false);
                	}
                }
                
                if(computerWon || userWon || isGameOver){                	
                	if(resultIndex==-1){
                		AdManager.setLeftHighlight(true);
                		AdManager.setRightHighlight(false);
                	}else if(resultIndex==2){
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(true);
                	}else{
                		AdManager.setLeftHighlight(false);
                		AdManager.setRightHighlight(false);
                	}
                }
                repaint();
            }
            break;
            
            
            case -7:
            case KEY_NUM3:
            {
            	// Refused once a result is set; pauseIndex is not reset here, so the menu opens on
            	// the last selection.
            	if (!computerWon && !userWon && !isGameOver) {
            		paused=true;
            	}
            }
            break;
            
            case -6:
            case KEY_NUM1:{
            	// Only in play and only when AdManager reports an ad ready; otherwise the key does
            	// nothing.
            	if (!computerWon && !userWon && !isGameOver && !paused) {
            		if (AdManager.isReady()) {
            			AdManager.show();
            			return;
            		}
            	}
            	
            }
            break;

            default:
            break;
        }
    }

    /**
     * Schedules a GameTask on this canvas after 100 ms and then every timerPeriod ms; the null
     * check keeps a second call from starting another timer.
     */
    public final void startTimer()
    {
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new GameTask(this), 100L, timerPeriod);
        }
    }

    /**
     * A cancelled java.util.Timer takes no new tasks, so the field is cleared and startTimer
     * builds a fresh one.
     */
    public final void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Ties the timer to visibility: stopped while hidden, restarted by showNotify.
     */
    protected final void hideNotify()
    {
        stopTimer();
        super.hideNotify();
    }

    protected final void showNotify()
    {
        startTimer();
        super.showNotify();
    }

	/**
	 * Counts calls and refreshes ads on every 300th call, starting at the 300th; adTicks > 20
	 * holds for all of those counts.
	 */
	public final void updateAds()
    {
        adTicks++;
        if(adTicks>20 && (adTicks%300)==0){
        	System.out.println("---In Game Requesting for updated Ads----");
        	AdManager.refresh();
        }
    }
}
