/*
 * Stand-in for the Facebook SDK's token source: where a stored token came from.
 */
package com.facebook;

public enum AccessTokenSource
{
	TEST_USER
}
