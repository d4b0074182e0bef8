/*
 * Bundles one of several background jobs into a Runnable. The kind field picks the job, and run()
 * casts the four untyped arguments to the types that job expects. Kind 0 rebuilds the
 * point-of-interest cache from the repository into the database DAOs, kind 1 cancels callbacks and
 * then schedules cleanup, and kind 2 swaps a window callback and adds a draw listener. Every other
 * kind forwards an error to a fragment's reporter. Callers must fill each slot with the type the
 * chosen kind reads, or run() fails with ClassCastException.
 */
package app.dispatch.ui;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiAttributeType;
import com.zalsator.meltavan.data.models.PoiCategory;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PoisWithFiles;
import com.zalsator.meltavan.data.models.legacy.EDPoiProperties;

import java.util.List;

import api.ApiRepository;
import app.alerts.Clock;
import app.cache.schema.MapInfoAdapter;
import app.cache.schema.CacheReplaceAction;
import app.cache.schema.PoiLogDispatcher;
import app.cache.schema.PoiReplaceAction;
import app.cache.schema.PoiCategoryDao;
import app.cache.schema.MigrationTask;
import app.cache.schema.PoiLoader;
import app.cache.schema.PoiDeleter;
import app.cache.schema.MediaSourceEventDispatcher;
import app.cache.schema.DeferredListAction;
import app.cache.CacheUtils;
import app.common.TaskParams;
import app.coroutines.ListUtils;
import app.coroutines.TaskCallback;
import app.coroutines.WorkCleanup;
import app.diagnostics.SupportDiagnostics;
import app.dispatch2.ErrorHandlingFragment;
import app.maps.internal.ViewUtils;
import app.emitters.CancellableEmitter;
import reactive.TaskScheduler;

// The meaning of the four arguments depends on kind.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0, 1 and 2 have their own cases, and every other value
     * takes the default error branch, including the 3 set by the error constructor.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public DispatchTask(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context = (Context) firstArg;
                ApiRepository repository = (ApiRepository) secondArg;
                CancellableEmitter emitter = (CancellableEmitter) thirdArg;
                CacheDatabase database = (CacheDatabase) fourthArg;
                // Zeroing the stored time first means that a reset which throws part way leaves
                // poiLastUpdated at 0 instead of an older, misleading value.
                ViewUtils.putLongPreference(context, "poiLastUpdated", 0L);
                SupportDiagnostics.logVerbose("resetting poi cache start");
                // Captured before any network call, so the time stored at the end marks when the
                // fetch began, not when it finished.
                long updatedAt = Clock.now();
                EDPoiProperties properties = repository.getPoiProperties();
                // Disposal is checked only between stages, so a dispose during a fetch or write is
                // noticed at the next check. The exception then ends the job without calling
                // onComplete.
                if (emitter.isDisposed()) {
                    throw new RuntimeException("Disposed");
                }
                List<PoiType> types = properties.toPoiTypes();
                List<PoiAttributeType> attributeTypes = properties.toPoiAttributeTypes();
                List<PoiCategory> categories = properties.toPoiCategories();
                // A list is written only when ListUtils.isNotEmpty accepts it, so an empty list
                // from the server causes no write for that DAO.
                if (ListUtils.isNotEmpty(attributeTypes)) {
                    PoiLogDispatcher attributeTypeDao = database.getPushMessageDao();
                    // Each write passes the DAO's database handle, cast to CacheDatabase_Impl, to
                    // w3_2.z along with an action object wrapping the DAO and the list. The same
                    // pattern repeats for every list below.
                    w3_2.z((CacheDatabase_Impl) attributeTypeDao.primary, false, true, new PoiReplaceAction(attributeTypeDao, attributeTypes, 0));
                }
                if (ListUtils.isNotEmpty(types)) {
                    MediaSourceEventDispatcher typeDao = database.getAclDao();
                    w3_2.z((CacheDatabase_Impl) typeDao.holder, false, true, new DeferredListAction(typeDao, types, 0));
                }
                if (ListUtils.isNotEmpty(categories)) {
                    PoiCategoryDao categoryDao = database.getPriorityMessageDao();
                    w3_2.z((CacheDatabase_Impl) categoryDao.database, false, true, new MigrationTask(categoryDao, categories, 0));
                }
                if (emitter.isDisposed()) {
                    throw new RuntimeException("Disposed");
                }
                PoisWithFiles poisWithFiles = repository.getPoisWithFiles();
                if (ListUtils.isNotEmpty(poisWithFiles.pois)) {
                    PoiLoader poiDao = database.getPriorityFtsDao();
                    List<Poi> pois = poisWithFiles.pois;
                    w3_2.z((CacheDatabase_Impl) poiDao.database, false, true, new PoiDeleter(poiDao, pois, 0));
                }
                if (ListUtils.isNotEmpty(poisWithFiles.files)) {
                    MapInfoAdapter attachmentDao = database.getPoiAttachmentDao();
                    List<PoiAttachment> attachments = poisWithFiles.files;
                    w3_2.z((CacheDatabase_Impl) attachmentDao.owner, false, true, new CacheReplaceAction(attachmentDao, attachments, 1));
                }
                if (emitter.isDisposed()) {
                    throw new RuntimeException("Disposed");
                }
                // Reached only when none of the disposal checks threw, so the new time is stored
                // only after every write has run.
                ViewUtils.putLongPreference(context, "poiLastUpdated", updatedAt);
                CacheUtils.clear(CacheUtils.getPoiCacheDir(context));
                CacheUtils.clear(CacheUtils.getAttachmentCacheDir(context));
                SupportDiagnostics.logVerbose("resetting poi cache finished");
                // Unlike the earlier checks, a disposal detected here does not throw. Only the
                // onComplete call is skipped.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            }
            case 1: {
                List callbacks = (List) firstArg;
                TaskParams params = (TaskParams) secondArg;
                TaskScheduler scheduler = (TaskScheduler) thirdArg;
                WorkDatabase workDatabase = (WorkDatabase) fourthArg;
                // Every callback is cancelled with the same params.id before WorkCleanup.schedule
                // receives the whole list.
                for (TaskCallback callback : (List<TaskCallback>) callbacks) {
                    callback.cancel(params.id);
                }
                WorkCleanup.schedule(scheduler, workDatabase, callbacks);
                return;
            }
            case 2: {
                Window window = (Window) firstArg;
                Window.Callback callback = (Window.Callback) secondArg;
                Runnable onFirstDraw = (Runnable) thirdArg;
                // peekDecorView does not create a decor view. When none exists yet, neither the
                // callback nor the draw listener is applied.
                View decorView = window.peekDecorView();
                if (decorView != null) {
                    window.setCallback(callback);
                    io.sentry.android.core.internal.util.i drawListener = new io.sentry.android.core.internal.util.i(decorView, onFirstDraw);
                    decorView.getViewTreeObserver().addOnDrawListener(drawListener);
                }
                return;
            }
            default:
                ((ErrorHandlingFragment) secondArg).errorReporter.handleError((Context) firstArg, (String) thirdArg, (Throwable) fourthArg);
        }
    }

    /**
     * Fixes kind at 3, which run() handles in its default branch. The fragment parameter comes
     * first here but is stored in secondArg and the context in firstArg, matching the casts in
     * that branch.
     */
    public DispatchTask(ErrorHandlingFragment fragment, Context context, String message, Throwable error) {
        this.kind = 3;
        this.secondArg = fragment;
        this.firstArg = context;
        this.thirdArg = message;
        this.fourthArg = error;
    }
}
