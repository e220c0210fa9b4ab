/*
 * Holds one level's lock flag and star count; new instances start locked with stars 9.
 */
package app.ui;

public class LevelState
{
 
	public boolean locked ;
	
	public int stars;
	
	public LevelState ()
	{
		locked = true;
		
		stars = 9;
	}

}
