/*
 * Process-wide singleton that keeps the lives count and hands out copies of one fixed maze of 22
 * rows by 19 columns. load ignores its level argument and copies each row of MAZE, so callers may
 * change cells freely. Lives are set, decremented and read back as the level's result.
 */
package app.ui;

/**
 * Holds the maze and the lives of the level in play. Every level is played on the same maze, and
 * GameView raises the speed with the level. Cell codes: 9 wall, 7 food, 567 power pill, 0 empty;
 * the first index is the row.
 */
public class LevelLoader
{
	/**
	 * Row 9 has food at both ends instead of walls; PlayLevelTest shows this row wrapping between
	 * columns 0 and 18. The empty cells in rows 8 to 10 are the snakes' start cells there.
	 */
	private static final int[][] MAZE = {
		{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9},
		{9, 567, 7, 7, 7, 7, 7, 7, 7, 9, 7, 7, 7, 7, 7, 7, 7, 567, 9},
		{9, 7, 9, 9, 7, 9, 9, 9, 7, 9, 7, 9, 9, 9, 7, 9, 9, 7, 9},
		{9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 9},
		{9, 7, 9, 9, 7, 9, 7, 9, 9, 9, 9, 9, 7, 9, 7, 9, 9, 7, 9},
		{9, 7, 7, 7, 7, 9, 7, 7, 7, 9, 7, 7, 7, 9, 7, 7, 7, 7, 9},
		{9, 9, 9, 9, 7, 9, 9, 9, 7, 9, 7, 9, 9, 9, 7, 9, 9, 9, 9},
		{9, 9, 9, 9, 7, 9, 7, 7, 7, 7, 7, 7, 7, 9, 7, 9, 9, 9, 9},
		{9, 9, 9, 9, 7, 9, 7, 9, 9, 0, 9, 9, 7, 9, 7, 9, 9, 9, 9},
		{7, 7, 7, 7, 7, 7, 7, 9, 9, 0, 9, 9, 7, 7, 7, 7, 7, 7, 7},
		{9, 9, 9, 9, 7, 9, 7, 9, 0, 0, 0, 9, 7, 9, 7, 9, 9, 9, 9},
		{9, 9, 9, 9, 7, 9, 7, 9, 9, 9, 9, 9, 7, 9, 7, 9, 9, 9, 9},
		{9, 9, 9, 9, 7, 9, 7, 7, 7, 7, 7, 7, 7, 9, 7, 9, 9, 9, 9},
		{9, 7, 7, 7, 7, 7, 7, 7, 7, 9, 7, 7, 7, 7, 7, 7, 7, 7, 9},
		{9, 7, 9, 9, 7, 9, 9, 9, 7, 9, 7, 9, 9, 9, 7, 9, 9, 7, 9},
		{9, 7, 7, 9, 7, 7, 7, 7, 7, 9, 7, 7, 7, 7, 7, 9, 7, 7, 9},
		{9, 9, 7, 9, 7, 9, 7, 7, 7, 7, 7, 7, 7, 9, 7, 9, 7, 9, 9},
		{9, 7, 7, 7, 7, 9, 7, 7, 7, 9, 7, 7, 7, 9, 7, 7, 7, 7, 9},
		{9, 7, 9, 9, 9, 9, 9, 9, 7, 9, 7, 9, 9, 9, 9, 9, 9, 7, 9},
		{9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 9},
		{9, 567, 7, 7, 7, 7, 7, 7, 7, 9, 7, 7, 7, 7, 7, 7, 7, 567, 9},
		{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9}
	};

	private static LevelLoader instance;

	private int lives;

	public static LevelLoader getInstance()
	{
		if (instance == null)
		{
			instance = new LevelLoader();
		}
		return instance;
	}

	/**
	 * Returns a fresh copy of the level's maze, so eating from one copy leaves the next load whole.
	 */
	public int[][] load(int level)
	{
		// Both the outer array and each row are new; since the rows hold ints, the copy shares
		// nothing with MAZE.
		int[][] grid = new int[MAZE.length][];
		for (int row = 0; row < MAZE.length; row++)
		{
			grid[row] = MAZE[row].clone();
		}
		return grid;
	}

	public void setLives(int lives)
	{
		this.lives = lives;
	}

	public int getLives()
	{
		return lives;
	}

	public void loseLife()
	{
		// No floor: a call with 0 lives leaves -1.
		lives--;
	}

	/**
	 * The lives left when the level is cleared: 2, 1 and 0 earn 3, 2 and 1 stars.
	 */
	public int getResult()
	{
		return lives;
	}
}
