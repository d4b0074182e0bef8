/*
 * Boolean switches per delivery channel for the two priority message kinds, plus email validation;
 * boxed, so each may be null.
 */
package com.zalsator.meltavan.data.models;

public class PriorityMessageSettings {
	public Boolean isEmailValidated;
	public PriorityText ptext;
	public PriorityBlast pblast;

	public static class PriorityBlast {
		public Boolean phone;
		public Boolean app;
		public Boolean email;
	}

	public static class PriorityText {
		public Boolean text;
		public Boolean app;
		public Boolean email;
	}
}
