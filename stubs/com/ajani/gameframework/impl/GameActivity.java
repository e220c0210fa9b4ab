/*
 * Stand-in for the framework's game activity, which can't be had. It holds the running instance,
 * the shared graphics, the active screen and the input.
 */
package com.ajani.gameframework.impl;

import android.app.Activity;
import android.os.Bundle;

import app.ui.GraphicsBase;
import app.ui.InputEventHolder;
import app.ui.ScreenHandler;

public class GameActivity extends Activity
{
	public static GameActivity instance;
	public static GraphicsBase graphics;
	public ScreenHandler activeScreen;
	public InputEventHolder input;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		graphics = new GraphicsBase(this);
	}

	public ScreenHandler getCurrentScreen()
	{
		return activeScreen;
	}

	public InputEventHolder getInput()
	{
		return input;
	}
}
