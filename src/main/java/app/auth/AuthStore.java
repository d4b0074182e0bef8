package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

import app.dispatch2.MultiTypeWrapper;

import app.diagnostics.SupportDiagnostics;

import app.maps.internal.ViewUtils;

import app.rx.ZipOperator;

import app.alerts.DateUtils2;

import app.troubleshoot.DiagnosticsHandler;

import app.helpers.AppUtils;

import app.async.Call2;

import io.sentry.c4_2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.SourceSingle;

import app.cache.CacheUtils;

import app.rx.Schedulers;

import app.prefs.DefaultPreferences;

/**
 * Stored login state and credentials.
 */
public abstract class AuthStore {
    /**
     * Lists keys both hashed and plain, and authToken in both cases, because preference keys are
     * case-sensitive.
     */
    public static final List protectedKeys = Arrays.asList(c_2.B("username"), c_2.B("password".toLowerCase()), c_2.B("phoneNumber".toLowerCase()), c_2.B("authToken".toLowerCase()), c_2.B("Aes256Iv".toLowerCase()), c_2.B("Aes256Key".toLowerCase()), c_2.B("signinId".toLowerCase()), c_2.B("adminId".toLowerCase()), c_2.B("adminLinkName".toLowerCase()), c_2.B("tempEmail".toLowerCase()), "authToken".toLowerCase(), "signinId".toLowerCase(), "adminId".toLowerCase(), "adminLinkName".toLowerCase(), "matrixToken".toLowerCase(), "admintok", "app restrictions", "authToken", "phoneNumber", "__pager__mode__stream__ringtonevolume", "__pager__mode__stream__ringtonevolume__mode", "__pager__mode__stream__messagevolume__mode", "__pager__mode__stream__messagevolume");
    /**
     * Maximum duration at which a registration ID is valid.
     */
    public static final long regIdCacheMillis = TimeUnit.DAYS.toMillis(1)/ 48L;

    /**
     * Determines if the current user has logged in: an auth token, a registration ID and a sign-in ID are stored.
     */
    public static boolean isLoggedIn(Context c) {
        // All three checks always run, even when an earlier one is false; the later ones may block
        // on storage reads.
        boolean hasAuthToken = hasAuthToken(c);
        boolean hasRegId = AppUtils.isUsableValue(ViewUtils.getStringPreference(c, "regID", ""));
        boolean hasSignInId = hasSigninId(c);
        return hasAuthToken && hasRegId && hasSignInId;
    }

    /**
     * Never yields null: a key found in neither store gives an empty string. Both found-key paths
     * run on the io scheduler.
     */
    public static Call2 getSecureValue(Context c, String key) {
        Call2 append;
        // Test for both the new and old storage mechanisms. If only the old one has the key, the value is read from there and moved
        // to the default preferences.
        if (DefaultPreferences.get(c).contains(key))
            append = Call2.just(c.getSharedPreferences(DefaultPreferences.getName(c),
                    Context.MODE_PRIVATE).getString(key, "")).subscribeOn(Schedulers.io);
        else if (c.getSharedPreferences(DefaultPreferences.getName(c),
                Context.MODE_PRIVATE).contains(c_2.B(key)))
            append = new SourceSingle(new PasswordUpdater(0, c, key), 1).subscribeOn(Schedulers.io);
        else
            append = Call2.just("");

        return append;
    }

    /**
     * The old entry is looked up by its hashed key in the default preferences. A key found in
     * neither store gives an empty string.
     */
    public static Call2 getEncryptedValue(Context c, String key) throws IOException, GeneralSecurityException {
        Call2 append;
        // Test for both the new and old storage mechanisms. If only the old one has the key, the value is read from there and the
        // entry is moved to the encrypted preferences.
        if (CacheUtils.getEncryptedPreferences(c).contains(key))
            append = Call2.just(CacheUtils.getEncryptedPreferences(c).getString(key, ""));
        else if (DefaultPreferences.get(c).contains(c_2.B(key)))
            append = new SourceSingle(new PasswordUpdater(1, c, key), 1).subscribeOn(Schedulers.io);
        else
            append = Call2.just("");

        return append;
    }

    /**
     * Reads the stored username and maps the result.
     */
    public static ZipOperator getUsernameSingle(Context c) {
        Call2 query = getSecureValue(c, "username");
        DiagnosticsHandler f = new DiagnosticsHandler(17);
        return new ZipOperator(query, f, 1);
    }

    /**
     * Determine if saved data has a session token.
     */
    public static boolean hasAuthToken(Context c) {
        // A plain entry is read directly; otherwise this blocks until the stored value has been
        // read.
        String text = DefaultPreferences.get(c).contains("authToken") ?
                c.getSharedPreferences(DefaultPreferences.getName(c), Context.MODE_PRIVATE).getString("authToken", "")
                : (String)getSecureValue(c, "authToken").blockingGet();
        return !c_2.u(text);
    }

    /**
     * WARNING: This blocks the current thread while waiting for an encrypted value to become readable. Use a callback for this whenever
     * possible.
     */
    public static boolean hasPassword(Context c) {
        boolean result;
        try {
            result = !c_2.u(((String)getEncryptedValue(c, "password").blockingGet()));
        } catch (GeneralSecurityException | IOException exc) {
            // Data probably cannot be decrypted right now
            SupportDiagnostics.logThrowable(exc);
            c4_2.a(exc);
            // Encrypted data that cannot be read counts as no password.
            result = false;
        }

        // The username is checked only when a password exists.
        if (result)
            result = hasUsername(c);
        return result;
    }

    public static boolean hasSigninId(Context c) {
        String val = (DefaultPreferences.get(c).contains("signinId")) ?
                c.getSharedPreferences(DefaultPreferences.getName(c), Context.MODE_PRIVATE).getString("signinId", "")
                : (String)getSecureValue(c, "signinId").blockingGet();
        return DateUtils2.isTrueString(val);
    }

    public static boolean hasUsername(Context c) {
        String text = (DefaultPreferences.get(c).contains("username")) ?
                c.getSharedPreferences(DefaultPreferences.getName(c), Context.MODE_PRIVATE).getString("username", "")
                : (String)getUsernameSingle(c).blockingGet();
        return !c_2.u(text);
    }

    /**
     * @return <code>true</code> when the session token, the username and the sign-in ID exist, and false otherwise.
     */
    public static boolean isSignedIn(Context c) {
        // Any runtime failure, including one in the blocking reads, counts as not signed in.
        try {
            boolean authToken = hasAuthToken(c);
            boolean username = hasUsername(c);
            boolean signInId = hasSigninId(c);
            return authToken && username && signInId;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Writes the values of the returned user auth model to the editor and logs the priority and admin flags.
     */
    public static void saveUserAuth(Context c, SharedPreferences.Editor editor, EDUserAuth auth) {
        // Only writes to the editor; the caller has to apply or commit it.
        editor.putBoolean("priorityTextEnabled", auth.isPriorityTextEnabled());
        editor.putBoolean("priorityBlastEnabled", auth.isPriorityBlastEnabled());
        editor.putBoolean("isSponsorOnly", auth.isSponsorOnly());
        editor.putString("authToken", auth.getAuthToken());
        // An ID that fails isTrueString removes the stored entry, so no earlier value survives a
        // login without one.
        if (DateUtils2.isTrueString(auth.data.adminId))
            editor.putString("adminId", auth.data.adminId);
        else
            editor.remove("adminId");
        // A missing username leaves the stored one unchanged, unlike the admin and sign-in
        // entries.
        if (!c_2.u(auth.data.signinUsername))
            editor.putString("username", auth.data.signinUsername);
        if (c_2.u(auth.data.adminUsername))
            editor.remove("adminLinkName");
        else
            editor.putString("adminLinkName", auth.data.adminUsername);
        if (DateUtils2.isTrueString(auth.data.signinId))
            editor.putString("signinId", auth.data.signinId);
        else
            editor.remove("signinId");
        MultiTypeWrapper.logEvent(c, "priority_text", Boolean.toString(auth.isPriorityTextEnabled()));
        MultiTypeWrapper.logEvent(c, "priority_blast", Boolean.toString(auth.isPriorityBlastEnabled()));
        MultiTypeWrapper.logEvent(c, "is_admin", c_2.u(auth.data.adminId) ? "false" : "true");
    }

    /**
     * Stores the password in the encrypted preferences. Failures are logged and reported, not thrown.
     */
    public static void savePassword(Context c, String value) {
        try {
            SharedPreferences.Editor editor = CacheUtils.getEncryptedPreferences(c).edit();
            editor.putString("password", value);
            editor.apply();
        } catch (RuntimeException | GeneralSecurityException | IOException exc) {
            // Data probably cannot be decrypted right now, we'll just have to do without
            SupportDiagnostics.logThrowable(exc);
            c4_2.a(exc);
        }
    }

    /**
     * Check if more than {@link #regIdCacheMillis} have passed since the registration ID was last sent.
     */
    public static boolean isRegIdExpired(Context context) {
        // Strictly greater: after exactly 1,800,000 ms the ID is not yet expired, and after
        // 1,800,001 ms it is.
        return (System.currentTimeMillis() - ViewUtils.getLongPreference(context, "regIDSent")) > regIdCacheMillis;
    }
}
