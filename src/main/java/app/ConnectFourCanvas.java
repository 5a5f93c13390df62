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
    private int cellWidth = Images.stoneImages[0].getWidth();
    private int cellHeight = Images.stoneImages[0].getHeight();
    private int xBoardOrigin;
    private int yBoardOrigin;
    private static int Rows = 6;
    private static int Columns = 7;
    private int status;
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
    private int rX;
    private int rY;
    private int offY;
    // Run lengths in the four directions; the last slot counts runs of exactly three.
    private int multiCol[] = new int[5];
    private Point curenBlock = new Point(-1, 0);
    private Point base = new Point(-1, 0);
    private Point board = new Point(6, 7);
    private Point candidates[] = new Point[7];
    private Point twomark2[] = new Point[7];
    private Point twomark[] = new Point[7];
    private Point onemark[] = new Point[7];
    private Point extraMarks[] = new Point[7];

    private int totalCandidates = 0;
    private int twomarkindex2 = 0;
    private int twomarkindex = 0;
    private int onemarkindex = 0;
    private Point blockMove = new Point(-1, -1);
    private Point blockForkMove = new Point(-1, -1);
    private Point winMove = new Point(-1, -1);
    private Point forkMove = new Point(-1, -1);
    private Point pturnarray[];
    private int pturnindex;
    private int framecount;
    private int durationi;
    private int flag;
    private int phase;
    private int cells[][];
    private int shownCells[][];
    private int turn;
    private boolean hurdle;
    private boolean isUserComputed;
    private boolean isGameOver;
    private int nextPieceColumn;
    private int menuindex;
    private int pauseIndex;
    private boolean startGame;
    private boolean pauseMan;
    private Timer timer;
    private int timerPeriod;
    private int adTicks;

    public ConnectFourCanvas(MenuCanvas owner)
    {
        // 14 entries: index 0 for the centre cell and the rest for the line cells recorded by
        // addOldMove.
        pturnarray = new Point[14];
        pturnindex = 0;
        durationi = 0;
        flag = -1;
        phase = 0;
        hurdle = false;
        isUserComputed = false;
        nextPieceColumn = 0;
        menuindex = 0;
        pauseIndex = 0;
        timerPeriod = 100;
        adTicks = 0;

        setFullScreenMode(true);

        this.owner = owner;
        random = new Random();
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        for (int i = 0; i < 7; i++)
        {
            candidates[i] = new Point(-1, -1);
            twomark2[i] = new Point(-1, -1);
            twomark[i] = new Point(-1, -1);
            onemark[i] = new Point(-1, -1);
            extraMarks[i] = new Point(-1, -1);
            pturnarray[pturnindex++] = new Point(-1, -1);
            pturnarray[pturnindex++] = new Point(-1, -1);
        }
        // pturnindex was only a fill counter here. 0 means no line is held.
        pturnindex = 0;
        reset();
    }


    protected final void reset()
    {
        AdManager.setLeftHighlight(false);
        AdManager.setRightHighlight(false);
        // Columns step by cellHeight and rows by cellWidth everywhere. Keep that pairing or pieces
        // and board drift apart. Example: width 240 with 30-pixel stones gives 120 - 7*30/2 = 15.
        xBoardOrigin = getWidth() / 2 - Columns * cellHeight / 2;
        yBoardOrigin = getHeight() / 2 - Rows * cellWidth / 2;
        cells = new int[board.x][board.y];
        shownCells = new int[board.x][board.y];
        hurdle = false;
        isUserComputed = false;
        durationi = 0;
        isGameOver = false;
        pauseMan = false;
        pauseIndex = 0;
        menuindex = 0;
        flag = -1;
        pturnindex = 0;
        // A piece still falling from the last game is dropped.
        curenBlock.x = -1;
        clearMoves();
        // Pieces of value 2 belong to the side that presses to drop, and 1 to the computer's
        // search. Play starts with 2 and status 2, which waits for the key.
        turn = 2;
        phase = -3;
        status = 2;
        // Two opening moves are chosen at random on the bottom row. Both may fall in the same
        // column, and phases -3 and -4 handle that by climbing.
        for (int i = 0; i < 2; i++)
        {
            base.x = 5;
            base.y = random.nextInt(7);
            candidates[i].x = base.x;
            candidates[i].y = base.y;
            totalCandidates++;
        }
    }

    // Counts the pieces of one kind in one direction and collects the line found so far.
    private int addOldMove(int TravX, int TravY, int nextCursorPosMovex, int nextCursorPosMovey, int blockIndex)
    {
        int count = 0;
        while (TravX >= 0 && TravX < board.x && TravY >= 0 && TravY < board.y && cells[TravX][TravY] == blockIndex)
        {
            // Cells are written from pturnarray[1] up, because of the pre-increment, and only when
            // flag is not -2. Index 0 is left for the centre cell.
            if (flag != -2)
            {
                pturnindex++;
                pturnarray[pturnindex].x = TravX;
                pturnarray[pturnindex].y = TravY;
            }
            TravX += nextCursorPosMovex;
            TravY += nextCursorPosMovey;
            count++;
        }
        return count;
    }

    /**
     * Returns the longest run through the cell for stackNo, counting the cell itself, and sets
     * multiCol[4] to the number of directions with exactly three. Example: two matches to the left
     * and one to the right give 2 + 1 + 1 = 4.
     */
    private int checkBlockJoint(int cursorPosMovex, int cursorPosMovey, int stackNo)
    {
        int maxColHeightNo = 1;
        multiCol[4] = 0;
        // pturnarray[0] holds the cell a held line runs through; it is only overwritten while no
        // line of four is held, which is when pturnindex is below 3.
        if (pturnindex < 3)
        {
            pturnarray[0].x = cursorPosMovex;
            pturnarray[0].y = cursorPosMovey;
        }
        multiCol[0] = addOldMove(cursorPosMovex - 1, cursorPosMovey - 1, -1, -1, stackNo);
        multiCol[0] += addOldMove(cursorPosMovex + 1, cursorPosMovey + 1, 1, 1, stackNo) + 1;
        // Fewer than three recorded cells means this direction made no four, so its cells are
        // dropped. If a four was already held, only this direction's cells (multiCol - 1 of them)
        // are rolled back.
        if (pturnindex < 3)
        {
            pturnindex = 0;
        }
        else if (multiCol[0] < 4 && flag != -2)
        {
            pturnindex -= (multiCol[0] - 1);
        }

        multiCol[1] = addOldMove(cursorPosMovex - 1, cursorPosMovey + 1, -1, 1, stackNo);
        multiCol[1] += addOldMove(cursorPosMovex + 1, cursorPosMovey - 1, 1, -1, stackNo) + 1;
        if (pturnindex < 3)
        {
            pturnindex = 0;
        }
        else if (multiCol[1] < 4 && flag != -2)
        {
            pturnindex -= (multiCol[1] - 1);
        }

        multiCol[2] = addOldMove(cursorPosMovex, cursorPosMovey - 1, 0, -1, stackNo);
        multiCol[2] += addOldMove(cursorPosMovex, cursorPosMovey + 1, 0, 1, stackNo) + 1;
        if (pturnindex < 3)
        {
            pturnindex = 0;
        }
        else if (multiCol[2] < 4 && flag != -2)
        {
            pturnindex -= (multiCol[2] - 1);
        }

        // Only downward: a piece just dropped has nothing above it in its column.
        multiCol[3] = addOldMove(cursorPosMovex + 1, cursorPosMovey, 1, 0, stackNo) + 1;
        if (pturnindex < 3)
        {
            pturnindex = 0;
        }
        else if (multiCol[3] < 4 && flag != -2)
        {
            pturnindex -= (multiCol[3] - 1);
        }

        // Returns the first direction longer than three, not the longest one. Any run of four or
        // more counts as a win.
        for (int i = 0; i < 4; i++)
        {

            if (multiCol[i] > 3)
            {
                maxColHeightNo = multiCol[i];
                break;
            }
            else if (multiCol[i] == 3)
            {
                maxColHeightNo = 3;
                multiCol[4]++;
            }
            else if (maxColHeightNo < multiCol[i])
            {

                maxColHeightNo = multiCol[i];

            }
        }

        return maxColHeightNo;
    }

    protected final void paint(Graphics g)
    {
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(Images.gameBackground, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        for (int i = 0; i < Rows; i++)
        {
            for (int j = 0; j < Columns; j++)
            {
                g.drawImage(Images.stoneImages[0], xBoardOrigin + j * cellHeight, yBoardOrigin + i * cellWidth, ANCHOR);
            }
        }

        
        // The 9x8 border grid frames the 7x6 board with one extra tile ring. The tiles are drawn
        // with the same cell steps, shifted one pixel up and left.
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
        if (startGame && flag == -1)
        {
            status = 1;
            curenBlock.y = nextPieceColumn;
            // Row 0 is the top. If the top cell is occupied the column is full: the press is
            // dropped and status returns to 2.
            if (cells[0][curenBlock.y] == 0)
            {
                rX = xBoardOrigin + curenBlock.y * cellHeight;
                rY = yBoardOrigin + 0 * cellWidth;
                // The piece lands one row above the first occupied cell from the top. If no cell
                // is occupied, curenBlock.x is still -1 and it lands in row 5. This relies on
                // curenBlock.x being -1 whenever no piece is falling.
                for (int i = 1; i < board.x; i++)
                {
                    if (cells[i][curenBlock.y] != 0)
                    {
                        curenBlock.x = i - 1;
                        offY = yBoardOrigin + curenBlock.x * cellWidth;
                        break;
                    }
                }
                if (curenBlock.x == -1)
                {
                    curenBlock.x = 5;
                    offY = yBoardOrigin + 5 * cellWidth;
                }
                // cells gets the piece right away so the search can see it. shownCells only
                // changes when the fall ends.
                cells[curenBlock.x][curenBlock.y] = turn;
                // The search phases can leave a line recorded in pturnarray, so it is cleared
                // before the user's piece is checked.
                pturnindex = 0;
                checkBlockJoint(curenBlock.x, curenBlock.y, 2);
            }
            else
            {
                status = 2;
            }
            // One key press gives one drop attempt, whether it landed or not.
            startGame = false;
        }
        // The computer's move, worked out one phase per frame.
        // This runs in the same paint as the user's drop, so phase 0 starts while the user's piece
        // is still falling. Later phases run one per frame and wait at -1 or -2 until curenBlock.x
        // is back to -1.
        if (status == 1 && flag == -1)
        {
            switch (phase)
            {
                case -4:
                    if (turn == 2)
                    {
                        if (curenBlock.x == -1)
                        {
                            curenBlock.x = candidates[1].x;
                            curenBlock.y = candidates[1].y;
                            // Climbs from the bottom row to the first empty cell, because the
                            // user's piece may already sit in this column.
                            for (;
                                    cells[curenBlock.x][candidates[1].y] != 0;
                                    curenBlock.x--)
                            {
                            }
                            updateAnim();
                            turn = 1;
                            cells[curenBlock.x][curenBlock.y] = turn;
                            // Clears the two opening entries so phase 0 refills candidates from
                            // index 0.
                            totalCandidates = 0;
                        }
                    }
                    else if (curenBlock.x == -1)
                    {               
                        // The second opening move has landed; normal search starts on the
                        // computer's next turn.
                        phase = 0;
                        turn = 2;
                        status = 2;
                    }
                    break;
                case -3:
                    if (turn == 2)
                    {
                        
                        if (curenBlock.x == -1)
                        {
                        	
                            curenBlock.x = candidates[0].x;
                            curenBlock.y = candidates[0].y;
                            for (;
                                    cells[curenBlock.x][candidates[0].y] != 0;
                                    curenBlock.x--)
                            {
                            }
                            updateAnim();
                            turn = 1;
                            cells[curenBlock.x][curenBlock.y] = turn;
                            totalCandidates = 0;
                        }
                    }
                    else if (curenBlock.x == -1)
                    {
                        // First opening move done; the user moves next, then candidates[1] is
                        // played.
                        phase = -4;
                        turn = 2;
                        status = 2;
                    }
                    break;
                case -2:
                    // The computer's piece has landed. The user's turn comes with fresh move
                    // lists.
                    if (curenBlock.x == -1)
                    {
                        phase = 0;
                        turn = 2;
                        status = 2;
                        clearMoves();
                    }
                    break;
                case -1:
                    // Waits for the user's piece to land before dropping the chosen cell in base.
                    if (curenBlock.x == -1)
                    {
                        phase = -2;
                        curenBlock.x = base.x;
                        curenBlock.y = base.y;
                        turn = 1;
                        cells[curenBlock.x][curenBlock.y] = turn;
                        updateAnim();
                    }
                    break;
                case 0:
                    phase = 1;
                    int i = 0;
                    // Collects one landing cell per open column, so totalCandidates is at most 7,
                    // the size of candidates. This needs totalCandidates to be 0 beforehand.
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
                    if (pturnindex < 3)
                    {
                        pturnindex = 0;
                    }
                    else
                    {
                        // If the user's falling piece already made a four, pturnindex is 3 or
                        // more. Setting flag to -2 stops the computer's search from overwriting
                        // that line before the landing check sees it.
                        flag = -2;
                    }

                    // The flag stays -1 here on purpose: a winning candidate's line is recorded
                    // now, and the landing check relies on it because phase -1 doesn't call
                    // checkBlockJoint again.
                    searchCandidate(winMove, forkMove, 1);
                    flag = -1;

                    break;
                case 2:
                    phase = 3; //Search for next 4 for user

                    if (winMove.x != -1)
                    {
                        phase = -1;
                        base.x = winMove.x;
                        base.y = winMove.y;
                    }
                    else
                    {
                        // The blocking search runs with flag -2 so the user's possible fours are
                        // not recorded as a line.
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
                    for (i = 0; i < twomarkindex2; i++)
                    {
                        // Tests the cell above the candidate for the user (2). Placing here would
                        // open that cell next turn. A candidate in row 0 gives x = -1, off the
                        // board; its neighbours still count. Flag -2 keeps these runs from being
                        // recorded as a line.
                        int m = checkBlockJoint(twomark2[i].x - 1, twomark2[i].y, 2);

                        // A run of three or less means the opening gives the user no four. There
                        // is no break, so the last qualifying candidate wins.
                        if (m <= 3)
                        {
                            phase = -1;
                            base.x = twomark2[i].x;
                            base.y = twomark2[i].y;
                        }
                    }
                    flag = -1;
                    break;
                case 5:
                    phase = 6;
                    flag = -2;
                    for (i = 0; i < twomarkindex; i++)
                    {
                        int m = checkBlockJoint(twomark[i].x - 1, twomark[i].y, 2);

                        if (m <= 3)
                        {
                            phase = -1;
                            base.x = twomark[i].x;
                            base.y = twomark[i].y;
                        }
                    }
                    flag = -1;
                    break;
                case 6:
                    flag = -2;
                    for (i = 0; i < onemarkindex; i++)
                    {
                        int m = checkBlockJoint(onemark[i].x - 1, onemark[i].y, 2);
                        if (m <= 3)
                        {
                            phase = -1;
                            base.x = onemark[i].x;
                            base.y = onemark[i].y;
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
        for (int i = 0; i < board.x; i++)
        {
            for (int j = 0; j < board.y; j++)
            {
                cellX = xBoardOrigin + j * cellHeight;
                cellY = yBoardOrigin + i * cellWidth;
                // -4 marks a winning cell. It is drawn from cells, so it keeps its colour, and
                // hidden one frame in ten.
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
        // framecount cycles 1..10. Frame 10 is the hidden frame of the blink.
        if (framecount % 10 == 0)
        {
            framecount = 1;            
        }
        else
        {
            framecount++;
        }


        // The falling piece moves 16 pixels per frame from row 0 until it reaches offY. A target
        // of row 0 lands at once.
        if (curenBlock.x != -1)
        {
            if (rY < offY)
            {
                rY += 16;
                g.drawImage(Images.stoneImages[turn], rX, rY, ANCHOR);
            }
            else if (curenBlock.x != -1)
            {
                shownCells[curenBlock.x][curenBlock.y] = turn;
                curenBlock.x = -1;
                int colCount = 1;
                // The board is full when no top cell in shownCells is 0.
                for (int col = 0; col < Columns; col++)
                {
                    if (shownCells[0][col] == 0)
                    {
                        colCount = 0;
                    }
                }
                if (colCount != 0)
                {
                    isGameOver = true;
                }
                // pturnarray[0] must be the piece that just landed for the mover. A line recorded
                // at an unfilled cell during the computer's search fails this test, because that
                // cell isn't shown yet.
                if (pturnindex >= 3
                        && shownCells[pturnarray[0].x][pturnarray[0].y] == turn)
                {
                    flag = turn;                    
                    if (turn == 1)
                    {
                        hurdle = true;
                    }
                    else if (turn == 2)
                    {
                        isUserComputed = true;
                    }                   
                    // Inclusive: entries 0..pturnindex are the whole line.
                    for (int j = 0; j <= pturnindex; j++)
                    {                        
                        shownCells[pturnarray[j].x][pturnarray[j].y] = -4;
                    }
                }
            }
        }

        // When a win is set, durationi is also advanced further down, so it grows by 2 per frame
        // and the overlay shows after about 11 frames.
        if (hurdle)
        {
            durationi++;
            if (durationi > 20)
            {
                g.drawImage(Images.transparentImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(Images.alertBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0);
                g.drawString(Strings.gameComputerWinMessage, getWidth() / 2 - font.stringWidth(Strings.gameComputerWinMessage) / 2, getHeight() / 2 - font.getHeight(),
                        ANCHOR);
                for (int j = 0; j < 2; j++)
                {
                    g.drawImage(Images.levelCompleteImages[j], getWidth() / 4 - 5 + j * (40 + Images.levelCompleteImages[1].getWidth()),
                            getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);

                    if (j == menuindex)
                    {
                        g.drawImage(Images.selectionRectangle, getWidth() / 4 - 5 + menuindex * (40 + Images.levelCompleteImages[1].getWidth()),
                                getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                    }
                }
                
            }
        }

        if (isUserComputed)
        {
            durationi++;
            if (durationi > 20)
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
                    if (j == menuindex)
                    {
                        g.drawImage(Images.selectionRectangle, getWidth() / 4 - 5 + menuindex * (40 + Images.levelCompleteImages[1].getWidth()),
                                getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                    }
                }
                
            }
        }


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

                if (i == menuindex)
                {
                    g.drawImage(Images.selectionRectangle, getWidth() / 4 - 5 + menuindex * (40 + Images.levelCompleteImages[1].getWidth()),
                            getHeight() / 2 + Images.levelCompleteImages[1].getHeight() / 2, ANCHOR);
                }
            }
        }


        if (!hurdle && !isUserComputed && !isGameOver && !pauseMan)
        {
        	AdManager.layoutBanner(getWidth(), getHeight(), 2, getHeight() - Images.goImage.getHeight());
        	AdManager.setBackground(0x669900);
        	AdManager.paintBanner(g);
            g.drawImage(Images.goImage, 0, getHeight() - Images.goImage.getHeight(), ANCHOR);
        }
        
        // The draw overlay shows at once; only the ad waits for durationi.
        if (hurdle || isUserComputed || isGameOver)
        {
            durationi++;
            if (durationi > 20)
            {
            	AdManager.layoutBanner(getWidth(), getHeight(), 2, getHeight() - Images.goImage.getHeight());
            	AdManager.setBackground(0x669900);
            	AdManager.paintAd(g);
            	AdManager.paintBanner(g);
            }
        }

        if (!hurdle && !isUserComputed && !isGameOver && !pauseMan)
        {
            g.drawImage(Images.pauseImage, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        }

        if (pauseMan)
        {
            g.drawImage(Images.transparentImage,	getWidth() / 2,	getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(Images.alertBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);


            for (int j = 0; j < 3; j++)
            {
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
    private void searchCandidate(Point best, Point fork, int stackNo)
    {

        // Case 0 scores the user's pieces (2) for blocking. Case 1 scores the computer's (1) and
        // also sorts every non-winning candidate into the three, two and one lists. Each candidate
        // lands in at most one list, so none can exceed 7.
        switch (stackNo)
        {
            case 0:
            int maxcount = 0;
            for (int i = 0; i < totalCandidates; i++)
            {
                if ((maxcount = checkBlockJoint(candidates[i].x, candidates[i].y, 2)) > 3)
                {
                    best.x = candidates[i].x;
                    best.y = candidates[i].y;
                    break;
                }
                else if (maxcount == 3 && multiCol[4] == 2)
                {
                    fork.x = candidates[i].x;
                    fork.y = candidates[i].y;
                }
            }
            break;
            case 1:
            for (int i = 0; i < totalCandidates; i++)
            {
                if ((maxcount = checkBlockJoint(candidates[i].x, candidates[i].y, 1)) > 3)
                {
                    best.x = candidates[i].x;
                    best.y = candidates[i].y;
                    break;
                }
                else if (maxcount == 3)
                {
                    if (multiCol[4] == 2)
                    {
                        fork.x = candidates[i].x;
                        fork.y = candidates[i].y;
                    }
                    twomark2[twomarkindex2].x = candidates[i].x;
                    twomark2[twomarkindex2].y = candidates[i].y;
                    twomarkindex2++;
                }
                else if (maxcount == 2)
                {
                    twomark[twomarkindex].x = candidates[i].x;
                    twomark[twomarkindex].y = candidates[i].y;
                    twomarkindex++;
                }
                else
                {
                    onemark[onemarkindex].x = candidates[i].x;
                    onemark[onemarkindex].y = candidates[i].y;
                    onemarkindex++;
                }
            }
            break;
            default:
            break;
        }
    }

    /**
     * Restarts the fall from row 0 over curenBlock's column toward its row.
     */
    private void updateAnim()
    {
        rX = xBoardOrigin + curenBlock.y * cellHeight;
        rY = yBoardOrigin + 0 * cellWidth;
        offY = yBoardOrigin + curenBlock.x * cellWidth;
    }

    /**
     * Only x is reset: -1 in x marks a move as unset.
     */
    private void clearMoves()
    {
        winMove.x = -1;
        forkMove.x = -1;
        blockMove.x = -1;
        blockForkMove.x = -1;
        twomarkindex = 0;
        twomarkindex2 = 0;
        onemarkindex = 0;
        totalCandidates = 0;

    }

    public final void keyPressed(int code)
    {

        switch (code)
        {
            case -5:
            // Each negative handset code is paired with a number key so either one works.
            case Canvas.KEY_NUM5:
            {            	
                // A drop is only taken on the user's turn, with no drop pending, no pause and no
                // full board.
                if (!startGame && status == 2 && !pauseMan && !isGameOver)
                {
                      startGame = true;
                      System.out.println(("isOk.."+startGame));
                      return;
                }
                // menuindex runs -1..2. 0 is main menu and 1 is restart. -1 and 2 stand for the
                // left and right ad highlight: -1 hides a visible ad and 2 shows a loaded one.
                if (hurdle || isUserComputed || (isGameOver && !pauseMan))
                {
                    if (menuindex == -1)
                    {
                        if (AdManager.adVisible) {
                            AdManager.hide();
                            AdManager.setLeftHighlight(false);
                            AdManager.setRightHighlight(false);
                        }
                        menuindex = 0;
                    }
                    else if (menuindex == 0)
                    {
                        owner.showMainMenu();
                    }
                    else if (menuindex == 1)
                    {                        	
                        reset();
                    }
                    else if (menuindex == 2)
                    {
                        if (AdManager.adLoaded) {
                            AdManager.show();
                            AdManager.setRightHighlight(false);
                            AdManager.setLeftHighlight(false);
                        }
                        menuindex = 0;
                    }
                    return;
                }
                // pauseIndex runs -1..3. 0 resumes, 1 restarts, 2 goes to the main menu, -1 hides
                // the ad and 3 shows it.
                if (!isGameOver && pauseMan)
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
                        pauseMan = false;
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
                if (!hurdle && !isUserComputed && !isGameOver && !pauseMan)
                {
                    nextPieceColumn--;
                    if (nextPieceColumn < 0)
                    {
                        nextPieceColumn = Columns - 1;
                    }
                }

                // && binds tighter than ||, so !pauseMan only gates the draw case.
                if (hurdle || isUserComputed || isGameOver && !pauseMan)
                {
                    // Left moves 2→1→0→-1, then wraps -1→2.
                    if (menuindex >= 0)
                    {
                        menuindex--;
                    }
                    else if (menuindex == -1)
                    {
                        menuindex = 2;
                    }
                }
                if (pauseMan)
                {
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
                if(pauseMan){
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
                if(hurdle || isUserComputed || isGameOver){                	
                	if(menuindex==-1){
                		AdManager.setLeftHighlight(true);
                		AdManager.setRightHighlight(false);
                	}else if(menuindex==2){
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

                if (!hurdle && !isUserComputed && !isGameOver && !pauseMan)
                {

                    nextPieceColumn++;
                    if (nextPieceColumn > Columns - 1)
                    {
                        nextPieceColumn = 0;
                    }
                }

                // Right moves -1→0→1→2, then wraps 2→-1.
                if (hurdle || isUserComputed || isGameOver && !pauseMan)
                {
                    if (menuindex < 2)
                    {
                        menuindex++;
                    }
                    else if (menuindex == 2)
                    {
                        menuindex = -1;
                    }
                }
                if (pauseMan)
                {
                    if (pauseIndex < 3)
                    {
                        pauseIndex++;
                    }
                    else if (pauseIndex == 3)
                    {
                        pauseIndex = -1;
                        
                    }
                }
                if(pauseMan){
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
                
                if(hurdle || isUserComputed || isGameOver){                	
                	if(menuindex==-1){
                		AdManager.setLeftHighlight(true);
                		AdManager.setRightHighlight(false);
                	}else if(menuindex==2){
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
            	// Pause is refused once the game has ended.
            	if (!hurdle && !isUserComputed && !isGameOver) {
            		pauseMan=true;
            	}
            }
            break;
            
            case -6:
            case KEY_NUM1:{
            	if (!hurdle && !isUserComputed && !isGameOver && !pauseMan) {
            		// Returns right after showing the ad so nothing else handles this key.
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

    public final void startTimer()
    {
        // Repeated calls are ignored while a timer runs. The first run comes after 100 ms, then
        // every timerPeriod ms.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new GameTask(this), 100L, timerPeriod);
        }
    }

    public final void stopTimer()
    {
        if (timer != null)
        {
            // A cancelled Timer cannot be rescheduled, so it is dropped and startTimer makes a new
            // one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops ticking while the canvas is hidden; showNotify starts it again.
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

	public final void updateAds()
    {
        adTicks++;
        // adTicks is incremented first, so the first refresh is on call 300 and then every 300
        // calls after that. The > 20 test never decides.
        if(adTicks>20 && (adTicks%300)==0){
        	System.out.println("---In Game Requesting for updated Ads----");
        	AdManager.refresh();
        }
    }
}
