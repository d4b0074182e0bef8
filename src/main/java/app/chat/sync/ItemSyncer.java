/*
 * Reconciles the local cache with a list of announcements (kind 0) or detectors (any other kind)
 * passed to apply. For a non-empty list, each item is looked up by id through an EntityLoader run
 * by w3_2.z on the store's CacheDatabase_Impl. When a cached row is found, it takes the incoming
 * values through updateFromServer and is kept in place of the incoming object. The merged list is
 * then written with a c1 action, and a "DELETE ... WHERE id NOT IN" statement built for the
 * collected ids is run through BindIntArrayAction. An empty list instead runs a single fixed
 * action, and both branches return UnitResult.INSTANCE.
 */
package app.chat.sync;

import androidx.lifecycle.c1;

import app.cache.schema.BindIntArrayAction;
import app.cache.schema.CacheQueryFunction;
import app.cache.schema.ChatService;
import app.cache.schema.ShareIntentBuilder;
import app.cache.schema.EntityLoader;

import app.coroutines.ListUtils;

import app.data.SyncCoordinator;

import app.db.queries.DatabaseQuery;

import functions.ActionCallback;
import app.core.UnitResult;

import com.google.android.gms.internal.measurement.w3_2;
import com.google.common.util.concurrent.v_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Announcement;
import com.zalsator.meltavan.data.models.Detector;

import java.util.ArrayList;
import java.util.List;

public final class ItemSyncer implements ActionCallback {
    /**
     * Selects the branch: 0 handles announcements, and every other value handles detectors.
     */
    public final int kind;
    /**
     * Supplies announcementDao and detectorStore, whose database fields each branch casts to
     * CacheDatabase_Impl.
     */
    public final SyncCoordinator coordinator;

    public ItemSyncer(SyncCoordinator coordinator, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
    }

    @Override
    public final Object apply(Object o) {
        int kind = this.kind;
        List list = (List) o;
        switch (kind) {
            case 0:
                {
                    ShareIntentBuilder announcementDao = (ShareIntentBuilder) coordinator.announcementDao;
                    // Chooses between the merge-and-prune path and the single-action path for an
                    // empty list.
                    if (ListUtils.isNotEmpty(list)) {
                        ArrayList merged = new ArrayList<>(list.size());
                        int size = list.size();
                        // ids has one slot per incoming item, and i fills it in iteration order.
                        // For example, three items with ids 4, 9 and 12 give {4, 9, 12}, which
                        // later binds the NOT IN list.
                        int[] ids = new int[size];
                        int i = 0;
                        // Merges each server item into its cached copy before saving
                        for (Announcement announcement : (List<Announcement>) list) {
                            int id = announcement.id;
                            // The read is issued with flags true, false, while every write below
                            // uses false, true. The EntityLoader carries the id and kind 1. A null
                            // result leaves the incoming object as it is.
                            Announcement cached = (Announcement) w3_2.z((CacheDatabase_Impl) announcementDao.payload, true, false,
                                    new EntityLoader(id, 1));
                            if (cached != null) {
                                cached.updateFromServer(announcement);
                                // The cached instance replaces the incoming one, so merged and ids
                                // hold the updated cached object and its id.
                                announcement = cached;
                            }
                            merged.add(announcement);
                            ids[i] = announcement.id;
                            i++;
                        }
                        // The merged list is written before the DELETE runs, so the prune works
                        // against rows that already hold the new values.
                        w3_2.z((CacheDatabase_Impl) announcementDao.payload, false, true, new c1(1, announcementDao, merged));
                        StringBuilder builder = new StringBuilder();
                        builder.append("DELETE FROM announcements WHERE id NOT IN(");
                        // The count passed here is size, the number of incoming items, which
                        // matches the length of the ids array bound below.
                        v_2.d(size, builder);
                        String sql = builder.append(")").toString();
                        w3_2.z((CacheDatabase_Impl) announcementDao.payload, false, true, new BindIntArrayAction(sql, ids, 0));
                    } else {
                        // With nothing to keep, DatabaseQuery(14) runs as a single action instead
                        // of building a NOT IN list with no entries.
                        w3_2.z((CacheDatabase_Impl) announcementDao.payload, false, true, new DatabaseQuery(14));
                    }
                    return UnitResult.INSTANCE;
                }
            default:
                {
                    // Mirrors the announcement branch on the detector store's primary database,
                    // using EntityLoader kind 9, c1 kind 14, BindIntArrayAction kind 3 and
                    // CacheQueryFunction(4) for an empty list.
                    ChatService detectorStore = (ChatService) coordinator.detectorStore;
                    if (ListUtils.isNotEmpty(list)) {
                        ArrayList merged = new ArrayList<>(list.size());
                        int size = list.size();
                        int[] ids = new int[size];
                        int i = 0;
                        for (Detector detector : (List<Detector>) list) {
                            int id = detector.id;
                            Detector cached = (Detector) w3_2.z((CacheDatabase_Impl) detectorStore.primary, true, false,
                                    new EntityLoader(id, 9));
                            if (cached != null) {
                                cached.updateFromServer(detector);
                                detector = cached;
                            }
                            merged.add(detector);
                            ids[i] = detector.id;
                            i++;
                        }
                        w3_2.z((CacheDatabase_Impl) detectorStore.primary, false, true, new c1(14, detectorStore, merged));
                        StringBuilder builder = new StringBuilder();
                        builder.append("DELETE FROM detectors WHERE id NOT IN(");
                        v_2.d(size, builder);
                        String sql = builder.append(")").toString();
                        w3_2.z((CacheDatabase_Impl) detectorStore.primary, false, true, new BindIntArrayAction(sql, ids, 3));
                    } else {
                        w3_2.z((CacheDatabase_Impl) detectorStore.primary, false, true, new CacheQueryFunction(4));
                    }
                    return UnitResult.INSTANCE;
                }
        }
    }
}
