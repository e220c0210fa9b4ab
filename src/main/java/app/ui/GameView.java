/*
 * Runs a grid-based chase game on a SurfaceView. A background GameThread repeatedly ticks the game
 * state, renders a frame and checks the level end, while fling gestures on the UI thread pick the
 * player's direction. The board is a private copy of the GameBoard grid: cells holding 9 are drawn
 * as walls, 7 as food and 567 as power pills, and grid X indexes rows while grid Y indexes
 * columns. Each cell move is split into gridSize - 1 animation ticks counted by moveStep; only the
 * tick where moveStep is 1 runs game logic, and the others slide the sprites. Score, lives and
 * dialogs reach the hosting PlayScreenActivity through post(), so they run on the UI thread.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.callalio.hophop_27535016.PlayScreenActivity;
import com.callalio.hophop_27535016.R;

// contains all the main game logic
@SuppressWarnings("WeakerAccess")
public class GameView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {

    /**
     * Also the object that render() synchronizes on while drawing a frame.
     */
    private SurfaceHolder holder;
    /**
     * GameThread loops only while this is true. This class only ever sets it to false, so if it is
     * false when startGame runs, the thread exits at once.
     */
    public boolean running = false;
    private Bitmap[] powerPillImgs;
    private GestureDetector gestureDetector;
    private Bitmap wallImg, cream;
    /**
     * Counts down the animation ticks inside one cell move. The value 1 marks the tick that runs
     * game logic, which is why initLevel starts it at 1: the first tick moves the player at once.
     */
    public static float moveStep = 1;
    /**
     * Ticks per cell move plus one, chosen by setLevel. Both stepX and stepY are divided by
     * gridSize - 1.
     */
    private int gridSize;
    private boolean levelLost;
    /**
     * Written on the game thread. notifyActivity's posted runnable resets it later, on the UI
     * thread.
     */
    private int score;
    private RectF cellRect;
    private HoppieSprite player;
    private Enemy[] snakes;
    private BoardSearch boardSearch;
    private Bitmap background;
    private boolean gameStarted;
    private GameThread thread;
    private boolean paused;
    private PlayScreenActivity activity;
    private LevelLoader levelLoader;
    /**
     * Working copy of the level grid. Eaten food and pills are set to 0 here, so GameBoard's own
     * grid is never changed by play.
     */
    private int[][] maze;
    /**
     * Shared through statics and set once in the constructor from ScreenMetrics2. A column c is
     * drawn at x = c * cellWidth, and a row r at y = r * cellHeight.
     */
    public static float cellWidth;
    public static float cellHeight;

    /**
     * Pixel distance a sprite slides per animation tick. For example, with gridSize 10, stepX is
     * cellWidth / 9, and nine ticks cover exactly one cell.
     */
    private float stepX;
    private float stepY;

    /**
     * Logic-step clock for updateFrightenedMode. It adds 200 per logic step and is cleared
     * whenever the mode flips or a life is lost.
     */
    private int deltaMs;
    /**
     * Remaining power time. eatPowerPill adds 8000 and each logic step removes 200, so one pill
     * lasts 40 logic steps.
     */
    private int deltaPowerTime;
    private boolean frightened;
    private boolean canvasTranslated;
    /**
     * A direction waiting to be applied once the way opens. 3005 means nothing is queued.
     */
    private int queuedDirection;
    private int powerFrameIndex;
    /**
     * Number of whole cell rows that fit in the view's measured height. drawFrame uses it to
     * decide how to scroll the board.
     */
    private int visibleRows;
    private SoundManager soundManager;
    private boolean gameOver;

    /**
     * The context is cast to PlayScreenActivity, so this view can only be created by that
     * activity. Bitmaps and cell sizes must be loaded before initLevel, which reads cellWidth and
     * cellHeight.
     */
    public GameView(Context context, int level) {
        super(context);
        activity = (PlayScreenActivity) context;
        holder = getHolder();
        holder.addCallback(this);
        soundManager = SoundManager.getInstance(context);
        gestureDetector = new GestureDetector(this);

        background = BitmapCache.getBitmap(context, R.drawable.background_playscreen, true);
        // powerPill imgs
        powerPillImgs = new Bitmap[4];
        powerPillImgs[0] = BitmapCache.getBitmap(context, R.drawable.powerpill1, false);
        powerPillImgs[1] = BitmapCache.getBitmap(context, R.drawable.powerpill2, false);
        powerPillImgs[2] = BitmapCache.getBitmap(context, R.drawable.powerpill3, false);
        powerPillImgs[3] = BitmapCache.getBitmap(context, R.drawable.powerpill4, false);

        // set the cell size based on the screen's width
        if (ScreenMetrics2.screenWidth == 720f) {
            cellWidth = ((ScreenMetrics2.screenWidth * 5.277f) / 100);
            cellHeight = ((ScreenMetrics2.screenHeight * 5.277f) / 100);
        } else {
            cellWidth = ((ScreenMetrics2.screenWidth * 5.3125f) / 100);
            cellHeight = ((ScreenMetrics2.screenHeight * 8.5416f) / 100);
        }
        cream = BitmapCache.getBitmap(context, R.drawable.food, false);
        wallImg = BitmapCache.getBitmap(context, R.drawable.wall, false);
        initLevel(level, true);
    }

    /**
     * Resets timers, the queued direction and moveStep, reloads the level grid, copies it into
     * maze, resets lives to 2 and places all characters. Pass firstTime = true only on the first
     * call, because only then are the snake array, snakes and player constructed. Later calls
     * reuse and reset them.
     */
    public void initLevel(int level, boolean firstTime) {
        deltaMs = 0;
        deltaPowerTime = 0;
        queuedDirection = 3005;
        frightened = false;
        moveStep = 1;
        setLevel(level);
        // This must follow setLevel, since the step size depends on the new gridSize.
        stepX = cellWidth / (gridSize - 1);
        stepY = cellHeight / (gridSize - 1);
        if (firstTime) {
            snakes = new Enemy[4];
        }
        GameBoard.getInstance().setLevel(level);
        GameBoard.getInstance().loadLevel();
        boardSearch = new BoardSearch();
        copyMaze();
        cellRect = new RectF();
        levelLoader = LevelLoader.getInstance();
        levelLoader.setLives(2);
        // Posted, so the score reset and the level and lives display happen later on the UI
        // thread.
        notifyActivity(true);
        createCharacters(firstTime);
    }

    /**
     * Levels 1 to 10 use gridSize 10, levels 11 to 20 use 9, and higher levels use 8. A smaller
     * gridSize means fewer ticks per cell, so movement gets faster: level 15 moves a cell in 8
     * ticks instead of 9.
     */
    private void setLevel(int level) {
        if (level <= 10) {
            gridSize = 10;
        } else if (level > 10 && level <= 20) {
            gridSize = 9;
        } else {
            gridSize = 8;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured height of 1280 with a cellHeight of 67.55 gives 18.95, which
        // truncates to 18 rows.
        visibleRows = (int) (getMeasuredHeight() / cellHeight);
    }

    /**
     * Copies cell by cell, so play can change maze without touching GameBoard's grid. Every row is
     * assumed to be as long as row 0.
     */
    private void copyMaze() {
        int[][] originalGrid = GameBoard.getInstance().getGrid();
        maze = new int[originalGrid.length][originalGrid[0].length];
        for (int gridX = 0; gridX < maze.length; gridX++) {
            for (int gridY = 0; gridY < maze[0].length; gridY++) {
                maze[gridX][gridY] = originalGrid[gridX][gridY];
            }
        }
    }

    /**
     * Draws the background unscrolled, then scrolls the board vertically so the player stays in
     * view. Near the bottom the scroll is clamped to show the last rows; in the middle the board
     * is centred on the player's y position; near the top it is not moved.
     */
    public void drawFrame(Canvas canvas) {
        canvas.drawBitmap(background, 0, 0, null);
        // For example, with 22 maze rows and 18 visible rows (half is 9), a player in row 13 gives
        // 13 + 9 = 22 ≥ 21. The board then shifts up by (21 - 18) * cellHeight, which is 3 rows.
        if (player.getGridX() + (visibleRows >> 1) >= maze.length - 1) {
            canvas.save();
            canvas.translate(0, -((maze.length - 1 - visibleRows) * cellHeight));
            canvasTranslated = true;
        } else if (player.getGridX() - (visibleRows >> 1) > 1) {
            canvas.translate(0, -(player.getPosY() - getMeasuredHeight() / 2));
        }
        drawCells(canvas);
        player.draw(canvas);
        for (int i = 0; i < snakes.length; i++) {
            snakes[i].draw(canvas);
        }
        // canvasTranslated is set only by the clamped branch, which is the one that calls save().
        // This keeps restore() paired with it.
        if (canvasTranslated) {
            canvasTranslated = false;
            canvas.restore();
        }
    }


    /**
     * A touch only counts while the player is not powerful. On the last life it raises gameOver,
     * otherwise levelLost; tick() acts on either flag at the next logic tick.
     */
    private boolean checkCollision() {
        if (!player.isPowerful()) {
            if (GameBoard.hasObjectAt(snakes, player)) {
                if (levelLoader.getLives() == 0) {
                    gameOver = true;
                    return true;
                }
                levelLost = true;
                return true;
            }
        }
        return false;
    }

    /**
     * All activity calls go through post() because the game thread must not touch the UI. Passing
     * reset = true also zeroes the score and shows the current level; lives are refreshed in every
     * case.
     */
    private void notifyActivity(final boolean reset) {
        post(new Runnable() {
            @Override
            public void run() {
                if (reset) {
                    score = 0;
                    activity.updateScore(0);
                    activity.setCurrentLevel(GameBoard.getInstance().getLevel());
                }
                activity.updateLives(levelLoader.getLives());
            }
        });
    }

    /**
     * Cells with any value other than 9, 567 or 7 are left as the background. The single cellRect
     * is reused for every cell, so no object is allocated per cell.
     */
    private void drawCells(Canvas canvas) {
        for (int row = 0; row < maze.length; row++) {
            for (int col = 0; col < maze[0].length; col++) {
                if (maze[row][col] == 9) {
                    cellRect.set((col * cellWidth), (row * cellHeight), (col * cellWidth) + cellWidth, (row * cellHeight) + cellHeight);
                    canvas.drawBitmap(wallImg, null, cellRect, null);
                } else if (maze[row][col] == 567) {
                    cellRect.set((col * cellWidth), (row * cellHeight), (col * cellWidth) + cellWidth, (row * cellHeight) + cellHeight);
                    canvas.drawBitmap(currentPillBitmap(), null, cellRect, null);
                } else if (maze[row][col] == 7) {
                    cellRect.set((col * cellWidth), (row * cellHeight), (col * cellWidth) + cellWidth, (row * cellHeight) + cellHeight);
                    canvas.drawBitmap(cream, null, cellRect, null);
                }
            }
        }
    }

    private int pillFrame;

    private Bitmap currentPillBitmap() {
        // One shared counter advances on every pill cell drawn. pillFrame moves every 4 calls and
        // each of the 4 images holds for 3 values of pillFrame, so a full cycle takes 48 calls. With
        // more pills on screen the cycle takes fewer frames.
        if (powerFrameIndex == 4) {
            powerFrameIndex = 0;
            pillFrame++;
        }
        powerFrameIndex++;
        if (pillFrame == 12) {
            pillFrame = 0;
        }
        return powerPillImgs[pillFrame / 3];
    }

    private boolean isOnPowerPill() {
        return maze[player.getGridX()][player.getGridY()] == 567;
    }

    /**
     * Ends the power state only on the call after the timer reaches 0. For example, 8000 takes 40
     * calls to count down, and the 41st call clears powerful and re-disables the snakes through
     * boardSearch.
     */
    private void updatePowerTimer() {
        if (deltaPowerTime <= 0) {
            player.setPowerful(false);
            boardSearch.setAllEnabled(false, snakes);
            deltaPowerTime = 0;
            return;
        }
        deltaPowerTime -= 200;
    }

    /**
     * Runs once per logic step, in this order: count down power, advance the mode clock, let a
     * powerful player eat snakes on its cell, recycle snake targets, then move every snake one
     * cell.
     */
    private void updateGame() {
        if (player.isPowerful()) {
            updatePowerTimer();
        }
        deltaMs += 200;
        updateFrightenedMode();
        if (player.isPowerful()) {
            eatSnake();
        }
        checkSnakeEaten();
        steerAllSnakes();
    }

    /**
     * savePreviousPosition must come first, so that updateSnakeFlags compares the snake's current
     * cell with the new one before setGridX and setGridY overwrite it.
     */
    private void steerSnake(GridSize moveList, Enemy enemy, float stepX, float stepY) {
        int gridX = moveList.getColumns();
        int gridY = moveList.getRows();

        enemy.savePreviousPosition();
        updateSnakeFlags(enemy, gridX, gridY);
        enemy.setGridX(gridX);
        enemy.setGridY(gridY);
    }

    /**
     * movingVertically is set when only the column (grid Y) changes, and moveEntities then slides
     * the x position; movingHorizontally is set when only the row changes, and y slides. A
     * diagonal move or no change clears both, so the snake is not slid and only snaps to its cell
     * on the last tick.
     */
    private void updateSnakeFlags(Enemy enemy, int gridX, int gridY) {
        if (enemy.getPrevGridX() == gridX && enemy.getPrevGridY() != gridY) {
            enemy.movingHorizontally = false;
            enemy.movingVertically = true;
        } else if (enemy.getPrevGridY() == gridY && enemy.getPrevGridX() != gridX) {
            enemy.movingVertically = false;
            enemy.movingHorizontally = true;
        } else {
            enemy.movingVertically = false;
            enemy.movingHorizontally = false;
        }
    }

    /**
     * A snake with no next step stays on its cell with both motion flags cleared.
     */
    private void steerAllSnakes() {
        for (int i = 0; i < snakes.length; i++) {
            GridSize next = snakes[i].nextStep();
            if (next != null) {
                steerSnake(next, snakes[i], stepX, stepY);
            } else {
                snakes[i].movingVertically = false;
                snakes[i].movingHorizontally = false;
            }
        }
    }

    /**
     * After 7000 of clock (35 logic steps), snake targets are reset and frightened turns on. It
     * then stays on until another 25000 (125 steps) have passed, or until checkSnakeEaten revives
     * a snake.
     */
    private void updateFrightenedMode() {
        if (deltaMs >= 7000 && !frightened) {
            resetSnakeTargets();
            frightened = true;
            deltaMs = 0;
        }
        if (frightened && deltaMs >= 25000) {
            frightened = false;
            deltaMs = 0;
        }
    }

    // reset target positions of the snake to spawn
    private void resetSnakeTargets() {
        for (int i = 0; i < snakes.length; i++) {
            // Skips snakes carrying the 1113 delay marker set by eatSnake, as well as types 1114
            // and 1112. Only the remaining snakes get a new move and path, with the path index
            // reset to -1.
            if (snakes[i].getDelay() != 1113 && snakes[i].getType() != 1114 && snakes[i].getType() != 1112) {
                boardSearch.applyMove(snakes[i], snakes[i].getType(), player, false);
                relocateSnake(snakes[i]);
                snakes[i].setPathIndex(-1);
            }
        }
    }

    // move dead snake to spawn and reset target
    private void checkSnakeEaten() {
        for (int i = 0; i < snakes.length; i++) {
            if (snakes[i].getDelay() == 1113) {
                // An eaten snake (delay 1113) that reaches its target is revived. Doing so also
                // ends frightened mode for every snake and restarts the mode clock.
                if (snakes[i].getGridX() == snakes[i].getTarget().getColumns() && snakes[i].getGridY() == snakes[i].getTarget().getRows()) {
                    snakes[i].setDelay(0);
                    snakes[i].setDead(false);
                    snakes[i].setFrightened(false);
                    frightened = false;
                    deltaMs = 0;
                }
            }
            // Gives a snake a new target and path once it stands on its current target. While
            // frightened is on, snakes of type 1111 and 1113 are excluded, and harmed snakes are
            // always excluded.
            if ((!frightened || (snakes[i].getType() != 1111 && snakes[i].getType() != 1113))
                    && !snakes[i].isHarmed() && snakes[i].getGridX() == snakes[i].getTarget().getColumns() &&
                    snakes[i].getGridY() == snakes[i].getTarget().getRows()) {
                boardSearch.applyMove(snakes[i], snakes[i].getType(), player, false);
                relocateSnake(snakes[i]);
                snakes[i].setPathIndex(-1);
            }
        }
    }


    /**
     * Clears the pill cell first, so the player cannot eat it again on the next step. The time is
     * added to any remaining time, so a second pill extends the power.
     */
    private void eatPowerPill() {
        maze[player.getGridX()][player.getGridY()] = 0;
        player.setPowerful(true);
        boardSearch.setAllEnabled(true, snakes);
        deltaPowerTime += 8000;
    }

    /**
     * A frightened, unharmed snake on the player's cell is marked dead, gets a new move computed
     * with the true flag and a fresh path, and is tagged with delay 1113. checkSnakeEaten watches
     * for that tag to revive it.
     */
    private void eatSnake() {
        int gridX = player.getGridX();
        int gridY = player.getGridY();

        for (int i = 0; i < snakes.length; i++) {
            if (!snakes[i].isHarmed() && snakes[i].isFrightened()) {
                if (gridX == snakes[i].getGridX() && gridY == snakes[i].getGridY()) {
                    snakes[i].setFrightened(false);
                    soundManager.playHarm();
                    snakes[i].setDead(true);
                    boardSearch.applyMove(snakes[i], snakes[i].getType(), player, true);
                    relocateSnake(snakes[i]);
                    snakes[i].setPathIndex(-1);
                    snakes[i].setDelay(1113);
                }
            }
        }
    }

    private void relocateSnake(Enemy enemy) {
        boardSearch.solve(enemy);
    }

    /**
     * On the first call this builds the four snakes and the player. Later calls, after a lost
     * life, only move them back to their start cells and reset them. The maze is left untouched,
     * so eaten food stays eaten.
     */
    private void createCharacters(boolean firstTime) {
        // red snake OBJ settings
        if (firstTime) {
            snakes[0] = new Enemy(getContext(), 9, 9, 1111);
            snakes[0].setBitmaps(new Bitmap[]{BitmapCache.getBitmap(getContext(),
                    R.drawable.snake_red1, false),
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_red2, false)});
        } else {
            snakes[0].setGridX(9);
            snakes[0].setGridY(9);
            snakes[0].reset();
        }
        // Pixel x comes from the column (grid Y) and pixel y from the row (grid X). Here both are
        // 9; the blue snake below at grid (10, 8) therefore gets x = 8 cells and y = 10 cells.
        snakes[0].setPosX(9 * cellWidth);
        snakes[0].setPosY(9 * cellHeight);
        snakes[0].savePreviousPosition();
        snakes[0].moveTo(new GridSize(1, 15, 3002));
        snakes[0].updatePosition();

        // blue snake OBJ settings
        if (firstTime) {
            snakes[2] = new Enemy(getContext(), 10, 8, 1112);
            snakes[2].setBitmaps(new Bitmap[]{
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_blue1, false),
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_blue2, false)
            });
        } else {
            snakes[2].setGridX(10);
            snakes[2].setGridY(8);
            snakes[2].reset();
        }
        snakes[2].setPosX(8 * cellWidth);
        snakes[2].setPosY(10 * cellHeight);
        snakes[2].savePreviousPosition();
        snakes[2].moveTo(new GridSize(20, 15, 3002));
        snakes[2].updatePosition();

        // green snake OBJ settings
        if (firstTime) {
            snakes[1] = new Enemy(getContext(), 10, 9, 1114);
            snakes[1].setBitmaps(new Bitmap[]{
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_green1, false),
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_green2, false)
            });
        } else {
            snakes[1].setGridX(10);
            snakes[1].setGridY(9);
            snakes[1].reset();
        }
        snakes[1].setPosX(9 * cellWidth);
        snakes[1].setPosY(10 * cellHeight);
        snakes[1].savePreviousPosition();
        snakes[1].moveTo(new GridSize(1, 3, 3002));
        snakes[1].updatePosition();

        // yellow snake OBJ settings
        if (firstTime) {
            snakes[3] = new Enemy(getContext(), 10, 10, 1113);
            snakes[3].setBitmaps(new Bitmap[]{
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_yellow1, false),
                    BitmapCache.getBitmap(getContext(), R.drawable.snake_yellow2, false),
            });
        } else {
            snakes[3].setGridX(10);
            snakes[3].setGridY(10);
            snakes[3].reset();
        }
        snakes[3].setPosX(10 * cellWidth);
        snakes[3].setPosY(10 * cellHeight);
        snakes[3].savePreviousPosition();
        snakes[3].moveTo(new GridSize(20, 3, 3001));
        snakes[3].updatePosition();

        // player OBJ settings
        if (firstTime) {
            // The player starts at row 16, column 9, hence the x of 9 cells and the y of 16 cells.
            player = new HoppieSprite(getContext(), 16, 9);
        } else {
            player.setGridX(16);
            player.setGridY(9);
        }
        player.setPosX(9 * cellWidth);
        player.setPosY(16 * cellHeight);
        player.savePreviousPosition();
        player.setPowerful(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LifeLostToast.dismiss();
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * A fling starts the game and ends a pause, which is how play resumes after a lost life. The
     * dominant axis picks the direction, and ties or upward flings fall to the last branch. For
     * example, velocityX 300 with velocityY -500 ends up as 3003.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        setGameStart(true);
        setGamePause(false);
        if (velocityX > 0 && velocityX > Math.abs(velocityY)) {
            // canMove returns true when a 9 cell blocks the way, and in that case it only queues
            // the direction. The direction is set at once only when the way is open.
            if (!canMove(3002)) {
                player.setDirection(3002);
            }

        } else if (velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY)) {
            if (!canMove(3001)) {
                player.setDirection(3001);
            }

        } else if (velocityY > 0 && velocityY > Math.abs(velocityX)) {
            if (!canMove(3004)) {
                player.setDirection(3004);
            }
        } else {
            if (!canMove(3003)) {
                player.setDirection(3003);
            }
        }

        return true;
    }

    /**
     * When the neighbouring cell inside the board holds 9 this queues the direction and returns
     * true. Otherwise it clears the queue and returns false, and onFling then applies the direction
     * at once.
     */
    private boolean canMove(int direction) {
        if (direction == 3002) {
            if (player.getGridY() + 1 != maze[0].length && maze[player.getGridX()][player.getGridY() + 1] == 9) {
                queuedDirection = 3002;
                return true;
            }
        } else if (direction == 3001) {
            if (player.getGridY() != 0 && maze[player.getGridX()][player.getGridY() - 1] == 9) {
                queuedDirection = 3001;
                return true;
            }
        } else if (direction == 3003) {
            if (maze[player.getGridX() - 1][player.getGridY()] == 9) {
                queuedDirection = 3003;
                return true;
            }

        } else if (direction == 3004) {
            if (maze[player.getGridX() + 1][player.getGridY()] == 9) {
                queuedDirection = 3004;
                return true;
            }
        }
        queuedDirection = 3005;
        return false;
    }

    public void setGamePause(boolean paused) {
        this.paused = paused;
    }


    public boolean isGameStarted() {
        return gameStarted;
    }

    public void setGameStart(boolean b) {
        this.gameStarted = b;
    }

    /**
     * Each call starts a new thread. initLevel must already have run, because tick and drawFrame
     * read maze, player and snakes.
     */
    public void startGame() {
        thread = new GameThread();
        thread.start();
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    class GameThread extends Thread {

        @Override
        public void run() {
            // Each pass does one tick, one frame and one level-end check. Sleeping happens only in
            // the waiting and level-end cases.
            while (running) {
                tick();
                render();
                checkLevelEnd();
            }
        }

        /**
         * moveStep equals gridSize - 1 only right after a logic tick, so this runs once per cell
         * move.
         */
        private void checkLevelEnd() {
            if (moveStep == gridSize - 1) {
                GameBoard.getInstance().clearCell(player, maze);
                try {
                    //noinspection BusyWait
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * lockCanvas returns null while the surface is unavailable, and that frame is then
         * skipped.
         */
        private void render() {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                synchronized (holder) {
                    drawFrame(canvas);
                }
                holder.unlockCanvasAndPost(canvas);
            }
        }

        private void tick() {
            // Until the first fling, the loop only sleeps 3 ms per pass.
            if (!isGameStarted()) {
                try {
                    //noinspection BusyWait
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Paused ticks return before moveStep changes, so the animation freezes mid-cell.
            if (paused) {
                return;
            }
            if (moveStep == 1) {
                // Game over and a lost life are handled here, one full cell animation after
                // checkCollision raised them, so the sprites finish their move first.
                if (gameOver) {
                    running = false;
                    soundManager.playGameOver();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showGameOverDialog();
                        }
                    });
                    gameOver = false;
                    return;
                }
                // Resets the mode clock and queued direction, costs a life, puts every character
                // back at its start cell and pauses until the next fling.
                if (levelLost) {
                    deltaMs = 0;
                    frightened = false;
                    moveStep = 1;
                    levelLost = true;
                    queuedDirection = 3005;
                    setGamePause(true);
                    levelLoader.loseLife();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLifeLostToast();
                        }
                    });
                    notifyActivity(false);
                    createCharacters(false);
                    levelLost = false;
                    return;
                }
                // The player moves first, and then its new cell is checked: food gives 100 points
                // and a pill starts the power state.
                moveCharacter();
                if (maze[player.getGridX()][player.getGridY()] == 7) {
                    maze[player.getGridX()][player.getGridY()] = 0;
                    score += 100;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            activity.updateScore(score);
                        }
                    });
                }
                if (isOnPowerPill()) {
                    eatPowerPill();
                }
                updateRound();
                // Together with the decrement below, this starts the next cell's gridSize - 1
                // sliding ticks.
                moveStep = gridSize;
            }
            moveStep--;
            moveEntities();
        }

        /**
         * A cleared board ends the loop and shows the dialog. Otherwise, collision is checked
         * before the update, so a player already touching a snake freezes the step. It is checked
         * again after the snakes have moved onto new cells.
         */
        private void updateRound() {
            if (GameBoard.getInstance().isClear(maze)) {
                soundManager.playLevelClear();
                running = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLevelClearedDialog();
                    }
                });
            } else if (!checkCollision()) {
                updateGame();
                if (frightened) {
                    boardSearch.leaveTrail(snakes, player);
                }
                checkCollision();
            }
        }

        /**
         * The player slides by one step per tick. A move that wraps across the board edge jumps
         * straight to the new cell instead of sliding over the whole board.
         */
        private void moveEntities() {
            if (player.getPrevGridY() == 0 && player.getGridY() == maze[0].length - 1) {
                player.setPosX(player.getGridY() * cellWidth);
            } else if (player.getPrevGridY() == maze[0].length - 1 && player.getGridY() == 0) {
                player.setPosX(player.getGridY() * cellWidth);
            } else if (player.getPrevGridX() == 0 && player.getGridX() == maze.length - 1) {
                player.setPosY(player.getGridX() * cellHeight);
            } else if (player.getPrevGridX() == maze.length - 1 && player.getGridX() == 0) {
                player.setPosY(player.getGridX() * cellHeight);
            } else if (player.getPrevGridX() < player.getGridX()) {
                player.setPosY(player.getPosY() + stepY);
            } else if (player.getPrevGridX() > player.getGridX()) {
                player.setPosY(player.getPosY() - stepY);
            } else if (player.getPrevGridY() < player.getGridY()) {
                player.setPosX(player.getPosX() + stepX);
            } else if (player.getPrevGridY() > player.getGridY()) {
                player.setPosX(player.getPosX() - stepX);
            }

            // On the last tick (moveStep 1) each snake snaps exactly onto its cell, which removes
            // any rounding from the sliding steps. Wrapping moves jump at once, and the others
            // slide according to the motion flags.
            for (int i = 0; i < snakes.length; i++) {
                if (moveStep == 1) {
                    snakes[i].setPosX((snakes[i].getGridY()) * cellWidth);
                    snakes[i].setPosY((snakes[i].getGridX()) * cellHeight);

                } else if (snakes[i].getPrevGridX() == 0 && snakes[i].getGridX() == maze.length - 1) {
                    snakes[i].setPosY((snakes[i].getGridX()) * cellHeight);

                } else if (snakes[i].getPrevGridX() == maze.length - 1 && snakes[i].getGridX() == 0) {
                    snakes[i].setPosY((snakes[i].getGridX()) * cellHeight);

                } else if (snakes[i].getPrevGridY() == 0 && snakes[i].getGridY() == maze[0].length - 1) {
                    snakes[i].setPosX((snakes[i].getGridY()) * cellWidth);

                } else if (snakes[i].getPrevGridY() == maze[0].length - 1 && snakes[i].getGridY() == 0) {
                    snakes[i].setPosX((snakes[i].getGridY()) * cellWidth);

                } else {
                    if (snakes[i].movingHorizontally) {
                        if (snakes[i].getPrevGridX() < snakes[i].getGridX()) {
                            snakes[i].setPosY(snakes[i].getY() + stepY);

                        } else if (snakes[i].getPrevGridX() > snakes[i].getGridX()) {
                            snakes[i].setPosY(snakes[i].getY() - stepY);
                        }
                    } else if (snakes[i].movingVertically) {
                        if (snakes[i].getPrevGridY() < snakes[i].getGridY()) {
                            snakes[i].setPosX(snakes[i].getX() + stepX);
                        } else if (snakes[i].getPrevGridY() > snakes[i].getGridY()) {
                            snakes[i].setPosX(snakes[i].getX() - stepX);
                        }

                    }
                    if (moveStep == 1) {
                        snakes[i].movingHorizontally = false;
                        snakes[i].movingVertically = false;
                    }
                }
            }
        }

        /**
         * The previous cell is saved before moving, so moveEntities can tell the direction. A 9
         * cell ahead leaves the player in place. Stepping off an edge wraps to the opposite side:
         * for example, direction 3001 from column 0 goes to the last column.
         */
        private void moveCharacter() {

            int gridX = player.getGridX();
            int gridY = player.getGridY();

            player.savePreviousPosition();
            // The queued direction is retried on every logic step and is not cleared when it
            // succeeds. Only a new fling or a lost life replaces it.
            if (queuedDirection != 3005) {
                canTurn(queuedDirection);
            }
            if (player.getDirection() == 3001) {
                if (((gridY - 1)) != -1) {
                    if (maze[gridX][gridY - 1] != 9) {
                        player.setGridY(gridY - 1);
                    }
                } else {
                    player.setGridY(maze[0].length - 1);
                }
            } else if (player.getDirection() == 3002) {
                if ((gridY + 1) != maze[0].length) {
                    if (maze[gridX][gridY + 1] != 9) {
                        player.setGridY(gridY + 1);
                    }
                } else {
                    player.setGridY(0);
                }
            } else if (player.getDirection() == 3003) {
                if (((gridX - 1)) != -1) {
                    if (maze[gridX - 1][gridY] != 9) {
                        player.setGridX(gridX - 1);
                    }
                } else {
                    player.setGridX(maze.length - 1);
                }
            } else if (player.getDirection() == 3004) {
                if ((gridX + 1) != (maze.length)) {
                    if (maze[gridX + 1][gridY] != 9) {
                        player.setGridX(gridX + 1);
                    }
                } else {
                    player.setGridX(0);
                }
            }
        }

        /**
         * Takes the direction only when the neighbouring cell is inside the board and does not
         * hold 9. Unlike moveCharacter, it never wraps across an edge.
         */
        private boolean canTurn(int direction) {
            int gridX = player.getGridX();
            int gridY = player.getGridY();
            if (direction == 3002) {
                if ((gridY + 1) != (maze[0].length)) {
                    if (maze[gridX][gridY + 1] != 9) {
                        player.setDirection(3002);
                        return true;
                    }
                }
            } else if (direction == 3001) {
                if (((gridY - 1)) != -1) {
                    if (maze[gridX][gridY - 1] != 9) {
                        player.setDirection(3001);
                        return true;
                    }
                }
            } else if (direction == 3003) {
                if (((gridX - 1)) != -1) {
                    if (maze[gridX - 1][gridY] != 9) {
                        player.setDirection(3003);
                        return true;
                    }
                }
            } else if (direction == 3004) {
                if ((gridX + 1) != (maze.length)) {
                    if (maze[gridX + 1][gridY] != 9) {
                        player.setDirection(3004);
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
