/*
 * Opens a time picker for the clicked preference, seeded with one of six stored blackout times,
 * chosen by kind. The listener only reads the settings; the screen's showTimePicker handles the
 * rest.
 */
package app.settings;

import androidx.preference.Preference;

import com.zalsator.meltavan.data.models.OrganizationSettings;


public final class BlackoutTimePreferenceListener implements Preference.OnPreferenceClickListener {
   // Selects which blackout time the clicked preference edits.
   public final int kind;
   public final OrganizationPreferenceFragment screen;
   public final OrganizationSettings settings;

   public BlackoutTimePreferenceListener(OrganizationPreferenceFragment screen, OrganizationSettings settings, int kind) {
      this.kind = kind;
      this.screen = screen;
      this.settings = settings;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      // The mapping is: 0 gives the app end time, 1 the text start time, 2 the text end time, 3
      // the voice start time and 4 the voice end time. Any other value, such as 5 or -1, falls to
      // the default and gives the app start time.
      switch(this.kind) {
         case 0:
            int time = this.settings.settings.app.blackoutEndTime;
            this.screen.showTimePicker(preference, time);
            break;
         case 1:
            time = this.settings.settings.text.blackoutStartTime;
            this.screen.showTimePicker(preference, time);
            break;
         case 2:
            time = this.settings.settings.text.blackoutEndTime;
            this.screen.showTimePicker(preference, time);
            break;
         case 3:
            time = this.settings.settings.voice.blackoutStartTime;
            this.screen.showTimePicker(preference, time);
            break;
         case 4:
            time = this.settings.settings.voice.blackoutEndTime;
            this.screen.showTimePicker(preference, time);
            break;
         default:
            time = this.settings.settings.app.blackoutStartTime;
            this.screen.showTimePicker(preference, time);
      }

      // Returning true on every path reports the click as handled.
      return true;
   }
}
