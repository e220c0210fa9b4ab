/*
 * Stand-in for Flurry's analytics agent, which can't be had here. It keeps the session and the
 * events it is given, and logs them; nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent
{
	private static String sessionKey;
	private static final List<String> events = new ArrayList<String>();

	public static void onStartSession(Context context, String apiKey)
	{
		sessionKey = apiKey;
		Log.d("FlurryAgent", "session started: " + apiKey);
	}

	public static void onEndSession(Context context)
	{
		Log.d("FlurryAgent", "session ended: " + sessionKey);
		sessionKey = null;
	}

	public static void logEvent(String eventId)
	{
		logEvent(eventId, null);
	}

	public static void logEvent(String eventId, Map<String, String> parameters)
	{
		String event = parameters == null ? eventId : eventId + " " + parameters;
		// This stub keeps and logs the event only, whereas Flurry's agent uploads events to its
		// servers.
		events.add(event);
		Log.d("FlurryAgent", "event: " + event);
	}
}
