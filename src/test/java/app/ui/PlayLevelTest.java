/*
 * Robolectric end-to-end tests of level 1. The setup clicks Play on the start screen and the first
 * grid cell on the level screen, then takes the game view, HUD, Hoppie and snakes by reflection
 * through TestApp. The view's own loop is stopped, and a fresh GameThread is driven by step, which
 * calls its private tick and checkLevelEnd until GameView.moveStep is back at 1, then idles the
 * main looper so posted UI work runs. Tests steer with flings, place Hoppie and snakes directly,
 * and check cells, HUD fields, dialogs, toasts, sounds and saved preferences.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.callalio.hophop_27535016.LevelScreenActivity;
import com.callalio.hophop_27535016.PlayScreenActivity;
import com.callalio.hophop_27535016.R;
import com.callalio.hophop_27535016.StartScreenActivity;
import com.callalio.hophop_27535016.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Level 1 played from the start screen; the game loop is stopped and stepped by hand. */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest
{
	private PlayScreenActivity play;
	private GameView view;
	private HudView hud;
	private HoppieSprite hoppie;
	private Enemy[] snakes;
	private GameView.GameThread loop;

	@Before
	public void playLevelOne() throws Exception
	{
		StartScreenActivity start = TestApp.start();
		start.findViewById(R.id.buttonPlayStartScreen).performClick();
		LevelScreenActivity levels = TestApp.follow(start, LevelScreenActivity.class);
		GridView grid = levels.findViewById(R.id.gridView1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		play = TestApp.follow(levels, PlayScreenActivity.class);
		view = (GameView) TestApp.field(play, "gamePanel");
		hud = (HudView) TestApp.field(play, "hudView");
		TestApp.stopLoop(view);
		// running is set true again after stopLoop; the game-over and clear tests check that the
		// hand-driven loop turns it false.
		view.running = true;
		hoppie = (HoppieSprite) TestApp.field(view, "player");
		snakes = (Enemy[]) TestApp.field(view, "snakes");
		// An inner GameThread of this view that is never started; step calls its methods directly.
		loop = view.new GameThread();
	}

	@After
	public void stop()
	{
		view.running = false;
	}

	/** One grid step of the loop: the logic tick and the slide ticks up to the next cell. */
	private void step() throws Exception
	{
		Method tick = GameView.GameThread.class.getDeclaredMethod("tick");
		Method end = GameView.GameThread.class.getDeclaredMethod("checkLevelEnd");
		tick.setAccessible(true);
		end.setAccessible(true);
		do
		{
			tick.invoke(loop);
			end.invoke(loop);
		}
		while (GameView.moveStep != 1);
		TestApp.idle();
	}

	private void fling(float vx, float vy)
	{
		// Passes no motion events; negative vy steers up and negative vx left.
		view.onFling(null, null, vx, vy);
	}

	private static void assertCell(int row, int col, int gotRow, int gotCol)
	{
		// Comparing "row,col" strings makes a failure show both coordinates at once. getGridX
		// holds the row and getGridY the column.
		assertEquals(row + "," + col, gotRow + "," + gotCol);
	}

	private void assertHud(String name, int value)
	{
		// name is both the HUD field read by reflection and the failure message.
		assertEquals(name, value, (int) (Integer) TestApp.field(hud, name));
	}

	@Test
	public void levelOpensWithHudMazeHoppieSnakesAndPause()
	{
		assertHud("level", 1);
		assertHud("lives", 2);
		int[][] maze = (int[][]) TestApp.field(view, "maze");
		// 22 rows of 19 columns, the size of LevelLoader's MAZE.
		assertEquals(22, maze.length);
		assertEquals(19, maze[0].length);
		assertCell(16, 9, hoppie.getGridX(), hoppie.getGridY());
		// Start cells of the four snakes, all on the empty cells in the maze's centre.
		int[][] starts = {{9, 9}, {10, 9}, {10, 8}, {10, 10}};
		for (int i = 0; i < 4; i++)
			assertCell(starts[i][0], starts[i][1], snakes[i].getGridX(), snakes[i].getGridY());
		ViewGroup root = (ViewGroup) view.getParent();
		// The pause button is added last to the game view's parent.
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof Button);
		// The life-lost toast singleton, read by reflection, must already have its view when the
		// level opens.
		assertNotNull(((LifeLostToast) TestApp.get("app.ui.LifeLostToast", null, "instance")).getView());
	}

	@Test
	public void swipeSteersHoppieQueuesBlockedTurnsAndFoodScores() throws Exception
	{
		long t = SystemClock.uptimeMillis();
		// A drag left from x 640 to 440 starts Hoppie moving left, which the first step confirms
		// by landing on 16,8.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 640, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 540, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 440, 300, 0));
		fling(0, -1000); // up is a wall at the start: queued
		step();
		assertCell(16, 8, hoppie.getGridX(), hoppie.getGridY());
		// Each food eaten adds 100, so two cells give 200.
		assertHud("score", 100);
		step();
		// The queued up turn is taken at 16,8, the first cell with open food above it, at 15,8.
		assertCell(15, 8, hoppie.getGridX(), hoppie.getGridY());
		assertHud("score", 200);
		// the tunnel row wraps, and a fling at either end turns at once
		hoppie.setGridX(9);
		// From 9,1 on the tunnel row, two left steps pass 9,0 and wrap to 9,18.
		hoppie.setGridY(1);
		fling(-1000, 0);
		step();
		step();
		assertCell(9, 18, hoppie.getGridX(), hoppie.getGridY());
		// A right fling at column 18 turns at once and wraps to column 0; the left fling after it
		// wraps back to 18.
		fling(1000, 0);
		step();
		assertCell(9, 0, hoppie.getGridX(), hoppie.getGridY());
		fling(-1000, 0);
		step();
		assertCell(9, 18, hoppie.getGridX(), hoppie.getGridY());
	}

	private void eatThePillAtTheTopLeft() throws Exception
	{
		// From 1,2 one left step lands on the power pill at 1,1.
		hoppie.setGridX(1);
		hoppie.setGridY(2);
		fling(-1000, 0);
		step();
		assertTrue(hoppie.isPowerful());
	}

	@Test
	public void powerPillLetsHoppieEatASnakeThatGoesHomeAndRevives() throws Exception
	{
		fling(0, -1000); // starts; up is a wall here, so Hoppie stays while the snakes set off
		// Five steps let the snakes leave their start cells before the pill is eaten.
		for (int i = 0; i < 5; i++)
			step();
		eatThePillAtTheTopLeft();
		for (Enemy snake : snakes)
			assertTrue(snake.isFrightened());
		Enemy red = snakes[0];
		hoppie.setGridX(7); // steps left onto the red snake
		hoppie.setGridY(9);
		red.setGridX(7);
		red.setGridY(8);
		step();
		assertTrue(red.isHarmed());
		assertEquals(1113, red.getDelay());
		// A harmed snake's target is 9,9, and getColumns holds the row.
		assertCell(9, 9, red.getTarget().getColumns(), red.getTarget().getRows());
		assertCell(7, 9, red.getGridX(), red.getGridY()); // on its way home
		int row = 0, col = 0;
		// At most 10 steps; row and col keep the snake's cell from before the step that revived
		// it, which must be its home at 9,9.
		for (int i = 0; i < 10 && red.isHarmed(); i++)
		{
			row = red.getGridX();
			col = red.getGridY();
			step();
		}
		assertFalse(red.isHarmed());
		assertNotEquals(1113, red.getDelay());
		assertCell(9, 9, row, col);
		// Eating a snake costs Hoppie no life.
		assertHud("lives", 2);
	}

	@Test
	public void caughtHoppieLosesALifeAndWithNoneLeftTheGameIsOver() throws Exception
	{
		// Passes run with lives 2, 1 and 0; each time Hoppie heads left from the start and meets
		// snakes[1] placed at 16,7. The catch at 0 ends the game, so the loop breaks before the
		// per-life checks.
		for (int lives = 2; ; lives--)
		{
			fling(-1000, 0);
			step();
			snakes[1].setGridX(16); // on the cell Hoppie steps onto next
			snakes[1].setGridY(7);
			step();
			step();
			if (lives == 0)
				break;
			assertHud("lives", lives - 1);
			assertSame(TestApp.get("app.ui.LifeLostToast", null, "instance"), ShadowToast.getLatestToast());
			// One toast per life lost: at lives 2 the count is 1, at lives 1 it is 2.
			assertEquals(3 - lives, ShadowToast.shownToastCount());
			// Two steps show Hoppie and the snake reset to their starts and staying there until
			// the next fling.
			for (int i = 0; i < 2; i++) // back at the start, and waiting for a fling
			{
				assertCell(16, 9, hoppie.getGridX(), hoppie.getGridY());
				assertCell(10, 9, snakes[1].getGridX(), snakes[1].getGridY());
				step();
			}
		}
		assertFalse(view.running);
		assertEquals(101, TestApp.field(play, "currentDialogId"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The game-over sound must have been played by the shadowed sound pool.
		assertTrue(shadowOf(SoundManager.getInstance(play).soundPool).wasResourcePlayed(R.raw.game_over));
	}

	private void clearWithOneFoodLeft() throws Exception
	{
		// Every non-wall cell is emptied except 16,8, so one left step from the start at 16,9 eats
		// the last food.
		int[][] maze = (int[][]) TestApp.field(view, "maze");
		for (int[] row : maze)
			for (int col = 0; col < row.length; col++)
				if (row[col] != 9)
					row[col] = 0;
		maze[16][8] = 7;
		fling(-1000, 0);
		step();
	}

	/** Next level on the cleared dialog; its loop is stopped in turn. */
	private void nextLevel() throws Exception
	{
		// The cleared dialog's next-level button restarts play in the same GameView, whose new
		// loop is stopped again.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonDialogGameOverNextLevel).performClick();
		TestApp.stopLoop(view);
		view.running = true;
		TestApp.idle();
	}

	@Test
	public void eatingTheLastFoodClearsTheLevelSavesStarsAndUnlocksTheNext() throws Exception
	{
		clearWithOneFoodLeft();
		assertFalse(view.running);
		assertEquals(103, TestApp.field(play, "currentDialogId"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(SoundManager.getInstance(play).soundPool).wasResourcePlayed(R.raw.level_clear));
		GamePrefs prefs = GamePrefs.getInstance(play);
		// Clearing with 2 lives earns 3 stars, stored in the first character for level 1.
		assertEquals('3', prefs.getStarsEarned().charAt(0));
		// Level 2's lock character becomes '0' while level 3's stays '1'.
		assertEquals('0', prefs.getLevelsLock().charAt(1));
		assertEquals('1', prefs.getLevelsLock().charAt(2));
		// Next level plays level 2, whose clearing is stored in turn
		nextLevel();
		assertHud("level", 2);
		clearWithOneFoodLeft();
		// Level 2's clear is stored in the second character and unlocks level 3 in the same way.
		assertEquals('3', prefs.getStarsEarned().charAt(1));
		assertEquals('0', prefs.getLevelsLock().charAt(2));
	}

	@Test
	public void powerLeftAtALevelsClearIsNotCarriedIntoTheNext() throws Exception
	{
		fling(0, -1000);
		eatThePillAtTheTopLeft();
		// Hoppie is moved back to the start while still powerful, so the level clears with power
		// left.
		hoppie.setGridX(16);
		hoppie.setGridY(9);
		clearWithOneFoodLeft();
		nextLevel();
		fling(0, -1000);
		eatThePillAtTheTopLeft();
		int steps = 1; // the step that ate it
		for (step(); hoppie.isPowerful(); step())
			steps++;
		// A fresh power lasts 40 steps counting the one that ate the pill, so power carried over
		// from level 1 would change the count.
		assertEquals(40, steps);
	}

	@Test
	public void snakePathsRunCellByCellToTheirTargetsOnFreshMazes()
	{
		// Each snake's solved path must move at most one cell per entry, a distance of 0 included,
		// and end on its target.
		GameBoard.getInstance().loadLevel();
		for (Enemy snake : snakes)
		{
			new BoardSearch().solve(snake);
			int row = snake.getGridX(), col = snake.getGridY();
			for (Object cell : snake.getPath())
			{
				GridSize next = (GridSize) cell;
				assertTrue(Math.abs(next.getColumns() - row) + Math.abs(next.getRows() - col) <= 1);
				row = next.getColumns();
				col = next.getRows();
			}
			assertCell(snake.getTarget().getColumns(), snake.getTarget().getRows(), row, col);
		}
		LevelLoader loader = LevelLoader.getInstance();
		// Changing a cell in one load leaves the next load's cell at food, so load hands out
		// copies.
		loader.load(1)[16][8] = 0;
		assertEquals(7, loader.load(1)[16][8]);
	}
}
