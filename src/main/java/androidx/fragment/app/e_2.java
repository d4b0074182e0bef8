package androidx.fragment.app;

import android.content.Context;

import androidx.lifecycle.c1;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.PushMessage;

import java.util.Map;

import app.cache.schema.DataHolder;

/**
 * A task the callers hand to an executor or a scheduler; kind picks what run does with the three
 * values. Kind 17 (PushNotificationService): a, b and c are the service, the push data map and
 * the parsed type; the message is stored in the push_messages table.
 */
public final class e_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public e_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 17: {
                // Runs off the main thread: the insert blocks on the database.
                DataHolder dao = CacheDatabase.getDatabase((Context) a).getAudioAlertFtsDao();
                PushMessage message = new PushMessage((Map<String, String>) b, (String) c);
                w3_2.z(dao.database, false, true, new c1(22, dao, message));
                return;
            }
            default:
                throw new IllegalStateException("e_2 kind " + kind + " is not written yet");
        }
    }
}
