/*
 * Maps the rows of a POI query, run on an SQLite connection, into an ArrayList of PoiWithType
 * objects or of PoiDetails objects, with the kind field choosing which. Each call prepares the
 * SQL, hands the statement to the callback, and finds each column's position by name. A first pass
 * over the rows collects the type ids, and for the details form also the poi ids, into keyed maps.
 * Those maps go to the loader with the same connection. The statement is then reset, and a second
 * pass builds one result object per row. The statement is closed in a finally block, and any
 * throwable leaves invoke unchanged.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PoiWithType;

import java.util.ArrayList;

import androidx.lifecycle.d1_2;
import app.collections.LongKeyedArray;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * As a Function1, its only entry point is invoke. Its single untyped argument must be an
 * SQLiteConnection, or the cast in either branch throws ClassCastException.
 */
public final class PoiQueryMapper implements Function1 {
    /**
     * Chooses the mapping in invoke: 0 builds PoiWithType rows, and every other value builds
     * PoiDetails rows that also carry an attachments list.
     */
    public final int kind;
    /**
     * Receives the connection and the collected id maps between the two passes over the rows; it
     * is not used to read the rows themselves.
     */
    public final PoiLoader loader;
    /**
     * SQL text prepared afresh on each invoke, so each run of the same mapper gets its own
     * statement.
     */
    public final String query;
    /**
     * Its r field is invoked with the prepared statement before any column lookup or step, so
     * whatever it does to the statement holds for both passes over the rows.
     */
    public final io.sentry.internal.debugmeta.c_2 callback;

    /**
     * Stores the four values as given, with no checks; note that the int that becomes kind is the
     * last argument.
     */
    public PoiQueryMapper(PoiLoader poiLoader, String sql, io.sentry.internal.debugmeta.c_2 c_2, int i) {
        this.kind = i;
        this.loader = poiLoader;
        this.query = sql;
        this.callback = c_2;
    }

    /**
     * Builds the PoiWithType list for kind 0, where obj must be the SQLiteConnection. It declares
     * Exception, which invoke passes on unwrapped through rethrow.
     */
    private final Object mapRows(Object obj) throws Exception {
        io.sentry.internal.debugmeta.c_2 callback = this.callback;
        SQLiteConnection connection = (SQLiteConnection) obj;
        PoiLoader poiLoader = this.loader;
        // A new statement on every call; the finally block closes it on every exit path, including
        // exceptions from the callback, the loader or a cast.
        SQLiteStatement statement = connection.prepare(this.query);
        try {
            ((d1_2) callback.r).invoke(statement);
            // In the row-building code each field is set only when its position is not -1, which
            // the code treats as a column absent from the result. A query that selects only some
            // of these columns still maps, and the other fields keep their defaults.
            int idIndex = b5_2.m(statement, "id");
            int displayIdIndex = b5_2.b(statement, "displayId");
            int typeIdIndex = b5_2.b(statement, "typeId");
            int lastUpdatedIndex = b5_2.b(statement, "lastUpdated");
            int latitudeIndex = b5_2.b(statement, "latitude");
            int longitudeIndex = b5_2.b(statement, "longitude");
            int inServiceIndex = b5_2.b(statement, "inService");
            int nameIndex = b5_2.b(statement, "name");
            int noteIndex = b5_2.b(statement, "note");
            int ownerSubscriberIdIndex = b5_2.b(statement, "ownerSubscriberId");
            int ownerSubaccountIdIndex = b5_2.b(statement, "ownerSubaccountId");
            int displaySubscriberIdIndex = b5_2.b(statement, "displaySubscriberId");
            int displaySubaccountIdIndex = b5_2.b(statement, "displaySubaccountId");
            int attributesIndex = b5_2.b(statement, "attributes");
            int address1Index = b5_2.b(statement, "address1");
            int address2Index = b5_2.b(statement, "address2");
            int unitIndex = b5_2.b(statement, "unit");
            int cityIndex = b5_2.b(statement, "city");
            int stateIndex = b5_2.b(statement, "state");
            int countryIndex = b5_2.b(statement, "country");
            int isEditedIndex = b5_2.b(statement, "isEdited");
            // Keyed by type id. The first pass records only keys, each with a null value. The
            // second pass casts what get returns to PoiType, so the types it sees are whatever
            // loadPoiTypes left in this map.
            LongKeyedArray poiTypes = new LongKeyedArray();
            // First pass: collect the referenced type ids so their types can be loaded together
            while (statement.step()) {
                Long typeId = statement.isNull(typeIdIndex) ? null : statement.getLong(typeIdIndex);
                // NULL type ids are skipped, so they never reach loadPoiTypes; rows with type ids
                // 3, 3 and 5 put key 3 twice and key 5 once.
                if (typeId != null) {
                    poiTypes.put(null, typeId);
                }
            }
            // Rewinds the statement to before its first row so the second loop reads the same rows
            // again; SQLite's reset keeps any bound parameters, so the rerun uses the same values.
            statement.reset();
            // Must come after the first pass, which gathers the keys, and before the second, which
            // reads the types back; it runs on the same connection while this statement is still
            // open.
            poiLoader.loadPoiTypes(connection, poiTypes);
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                Poi poi;
                // A Poi is built only when at least one listed column is present and non-NULL. A
                // row where every one is NULL or absent gives poi = null, yet it still adds an
                // entry, so the list has one element per row.
                if (idIndex != -1 && !statement.isNull(idIndex) || displayIdIndex != -1 && !statement.isNull(displayIdIndex) || typeIdIndex != -1 && !statement.isNull(typeIdIndex) || lastUpdatedIndex != -1 && !statement.isNull(lastUpdatedIndex) || latitudeIndex != -1 && !statement.isNull(latitudeIndex) || longitudeIndex != -1 && !statement.isNull(longitudeIndex) || inServiceIndex != -1 && !statement.isNull(inServiceIndex) || nameIndex != -1 && !statement.isNull(nameIndex) || noteIndex != -1 && !statement.isNull(noteIndex) || ownerSubscriberIdIndex != -1 && !statement.isNull(ownerSubscriberIdIndex) || ownerSubaccountIdIndex != -1 && !statement.isNull(ownerSubaccountIdIndex) || displaySubscriberIdIndex != -1 && !statement.isNull(displaySubscriberIdIndex) || displaySubaccountIdIndex != -1 && !statement.isNull(displaySubaccountIdIndex) || attributesIndex != -1 && !statement.isNull(attributesIndex) || address1Index != -1 && !statement.isNull(address1Index) || address2Index != -1 && !statement.isNull(address2Index) || unitIndex != -1 && !statement.isNull(unitIndex) || cityIndex != -1 && !statement.isNull(cityIndex) || stateIndex != -1 && !statement.isNull(stateIndex) || countryIndex != -1 && !statement.isNull(countryIndex) || isEditedIndex != -1 && !statement.isNull(isEditedIndex)) {
                    poi = new Poi();
                    if (idIndex != -1) {
                        // Read without a NULL check; under SQLite's conversion rules a NULL comes
                        // back as 0.
                        poi.id = statement.getLong(idIndex);
                    }
                    if (displayIdIndex != -1) {
                        if (statement.isNull(displayIdIndex)) {
                            poi.displayId = null;
                        } else {
                            poi.displayId = Long.valueOf(statement.getLong(displayIdIndex));
                        }
                    }
                    if (typeIdIndex != -1) {
                        // The long is narrowed to int, keeping only the low 32 bits, so 4294967301
                        // becomes 5; a NULL reads as 0.
                        poi.typeId = (int) statement.getLong(typeIdIndex);
                    }
                    if (lastUpdatedIndex != -1) {
                        if (statement.isNull(lastUpdatedIndex)) {
                            poi.lastUpdated = null;
                        } else {
                            poi.lastUpdated = Long.valueOf(statement.getLong(lastUpdatedIndex));
                        }
                    }
                    if (latitudeIndex != -1) {
                        // Read as a primitive double with no NULL check, so a NULL coordinate
                        // comes back as 0.0 under SQLite's conversion rules.
                        poi.latitude = statement.getDouble(latitudeIndex);
                    }
                    if (longitudeIndex != -1) {
                        poi.longitude = statement.getDouble(longitudeIndex);
                    }
                    if (inServiceIndex != -1) {
                        // NULL stays null, 0 becomes false and any other value becomes true, so 2
                        // gives true. The int cast comes first, so 4294967296 narrows to 0 and
                        // gives false.
                        Integer inService = statement.isNull(inServiceIndex) ? null : (int) statement.getLong(inServiceIndex);
                        poi.inService = inService == null ? null : Boolean.valueOf(inService.intValue() != 0);
                    }
                    if (nameIndex != -1) {
                        if (statement.isNull(nameIndex)) {
                            poi.name = null;
                        } else {
                            poi.name = statement.getText(nameIndex);
                        }
                    }
                    if (noteIndex != -1) {
                        if (statement.isNull(noteIndex)) {
                            poi.note = null;
                        } else {
                            poi.note = statement.getText(noteIndex);
                        }
                    }
                    if (ownerSubscriberIdIndex != -1) {
                        if (statement.isNull(ownerSubscriberIdIndex)) {
                            poi.ownerSubscriberId = null;
                        } else {
                            // Each of the four subscriber and subaccount ids is narrowed from long
                            // to int the same way as typeId, while a NULL stays null.
                            poi.ownerSubscriberId = Integer.valueOf((int) statement.getLong(ownerSubscriberIdIndex));
                        }
                    }
                    if (ownerSubaccountIdIndex != -1) {
                        if (statement.isNull(ownerSubaccountIdIndex)) {
                            poi.ownerSubaccountId = null;
                        } else {
                            poi.ownerSubaccountId = Integer.valueOf((int) statement.getLong(ownerSubaccountIdIndex));
                        }
                    }
                    if (displaySubscriberIdIndex != -1) {
                        if (statement.isNull(displaySubscriberIdIndex)) {
                            poi.displaySubscriberId = null;
                        } else {
                            poi.displaySubscriberId = Integer.valueOf((int) statement.getLong(displaySubscriberIdIndex));
                        }
                    }
                    if (displaySubaccountIdIndex != -1) {
                        if (statement.isNull(displaySubaccountIdIndex)) {
                            poi.displaySubaccountId = null;
                        } else {
                            poi.displaySubaccountId = Integer.valueOf((int) statement.getLong(displaySubaccountIdIndex));
                        }
                    }
                    if (attributesIndex != -1) {
                        if (statement.isNull(attributesIndex)) {
                            poi.attributes = null;
                        } else {
                            // Kept as the raw column text; nothing here parses it.
                            poi.attributes = statement.getText(attributesIndex);
                        }
                    }
                    // The same rule one level down: an Address is made only if some address
                    // column, or isEdited, is present and non-NULL. A row with all of them NULL
                    // leaves poi.address null rather than an empty Address.
                    if (address1Index != -1 && !statement.isNull(address1Index) || address2Index != -1 && !statement.isNull(address2Index) || unitIndex != -1 && !statement.isNull(unitIndex) || cityIndex != -1 && !statement.isNull(cityIndex) || stateIndex != -1 && !statement.isNull(stateIndex) || countryIndex != -1 && !statement.isNull(countryIndex) || isEditedIndex != -1 && !statement.isNull(isEditedIndex)) {
                        Address address = new Address();
                        if (address1Index != -1) {
                            if (statement.isNull(address1Index)) {
                                address.address1 = null;
                            } else {
                                address.address1 = statement.getText(address1Index);
                            }
                        }
                        if (address2Index != -1) {
                            if (statement.isNull(address2Index)) {
                                address.address2 = null;
                            } else {
                                address.address2 = statement.getText(address2Index);
                            }
                        }
                        if (unitIndex != -1) {
                            if (statement.isNull(unitIndex)) {
                                address.unit = null;
                            } else {
                                address.unit = statement.getText(unitIndex);
                            }
                        }
                        if (cityIndex != -1) {
                            if (statement.isNull(cityIndex)) {
                                address.city = null;
                            } else {
                                address.city = statement.getText(cityIndex);
                            }
                        }
                        if (stateIndex != -1) {
                            if (statement.isNull(stateIndex)) {
                                address.state = null;
                            } else {
                                address.state = statement.getText(stateIndex);
                            }
                        }
                        if (countryIndex != -1) {
                            if (statement.isNull(countryIndex)) {
                                address.country = null;
                            } else {
                                address.country = statement.getText(countryIndex);
                            }
                        }
                        if (isEditedIndex != -1) {
                            // Same integer-to-Boolean rule as inService: NULL gives null, 0 gives
                            // false and anything else gives true.
                            Integer integer = statement.isNull(isEditedIndex) ? null : (int) statement.getLong(isEditedIndex);
                            address.isEdited = integer == null ? null : Boolean.valueOf(integer.intValue() != 0);
                        }
                        poi.address = address;
                    } else {
                        poi.address = null;
                    }
                } else {
                    poi = null;
                }
                // Created for every row, even when poi is null, so the list size equals the row
                // count.
                PoiWithType poiWithType = new PoiWithType();
                poiWithType.poi = poi;
                // The type comes from the row's own type id even when poi is null; a NULL type id
                // leaves type null without touching the map.
                Long typeId = statement.isNull(typeIdIndex) ? null : statement.getLong(typeIdIndex);
                poiWithType.type = typeId != null ? (PoiType) poiTypes.get(typeId) : null;
                arrayList.add(poiWithType);
            }
            // An empty result set gives an empty list, and loadPoiTypes has then been called with
            // an empty map.
            return arrayList;
        } finally {
            // Closing here releases the statement whether mapping finished or failed midway.
            statement.close();
        }
    }

    @Override
    public final Object invoke(Object object) {
        try {
            switch (this.kind) {
                case 0: {
                    // Kind 0: a PoiWithType list, without attachments.
                    return mapRows(object);
                }
                // Any kind other than 0 builds PoiDetails, using the same column mapping as
                // mapRows plus a per-poi attachments list.
                default: {
                    io.sentry.internal.debugmeta.c_2 callback = this.callback;
                    SQLiteConnection connection = (SQLiteConnection) object;
                    PoiLoader poiLoader = this.loader;
                    SQLiteStatement statement = connection.prepare(this.query);
                    try {
                        ((d1_2) callback.r).invoke(statement);
                        // Same column lookup as in mapRows; a change to the column list has to be
                        // made in both places to keep the two result shapes in step.
                        int idIndex = b5_2.m(statement, "id");
                        int displayIdIndex = b5_2.b(statement, "displayId");
                        int typeIdIndex = b5_2.b(statement, "typeId");
                        int lastUpdatedIndex = b5_2.b(statement, "lastUpdated");
                        int latitudeIndex = b5_2.b(statement, "latitude");
                        int longitudeIndex = b5_2.b(statement, "longitude");
                        int inServiceIndex = b5_2.b(statement, "inService");
                        int nameIndex = b5_2.b(statement, "name");
                        int noteIndex = b5_2.b(statement, "note");
                        int ownerSubscriberIdIndex = b5_2.b(statement, "ownerSubscriberId");
                        int ownerSubaccountIdIndex = b5_2.b(statement, "ownerSubaccountId");
                        int displaySubscriberIdIndex = b5_2.b(statement, "displaySubscriberId");
                        int displaySubaccountIdIndex = b5_2.b(statement, "displaySubaccountId");
                        int attributesIndex = b5_2.b(statement, "attributes");
                        int address1Index = b5_2.b(statement, "address1");
                        int address2Index = b5_2.b(statement, "address2");
                        int unitIndex = b5_2.b(statement, "unit");
                        int cityIndex = b5_2.b(statement, "city");
                        int stateIndex = b5_2.b(statement, "state");
                        int countryIndex = b5_2.b(statement, "country");
                        int isEditedIndex = b5_2.b(statement, "isEdited");
                        LongKeyedArray poiTypes = new LongKeyedArray();
                        // Maps each poi id to its attachments list; the lists are created here, in
                        // the first pass, before loadPoiAttachments receives the map.
                        LongKeyedArray attachmentsByPoiId = new LongKeyedArray();
                        // First pass: collect type ids and poi ids so related rows can be loaded together
                        while (statement.step()) {
                            Long typeId = statement.isNull(typeIdIndex) ? null : statement.getLong(typeIdIndex);
                            if (typeId != null) {
                                poiTypes.put(null, typeId);
                            }
                            Long poiId = statement.isNull(idIndex) ? null : statement.getLong(idIndex);
                            // The containsKey check creates only one list per distinct id, so two
                            // rows with id 7 get a single list, and a NULL id gets none.
                            if (poiId != null && !attachmentsByPoiId.containsKey(poiId)) {
                                attachmentsByPoiId.put(new ArrayList(), poiId);
                            }
                        }
                        statement.reset();
                        poiLoader.loadPoiTypes(connection, poiTypes);
                        // Both loader calls run between the passes on the same connection, after
                        // every type id and poi id has been collected.
                        poiLoader.loadPoiAttachments(connection, attachmentsByPoiId);
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            Poi poi;
                            // Same rule as in mapRows: poi becomes null when every listed column
                            // is NULL or absent, but a PoiDetails entry is still added.
                            if (idIndex != -1 && !statement.isNull(idIndex) || displayIdIndex != -1 && !statement.isNull(displayIdIndex) || typeIdIndex != -1 && !statement.isNull(typeIdIndex) || lastUpdatedIndex != -1 && !statement.isNull(lastUpdatedIndex) || latitudeIndex != -1 && !statement.isNull(latitudeIndex) || longitudeIndex != -1 && !statement.isNull(longitudeIndex) || inServiceIndex != -1 && !statement.isNull(inServiceIndex) || nameIndex != -1 && !statement.isNull(nameIndex) || noteIndex != -1 && !statement.isNull(noteIndex) || ownerSubscriberIdIndex != -1 && !statement.isNull(ownerSubscriberIdIndex) || ownerSubaccountIdIndex != -1 && !statement.isNull(ownerSubaccountIdIndex) || displaySubscriberIdIndex != -1 && !statement.isNull(displaySubscriberIdIndex) || displaySubaccountIdIndex != -1 && !statement.isNull(displaySubaccountIdIndex) || attributesIndex != -1 && !statement.isNull(attributesIndex) || address1Index != -1 && !statement.isNull(address1Index) || address2Index != -1 && !statement.isNull(address2Index) || unitIndex != -1 && !statement.isNull(unitIndex) || cityIndex != -1 && !statement.isNull(cityIndex) || stateIndex != -1 && !statement.isNull(stateIndex) || countryIndex != -1 && !statement.isNull(countryIndex) || isEditedIndex != -1 && !statement.isNull(isEditedIndex)) {
                                poi = new Poi();
                                if (idIndex != -1) {
                                    poi.id = statement.getLong(idIndex);
                                }
                                if (displayIdIndex != -1) {
                                    if (statement.isNull(displayIdIndex)) {
                                        poi.displayId = null;
                                    } else {
                                        poi.displayId = Long.valueOf(statement.getLong(displayIdIndex));
                                    }
                                }
                                if (typeIdIndex != -1) {
                                    poi.typeId = (int) statement.getLong(typeIdIndex);
                                }
                                if (lastUpdatedIndex != -1) {
                                    if (statement.isNull(lastUpdatedIndex)) {
                                        poi.lastUpdated = null;
                                    } else {
                                        poi.lastUpdated = Long.valueOf(statement.getLong(lastUpdatedIndex));
                                    }
                                }
                                if (latitudeIndex != -1) {
                                    poi.latitude = statement.getDouble(latitudeIndex);
                                }
                                if (longitudeIndex != -1) {
                                    poi.longitude = statement.getDouble(longitudeIndex);
                                }
                                if (inServiceIndex != -1) {
                                    Integer inService = statement.isNull(inServiceIndex) ? null : (int) statement.getLong(inServiceIndex);
                                    poi.inService = inService == null ? null : Boolean.valueOf(inService.intValue() != 0);
                                }
                                if (nameIndex != -1) {
                                    if (statement.isNull(nameIndex)) {
                                        poi.name = null;
                                    } else {
                                        poi.name = statement.getText(nameIndex);
                                    }
                                }
                                if (noteIndex != -1) {
                                    if (statement.isNull(noteIndex)) {
                                        poi.note = null;
                                    } else {
                                        poi.note = statement.getText(noteIndex);
                                    }
                                }
                                if (ownerSubscriberIdIndex != -1) {
                                    if (statement.isNull(ownerSubscriberIdIndex)) {
                                        poi.ownerSubscriberId = null;
                                    } else {
                                        poi.ownerSubscriberId = Integer.valueOf((int) statement.getLong(ownerSubscriberIdIndex));
                                    }
                                }
                                if (ownerSubaccountIdIndex != -1) {
                                    if (statement.isNull(ownerSubaccountIdIndex)) {
                                        poi.ownerSubaccountId = null;
                                    } else {
                                        poi.ownerSubaccountId = Integer.valueOf((int) statement.getLong(ownerSubaccountIdIndex));
                                    }
                                }
                                if (displaySubscriberIdIndex != -1) {
                                    if (statement.isNull(displaySubscriberIdIndex)) {
                                        poi.displaySubscriberId = null;
                                    } else {
                                        poi.displaySubscriberId = Integer.valueOf((int) statement.getLong(displaySubscriberIdIndex));
                                    }
                                }
                                if (displaySubaccountIdIndex != -1) {
                                    if (statement.isNull(displaySubaccountIdIndex)) {
                                        poi.displaySubaccountId = null;
                                    } else {
                                        poi.displaySubaccountId = Integer.valueOf((int) statement.getLong(displaySubaccountIdIndex));
                                    }
                                }
                                if (attributesIndex != -1) {
                                    if (statement.isNull(attributesIndex)) {
                                        poi.attributes = null;
                                    } else {
                                        poi.attributes = statement.getText(attributesIndex);
                                    }
                                }
                                if (address1Index != -1 && !statement.isNull(address1Index) || address2Index != -1 && !statement.isNull(address2Index) || unitIndex != -1 && !statement.isNull(unitIndex) || cityIndex != -1 && !statement.isNull(cityIndex) || stateIndex != -1 && !statement.isNull(stateIndex) || countryIndex != -1 && !statement.isNull(countryIndex) || isEditedIndex != -1 && !statement.isNull(isEditedIndex)) {
                                    Address address = new Address();
                                    if (address1Index != -1) {
                                        if (statement.isNull(address1Index)) {
                                            address.address1 = null;
                                        } else {
                                            address.address1 = statement.getText(address1Index);
                                        }
                                    }
                                    if (address2Index != -1) {
                                        if (statement.isNull(address2Index)) {
                                            address.address2 = null;
                                        } else {
                                            address.address2 = statement.getText(address2Index);
                                        }
                                    }
                                    if (unitIndex != -1) {
                                        if (statement.isNull(unitIndex)) {
                                            address.unit = null;
                                        } else {
                                            address.unit = statement.getText(unitIndex);
                                        }
                                    }
                                    if (cityIndex != -1) {
                                        if (statement.isNull(cityIndex)) {
                                            address.city = null;
                                        } else {
                                            address.city = statement.getText(cityIndex);
                                        }
                                    }
                                    if (stateIndex != -1) {
                                        if (statement.isNull(stateIndex)) {
                                            address.state = null;
                                        } else {
                                            address.state = statement.getText(stateIndex);
                                        }
                                    }
                                    if (countryIndex != -1) {
                                        if (statement.isNull(countryIndex)) {
                                            address.country = null;
                                        } else {
                                            address.country = statement.getText(countryIndex);
                                        }
                                    }
                                    if (isEditedIndex != -1) {
                                        Integer integer = statement.isNull(isEditedIndex) ? null : (int) statement.getLong(isEditedIndex);
                                        address.isEdited = integer == null ? null : Boolean.valueOf(integer.intValue() != 0);
                                    }
                                    poi.address = address;
                                } else {
                                    poi.address = null;
                                }
                            } else {
                                poi = null;
                            }
                            Long typeId = statement.isNull(typeIdIndex) ? null : statement.getLong(typeIdIndex);
                            PoiType type = typeId != null ? (PoiType) poiTypes.get(typeId) : null;
                            // Read again per row to find the list that the first pass made for
                            // this id.
                            Long poiId = statement.isNull(idIndex) ? null : statement.getLong(idIndex);
                            ArrayList attachments;
                            if (poiId != null) {
                                // The first pass put a list under every non-NULL id. Rows that
                                // share an id receive the same list object, so a change to one
                                // row's attachments shows on the others.
                                attachments = (ArrayList) attachmentsByPoiId.get(poiId);
                            } else {
                                // A NULL id gets a fresh empty list of its own instead of a lookup
                                // in the map.
                                attachments = new ArrayList();
                            }
                            PoiDetails poiDetails = new PoiDetails();
                            poiDetails.poi = poi;
                            poiDetails.type = type;
                            poiDetails.attachments = attachments;
                            arrayList.add(poiDetails);
                        }
                        // One PoiDetails per row, in the order the query returned the rows.
                        return arrayList;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw in front lets the compiler accept that this path
            // yields no value.
            throw rethrow(throwable);
        }
    }

    /**
     * The call site infers T as RuntimeException, so no checked exception has to be declared. The
     * cast to T is erased at run time, so the original throwable, checked or not, propagates
     * unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
