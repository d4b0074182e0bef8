package prefs;

import java.util.Set;

/**
 * Preference keys whose values never go into a diagnostics report: credentials and tokens.
 * Lowercase, since keys are lowercased before the lookup.
 */
public final class ExcludedPreferenceKeys {

    public static final Set<String> keys = Set.of("authtoken", "authcode", "password", "passcode", "matrixtoken",
            "matrixpushtoken", "regid", "signinid");

    private ExcludedPreferenceKeys() {
    }
}
