/*
 * Prepares one statement on the connection passed to invoke and closes it in a finally block,
 * whether or not binding or stepping throws. Kinds 0 and 1 read a masked permission value, kind 2
 * maps one row into a SubaccountFeature, and every other kind updates a status. In kinds 0 to 2,
 * key is the subscriberId; in the last kind it is the status. value must be an Integer
 * subaccountId or a String txId to pass the cast, or invoke throws ClassCastException.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.zalsator.meltavan.data.models.SubaccountFeature;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/** Runs one of several ACL, subaccount feature or unsent chat statements, chosen by {@code kind}. */
public final class DatabaseQuery implements Function1 {
    public final int key;
    public final int kind;
    public final Object value;

    public DatabaseQuery(int key, int kind, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                int subscriberId = this.key;
                Integer subaccountId = (Integer) this.value;
                // The subaccount id is bound to both the second and third parameters. In SQL, =
                // never matches NULL, so a null id can only match through the IS NULL branch,
                // which picks rows whose subaccountId is NULL. A non-null id matches through the =
                // branch.
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT map & 2 FROM acls WHERE subscriberId = ? AND (subaccountId = ? OR (subaccountId IS NULL and ? IS NULL))");
                Boolean result;
                try {
                    statement.bindLong(1, subscriberId);
                    if (subaccountId == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindLong(2, subaccountId.intValue());
                    }
                    if (subaccountId == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, subaccountId.intValue());
                    }
                    // Masking with 2 leaves either 0 or 2. For example, map 6 gives 2 and TRUE,
                    // while map 5 gives 0 and FALSE. No row, or a NULL map, gives null. Only the
                    // first matching row is read.
                    if (statement.step()) {
                        // isNull is checked before getLong because getLong alone returns 0 for a
                        // NULL column and could not tell it apart from a real 0.
                        Integer mapValue = statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0));
                        result = mapValue != null ? Boolean.valueOf(mapValue.intValue() != 0) : null;
                    } else {
                        result = null;
                    }
                } finally {
                    statement.close();
                }
                return result;
            }
            case 1: {
                int subscriberId = this.key;
                Integer subaccountId = (Integer) this.value;
                // Same lookup as kind 0 but testing bit 4. For example, map 6 gives TRUE and map 3
                // gives FALSE.
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT map & 4 FROM acls WHERE subscriberId = ? AND (subaccountId = ? OR (subaccountId IS NULL and ? IS NULL))");
                Boolean result;
                try {
                    statement.bindLong(1, subscriberId);
                    if (subaccountId == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindLong(2, subaccountId.intValue());
                    }
                    if (subaccountId == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, subaccountId.intValue());
                    }
                    if (statement.step()) {
                        Integer mapValue = statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0));
                        result = mapValue != null ? Boolean.valueOf(mapValue.intValue() != 0) : null;
                    } else {
                        result = null;
                    }
                } finally {
                    statement.close();
                }
                return result;
            }
            case 2: {
                long subscriberId = this.key;
                Integer subaccountId = (Integer) this.value;
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM subaccount_features WHERE subscriberId = ? AND (subaccountId = ? OR (subaccountId IS NULL and ? IS NULL))");
                try {
                    statement.bindLong(1, subscriberId);
                    if (subaccountId == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindLong(2, subaccountId.intValue());
                    }
                    if (subaccountId == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, subaccountId.intValue());
                    }
                    int idIndex = b5_2.n(statement, "id");
                    int subscriberIdIndex = b5_2.n(statement, "subscriberId");
                    int subaccountIdIndex = b5_2.n(statement, "subaccountId");
                    int featuresIndex = b5_2.n(statement, "features");
                    // Only the first row is mapped; with no row the method returns null and the
                    // column indices go unused. Nullable columns become null fields, while
                    // subscriberId is read straight into an int.
                    SubaccountFeature feature = statement.step() ? new SubaccountFeature() : null;
                    if (feature != null) {
                        if (statement.isNull(idIndex)) {
                            feature.id = null;
                        } else {
                            feature.id = Integer.valueOf((int) statement.getLong(idIndex));
                        }
                        feature.subscriberId = (int) statement.getLong(subscriberIdIndex);
                        if (statement.isNull(subaccountIdIndex)) {
                            feature.subaccountId = null;
                        } else {
                            feature.subaccountId = Integer.valueOf((int) statement.getLong(subaccountIdIndex));
                        }
                        if (statement.isNull(featuresIndex)) {
                            feature.features = null;
                        } else {
                            feature.features = Long.valueOf(statement.getLong(featuresIndex));
                        }
                    }
                    return feature;
                } finally {
                    statement.close();
                }
            }
            default: {
                int status = this.key;
                String txId = (String) this.value;
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE chat_unsent SET status = ? WHERE txId = ?");
                try {
                    statement.bindLong(1, status);
                    // A null txId binds NULL, and txId = NULL matches no row in SQL, so that
                    // update changes nothing.
                    if (txId == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, txId);
                    }
                    statement.step();
                    // This kind returns null rather than a count of changed rows.
                    return null;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
