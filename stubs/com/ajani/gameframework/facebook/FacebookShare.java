/*
 * Stand-in for the game framework's Facebook activity, which wraps Facebook's sign-in and sharing
 * service that can't be reached here. Logging in opens a stand-in session for a stand-in user and
 * stores its token; started while a session is open, it asks first whether to go on as that user.
 * Each action sends nothing: it logs what it would have posted, answers its callback as done
 * (null to a ResultCallback, the action's bundle to a BundleCallback) and finishes.
 */
package com.ajani.gameframework.facebook;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;

import app.ui.BundleCallback;
import app.ui.LoggedInUserDialog;
import app.ui.ResultCallback;
import app.ui.Storage;
import app.ui.StoredAccessToken;

public class FacebookShare extends FragmentActivity
{
	public enum Action
	{
		LOGIN, POST_FEED, POST_ON_PAGE, INVITE_FRIENDS, LIKE_APP
	}

	public static Action defaultAction;

	// Each start of this activity answers the callback that was set last: of several started at
	// once, the one asked for last is on top and starts first, as on Android.
	private static final LinkedList<Object> callbacks = new LinkedList<Object>();

	public boolean changingUser;

	private Object callback;

	public static void setCallback(ResultCallback callback)
	{
		callbacks.add(callback);
	}

	public static void setCallback(BundleCallback callback)
	{
		callbacks.add(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		callback = callbacks.pollLast();
		defaultAction = (Action) getIntent().getSerializableExtra("action");
		Session session = Session.getActiveSession();
		if (session != null)
			LoggedInUserDialog.forUser(session.getUser()).show(getSupportFragmentManager(), "LoggedInUser");
		else
			restartLogin();
	}

	public void restartLogin()
	{
		final String id = UUID.randomUUID().toString();
		Session.setActiveSession(new Session(new GraphUser()
		{
			public String getId()
			{
				return id;
			}

			public String getName()
			{
				return "Player " + id.substring(0, 8);
			}
		}));
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_YEAR, 60);
		Storage.init(this);
		Storage.save(new StoredAccessToken(UUID.randomUUID().toString(), expiry.getTime(), new Date(),
				new ArrayList<String>(), AccessTokenSource.TEST_USER), "facebook_access_token");
		proceed(defaultAction);
	}

	public void proceed(Action action)
	{
		Bundle values = getIntent().getExtras();
		StringBuilder post = new StringBuilder();
		for (String key : values.keySet())
			post.append(' ').append(key).append('=').append(values.get(key));
		Log.d("FacebookShare", "not sent:" + post);
		if (callback instanceof ResultCallback)
			((ResultCallback) callback).onResult(null);
		else if (callback instanceof BundleCallback)
			((BundleCallback) callback).onComplete(values);
		finish();
	}
}
