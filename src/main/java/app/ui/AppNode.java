/*
 * Serializable holder for a user name and password, writable only through its two setters.
 */
package app.ui;

import java.io.Serializable;

public class AppNode implements Serializable
{
	private String userName;
	private String password;

	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

}
