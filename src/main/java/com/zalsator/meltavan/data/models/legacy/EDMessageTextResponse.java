/*
 * Reply that holds only a nullable success flag.
 */
package com.zalsator.meltavan.data.models.legacy;

@SuppressWarnings("WeakerAccess")
public class EDMessageTextResponse {

	@SuppressWarnings("unused")
	public Boolean success;
}
