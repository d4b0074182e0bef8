/*
 * Request body linking a sign-in id to an admin username and password, sent as plain fields with
 * no validation value.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDLinkAdmin {

	public EDLinkAdmin(String signinId, String username, String password) {
		super();
		this.username = username;
		this.password = password;
		this.signinId = signinId;
	}

	public String signinId;
	public String username;
	public String password;
}
