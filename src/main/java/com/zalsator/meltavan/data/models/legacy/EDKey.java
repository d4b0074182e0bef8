/*
 * Holds a single API key string, which EDCheckPhone reads when building its validation.
 */
package com.zalsator.meltavan.data.models.legacy;

@SuppressWarnings("WeakerAccess")
public class EDKey {

	@SuppressWarnings("unused")
	public String key;
}
