/*
 * Backs the responder list screen: it holds the responder and message data holders, loading and
 * refreshing flags, and the active filter. It also prepares a MessagingLauncher session from the
 * stored sign-in id plus the agency and user values. filterVisible applies the current filter to a
 * responder list.
 */
package app.alert;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.auth.AuthStore;
import app.diagnostics.SupportDiagnostics;
import app.state.MessagingLauncher;

import com.zalsator.meltavan.data.models.LegacyResponder;
import com.zalsator.meltavan.ui.alert.ResponseFilterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResponderViewModel extends AndroidViewModel {
    public final MessagingLauncher session;
    public final androidx.lifecycle.i0_2 responders;
    public final androidx.lifecycle.i0_2 messages;
    public final AtomicBoolean loading;
    public final AtomicBoolean refreshing;
    /**
     * Starts as ALL and is read on every filterVisible call, so changing it affects the next
     * filtering.
     */
    public ResponseFilterType filter;

    public ResponderViewModel(Application proxy, int agencyId, int user) {
        super(proxy);
        this.responders = new androidx.lifecycle.i0_2();
        this.loading = new AtomicBoolean(false);
        this.refreshing = new AtomicBoolean(false);
        this.messages = new androidx.lifecycle.i0_2();
        filter = ResponseFilterType.ALL;
        final Context context = proxy.getApplicationContext();
        session = new MessagingLauncher();
        session.pendingData = new HashMap<>();
        try {
            // The sign-in id is read from secure storage and parsed as an integer; a non-numeric
            // value is logged and requestCode is not set here.
            final String idString = (String) AuthStore.getSecureValue(context, "signinId").get();
            session.requestCode = Integer.parseInt(idString);
        } catch (NumberFormatException exception) {
            SupportDiagnostics.logThrowable(exception);
        }
        session.flags = agencyId;
        session.themeId = user;
    }

    /**
     * Returns a new list, in input order, holding only responders whose isShowing(filter) is true;
     * the input list is left unchanged, and an empty input gives an empty list. Every element must
     * be a LegacyResponder or the cast throws ClassCastException.
     */
    public final ArrayList filterVisible(List list) {
        final ArrayList visible = new ArrayList();
        final var iterator = list.iterator();
        while (iterator.hasNext()) {
            final LegacyResponder responder = (LegacyResponder) iterator.next();
            final var showing = responder.isShowing(filter);
            if (showing) {
                visible.add(responder);
            }
        }
        return visible;
    }
}
