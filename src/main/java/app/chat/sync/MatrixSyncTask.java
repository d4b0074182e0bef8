/*
 * Drives one sync round and its bookkeeping for a MatrixSyncRepository. apply takes the filter id,
 * requests events since the repository's nextBatch, and chains a second MatrixSyncTask and a
 * ChatDatabaseCleaner onto the result. accept records the response's next_batch both in memory and
 * in the "matrixNextBatch" preference. run reloads the user id from preferences.
 */
package app.chat.sync;

import android.content.Context;

import com.zalsator.meltavan.clients.matrix.data.SyncResponse;

import api.ResponseMapper2;

import app.meltavan.net.LoginResultHandler;
import app.meltavan.net.MatrixApi;

import app.maps.internal.ViewUtils;

import app.rx.MappingOperator;
import app.rx.ZipOperator;

import app.functions.Action;
import functions.ActionCallback;
import app.functions.Consumer;

import app.operators.MappedOperator;

import app.rx.Schedulers;

public final class MatrixSyncTask implements ActionCallback, Consumer, Action {
    public final Context context;
    public final MatrixSyncRepository repository;

    public MatrixSyncTask(MatrixSyncRepository matrixSyncRepository, Context context) {
        this.repository = matrixSyncRepository;
        this.context = context;
    }

    @Override
    public final void run() {
        MatrixSyncRepository matrixSyncRepository = this.repository;
        String userId = ViewUtils.getStringPreference(this.context, "matrixUser", "");
        // Falls back to "" when no "matrixUser" preference exists. storeSyncResponse uses this
        // value to match receipt readers and to build message events.
        matrixSyncRepository.userId = userId;
    }

    @Override
    public final void accept(Object obj) {
        SyncResponse syncResponse = (SyncResponse) obj;
        if (!com.bumptech.glide.c_2.u(syncResponse.next_batch)) {
            String nextBatch = syncResponse.next_batch;
            MatrixSyncRepository matrixSyncRepository = this.repository;
            // The comparison is exact, and the preference is written only when the token
            // actually changes.
            if (!nextBatch.equals(matrixSyncRepository.nextBatch)) {
                String newNextBatch = syncResponse.next_batch;
                // The in-memory token feeds the next syncSince call and the firstSync check in
                // ChatDatabaseCleaner.apply.
                matrixSyncRepository.nextBatch = newNextBatch;
                ViewUtils.putStringPreference(this.context, "matrixNextBatch", newNextBatch);
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        String filterId = (String) obj;
        MatrixSyncRepository matrixSyncRepository = this.repository;
        // nextBatch is read now, when apply runs. A token that accept stores later therefore
        // affects only the following round.
        return new MappedOperator(4, new MappingOperator(new MappingOperator(new ZipOperator(((MatrixApi) matrixSyncRepository.matrixClient.primary).syncSince(filterId, matrixSyncRepository.nextBatch), new ResponseMapper2(28), 1), new LoginResultHandler(matrixSyncRepository.matrixClient), 1).subscribeOn(Schedulers.background), new MatrixSyncTask(matrixSyncRepository, this.context), 1), new ChatDatabaseCleaner(matrixSyncRepository));
    }
}
