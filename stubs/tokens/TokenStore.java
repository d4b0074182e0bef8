// Stands in for Firebase messaging's token Store under another name: the push tokens kept in the app's private "com.google.android.gms.appid" preferences.
package tokens;

import android.content.Context;

public final class TokenStore {
    /** The SharedPreferences holding the tokens; callers lock the store while they write. */
    public final Object preferences;

    public TokenStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The key of one token: the app's subtype, then the sender it was made for, in any scope. */
    public static String createKey(String subtype, String authorizedEntity) {
        return subtype + "|T|" + authorizedEntity + "|*";
    }
}
