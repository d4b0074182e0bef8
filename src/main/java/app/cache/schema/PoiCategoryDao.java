package app.cache.schema;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiType;

import java.util.ArrayList;

import app.collections.LongKeyedArray;
import app.text.StringTransformer;

/**
 * The cached POI categories (the poi_categories table): callers run their queries on database
 * and write through inserter (MigrationTask clears the table and inserts a list).
 */
public final class PoiCategoryDao {
    public final CacheDatabase_Impl database;
    public final EntityInserter inserter;

    public PoiCategoryDao(CacheDatabase_Impl database) {
        this.database = database;
        this.inserter = new EntityInserter(14);
    }

    /**
     * Adds the poi_types rows whose categoryId is a key of the batch to the ArrayList stored under
     * that key. An empty batch runs no query.
     */
    public void loadTypes(SQLiteConnection connection, LongKeyedArray batch) {
        if (batch.isEmpty()) {
            return;
        }
        if (batch.size() > 999) {
            f4_2.n(batch, true, new androidx.lifecycle.c1(16, this, connection));
            return;
        }
        StringBuilder builder = StringTransformer.builderOf("SELECT `id`,`description`,`detailLevel`,`categoryId`,`showOnOverride` FROM `poi_types` WHERE `categoryId` IN (");
        com.google.common.util.concurrent.v_2.d(batch.size(), builder);
        builder.append(")");
        SQLiteStatement statement = connection.prepare(builder.toString());
        int index = 1;
        for (int i = 0; i < batch.size(); i++) {
            statement.bindLong(index, batch.keyAt(i));
            index++;
        }
        try {
            int categoryIdIndex = b5_2.m(statement, "categoryId");
            if (categoryIdIndex == -1) {
                return;
            }
            while (statement.step()) {
                ArrayList<PoiType> types = (ArrayList<PoiType>) batch.get(statement.getLong(categoryIdIndex));
                if (types != null) {
                    int id = (int) statement.getLong(0);
                    String description = statement.isNull(1) ? null : statement.getText(1);
                    int detailLevel = (int) statement.getLong(2);
                    int categoryId = (int) statement.getLong(3);
                    boolean showOnOverride = ((int) statement.getLong(4)) != 0;
                    types.add(new PoiType(id, description, detailLevel, categoryId, showOnOverride));
                }
            }
        } finally {
            statement.close();
        }
    }
}
