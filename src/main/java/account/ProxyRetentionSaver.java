/*
 * Carries one boolean and delivers it in one of two ways, depending on which interface is called.
 * As a consumer it treats target as an AccountViewModel and sets passwordStatus, the slot
 * ProfileMapper fills from optIn. As an s7.g_2 success handler it treats target as a Context and
 * stores the flag under "proxy_retention" in the messaging preferences. A target of the other kind
 * fails the cast.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

import app.diagnostics.SupportDiagnostics;

import s7.g_2;

public final class ProxyRetentionSaver implements app.functions.Consumer, g_2 {

    public final Object target;

    public final boolean enabled;

    public ProxyRetentionSaver(Object obj, boolean enabled) {
        this.target = obj;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object obj) {
        ((AccountViewModel) this.target).passwordStatus.i(Boolean.valueOf(this.enabled));
    }

    @Override
    public final void onSuccess(Object obj) {
        Context context = (Context) this.target;
        SharedPreferences.Editor editor = SupportDiagnostics.getMessagingPrefs(context).edit();
        editor.putBoolean("proxy_retention", this.enabled);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no result.
        editor.apply();
    }
}
