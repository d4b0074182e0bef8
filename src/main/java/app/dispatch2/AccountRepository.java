package app.dispatch2;

import android.content.Context;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import api.ApiRepository;
import api.ResponseMapper;
import app.cache.schema.EntityInserter;
import app.db.queries.DatabaseQuery;
import app.operators.MappedOperator;

/**
 * The signed-in account's access rights. refresh loads them from the server and replaces the
 * cached acls rows with them, which the screens that observe the acls table then follow.
 */
public final class AccountRepository {
    public final ApiRepository api;
    public final CacheDatabase database;

    public AccountRepository(Context context) {
        this.api = new ApiRepository(context);
        this.database = CacheDatabase.getDatabase(context);
    }

    /** Runs on the io scheduler; a failed request leaves the cached rows as they were. */
    public final kd.h_2 refresh() {
        return new kd.c_2((app.functions.Action) () -> {
            List acls = (List) new MappedOperator(api.authApi.getAclData(), new ResponseMapper(6), 1).blockingGet();
            w3_2.z((CacheDatabase_Impl) database, false, true, connection -> {
                new DatabaseQuery(9).invoke(connection);
                new EntityInserter(0).insertAll((SQLiteConnection) connection, acls);
                return null;
            });
        }, 0).f(ud.e_2.c);
    }
}
