/*
 * Deletes a named SharedPreferences file through Context and returns the platform's result.
 */
package preferences

import android.content.Context

object PreferencesUtils {
    @JvmStatic
    fun deletePreferences(context: Context, name: String): Boolean {
        return context.deleteSharedPreferences(name)
    }
}
