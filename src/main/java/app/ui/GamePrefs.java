/*
 * Keeps the game's settings and progress in one private SharedPreferences file, reached through a
 * lazily created single instance. Each getter reads one key with a fixed default, and each setter
 * writes it with a synchronous commit. The review counter and the third-start flag work together:
 * updateThirdStartFlag counts calls until the counter passes 3, then sets the flag. The unlocking
 * values are taken from the stored levels-lock string.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePrefs {

    private static GamePrefs instance;
    private SharedPreferences prefs;

    private GamePrefs(Context context) {
        initPrefs(context);
    }

    private void initPrefs(Context context) {
        prefs = context.getSharedPreferences("file2.txt", Context.MODE_PRIVATE);
    }

    public boolean isFbConnected() {
        return prefs.getBoolean("fbConnectCame", false);
    }

    public void setFbConnected() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fbConnectCame", true);
        editor.commit();
    }

    public static GamePrefs getInstance(Context context) {
        // Only the first context is used; later calls return the same instance and ignore their
        // argument.
        if (instance == null) {
            instance = new GamePrefs(context);
        }
        return instance;
    }

    public boolean isStartActivityThirdTime() {
        return prefs.getBoolean("isStartActivityThirdTime", false);
    }

    private void incrementReviewCounter() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("reviewCounter", getReviewCounter() + 1);
        editor.commit();
    }

    public void resetReviewCounter() {
        SharedPreferences.Editor editor = prefs.edit();
        // Resets to 1, not 0, so after a reset the flag turns true on the fourth call to
        // updateThirdStartFlag instead of the fifth.
        editor.putInt("reviewCounter", 1);
        editor.commit();
    }

    public int getReviewCounter() {
        return prefs.getInt("reviewCounter", 0);
    }

    public void updateThirdStartFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        // From a fresh counter of 0, calls one to four write false and raise it to 4; the fifth
        // sees 4 > 3 and writes true without counting further.
        if (getReviewCounter() > 3) {
            editor.putBoolean("isStartActivityThirdTime", true);
        } else {
            editor.putBoolean("isStartActivityThirdTime", false);
            // This commits its own editor before the outer commit writes the flag.
            incrementReviewCounter();
        }
        editor.commit();
    }

    public boolean isReviewGiven() {
        return prefs.getBoolean("isReviewGiven", false);
    }

    public void setReviewGiven() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isReviewGiven", true);
        editor.commit();
    }

    public String getLevelsLock() {
        return prefs.getString(
                "levelsLock",
                "0111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
    }

    public void setLevelsLock(String lock) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("levelsLock", lock);
        editor.commit();
    }

    public String getStarsEarned() {
        return prefs.getString(
                "starsEarned",
                "0999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999");
    }

    public void setStarsEarned(String noOfStars) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("starsEarned", noOfStars);
        editor.commit();
    }

    public boolean isSoundOn() {
        return prefs.getBoolean("sound", true);
    }

    public void setSound(boolean sound) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound", sound);
        editor.commit();
    }

    public void savePreviousUnlocking() {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the index of the first '1' in the lock string, or -1 if it has none; with the
        // default string that index is 1.
        editor.putInt("previousUnlocking", getLevelsLock().indexOf('1'));
        editor.commit();
    }

    public int getPreviousUnlocking() {
        // Returns -1 both when nothing was saved and when the saved lock had no '1'.
        return prefs.getInt("previousUnlocking", -1);
    }

    public void saveNowUnlocking() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("nowUnlocking", getLevelsLock().indexOf('1'));
        editor.commit();
    }

    public int getNowUnlocking() {
        return prefs.getInt("nowUnlocking", -1);
    }

    public boolean isGamePurchased() {
        return prefs.getBoolean("isGamePurchased", false);
    }

    public void setGamePurchased() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isGamePurchased", true);
        editor.commit();
    }

}
