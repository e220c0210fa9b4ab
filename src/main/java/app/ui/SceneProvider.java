/*
 * Supplies the current ScreenHandler to code that needs the active scene.
 */
package app.ui;

public interface SceneProvider {
	ScreenHandler getScene();
}
