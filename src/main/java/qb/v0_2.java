/*
 * Holds two objects whose roles depend on the constructor. They can be a pair of g6_2 values, a
 * database with a SizedPool, a messenger built from a Binder, a client and key used on
 * cancellation, or a CardView. onCanceled calls z on the client with the key. applyShadowPadding
 * stores the padding on the card and passes each side, plus the matching side of the card's s
 * rect, to CardView.a.
 */
package qb;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.cardview.widget.CardView;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.cache.schema.SizedPool;

import io.sentry.g6_2;

import java.util.Objects;

public final class v0_2 implements s7.h_2 {
    public Object target;
    public final Object source;

    /**
     * The order is swapped: first goes into source and second into target.
     */
    public v0_2(g6_2 first, g6_2 second) {
        this.target = second;
        this.source = first;
    }

    public v0_2(CacheDatabase_Impl cacheDatabase_Impl) {
        this.target = cacheDatabase_Impl;
        this.source = new SizedPool(17);
    }

    /**
     * Accepts the Binder only if its descriptor names one of two messenger interfaces. It stores a
     * Messenger in target or an n6.g_2 in source. Any other descriptor is logged and raises
     * RemoteException, as does failing to read the descriptor.
     */
    public v0_2(IBinder iBinder) throws RemoteException {
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.target = new Messenger(iBinder);
            this.source = null;
            return;
        }
        if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.source = new n6.g_2(iBinder);
            this.target = null;
        } else {
            io.sentry.android.core.p0_2.k("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
    }

    public v0_2(e7.m_2 client, q6.g_2 key) {
        this.target = client;
        this.source = key;
    }

    public v0_2(CardView cardView) {
        this.source = cardView;
    }

    /**
     * A RemoteException from z is swallowed, so cancellation never passes it on to the caller.
     */
    @Override // s7.h_2
    public final void onCanceled() {
        e7.m_2 client = (e7.m_2) this.target;
        q6.g_2 key = (q6.g_2) this.source;
        try {
            // Keeps RemoteException catchable here.
            if (false) {
                throw (RemoteException) null;
            }
            client.z(key, true, new s7.k_2());
        } catch (RemoteException unused) {
        }
    }

    public final void applyShadowPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.source;
        cardView.t.set(left, top, right, bottom);
        Rect rect = cardView.s;
        // Each side adds the stored inset; for example, left 4 with s.left 2 passes 6.
        CardView.a(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }
}
