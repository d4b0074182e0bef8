/*
 * Consumer for the answer to a POI delete request: only a true answer starts a write on the
 * database behind the repository's POI DAO, passing a PoiDeleter for this one poiId.
 */
package app.poi;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.Collections;

import app.cache.schema.PoiDeleter;
import app.chat.sync.PoiAttachmentRepository;
import io.reactivex.rxjava3.functions.Consumer;

/** Once the server has deleted the POI, removes it and its attachments from the cache. */
public final class PoiDeletionCleanup implements Consumer {
    public final PoiAttachmentRepository repository;
    public final long poiId;

    public PoiDeletionCleanup(PoiAttachmentRepository repository, long poiId) {
        this.repository = repository;
        this.poiId = poiId;
    }

    @Override
    public void accept(Object deleted) {
        // Boolean.TRUE.equals leaves the cache untouched for null, false or a non-Boolean value.
        if (Boolean.TRUE.equals(deleted)) {
            w3_2.z((CacheDatabase_Impl) repository.poiDao.database, false, true,
                    new PoiDeleter(repository.poiDao, Collections.singletonList(poiId), 1));
        }
    }
}
