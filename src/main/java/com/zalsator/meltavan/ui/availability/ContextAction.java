package com.zalsator.meltavan.ui.availability;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.models.AudioAlert;

import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.EntityLoader;
import app.functions.Action;

/**
 * Fetches an audio alert's details when the cached alert has none yet (fetchDetailsIfNeeded): the
 * repository merges them into the cached copy and saves it. An alert not cached is left alone.
 */
public final class ContextAction implements Action {
    public final io.sentry.internal.debugmeta.c_2 repository;
    public final int alertId;
    public final Context context;

    public ContextAction(io.sentry.internal.debugmeta.c_2 repository, int alertId, Context context) {
        this.repository = repository;
        this.alertId = alertId;
        this.context = context;
    }

    @Override
    public void run() {
        RoomDatabase database = (RoomDatabase) ((AlertCallbackHelper) repository.q).delegate;
        AudioAlert local = (AudioAlert) w3_2.z(database, true, false, new EntityLoader(alertId, 3));
        if (local != null && local.needsDetails()) {
            repository.c(alertId).blockingGet();
        }
    }
}
