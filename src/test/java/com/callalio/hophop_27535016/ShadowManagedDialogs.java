/*
 * Stands in for ShadowActivity's showDialog. For an id whose dialog already exists, the host's
 * protected onPrepareDialog is called by reflection with that id and dialog, and the call then
 * goes on to ShadowActivity. On the first showDialog for an id there is no dialog yet, so
 * ShadowActivity alone creates and prepares it.
 */
package com.callalio.hophop_27535016;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's managed dialogs as on Android: onPrepareDialog runs on every showDialog, where
 * Robolectric's own shadow runs it only when the dialog is first created.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity
{
	@RealObject
	private Activity activity;

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args)
	{
		Dialog dialog = getDialogById(id);
		if (dialog != null)
			ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog));
		return super.showDialog(id, args);
	}
}
