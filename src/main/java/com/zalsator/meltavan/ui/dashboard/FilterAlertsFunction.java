/*
 * Maps a DashboardFilter to a LiveData list of alerts for one type chosen by kind: 0 gives audio
 * alerts (type 3), any other value gives CAD alerts (type 4). The filter's buildAlertQuery output
 * is copied into a Room raw query and wrapped in invalidation-tracker LiveData on the matching
 * table, so the list is queried again when that table changes. As a Function1 it is called with
 * each new filter value.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.c1;
import androidx.lifecycle.d1_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.cache.schema.AudioAlertDao;
import app.cache.schema.CadAlertDao;
import app.cache.schema.DetectorFtsDao;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import repository.AlertRepository;

public final class FilterAlertsFunction implements Function1 {

    /**
     * 0 selects the audio branch; every other value falls through to the CAD branch.
     */
    public final int kind;
    public final AlertRepository source;

    public FilterAlertsFunction(AlertRepository source, int organizationType) {
        this.kind = organizationType;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        DashboardFilter filter = (DashboardFilter) obj;
        switch(kind) {
            case 0: {
                LiveData alerts;
                // A hidden type with the response filter on shows nothing
                if (filter.getFilterState(3) == 1 && filter.isResponseFiltered) {
                    alerts = new MutableLiveData(new ArrayList());
                } else {
                    AudioAlertDao dao = (AudioAlertDao) source.audioAlertDao;
                    DetectorFtsDao query = filter.buildAlertQuery(3);
                    io.sentry.internal.debugmeta.c_2 roomQuery = d1_2.toRawQuery(RoomSQLiteQuery.copyFrom(query));
                    String sql = (String) roomQuery.q;
                    // The tracked table has to be the one buildAlertQuery selects from, or changes
                    // to it would not refresh this LiveData.
                    alerts = ((RoomDatabase) dao.database).getInvalidationTracker().createLiveData(new String[]{"audio_alerts"}, false, new b1_2(dao, sql, roomQuery, 1));
                }
                return alerts;
            }

            default: {
                LiveData alerts;
                if (filter.getFilterState(4) == 1 && filter.isResponseFiltered) {
                    alerts = new MutableLiveData(new ArrayList());
                } else {
                    CadAlertDao dao = (CadAlertDao) source.cadAlertDao;
                    DetectorFtsDao query = filter.buildAlertQuery(4);
                    io.sentry.internal.debugmeta.c_2 roomQuery = d1_2.toRawQuery(RoomSQLiteQuery.copyFrom(query));
                    String sql = (String) roomQuery.q;
                    // Same steps as the audio branch, with the query built for type 4 and
                    // cad_alerts tracked.
                    alerts = ((CacheDatabase_Impl) dao.database).getInvalidationTracker().createLiveData(new String[]{"cad_alerts"}, false, new c1(6, sql, roomQuery));
                }
                return alerts;
            }
        }
    }
}
