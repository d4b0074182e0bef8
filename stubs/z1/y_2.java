// Stands in for androidx.preference's PreferenceManager under its shortened name; the served library does the work.
package z1;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

public class y_2 extends PreferenceManager {
    public y_2(Context context) {
        super(context);
    }

    /** The app's default shared preferences (getDefaultSharedPreferences). */
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The file name of the default shared preferences (getDefaultSharedPreferencesName). */
    public static String b(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
