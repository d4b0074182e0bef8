/*
 * Groups several small adapters that share two untyped fields. It toggles map items' visibility by
 * POI type, detail level and filter, and forwards Sentry log calls to a wrapped ILogger when debug
 * output is enabled. It also builds a MediaUploadContext from two providers and drops a finished
 * task's source from a pending map. Each method casts primary or secondary to the type it needs.
 */
package app.cache.schema;

import android.content.Context;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.ui.map.DetailLevel;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.maps.internal.ViewUtils;
import app.inject.Provider2;
import app.coroutines.ListUtils;
import app.dispatch.ui.MapFilter;
import app.dispatch.ui.PoiTypeFilter;
import l7.d_2;
import app.state.MediaUploadContext;
import app.state.ServiceProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.dispatch2.MultiTypeWrapper;

import zendesk.core.MediaFileResolver;

/**
 * The constructor used decides which methods work. The no-argument form holds markers for
 * removeAll and applyVisibility. Logging needs SentryOptions and an ILogger. get() needs a
 * ServiceProvider and a Provider2. onComplete needs the form with a map of pending task sources and one TaskCompletionSource.
 * PoiReplaceAction needs the CacheDatabase_Impl form.
 */
public final class PoiLogDispatcher implements ILogger, Provider2, OnCompleteListener {
    public final Object primary;
    public final Object secondary;

    /**
     * General form. For logging, isEnabled reads primary as SentryOptions and the log methods read
     * secondary as an ILogger, which may be null to silence them. For get, the fields are a
     * ServiceProvider and a Provider2.
     */
    public PoiLogDispatcher(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public PoiLogDispatcher() {
        this.primary = new MultiTypeWrapper(7);
        this.secondary = new ArrayList<>();
    }

    /**
     * The task source goes in primary so that onComplete can use it as the key to remove from the
     * map in secondary.
     */
    public PoiLogDispatcher(Map pendingSources, TaskCompletionSource taskSource) {
        this.secondary = pendingSources;
        this.primary = taskSource;
    }

    public PoiLogDispatcher(CacheDatabase_Impl cacheDatabase) {
        this.primary = cacheDatabase;
        this.secondary = new EntityInserter(13);
    }

    /**
     * Calls remove on each element, then empties the list, so a repeated call does nothing; a list
     * without items skips both steps.
     */
    public void removeAll() {
        ArrayList arrayList = (ArrayList) this.secondary;
        if (ListUtils.hasItems(arrayList)) {
            for (d_2 item : (ArrayList<d_2>) arrayList) {
                item.remove();
            }
            arrayList.clear();
        }
    }

    /**
     * Only items tagged with PoiDetails are touched; others keep their visibility. An item is
     * visible when its type is shown on override and override is on; otherwise its level must be
     * shown and its type selected.
     */
    public void applyVisibility(Context context, MapFilter mapFilter, DetailLevel detailLevel, boolean overrideEnabled) {
        for (d_2 item : (ArrayList<d_2>) this.secondary) {
            Object tag = item.getTag();
            if (tag instanceof PoiDetails) {
                PoiType poiType = ((PoiDetails) tag).type;
                DetailLevel poiDetailLevel = PoiType.getDetailLevel(poiType, overrideEnabled);
                boolean visible = true;
                // types shown on override skip the detail level and filter checks
                if (poiType == null || !poiType.showOnOverride || !overrideEnabled) {
                    // A level counts as shown if its own preference reads 2, if no detailLevel is
                    // given, or if detailLevel.isShowing allows it. For example, a MEDIUM poi with
                    // pref_medium_detail at 2 stays shown even when detailLevel would hide it.
                    boolean levelShown = poiDetailLevel == DetailLevel.LOW && ViewUtils.getIntPreference(1, context, "pref_low_detail") == 2
                            || poiDetailLevel == DetailLevel.MEDIUM && ViewUtils.getIntPreference(1, context, "pref_medium_detail") == 2
                            || poiDetailLevel == DetailLevel.HIGH && ViewUtils.getIntPreference(1, context, "pref_high_detail") == 2
                            || detailLevel == null || detailLevel.isShowing(poiDetailLevel);
                    // selected defaults to true and changes only when the filter has an entry for
                    // this type's id, so types missing from the filter stay visible; a null
                    // poiType skips the lookup.
                    boolean selected = true;
                    if (mapFilter != null) {
                        PoiTypeFilter poiTypeFilter = null;
                        if (ListUtils.hasEntries(mapFilter.poiTypeFilters) && poiType != null) {
                            poiTypeFilter = (PoiTypeFilter) mapFilter.poiTypeFilters.get(poiType.getId());
                        }
                        if (poiTypeFilter != null) {
                            selected = poiTypeFilter.selected;
                        }
                    }
                    if (!levelShown || !selected) {
                        visible = false;
                    }
                }
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        ILogger iLogger = (ILogger) this.secondary;
        // Forwards only when a logger is present and isEnabled passes; the other two log overloads
        // follow the same rule.
        if (iLogger != null && isEnabled(level)) {
            iLogger.log(level, throwable, message, args);
        }
    }

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        ILogger iLogger = (ILogger) this.secondary;
        if (iLogger != null && isEnabled(level)) {
            iLogger.log(level, message, throwable);
        }
    }

    @Override
    public Object get() {
        // Each call asks both providers again and returns a new MediaUploadContext.
        MediaFileResolver mediaFileResolver = (MediaFileResolver) ((ServiceProvider) this.primary).get();
        ExecutorService executorService = (ExecutorService) ((Provider2) this.secondary).get();
        return new MediaUploadContext(mediaFileResolver, executorService);
    }

    @Override
    public void log(SentryLevel level, String message, Object... args) {
        ILogger iLogger = (ILogger) this.secondary;
        if (iLogger != null && isEnabled(level)) {
            iLogger.log(level, message, args);
        }
    }

    @Override
    public boolean isEnabled(SentryLevel level) {
        SentryOptions options = (SentryOptions) this.primary;
        SentryLevel diagnosticLevel = options.getDiagnosticLevel();
        // The diagnostic level is read before this check, so primary must hold SentryOptions even
        // when a null level returns false.
        if (level == null) {
            return false;
        }
        // Needs debug on and a level at or above the diagnostic level in enum order: with WARNING
        // as the diagnostic level, ERROR passes and INFO does not.
        return options.isDebug() && level.ordinal() >= diagnosticLevel.ordinal();
    }

    /**
     * The task's outcome is ignored; the source is removed as a map key whether the task
     * succeeded, failed or was cancelled.
     */
    @Override
    public void onComplete(Task result) {
        ((Map) this.secondary).remove((TaskCompletionSource) this.primary);
    }
}
