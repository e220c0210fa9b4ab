/*
 * Single-method callback that hands a string result back to the caller.
 */
package app.ui;

public interface ResultCallback 
{
    public void onResult(String result);    
}
