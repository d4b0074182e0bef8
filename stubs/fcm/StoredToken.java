// Stands in for Firebase Cloud Messaging's stored token (Store.Token): the token with the time it was made and the app version, kept as JSON.
package fcm;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoredToken {
    public final String token;
    public final String appVersion;
    public final long timestamp;

    private StoredToken(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /** The token as it is stored, or null when it cannot be encoded. */
    public static String encode(String token, long timestamp, String appVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            Log.w("FirebaseMessaging", "Failed to encode token: " + e);
            return null;
        }
    }

    /**
     * The stored token, or null when nothing (or something unreadable) is stored. A value that is
     * not JSON is an older plain token without time or version.
     */
    public static StoredToken parse(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        if (!stored.startsWith("{")) {
            return new StoredToken(stored, null, 0L);
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new StoredToken(json.getString("token"), json.optString("appVersion", null), json.getLong("timestamp"));
        } catch (JSONException e) {
            Log.w("FirebaseMessaging", "Failed to parse token: " + e);
            return null;
        }
    }
}
