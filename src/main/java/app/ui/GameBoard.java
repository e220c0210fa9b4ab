/*
 * Single shared instance holding the current level number and the grid that LevelLoader returns
 * for it. setLevel must run before loadLevel, which replaces the grid. isClear reports false while
 * any cell of the given grid holds 7 or 567. clearCell sets a 7 under a sprite to 0. hasObjectAt
 * reports whether an active enemy shares the sprite's cell.
 */
package app.ui;

public class GameBoard
{
    private static GameBoard instance;
    private int[][] grid;
    private int level;
    
    private GameBoard(){}
    
    public static GameBoard getInstance()
    {
        if(instance == null)
        {
            instance = new GameBoard();
        }
        return instance;
    }
    
    public boolean isClear(int grid[][]) {
        for (int y = 0; y < grid.length; y++) {
            // Every row is assumed to be as long as row 0.
            for (int x = 0; x < grid[0].length; x++) {
                if ((grid[y][x] == 567) || (grid[y][x] == 7))
                    return false;
            }
        }
        return true;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public static boolean hasObjectAt(Enemy[] enemies, HoppieSprite dude)
    {
        for(int i = 0; i < enemies.length; i++)
        {
            // Frightened or harmed enemies are skipped, so they never count as a match.
            if((enemies[i].isFrightened() || enemies[i].isHarmed())) continue;
            if((dude.getGridX() == enemies[i].getGridX()) && (dude.getGridY() == enemies[i].getGridY()))
            {
                return true;
            }
        }
       return false;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public void loadLevel()
    {
        grid = LevelLoader.getInstance().load(level);
    }
    
    public int[][] getGrid()
    {
        return grid;
    }
    
    public void clearCell(HoppieSprite sprite, int[][] grid) {
        int gridX = sprite.getGridX();
        int gridY = sprite.getGridY();
        // The grid is indexed by gridX first and gridY second, and only a cell holding 7 is
        // changed.
        if ((grid[gridX][gridY] == 7)) {
            grid[gridX][gridY] = 0;
        }
    }
    
}
