package app.ui;

public class LevelState
{
 
	public boolean unlocked ;
	
	public int stars;
	
	/**
	 * These defaults equal what LevelGridAdapter sets for a '1' lock character.
	 */
	public LevelState ()
	{
		unlocked = true;
		
		stars = 9;
	}

}
