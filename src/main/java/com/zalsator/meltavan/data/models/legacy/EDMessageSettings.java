/*
 * Reply with priority-message settings that converts into PriorityMessageSettings. Settings hands
 * the text and blast channels to PText and PBlast, which rename push to app and call to phone, and
 * it reduces emailValidated to a plain boolean.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.PriorityMessageSettings;
import com.zalsator.meltavan.data.models.PriorityMessageSettings.PriorityBlast;
import com.zalsator.meltavan.data.models.PriorityMessageSettings.PriorityText;

public class EDMessageSettings {

	public String data;
	public Integer signinId;
	public Settings settings;


	public static class Settings {

		public Boolean emailValidated;
		public PText ptext;
		public PBlast pblast;

		public PriorityMessageSettings toPriorityMessageSettings() {
			PriorityMessageSettings settings = new PriorityMessageSettings();
			// A missing pblast or ptext leaves that part of the result at its default instead of
			// failing.
			if (pblast != null) settings.pblast = pblast.toPriorityBlast();
			if (ptext != null) settings.ptext = ptext.toPriorityText();
			// Null and false both give false.
			settings.isEmailValidated = Boolean.TRUE.equals(emailValidated);
			return settings;
		}
	}

	public static class PText {

		public Boolean push;
		public Boolean email;
		public Boolean text;

		public PriorityText toPriorityText() {
			PriorityText priorityText = new PriorityText();
			// Channel flags are copied as Boolean objects, so a null stays null here, unlike
			// emailValidated.
			priorityText.app = push;
			priorityText.email = email;
			priorityText.text = text;
			return priorityText;
		}
	}

	public static class PBlast {

		public Boolean call;
		public Boolean email;
		public Boolean push;

		public PriorityBlast toPriorityBlast() {
			PriorityBlast priorityBlast = new PriorityBlast();
			priorityBlast.app = push;
			priorityBlast.email = email;
			// The call flag becomes the phone field of the PriorityBlast.
			priorityBlast.phone = call;
			return priorityBlast;
		}
	}
}
