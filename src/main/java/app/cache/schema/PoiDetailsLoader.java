/*
 * Loads a poi with its type and attachments, passes a poi id to two PoiDeleteAction steps, or
 * marks chat events read, depending on caseIndex; invoke receives the database connection as its
 * argument. The read path queries pois by id and walks the result once to gather type ids and poi
 * ids. PoiLoader then fills those keyed maps in batches, and the statement is rewound so its first
 * row can be mapped into a PoiDetails. target and id change meaning by case, and any failure
 * leaves invoke unchanged through rethrow.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import q2.a_2;
import q2.c_2;
import app.collections.LongKeyedArray;

/** Database work on pois and chat events, chosen by {@code caseIndex}. */
public final class PoiDetailsLoader implements Function1 {
  /**
   * 0 runs the two PoiDeleteAction steps, 1 and 2 load PoiDetails, and any other value updates
   * chat_events.
   */
  public final int caseIndex;
  /**
   * Cast to PoiLoader for cases 0 to 2; for the default case it is read as the room id String,
   * which may be null.
   */
  public final Object target;
  /**
   * Poi id for cases 0 to 2; for the default case, the inclusive upper bound on chat event time.
   */
  public final long id;

  /**
   * Arguments come in the order target, caseIndex, id.
   */
  public PoiDetailsLoader(Object obj, int i, long j) {
    this.caseIndex = i;
    this.target = obj;
    this.id = j;
  }

  /**
   * Returns null when no pois row has this id; otherwise it returns a PoiDetails built from the
   * first row. It declares Exception, but invoke's rethrow lets that exception reach invoke's
   * callers unwrapped.
   */
  private final Object queryPoiDetails(Object obj) throws Exception {
        PoiLoader poiLoader = (PoiLoader) target;
        long poiId = id;
        a_2 connection = (a_2) obj;
        // getClass dereferences target, so a null target fails with NullPointerException before
        // any SQL is prepared.
        poiLoader.getClass();
        c_2 statement = connection.t0("SELECT * FROM pois WHERE id = ?");
        try {
            // Index 1 refers to the only ? in the query, so the poi id from the field selects the
            // row.
            statement.g(1, poiId);
            // Column positions are looked up by name once, before any row is read, and reused in
            // both passes, so the mapping does not depend on the column order of SELECT *.
            int idIndex = b5_2.n(statement, "id");
            int displayIdIndex = b5_2.n(statement, "displayId");
            int typeIdIndex = b5_2.n(statement, "typeId");
            int lastUpdatedIndex = b5_2.n(statement, "lastUpdated");
            int latitudeIndex = b5_2.n(statement, "latitude");
            int longitudeIndex = b5_2.n(statement, "longitude");
            int inServiceIndex = b5_2.n(statement, "inService");
            int nameIndex = b5_2.n(statement, "name");
            int noteIndex = b5_2.n(statement, "note");
            int ownerSubscriberIdIndex = b5_2.n(statement, "ownerSubscriberId");
            int ownerSubaccountIdIndex = b5_2.n(statement, "ownerSubaccountId");
            int displaySubscriberIdIndex = b5_2.n(statement, "displaySubscriberId");
            int displaySubaccountIdIndex = b5_2.n(statement, "displaySubaccountId");
            int attributesIndex = b5_2.n(statement, "attributes");
            int address1Index = b5_2.n(statement, "address1");
            int address2Index = b5_2.n(statement, "address2");
            int unitIndex = b5_2.n(statement, "unit");
            int cityIndex = b5_2.n(statement, "city");
            int stateIndex = b5_2.n(statement, "state");
            int countryIndex = b5_2.n(statement, "country");
            int isEditedIndex = b5_2.n(statement, "isEdited");
            // Both maps are keyed by long. poiTypes starts with null under each type id seen, and
            // its get results are later cast to PoiType; poiAttachments starts with an empty list
            // per poi id.
            LongKeyedArray poiTypes = new LongKeyedArray();
            LongKeyedArray poiAttachments = new LongKeyedArray();
            // First pass collects the keys of the related rows to load in batches.
            while (statement.l0()) {
                // Only non-null typeIds become keys, so a row whose typeId is NULL adds nothing to
                // poiTypes.
                Long typeIdValue = statement.isNull(typeIdIndex) ? null : Long.valueOf(statement.getLong(typeIdIndex));
                if (typeIdValue != null) {
                    poiTypes.put(null, typeIdValue.longValue());
                }
                Long poiIdValue = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                // The containsKey check keeps the list already stored for a repeated poi id rather
                // than putting a second empty list under it.
                if (poiIdValue != null && !poiAttachments.containsKey(poiIdValue.longValue())) {
                    poiAttachments.put(new ArrayList(), poiIdValue.longValue());
                }
            }
            // Rewinding lets the second pass start again at the first row. The related lookups run
            // in between on the same connection while this statement stays open.
            statement.reset();
            // Types load before attachments, and both finish before the row is mapped, so the get
            // calls below see the loaded maps.
            poiLoader.loadPoiTypes(connection, poiTypes);
            poiLoader.loadPoiAttachments(connection, poiAttachments);
            // A missing id yields null, not an empty PoiDetails. Only the first row is mapped,
            // even if more rows match.
            if (!statement.l0()) {
                return null;
            }
            Poi poi;
            // poi is null only when all 21 columns are null; a PoiDetails is still returned in
            // that case, with type and attachments resolved below.
            if (statement.isNull(idIndex) && statement.isNull(displayIdIndex) && statement.isNull(typeIdIndex)
                    && statement.isNull(lastUpdatedIndex) && statement.isNull(latitudeIndex)
                    && statement.isNull(longitudeIndex) && statement.isNull(inServiceIndex)
                    && statement.isNull(nameIndex) && statement.isNull(noteIndex)
                    && statement.isNull(ownerSubscriberIdIndex) && statement.isNull(ownerSubaccountIdIndex)
                    && statement.isNull(displaySubscriberIdIndex) && statement.isNull(displaySubaccountIdIndex)
                    && statement.isNull(attributesIndex) && statement.isNull(address1Index)
                    && statement.isNull(address2Index) && statement.isNull(unitIndex)
                    && statement.isNull(cityIndex) && statement.isNull(stateIndex)
                    && statement.isNull(countryIndex) && statement.isNull(isEditedIndex)) {
                poi = null;
            } else {
                Address address;
                // Address is null only when all seven address columns, isEdited included, are
                // null. A row with only city set still gets an Address whose other fields are
                // null.
                if (statement.isNull(address1Index) && statement.isNull(address2Index) && statement.isNull(unitIndex)
                        && statement.isNull(cityIndex) && statement.isNull(stateIndex)
                        && statement.isNull(countryIndex) && statement.isNull(isEditedIndex)) {
                    address = null;
                } else {
                    address = new Address();
                    address.address1 = statement.isNull(address1Index) ? null : statement.Y(address1Index);
                    address.address2 = statement.isNull(address2Index) ? null : statement.Y(address2Index);
                    address.unit = statement.isNull(unitIndex) ? null : statement.Y(unitIndex);
                    address.city = statement.isNull(cityIndex) ? null : statement.Y(cityIndex);
                    address.state = statement.isNull(stateIndex) ? null : statement.Y(stateIndex);
                    address.country = statement.isNull(countryIndex) ? null : statement.Y(countryIndex);
                    Integer isEdited = statement.isNull(isEditedIndex) ? null
                            : Integer.valueOf((int) statement.getLong(isEditedIndex));
                    // isEdited is stored as an integer: 0 gives false, any other value such as 1
                    // or 2 gives true, and NULL stays null. inService below uses the same mapping.
                    address.isEdited = isEdited == null ? null : Boolean.valueOf(isEdited.intValue() != 0);
                }
                poi = new Poi();
                // id, typeId, latitude and longitude are read without the null checks that the
                // other columns get.
                poi.id = statement.getLong(idIndex);
                poi.displayId = statement.isNull(displayIdIndex) ? null : Long.valueOf(statement.getLong(displayIdIndex));
                // The int cast keeps the low 32 bits of the stored long, so a value in int range
                // such as 42 passes unchanged; the Integer id fields below are narrowed the same
                // way.
                poi.typeId = (int) statement.getLong(typeIdIndex);
                poi.lastUpdated = statement.isNull(lastUpdatedIndex) ? null
                        : Long.valueOf(statement.getLong(lastUpdatedIndex));
                poi.latitude = statement.getDouble(latitudeIndex);
                poi.longitude = statement.getDouble(longitudeIndex);
                Integer inService = statement.isNull(inServiceIndex) ? null
                        : Integer.valueOf((int) statement.getLong(inServiceIndex));
                poi.inService = inService == null ? null : Boolean.valueOf(inService.intValue() != 0);
                poi.name = statement.isNull(nameIndex) ? null : statement.Y(nameIndex);
                poi.note = statement.isNull(noteIndex) ? null : statement.Y(noteIndex);
                poi.ownerSubscriberId = statement.isNull(ownerSubscriberIdIndex) ? null
                        : Integer.valueOf((int) statement.getLong(ownerSubscriberIdIndex));
                poi.ownerSubaccountId = statement.isNull(ownerSubaccountIdIndex) ? null
                        : Integer.valueOf((int) statement.getLong(ownerSubaccountIdIndex));
                poi.displaySubscriberId = statement.isNull(displaySubscriberIdIndex) ? null
                        : Integer.valueOf((int) statement.getLong(displaySubscriberIdIndex));
                poi.displaySubaccountId = statement.isNull(displaySubaccountIdIndex) ? null
                        : Integer.valueOf((int) statement.getLong(displaySubaccountIdIndex));
                poi.attributes = statement.isNull(attributesIndex) ? null : statement.Y(attributesIndex);
                poi.address = address;
            }
            // typeId and id are read again from the current row rather than from poi, so these
            // lookups still run when poi is null.
            Long typeIdValue = statement.isNull(typeIdIndex) ? null : Long.valueOf(statement.getLong(typeIdIndex));
            // type is null when the row has no typeId or when the map holds null under it.
            PoiType type = typeIdValue != null ? (PoiType) poiTypes.get(typeIdValue.longValue()) : null;
            Long poiIdValue = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
            // With a non-null id, the list is whatever poiAttachments holds for that id after
            // loadPoiAttachments; a null id gets a fresh empty list.
            ArrayList attachments = poiIdValue != null ? (ArrayList) poiAttachments.get(poiIdValue.longValue())
                    : new ArrayList();
            PoiDetails details = new PoiDetails();
            details.poi = poi;
            details.type = type;
            details.attachments = attachments;
            return details;
        } finally {
            // The statement is closed on every exit, including the early null return and any
            // exception thrown by the loaders.
            statement.close();
        }
    }

  @Override
  public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0: {
                    PoiLoader poiLoader = (PoiLoader) target;
                    long poiId = id;
                    a_2 connection = (a_2) obj;
                    CacheDatabase_Impl database = (CacheDatabase_Impl) poiLoader.database;
                    // Two PoiDeleteAction steps run on the same poi id, mode 2 first and then mode
                    // 1, each as a separate w3_2.z call on the loader's database.
                    w3_2.z(database, false, true, new PoiDeleteAction(2, poiId));
                    w3_2.z(database, false, true, new PoiDeleteAction(1, poiId));
                    return Unit.INSTANCE;
                }
                case 1: {
                    PoiLoader poiLoader = (PoiLoader) target;
                    long poiId = id;
                    a_2 connection = (a_2) obj;
                    poiLoader.getClass();
                    // This is the same query and two-pass mapping as queryPoiDetails, written out
                    // inline. A change to one copy must be made in the other too, so that cases 1
                    // and 2 keep returning the same PoiDetails.
                    c_2 statement = connection.t0("SELECT * FROM pois WHERE id = ?");
                    try {
                        statement.g(1, poiId);
                        int idIndex = b5_2.n(statement, "id");
                        int displayIdIndex = b5_2.n(statement, "displayId");
                        int typeIdIndex = b5_2.n(statement, "typeId");
                        int lastUpdatedIndex = b5_2.n(statement, "lastUpdated");
                        int latitudeIndex = b5_2.n(statement, "latitude");
                        int longitudeIndex = b5_2.n(statement, "longitude");
                        int inServiceIndex = b5_2.n(statement, "inService");
                        int nameIndex = b5_2.n(statement, "name");
                        int noteIndex = b5_2.n(statement, "note");
                        int ownerSubscriberIdIndex = b5_2.n(statement, "ownerSubscriberId");
                        int ownerSubaccountIdIndex = b5_2.n(statement, "ownerSubaccountId");
                        int displaySubscriberIdIndex = b5_2.n(statement, "displaySubscriberId");
                        int displaySubaccountIdIndex = b5_2.n(statement, "displaySubaccountId");
                        int attributesIndex = b5_2.n(statement, "attributes");
                        int address1Index = b5_2.n(statement, "address1");
                        int address2Index = b5_2.n(statement, "address2");
                        int unitIndex = b5_2.n(statement, "unit");
                        int cityIndex = b5_2.n(statement, "city");
                        int stateIndex = b5_2.n(statement, "state");
                        int countryIndex = b5_2.n(statement, "country");
                        int isEditedIndex = b5_2.n(statement, "isEdited");
                        LongKeyedArray poiTypes = new LongKeyedArray();
                        LongKeyedArray poiAttachments = new LongKeyedArray();
                        // First pass collects the keys of the related rows to load in batches.
                        while (statement.l0()) {
                            Long typeIdValue = statement.isNull(typeIdIndex) ? null
                                    : Long.valueOf(statement.getLong(typeIdIndex));
                            if (typeIdValue != null) {
                                poiTypes.put(null, typeIdValue.longValue());
                            }
                            Long poiIdValue = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                            if (poiIdValue != null && !poiAttachments.containsKey(poiIdValue.longValue())) {
                                poiAttachments.put(new ArrayList(), poiIdValue.longValue());
                            }
                        }
                        statement.reset();
                        // As in queryPoiDetails, both maps are filled here before the single row
                        // is mapped.
                        poiLoader.loadPoiTypes(connection, poiTypes);
                        poiLoader.loadPoiAttachments(connection, poiAttachments);
                        if (!statement.l0()) {
                            return null;
                        }
                        Poi poi;
                        if (statement.isNull(idIndex) && statement.isNull(displayIdIndex)
                                && statement.isNull(typeIdIndex) && statement.isNull(lastUpdatedIndex)
                                && statement.isNull(latitudeIndex) && statement.isNull(longitudeIndex)
                                && statement.isNull(inServiceIndex) && statement.isNull(nameIndex)
                                && statement.isNull(noteIndex) && statement.isNull(ownerSubscriberIdIndex)
                                && statement.isNull(ownerSubaccountIdIndex) && statement.isNull(displaySubscriberIdIndex)
                                && statement.isNull(displaySubaccountIdIndex) && statement.isNull(attributesIndex)
                                && statement.isNull(address1Index) && statement.isNull(address2Index)
                                && statement.isNull(unitIndex) && statement.isNull(cityIndex)
                                && statement.isNull(stateIndex) && statement.isNull(countryIndex)
                                && statement.isNull(isEditedIndex)) {
                            poi = null;
                        } else {
                            Address address;
                            if (statement.isNull(address1Index) && statement.isNull(address2Index)
                                    && statement.isNull(unitIndex) && statement.isNull(cityIndex)
                                    && statement.isNull(stateIndex) && statement.isNull(countryIndex)
                                    && statement.isNull(isEditedIndex)) {
                                address = null;
                            } else {
                                address = new Address();
                                address.address1 = statement.isNull(address1Index) ? null : statement.Y(address1Index);
                                address.address2 = statement.isNull(address2Index) ? null : statement.Y(address2Index);
                                address.unit = statement.isNull(unitIndex) ? null : statement.Y(unitIndex);
                                address.city = statement.isNull(cityIndex) ? null : statement.Y(cityIndex);
                                address.state = statement.isNull(stateIndex) ? null : statement.Y(stateIndex);
                                address.country = statement.isNull(countryIndex) ? null : statement.Y(countryIndex);
                                Integer isEdited = statement.isNull(isEditedIndex) ? null
                                        : Integer.valueOf((int) statement.getLong(isEditedIndex));
                                address.isEdited = isEdited == null ? null : Boolean.valueOf(isEdited.intValue() != 0);
                            }
                            poi = new Poi();
                            poi.id = statement.getLong(idIndex);
                            poi.displayId = statement.isNull(displayIdIndex) ? null
                                    : Long.valueOf(statement.getLong(displayIdIndex));
                            poi.typeId = (int) statement.getLong(typeIdIndex);
                            poi.lastUpdated = statement.isNull(lastUpdatedIndex) ? null
                                    : Long.valueOf(statement.getLong(lastUpdatedIndex));
                            poi.latitude = statement.getDouble(latitudeIndex);
                            poi.longitude = statement.getDouble(longitudeIndex);
                            Integer inService = statement.isNull(inServiceIndex) ? null
                                    : Integer.valueOf((int) statement.getLong(inServiceIndex));
                            poi.inService = inService == null ? null : Boolean.valueOf(inService.intValue() != 0);
                            poi.name = statement.isNull(nameIndex) ? null : statement.Y(nameIndex);
                            poi.note = statement.isNull(noteIndex) ? null : statement.Y(noteIndex);
                            poi.ownerSubscriberId = statement.isNull(ownerSubscriberIdIndex) ? null
                                    : Integer.valueOf((int) statement.getLong(ownerSubscriberIdIndex));
                            poi.ownerSubaccountId = statement.isNull(ownerSubaccountIdIndex) ? null
                                    : Integer.valueOf((int) statement.getLong(ownerSubaccountIdIndex));
                            poi.displaySubscriberId = statement.isNull(displaySubscriberIdIndex) ? null
                                    : Integer.valueOf((int) statement.getLong(displaySubscriberIdIndex));
                            poi.displaySubaccountId = statement.isNull(displaySubaccountIdIndex) ? null
                                    : Integer.valueOf((int) statement.getLong(displaySubaccountIdIndex));
                            poi.attributes = statement.isNull(attributesIndex) ? null : statement.Y(attributesIndex);
                            poi.address = address;
                        }
                        Long typeIdValue = statement.isNull(typeIdIndex) ? null
                                : Long.valueOf(statement.getLong(typeIdIndex));
                        PoiType type = typeIdValue != null ? (PoiType) poiTypes.get(typeIdValue.longValue()) : null;
                        Long poiIdValue = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                        ArrayList attachments = poiIdValue != null
                                ? (ArrayList) poiAttachments.get(poiIdValue.longValue()) : new ArrayList();
                        PoiDetails details = new PoiDetails();
                        details.poi = poi;
                        details.type = type;
                        details.attachments = attachments;
                        return details;
                    } finally {
                        statement.close();
                    }
                }
                case 2:
                    // The helper's checked Exception is caught below together with every other
                    // failure.
                    return queryPoiDetails(obj);
                default: {
                    // Here target is read as the room id and id as the time bound; passing a
                    // PoiLoader with this caseIndex fails with ClassCastException.
                    String roomId = (String) target;
                    long time = id;
                    // Rows of this room whose time is at or below the bound get isRead = 1,
                    // including rows that are already read.
                    c_2 statement = ((a_2) obj).t0("UPDATE chat_events SET isRead = 1 WHERE roomId = ? AND time <= ?");
                    try {
                        // Parameter 1 goes through j when roomId is null and through G otherwise;
                        // parameter 2 always gets the time.
                        if (roomId == null) {
                            statement.j(1);
                        } else {
                            statement.G(1, roomId);
                        }
                        statement.g(2, time);
                        // A single l0 call runs the update; its result is ignored and the branch
                        // returns null.
                        statement.l0();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable th) {
            // Every Throwable, checked or not, leaves through rethrow unchanged, without being
            // wrapped or logged.
            throw rethrow(th);
        }
    }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so this cast is not checked at run time and the throwable is thrown as it is;
    // the RuntimeException return type only lets callers write throw rethrow(th).
    throw (T) thrown;
  }
}
