/*
 * Stores a PoiAttachment passed to apply by running a c1 action (kind 15) with the repository's
 * poiAttachmentDao on its CacheDatabase_Impl through w3_2.z. Both kind branches issue the
 * identical call.
 */
package app.chat.sync;

import androidx.lifecycle.c1;

import app.cache.schema.MapInfoAdapter;

import functions.ActionCallback;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiAttachment;

public final class PoiAttachmentSaver implements ActionCallback {
    public final int kind;
    public final PoiAttachmentRepository repository;

    public PoiAttachmentSaver(PoiAttachmentRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        int kind = this.kind;
        PoiAttachment attachment = (PoiAttachment) o;
        switch (kind) {
            case 0:
                {
                    MapInfoAdapter store = repository.poiAttachmentDao;
                    w3_2.z((CacheDatabase_Impl) store.owner, false, true, new c1(15, store, attachment));
                    break;
                }
            default:
                {
                    MapInfoAdapter store = repository.poiAttachmentDao;
                    w3_2.z((CacheDatabase_Impl) store.owner, false, true, new c1(15, store, attachment));
                    break;
                }
        }
        // TRUE is returned once w3_2.z returns. Its result is not inspected, so a failure can
        // reach the caller only as a thrown exception.
        return Boolean.TRUE;
    }
}
