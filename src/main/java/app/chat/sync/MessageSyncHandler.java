/*
 * Serves a PriorityMessageRepository in three ways. As a Procedure, run stamps the repository's
 * lastRefreshTime with Clock.now(). With kind 1, apply merges a list of Recipient objects into the
 * repository's MessageFilter and returns that filter; it creates the filter and its recipient list
 * when they are missing. With any other kind, apply converts an EDMessages value to priority
 * messages. It then reconciles priority_messages by merging each message into its cached row,
 * saving the merged list and running a DELETE over ids not received.
 */
package app.chat.sync;

import androidx.lifecycle.c1;

import app.alerts.Clock;

import app.cache.schema.BindIntArrayAction;
import app.cache.schema.CacheQueryFunction;
import app.cache.schema.DetectorFtsDao;
import app.cache.schema.EntityLoader;

import app.coroutines.ListUtils;

import androidx.room.RoomDatabase;

import app.messaging.MessageFilter;
import app.messaging.Recipient;
import app.messaging.RecipientItem;

import functions.ActionCallback;
import app.rx.functions.Procedure;
import app.core.UnitResult;

import app.messaging.PriorityMessageRepository;

import com.google.android.gms.internal.measurement.w3_2;
import com.google.common.util.concurrent.v_2;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.data.models.legacy.EDMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageSyncHandler implements Procedure, ActionCallback {
    public final int kind;
    /**
     * Shared repository: settings and lastRefreshTime are written on it, and messageDao supplies
     * the database.
     */
    public final PriorityMessageRepository cache;

    public MessageSyncHandler(PriorityMessageRepository cache, int kind) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 1:
                {
                    List list = (List) o;
                    PriorityMessageRepository cache = this.cache;
                    // Creating the filter only when it is missing means later calls add to the
                    // same instance and its recipient list.
                    if ((MessageFilter) cache.settings == null) {
                        cache.settings = new MessageFilter();
                    }
                    MessageFilter filter = (MessageFilter) cache.settings;
                    // A null list clears the recipient selection instead of keeping the previous
                    // one.
                    if (list == null) {
                        filter.recipients = null;
                    } else {
                        if (filter.recipients == null) {
                            filter.recipients = new ArrayList<>();
                        }
                        // Adds each recipient with an id that is not listed yet
                        nextRecipient: for (Recipient recipient : (List<Recipient>) list) {
                            // Only recipients for which c_2.u returns false on the id are
                            // considered.
                            if (!com.bumptech.glide.c_2.u(recipient.getId())) {
                                // The duplicate check is a linear scan of the list as it grows, so
                                // repeats inside the incoming list are also dropped. For example,
                                // [A, B, A] against an empty filter yields [A, B].
                                if (ListUtils.isNotEmpty(filter.recipients)) {
                                    Iterator iterator = filter.recipients.iterator();
                                    while (iterator.hasNext()) {
                                        if (((RecipientItem) iterator.next()).recipient.getId().equals(recipient.getId())) {
                                            continue nextRecipient;
                                        }
                                    }
                                }
                                filter.recipients.add(new RecipientItem(recipient));
                            }
                        }
                    }
                    // Returns the filter read back from the repository, which is the same instance
                    // changed above.
                    return (MessageFilter) cache.settings;
                }
            default:
                {
                    EDMessages messages = (EDMessages) o;
                    DetectorFtsDao dao = (DetectorFtsDao) this.cache.messageDao;
                    List<PriorityMessage> list = messages.toPriorityMessages();
                    if (ListUtils.isNotEmpty(list)) {
                        ArrayList merged = new ArrayList<>(list.size());
                        int size = list.size();
                        int[] ids = new int[size];
                        int i = 0;
                        for (PriorityMessage message : list) {
                            int id = message.id;
                            // The cached row is looked up with EntityLoader kind 16 on the DAO's
                            // RoomDatabase. A null result keeps the incoming message.
                            PriorityMessage cached = (PriorityMessage) w3_2.z((RoomDatabase) dao.database, true, false,
                                    new EntityLoader(id, 16));
                            if (cached != null) {
                                cached.updateFromServer(message);
                                message = cached;
                            }
                            merged.add(message);
                            ids[i] = message.id;
                            i++;
                        }
                        // The merged list is saved with c1 kind 21 before the DELETE over ids,
                        // which is bound by BindIntArrayAction kind 4.
                        w3_2.z((RoomDatabase) dao.database, false, true, new c1(21, dao, merged));
                        StringBuilder builder = new StringBuilder();
                        builder.append("DELETE FROM priority_messages WHERE id NOT IN(");
                        v_2.d(size, builder);
                        String sql = builder.append(")").toString();
                        w3_2.z((RoomDatabase) dao.database, false, true, new BindIntArrayAction(sql, ids, 4));
                    } else {
                        // When conversion yields no messages, CacheQueryFunction(17) runs instead
                        // of the merge and prune.
                        w3_2.z((RoomDatabase) dao.database, false, true, new CacheQueryFunction(17));
                    }
                    return UnitResult.INSTANCE;
                }
        }
    }

    @Override
    public void run() {
        PriorityMessageRepository cache = this.cache;
        cache.lastRefreshTime = Clock.now();
    }
}
