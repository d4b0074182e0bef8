/*
 * Connects the sync pipeline to the cache in two roles that share one repository. As a mapping
 * function it stores one sync response through MatrixSyncRepository. As an emitter source it runs
 * five deletions against the DAOs' databases and signals the result.
 */
package app.chat.sync;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.matrix.data.SyncResponse;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.cache.schema.CacheQueryFunction;

import app.db.queries.DatabaseQuery;

import app.diagnostics.SupportDiagnostics;

import app.async.ResultCallback;

import functions.ActionCallback;

import app.emitters.CancellableEmitter;
import app.core.UnitResult;

public final class ChatDatabaseCleaner implements ActionCallback, ResultCallback {
    public final MatrixSyncRepository repository;

    public ChatDatabaseCleaner(MatrixSyncRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        SyncResponse syncResponse = (SyncResponse) obj;
        MatrixSyncRepository matrixSyncRepository = this.repository;
        // The cast expects the upstream stage to emit SyncResponse objects. firstSync is true only
        // while the repository has no nextBatch token. The constructor leaves that token null
        // until MatrixSyncTask.accept assigns it.
        matrixSyncRepository.storeSyncResponse(syncResponse, matrixSyncRepository.nextBatch == null);
        return UnitResult.INSTANCE;
    }

    // Clears the cached chat tables.
    @Override
    public final void subscribe(CancellableEmitter cancellableEmitter) {
        MatrixSyncRepository matrixSyncRepository = this.repository;
        try {
            // Each call runs its query object against that DAO's database. A RuntimeException from
            // any call skips the remaining calls and onComplete, and lands in the catch below.
            w3_2.z((CacheDatabase_Impl) matrixSyncRepository.roomDao.fileChannel, false, true, new DatabaseQuery(24));
            w3_2.z((CacheDatabase_Impl) matrixSyncRepository.eventDao.value, false, true, new DatabaseQuery(27));
            w3_2.z((CacheDatabase_Impl) matrixSyncRepository.userDao.database, false, true, new CacheQueryFunction(0));
            w3_2.z((CacheDatabase_Impl) matrixSyncRepository.unsentDao.primary, false, true, new DatabaseQuery(29));
            w3_2.z((CacheDatabase_Impl) matrixSyncRepository.spaceDao.target, false, true, new DatabaseQuery(28));
            if (!cancellableEmitter.isDisposed()) {
                cancellableEmitter.onComplete();
            }
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
        }
        // This check sits outside the try, so it is reached on both paths. The error is sent only
        // while isDisposed reports false.
        if (!cancellableEmitter.isDisposed()) {
            cancellableEmitter.onError(new RuntimeException("delete chat DB data failed"));
        }
    }
}
