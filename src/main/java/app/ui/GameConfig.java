/*
 * Static game settings: scale, a 60 fps rate and frame time, grid size and maximum lives.
 */
package app.ui;

public class GameConfig {
	public static float SCALE = 100f;
	public static float FRAME_TIME = 1f/60f;
	public static int FPS = 60;
	@SuppressWarnings("unused")
	private static int GRID_SIZE = 8;
	private static int MAX_LIVES = 3;

}
