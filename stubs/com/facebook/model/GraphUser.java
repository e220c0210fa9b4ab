/*
 * Stand-in for the Facebook SDK's user: the signed-in user's id and name.
 */
package com.facebook.model;

public interface GraphUser
{
	String getId();
	String getName();
}
