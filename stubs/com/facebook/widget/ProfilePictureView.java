/*
 * Stand-in for the Facebook SDK's profile picture view. No picture can be fetched here, so it
 * shows an empty square for the given profile.
 */
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ProfilePictureView extends View
{
	private static final int SIZE = 96;

	private String profileId;

	public ProfilePictureView(Context context)
	{
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(SIZE, SIZE);
	}

	public void setProfileId(String profileId)
	{
		// This is stored only; the SDK view loads that profile's picture.
		this.profileId = profileId;
	}
}
