/*
 * Checked exception whose message is the offending notification type string.
 */
package com.zalsator.meltavan.services.push;

public class InvalidNotificationTypeException extends Exception {

	public InvalidNotificationTypeException(String type){
		super(type);
	}

}
