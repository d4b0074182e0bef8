package app.sync;

import android.content.Context;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlert;

import api.ApiRepository;
import app.cache.schema.AlertResponseStatusUpdate;
import app.cache.schema.CadAlertDao;
import app.data.DependencyRepository;
import app.db.DatabaseRx;
import helpers.ServiceHelper;

/**
 * Kind 2 (a job, run on subscribe): refreshes the cached CAD alert id from the server's details and
 * saves it; an alert not cached is left alone. Kind 3 (a zipper over a response's result): once the
 * server took the response status for the audio alert, stores that status on the cached alert and
 * passes the result on.
 */
public final class SyncTask implements io.reactivex.rxjava3.functions.Action, functions.ActionCallback {
    public final Object target;
    public final int id;
    public final Object extra;
    public final int kind;

    public SyncTask(Object target, int id, Object extra, int kind) {
        this.target = target;
        this.id = id;
        this.extra = extra;
        this.kind = kind;
    }

    public SyncTask(Object target, int id, int kind, Object extra) {
        this(target, id, extra, kind);
    }

    @Override
    public void run() {
        CadAlertDao dao = ((DependencyRepository) target).dao;
        CadAlert local = dao.findById(id);
        if (local != null) {
            CadAlert remote = (CadAlert) new ApiRepository((Context) extra).getCadAlertDetails(id).blockingGet();
            local.updateFromServer(remote);
            dao.save(local);
        }
    }

    @Override
    public Object apply(Object result) {
        // A response the server refused (false) leaves the cached status as it was.
        if (!Boolean.FALSE.equals(result)) {
            Context context = ((ApiRepository) ((ServiceHelper) target).repository).context;
            DatabaseRx.completable((CacheDatabase_Impl) CacheDatabase.getDatabase(context),
                    new AlertResponseStatusUpdate(id, ((AudioAlert) extra).id, 0)).blockingAwait();
        }
        return result;
    }
}
