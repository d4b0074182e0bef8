package app.settings;

import android.content.Context;

import app.prefs.DefaultPreferences;

/**
 * Chat settings. Chat counts as enabled once a sign-in has stored a Matrix access token; signing
 * out of chat removes it.
 */
public final class MatrixSettings {

    private MatrixSettings() {
    }

    public static boolean isMatrixEnabled(Context context) {
        String token = DefaultPreferences.get(context).getString("matrixToken", "");
        return token != null && !token.isEmpty();
    }
}
