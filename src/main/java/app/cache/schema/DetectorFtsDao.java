package app.cache.schema;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * Two forms. Built with SQL and its bind args (DashboardFilter), it is the dashboard's alert
 * query. Built empty, it is the database's priority-message store: the database sets database
 * and inserter before handing it out.
 */
public final class DetectorFtsDao implements SupportSQLiteQuery {
    public final String sql;
    public final Object[] args;
    public CacheDatabase_Impl database;
    public EntityInserter inserter;

    public DetectorFtsDao() {
        this(null, null);
    }

    /** args may be null when the SQL has no placeholders. */
    public DetectorFtsDao(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String getSql() {
        return sql;
    }

    /** Binds each arg to its placeholder, in order, with SQLite's type for its class. */
    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        SimpleSQLiteQuery.bind(statement, args);
    }

    @Override
    public int getArgCount() {
        return args == null ? 0 : args.length;
    }
}
