/*
 * Adapts PoiLoader's two batch loaders to a Function1 so that PoiLoader can hand it to f4_2.n
 * whenever a batch holds more than 999 keys. caseIndex 0 calls loadPoiAttachments and any other
 * value calls loadPoiTypes, each on the connection captured at construction with the batch passed
 * to invoke.
 */
package app.cache.schema;

import app.collections.LongKeyedArray;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChunkedLoadCallback implements Function1 {
    public final int caseIndex;
    public final PoiLoader owner;
    public final SQLiteConnection database;

    public ChunkedLoadCallback(PoiLoader poiLoader, SQLiteConnection sqlConnection, int i) {
        this.caseIndex = i;
        this.owner = poiLoader;
        this.database = sqlConnection;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                SQLiteConnection connection = this.database;
                LongKeyedArray batch = (LongKeyedArray) obj;
                owner.loadPoiAttachments(connection, batch);
                // Returns Unit because the loaders write their results into the batch's own values
                // rather than returning them.
                return Unit.INSTANCE;
            }
            default: {
                SQLiteConnection connection = this.database;
                LongKeyedArray batch = (LongKeyedArray) obj;
                owner.loadPoiTypes(connection, batch);
                return Unit.INSTANCE;
            }
        }
    }
}
