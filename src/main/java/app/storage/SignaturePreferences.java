package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.DefaultPreferences;

/** The app's settings as a view model holds them: the default preferences of the application. */
public final class SignaturePreferences {
    public final SharedPreferences preferences;

    public SignaturePreferences(Context context) {
        this.preferences = DefaultPreferences.get(context.getApplicationContext());
    }
}
