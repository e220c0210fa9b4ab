/*
 * Stand-in for the Facebook SDK's session, which can't reach Facebook here: a sign-in that stays
 * active until its token is cleared. Nothing is sent anywhere.
 */
package com.facebook;

import com.facebook.model.GraphUser;

public class Session
{
	private static Session activeSession;
	private GraphUser user;

	public Session(GraphUser user)
	{
		this.user = user;
	}

	public static Session getActiveSession()
	{
		return activeSession;
	}

	public static void setActiveSession(Session session)
	{
		activeSession = session;
	}

	public GraphUser getUser()
	{
		return user;
	}

	public void closeAndClearTokenInformation()
	{
		// This only nulls the user; the SDK also closes the session.
		user = null;
	}
}
