/*
 * Serializable copy of an access token's fields, kept in public fields.
 * FacebookHelper.isFacebookSessionValid reads expirationDate from the instance it loads through
 * Storage.
 */
package app.ui;

import com.facebook.AccessTokenSource;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StoredAccessToken implements Serializable
{
	public String token;
	public Date expirationDate;
	public Date lastRefreshDate;
	public List<String> permissions;
	public AccessTokenSource tokenSource;
	
	public StoredAccessToken(String token, Date expiration, Date lastRefresh, List<String> permissions, AccessTokenSource source)
	{
		this.token = token;
		expirationDate =  expiration;
		lastRefreshDate = lastRefresh;
		this.permissions = permissions;
		tokenSource = source;
	}
	
	
}
