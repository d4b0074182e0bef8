/*
 * Runs one fixed SQL operation, chosen by queryType, against the a_2 object handed to invoke, with
 * id as the single query parameter, and returns the result as a model object, a list,
 * Unit.INSTANCE or null. Each branch passes its SQL text to t0, calls g(1, id), calls b5_2.n once
 * per column name and keeps the returned ints, then uses the result of l0() to decide whether
 * anything is mapped. Reads over announcements, audio_alerts, cad_alerts, detectors, poi_types and
 * priority_messages yield one model or null, and the poi_attribute_types read yields a list that
 * may be empty. The three updates yield Unit.INSTANCE and the one delete yields null. Every branch
 * closes its statement on all exits once the statement exists, and invoke passes any throwable up
 * unchanged through rethrowUnchecked.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.zalsator.meltavan.data.models.Announcement;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.Detector;
import com.zalsator.meltavan.data.models.PoiAttributeType;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PriorityMessage;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import q2.a_2;
import q2.c_2;

/**
 * Both fields are final and set only by the constructor, so a given instance always runs the same
 * branch with the same key and may be invoked any number of times, each time with a different a_2
 * argument. invoke keeps no state between calls, and each read builds a new model object per call,
 * so two invocations never hand back the same instance. Every branch casts its argument to a_2, so
 * an argument of another type fails with a ClassCastException, which the catch block in invoke
 * rethrows unchanged.
 */
public final class EntityLoader implements Function1 {
    // Selects which query invoke() runs.
    public final int queryType;
    // Value bound to the query's single parameter.
    public final int id;

    /**
     * The key comes first and the branch selector second, the reverse of the field declarations
     * above. For example, new EntityLoader(42, 13) stores id = 42 and queryType = 13, so invoke
     * runs the UPDATE that sets isDismissed = 1 on priority_messages where id is 42. Swapping the
     * arguments would instead select branch 42, which no case matches, so it falls to the default
     * and reads the priority_messages record whose id is 13 without any error.
     */
    public EntityLoader(int id, int queryType) {
        this.queryType = queryType;
        this.id = id;
    }

    /**
     * Maps the audio_alerts record whose id equals the id field into a new AudioAlert, or returns
     * null when l0() returns false. invoke reaches it as case 4. Cases 2 and 3 inside invoke read
     * the same sixteen columns with the same conversions in their own inline code, so a change to
     * how audio_alerts is mapped shows up only in the branch where it is made. The declared throws
     * Exception is absorbed by the catch block in invoke.
     */
    private final Object loadAudioAlert(a_2 connection) throws Exception {
        AudioAlert audioAlert;
        // The table and the id column are fixed in the SQL text; only the key varies between
        // instances, so two EntityLoader objects with queryType 4 differ only in which
        // audio_alerts record they return.
        c_2 statement = connection.t0("SELECT * FROM audio_alerts WHERE id = ?");
        try {
            // g is called with 1 and the key before any column lookup or l0() call, the same order
            // every branch in this class uses; the SQL has a single ? placeholder and 1 is the
            // only position passed.
            statement.g(1, id);
            // Sixteen column names are passed to b5_2.n here, one local per column, and these ints
            // are the only column arguments later given to isNull, getLong, getDouble and Y. All
            // lookups run before l0(), so they happen even when no record matches and null is
            // returned.
            int idIndex = b5_2.n(statement, "id");
            int organizationIndex = b5_2.n(statement, "organization");
            int alertUrlIndex = b5_2.n(statement, "alertUrl");
            int timeIndex = b5_2.n(statement, "time");
            int expiresIndex = b5_2.n(statement, "expires");
            int detectorIndex = b5_2.n(statement, "detector");
            int eventIdIndex = b5_2.n(statement, "eventId");
            int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
            int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
            int displayTimeIndex = b5_2.n(statement, "displayTime");
            int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
            int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
            int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
            int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
            int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
            int hasDetailsIndex = b5_2.n(statement, "hasDetails");
            // l0() is called exactly once: true leads to a fully populated AudioAlert, false skips
            // every read and leaves null as the result. Nothing after this call asks for another
            // record, so the method yields at most one object for a key.
            if (statement.l0()) {
                audioAlert = new AudioAlert();
                // id is read with getLong and narrowed by an int cast, with no isNull check. The
                // cast keeps only the low 32 bits: a stored 4294967301 (2^32 + 5) arrives as 5,
                // while any value from -2147483648 to 2147483647 passes through unchanged.
                audioAlert.id = (int) statement.getLong(idIndex);
                // Nullable columns filled through Y follow one pattern: isNull is checked first
                // and, when it is true, the field is set to null explicitly and Y is never called
                // for that column; otherwise the field takes what Y returns. organization,
                // alertUrl, detector, displayTime, displayTimeZone and geocodedAddress all use it.
                if (statement.isNull(organizationIndex)) {
                    audioAlert.organization = null;
                } else {
                    audioAlert.organization = statement.Y(organizationIndex);
                }
                if (statement.isNull(alertUrlIndex)) {
                    audioAlert.alertUrl = null;
                } else {
                    audioAlert.alertUrl = statement.Y(alertUrlIndex);
                }
                if (statement.isNull(timeIndex)) {
                    audioAlert.time = null;
                } else {
                    // time and expires are boxed as Long straight from getLong with no narrowing,
                    // so the full 64-bit stored value survives, and a NULL column gives a null
                    // Long that stays distinct from a stored 0.
                    audioAlert.time = Long.valueOf(statement.getLong(timeIndex));
                }
                if (statement.isNull(expiresIndex)) {
                    audioAlert.expires = null;
                } else {
                    audioAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                }
                if (statement.isNull(detectorIndex)) {
                    audioAlert.detector = null;
                } else {
                    audioAlert.detector = statement.Y(detectorIndex);
                }
                if (statement.isNull(eventIdIndex)) {
                    audioAlert.eventId = null;
                } else {
                    // eventId, eventLinkId and responseStatusId are nullable whole numbers: NULL
                    // gives a null Integer, anything else goes through getLong, is narrowed to int
                    // just as id is, and is boxed, so a stored 0 yields Integer 0 rather than
                    // null.
                    audioAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                }
                if (statement.isNull(eventLinkIdIndex)) {
                    audioAlert.eventLinkId = null;
                } else {
                    audioAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                }
                // Nullable flags take two steps: first a nullable Integer, then a nullable Boolean
                // that is TRUE for any non-zero value. Traced: NULL gives null, 0 gives FALSE, 1
                // gives TRUE and 7 also gives TRUE. Because the int cast happens before the
                // comparison, a stored 4294967296 narrows to 0 and maps to FALSE.
                Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                audioAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                if (statement.isNull(displayTimeIndex)) {
                    audioAlert.displayTime = null;
                } else {
                    audioAlert.displayTime = statement.Y(displayTimeIndex);
                }
                if (statement.isNull(displayTimeZoneIndex)) {
                    audioAlert.displayTimeZone = null;
                } else {
                    audioAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                }
                if (statement.isNull(responseStatusIdIndex)) {
                    audioAlert.responseStatusId = null;
                } else {
                    audioAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                }
                if (statement.isNull(geocodedLatitudeIndex)) {
                    audioAlert.geocodedLatitude = null;
                } else {
                    // Coordinates come from getDouble and are boxed only when the column is not
                    // NULL, so a missing latitude or longitude stays null while a stored 0.0
                    // becomes Double 0.0; code reading geocodedLatitude can tell the two apart.
                    audioAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                }
                if (statement.isNull(geocodedLongitudeIndex)) {
                    audioAlert.geocodedLongitude = null;
                } else {
                    audioAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                }
                if (statement.isNull(geocodedAddressIndex)) {
                    audioAlert.geocodedAddress = null;
                } else {
                    audioAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                }
                // hasDetails on AudioAlert uses the same nullable two-step conversion as
                // isResponseEnabled, so it can end up null, TRUE or FALSE; the cad_alerts readers
                // handle their hasDetails column differently, with no isNull check.
                Integer hasDetailsValue = statement.isNull(hasDetailsIndex) ? null : Integer.valueOf((int) statement.getLong(hasDetailsIndex));
                audioAlert.hasDetails = hasDetailsValue == null ? null : Boolean.valueOf(hasDetailsValue.intValue() != 0);
            } else {
                // Reached when l0() returns false; no column value has been read at this point,
                // and the null travels back through invoke to the caller unchanged.
                audioAlert = null;
            }
            return audioAlert;
        } finally {
            // The finally block runs on the object return, on the null return and when any read
            // throws, so close is called on this statement before control leaves the method. If
            // close itself throws, that exception replaces any earlier one, as Java finally
            // semantics require.
            statement.close();
        }
    }

    /**
     * Maps the cad_alerts record with the given id into a new CadAlert covering 58 columns, or
     * returns null when l0() returns false; invoke uses it for case 5. loadCadAlertCopy,
     * loadCadAlertDuplicate and loadCadAlertRepeat (cases 6, 7 and 8) contain the same SQL, the
     * same column list and the same conversions in their own bodies, so all four fill the same
     * fields from the same columns in the same way.
     */
    private final Object loadCadAlert(a_2 connection) throws Exception {
        CadAlert cadAlert;
        // This SQL writes from in lower case; SQL keywords are not case-sensitive, so it behaves
        // the same as the FROM used in the audio_alerts and detectors queries.
        c_2 statement = connection.t0("SELECT * from cad_alerts WHERE id = ?");
        try {
            statement.g(1, id);
            // These 58 lookups run in an order that does not follow the assignments further down,
            // where hasDetails and id come after the first group of fields; each index lives in
            // its own local and is passed only to the reads for its own field.
            int hwyMarkerIndex = b5_2.n(statement, "hwyMarker");
            int priorityIndex = b5_2.n(statement, "priority");
            int venueIndex = b5_2.n(statement, "venue");
            int originalIndex = b5_2.n(statement, "original");
            int stationIndex = b5_2.n(statement, "station");
            int quadrantIndex = b5_2.n(statement, "quadrant");
            int districtIndex = b5_2.n(statement, "district");
            int incidentNumberIndex = b5_2.n(statement, "incidentNumber");
            int rampIndex = b5_2.n(statement, "ramp");
            int areaIndex = b5_2.n(statement, "area");
            int beatIndex = b5_2.n(statement, "beat");
            int gridIndex = b5_2.n(statement, "grid");
            int mapBookPageIndex = b5_2.n(statement, "mapBookPage");
            int sectionIndex = b5_2.n(statement, "section");
            int callTimeIndex = b5_2.n(statement, "callTime");
            int callIdIndex = b5_2.n(statement, "callId");
            int contactAddressIndex = b5_2.n(statement, "contactAddress");
            int contactPhoneIndex = b5_2.n(statement, "contactPhone");
            int fromIndex = b5_2.n(statement, "from");
            int toIndex = b5_2.n(statement, "to");
            int subjectIndex = b5_2.n(statement, "subject");
            int responseLevelCodeIndex = b5_2.n(statement, "responseLevelCode");
            int mutualAidNeededIndex = b5_2.n(statement, "mutualAidNeeded");
            int severityIndex = b5_2.n(statement, "severity");
            int narrativeIndex = b5_2.n(statement, "narrative");
            int centerIndex = b5_2.n(statement, "center");
            int messageTimeIndex = b5_2.n(statement, "messageTime");
            int subscriberIdIndex = b5_2.n(statement, "subscriberId");
            int subaccountIdIndex = b5_2.n(statement, "subaccountId");
            int isRedactingInfoIndex = b5_2.n(statement, "isRedactingInfo");
            int hasDetailsIndex = b5_2.n(statement, "hasDetails");
            int idIndex = b5_2.n(statement, "id");
            int organizationIndex = b5_2.n(statement, "organization");
            int timeIndex = b5_2.n(statement, "time");
            int streetAddressIndex = b5_2.n(statement, "streetAddress");
            int crossStreetsIndex = b5_2.n(statement, "crossStreets");
            int commonNameIndex = b5_2.n(statement, "commonName");
            int intersectionIndex = b5_2.n(statement, "intersection");
            int latitudeIndex = b5_2.n(statement, "latitude");
            int longitudeIndex = b5_2.n(statement, "longitude");
            int cityIndex = b5_2.n(statement, "city");
            int stateIndex = b5_2.n(statement, "state");
            int expiresIndex = b5_2.n(statement, "expires");
            int emergencyNatureIndex = b5_2.n(statement, "emergencyNature");
            int descriptionIndex = b5_2.n(statement, "description");
            int unitIndex = b5_2.n(statement, "unit");
            int chiefComplaintIndex = b5_2.n(statement, "chiefComplaint");
            int serviceCallTypeIndex = b5_2.n(statement, "serviceCallType");
            int eventIdIndex = b5_2.n(statement, "eventId");
            int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
            int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
            int displayTimeIndex = b5_2.n(statement, "displayTime");
            int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
            int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
            int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
            int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
            int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
            int geocodeClearedIndex = b5_2.n(statement, "geocodeCleared");
            // As with audio alerts, l0() is consulted once; false skips all 58 reads and leaves
            // cadAlert null, true builds one CadAlert and assigns every field listed below before
            // the single return.
            if (statement.l0()) {
                cadAlert = new CadAlert();
                // The first 27 fields, hwyMarker through messageTime, all use the isNull-then-Y
                // pattern, so a NULL in any of these columns always leaves the matching field null
                // and Y is not called for it.
                if (statement.isNull(hwyMarkerIndex)) {
                    cadAlert.hwyMarker = null;
                } else {
                    cadAlert.hwyMarker = statement.Y(hwyMarkerIndex);
                }
                if (statement.isNull(priorityIndex)) {
                    cadAlert.priority = null;
                } else {
                    cadAlert.priority = statement.Y(priorityIndex);
                }
                if (statement.isNull(venueIndex)) {
                    cadAlert.venue = null;
                } else {
                    cadAlert.venue = statement.Y(venueIndex);
                }
                if (statement.isNull(originalIndex)) {
                    cadAlert.original = null;
                } else {
                    cadAlert.original = statement.Y(originalIndex);
                }
                if (statement.isNull(stationIndex)) {
                    cadAlert.station = null;
                } else {
                    cadAlert.station = statement.Y(stationIndex);
                }
                if (statement.isNull(quadrantIndex)) {
                    cadAlert.quadrant = null;
                } else {
                    cadAlert.quadrant = statement.Y(quadrantIndex);
                }
                if (statement.isNull(districtIndex)) {
                    cadAlert.district = null;
                } else {
                    cadAlert.district = statement.Y(districtIndex);
                }
                if (statement.isNull(incidentNumberIndex)) {
                    cadAlert.incidentNumber = null;
                } else {
                    cadAlert.incidentNumber = statement.Y(incidentNumberIndex);
                }
                if (statement.isNull(rampIndex)) {
                    cadAlert.ramp = null;
                } else {
                    cadAlert.ramp = statement.Y(rampIndex);
                }
                if (statement.isNull(areaIndex)) {
                    cadAlert.area = null;
                } else {
                    cadAlert.area = statement.Y(areaIndex);
                }
                if (statement.isNull(beatIndex)) {
                    cadAlert.beat = null;
                } else {
                    cadAlert.beat = statement.Y(beatIndex);
                }
                if (statement.isNull(gridIndex)) {
                    cadAlert.grid = null;
                } else {
                    cadAlert.grid = statement.Y(gridIndex);
                }
                if (statement.isNull(mapBookPageIndex)) {
                    cadAlert.mapBookPage = null;
                } else {
                    cadAlert.mapBookPage = statement.Y(mapBookPageIndex);
                }
                if (statement.isNull(sectionIndex)) {
                    cadAlert.section = null;
                } else {
                    cadAlert.section = statement.Y(sectionIndex);
                }
                if (statement.isNull(callTimeIndex)) {
                    cadAlert.callTime = null;
                } else {
                    // callTime is filled through Y like the rest of this group, while time and
                    // expires further down go through getLong into Long values; changes to how
                    // times are handled have to treat these two groups separately because they use
                    // different reads.
                    cadAlert.callTime = statement.Y(callTimeIndex);
                }
                if (statement.isNull(callIdIndex)) {
                    cadAlert.callId = null;
                } else {
                    cadAlert.callId = statement.Y(callIdIndex);
                }
                if (statement.isNull(contactAddressIndex)) {
                    cadAlert.contactAddress = null;
                } else {
                    cadAlert.contactAddress = statement.Y(contactAddressIndex);
                }
                if (statement.isNull(contactPhoneIndex)) {
                    cadAlert.contactPhone = null;
                } else {
                    cadAlert.contactPhone = statement.Y(contactPhoneIndex);
                }
                if (statement.isNull(fromIndex)) {
                    cadAlert.from = null;
                } else {
                    cadAlert.from = statement.Y(fromIndex);
                }
                if (statement.isNull(toIndex)) {
                    cadAlert.to = null;
                } else {
                    cadAlert.to = statement.Y(toIndex);
                }
                if (statement.isNull(subjectIndex)) {
                    cadAlert.subject = null;
                } else {
                    cadAlert.subject = statement.Y(subjectIndex);
                }
                if (statement.isNull(responseLevelCodeIndex)) {
                    cadAlert.responseLevelCode = null;
                } else {
                    cadAlert.responseLevelCode = statement.Y(responseLevelCodeIndex);
                }
                if (statement.isNull(mutualAidNeededIndex)) {
                    cadAlert.mutualAidNeeded = null;
                } else {
                    cadAlert.mutualAidNeeded = statement.Y(mutualAidNeededIndex);
                }
                if (statement.isNull(severityIndex)) {
                    cadAlert.severity = null;
                } else {
                    cadAlert.severity = statement.Y(severityIndex);
                }
                if (statement.isNull(narrativeIndex)) {
                    cadAlert.narrative = null;
                } else {
                    cadAlert.narrative = statement.Y(narrativeIndex);
                }
                if (statement.isNull(centerIndex)) {
                    cadAlert.center = null;
                } else {
                    cadAlert.center = statement.Y(centerIndex);
                }
                if (statement.isNull(messageTimeIndex)) {
                    cadAlert.messageTime = null;
                } else {
                    cadAlert.messageTime = statement.Y(messageTimeIndex);
                }
                if (statement.isNull(subscriberIdIndex)) {
                    cadAlert.subscriberId = null;
                } else {
                    // subscriberId and subaccountId are nullable Integers narrowed from getLong,
                    // so a NULL column gives null and a stored 0 gives Integer 0.
                    cadAlert.subscriberId = Integer.valueOf((int) statement.getLong(subscriberIdIndex));
                }
                if (statement.isNull(subaccountIdIndex)) {
                    cadAlert.subaccountId = null;
                } else {
                    cadAlert.subaccountId = Integer.valueOf((int) statement.getLong(subaccountIdIndex));
                }
                // isRedactingInfo uses the nullable two-step flag conversion: NULL stays null, 0
                // becomes FALSE and any other value becomes TRUE.
                Integer isRedactingInfoValue = statement.isNull(isRedactingInfoIndex) ? null : Integer.valueOf((int) statement.getLong(isRedactingInfoIndex));
                cadAlert.isRedactingInfo = isRedactingInfoValue == null ? null : Boolean.valueOf(isRedactingInfoValue.intValue() != 0);
                // hasDetails is read with no isNull check and assigned a plain boolean expression,
                // so on CadAlert it is always true or false after mapping and never null, unlike
                // hasDetails on AudioAlert, which can be null.
                cadAlert.hasDetails = ((int) statement.getLong(hasDetailsIndex)) != 0;
                // id is mapped here, after the flags, and narrowed to int like every other id in
                // this class, so only the low 32 bits of the stored value survive.
                cadAlert.id = (int) statement.getLong(idIndex);
                if (statement.isNull(organizationIndex)) {
                    cadAlert.organization = null;
                } else {
                    cadAlert.organization = statement.Y(organizationIndex);
                }
                if (statement.isNull(timeIndex)) {
                    cadAlert.time = null;
                } else {
                    // Unlike callTime and messageTime above, time and expires become boxed Long
                    // values with all 64 bits kept; NULL in either gives null.
                    cadAlert.time = Long.valueOf(statement.getLong(timeIndex));
                }
                if (statement.isNull(streetAddressIndex)) {
                    cadAlert.streetAddress = null;
                } else {
                    cadAlert.streetAddress = statement.Y(streetAddressIndex);
                }
                if (statement.isNull(crossStreetsIndex)) {
                    cadAlert.crossStreets = null;
                } else {
                    cadAlert.crossStreets = statement.Y(crossStreetsIndex);
                }
                if (statement.isNull(commonNameIndex)) {
                    cadAlert.commonName = null;
                } else {
                    cadAlert.commonName = statement.Y(commonNameIndex);
                }
                if (statement.isNull(intersectionIndex)) {
                    cadAlert.intersection = null;
                } else {
                    cadAlert.intersection = statement.Y(intersectionIndex);
                }
                if (statement.isNull(latitudeIndex)) {
                    cadAlert.latitude = null;
                } else {
                    // latitude and longitude here, and geocodedLatitude and geocodedLongitude
                    // further down, are four separate columns mapped to four separate fields; each
                    // is boxed from getDouble only when not NULL, so the object can carry both
                    // pairs side by side, with either pair possibly null.
                    cadAlert.latitude = Double.valueOf(statement.getDouble(latitudeIndex));
                }
                if (statement.isNull(longitudeIndex)) {
                    cadAlert.longitude = null;
                } else {
                    cadAlert.longitude = Double.valueOf(statement.getDouble(longitudeIndex));
                }
                if (statement.isNull(cityIndex)) {
                    cadAlert.city = null;
                } else {
                    cadAlert.city = statement.Y(cityIndex);
                }
                if (statement.isNull(stateIndex)) {
                    cadAlert.state = null;
                } else {
                    cadAlert.state = statement.Y(stateIndex);
                }
                if (statement.isNull(expiresIndex)) {
                    cadAlert.expires = null;
                } else {
                    cadAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                }
                if (statement.isNull(emergencyNatureIndex)) {
                    cadAlert.emergencyNature = null;
                } else {
                    cadAlert.emergencyNature = statement.Y(emergencyNatureIndex);
                }
                if (statement.isNull(descriptionIndex)) {
                    cadAlert.description = null;
                } else {
                    cadAlert.description = statement.Y(descriptionIndex);
                }
                if (statement.isNull(unitIndex)) {
                    cadAlert.unit = null;
                } else {
                    cadAlert.unit = statement.Y(unitIndex);
                }
                if (statement.isNull(chiefComplaintIndex)) {
                    cadAlert.chiefComplaint = null;
                } else {
                    cadAlert.chiefComplaint = statement.Y(chiefComplaintIndex);
                }
                if (statement.isNull(serviceCallTypeIndex)) {
                    cadAlert.serviceCallType = null;
                } else {
                    cadAlert.serviceCallType = statement.Y(serviceCallTypeIndex);
                }
                if (statement.isNull(eventIdIndex)) {
                    cadAlert.eventId = null;
                } else {
                    // eventId, eventLinkId and responseStatusId follow the AudioAlert mapping
                    // exactly: nullable, narrowed to int and boxed.
                    cadAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                }
                if (statement.isNull(eventLinkIdIndex)) {
                    cadAlert.eventLinkId = null;
                } else {
                    cadAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                }
                Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                cadAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                if (statement.isNull(displayTimeIndex)) {
                    cadAlert.displayTime = null;
                } else {
                    cadAlert.displayTime = statement.Y(displayTimeIndex);
                }
                if (statement.isNull(displayTimeZoneIndex)) {
                    cadAlert.displayTimeZone = null;
                } else {
                    cadAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                }
                if (statement.isNull(responseStatusIdIndex)) {
                    cadAlert.responseStatusId = null;
                } else {
                    cadAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                }
                if (statement.isNull(geocodedLatitudeIndex)) {
                    cadAlert.geocodedLatitude = null;
                } else {
                    cadAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                }
                if (statement.isNull(geocodedLongitudeIndex)) {
                    cadAlert.geocodedLongitude = null;
                } else {
                    cadAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                }
                if (statement.isNull(geocodedAddressIndex)) {
                    cadAlert.geocodedAddress = null;
                } else {
                    cadAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                }
                // geocodeCleared is a nullable flag built the same way as isResponseEnabled, so a
                // stored 1 gives TRUE and NULL gives null; only the cad_alerts readers fill this
                // field.
                Integer geocodeClearedValue = statement.isNull(geocodeClearedIndex) ? null : Integer.valueOf((int) statement.getLong(geocodeClearedIndex));
                cadAlert.geocodeCleared = geocodeClearedValue == null ? null : Boolean.valueOf(geocodeClearedValue.intValue() != 0);
            } else {
                // No match leaves cadAlert null; the 58 index lookups above have still run by this
                // point.
                cadAlert = null;
            }
            return cadAlert;
        } finally {
            // close runs in finally after the return value is chosen, and also when a read throws
            // partway through filling cadAlert; in that case the partly filled object is discarded
            // and never returned.
            statement.close();
        }
    }

    /**
     * Builds a CadAlert for case 6 with SQL, column list and conversions matching loadCadAlert;
     * the two methods share no code, so a column mapped in one of them reaches this result only if
     * it is mapped here as well.
     */
    private final Object loadCadAlertCopy(a_2 connection) throws Exception {
        CadAlert cadAlert;
        c_2 statement = connection.t0("SELECT * from cad_alerts WHERE id = ?");
        try {
            // The key is the instance's id, so an EntityLoader built with (17, 6) reads only the
            // cad_alerts record whose id is 17 and returns null if none exists.
            statement.g(1, id);
            int hwyMarkerIndex = b5_2.n(statement, "hwyMarker");
            int priorityIndex = b5_2.n(statement, "priority");
            int venueIndex = b5_2.n(statement, "venue");
            int originalIndex = b5_2.n(statement, "original");
            int stationIndex = b5_2.n(statement, "station");
            int quadrantIndex = b5_2.n(statement, "quadrant");
            int districtIndex = b5_2.n(statement, "district");
            int incidentNumberIndex = b5_2.n(statement, "incidentNumber");
            int rampIndex = b5_2.n(statement, "ramp");
            int areaIndex = b5_2.n(statement, "area");
            int beatIndex = b5_2.n(statement, "beat");
            int gridIndex = b5_2.n(statement, "grid");
            int mapBookPageIndex = b5_2.n(statement, "mapBookPage");
            int sectionIndex = b5_2.n(statement, "section");
            int callTimeIndex = b5_2.n(statement, "callTime");
            int callIdIndex = b5_2.n(statement, "callId");
            int contactAddressIndex = b5_2.n(statement, "contactAddress");
            int contactPhoneIndex = b5_2.n(statement, "contactPhone");
            int fromIndex = b5_2.n(statement, "from");
            int toIndex = b5_2.n(statement, "to");
            int subjectIndex = b5_2.n(statement, "subject");
            int responseLevelCodeIndex = b5_2.n(statement, "responseLevelCode");
            int mutualAidNeededIndex = b5_2.n(statement, "mutualAidNeeded");
            int severityIndex = b5_2.n(statement, "severity");
            int narrativeIndex = b5_2.n(statement, "narrative");
            int centerIndex = b5_2.n(statement, "center");
            int messageTimeIndex = b5_2.n(statement, "messageTime");
            int subscriberIdIndex = b5_2.n(statement, "subscriberId");
            int subaccountIdIndex = b5_2.n(statement, "subaccountId");
            int isRedactingInfoIndex = b5_2.n(statement, "isRedactingInfo");
            int hasDetailsIndex = b5_2.n(statement, "hasDetails");
            int idIndex = b5_2.n(statement, "id");
            int organizationIndex = b5_2.n(statement, "organization");
            int timeIndex = b5_2.n(statement, "time");
            int streetAddressIndex = b5_2.n(statement, "streetAddress");
            int crossStreetsIndex = b5_2.n(statement, "crossStreets");
            int commonNameIndex = b5_2.n(statement, "commonName");
            int intersectionIndex = b5_2.n(statement, "intersection");
            int latitudeIndex = b5_2.n(statement, "latitude");
            int longitudeIndex = b5_2.n(statement, "longitude");
            int cityIndex = b5_2.n(statement, "city");
            int stateIndex = b5_2.n(statement, "state");
            int expiresIndex = b5_2.n(statement, "expires");
            int emergencyNatureIndex = b5_2.n(statement, "emergencyNature");
            int descriptionIndex = b5_2.n(statement, "description");
            int unitIndex = b5_2.n(statement, "unit");
            int chiefComplaintIndex = b5_2.n(statement, "chiefComplaint");
            int serviceCallTypeIndex = b5_2.n(statement, "serviceCallType");
            int eventIdIndex = b5_2.n(statement, "eventId");
            int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
            int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
            int displayTimeIndex = b5_2.n(statement, "displayTime");
            int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
            int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
            int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
            int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
            int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
            int geocodeClearedIndex = b5_2.n(statement, "geocodeCleared");
            // A true result from l0() builds the object; false returns null without reading any of
            // the 58 indices fetched above.
            if (statement.l0()) {
                cadAlert = new CadAlert();
                if (statement.isNull(hwyMarkerIndex)) {
                    cadAlert.hwyMarker = null;
                } else {
                    cadAlert.hwyMarker = statement.Y(hwyMarkerIndex);
                }
                if (statement.isNull(priorityIndex)) {
                    cadAlert.priority = null;
                } else {
                    cadAlert.priority = statement.Y(priorityIndex);
                }
                if (statement.isNull(venueIndex)) {
                    cadAlert.venue = null;
                } else {
                    cadAlert.venue = statement.Y(venueIndex);
                }
                if (statement.isNull(originalIndex)) {
                    cadAlert.original = null;
                } else {
                    cadAlert.original = statement.Y(originalIndex);
                }
                if (statement.isNull(stationIndex)) {
                    cadAlert.station = null;
                } else {
                    cadAlert.station = statement.Y(stationIndex);
                }
                if (statement.isNull(quadrantIndex)) {
                    cadAlert.quadrant = null;
                } else {
                    cadAlert.quadrant = statement.Y(quadrantIndex);
                }
                if (statement.isNull(districtIndex)) {
                    cadAlert.district = null;
                } else {
                    cadAlert.district = statement.Y(districtIndex);
                }
                if (statement.isNull(incidentNumberIndex)) {
                    cadAlert.incidentNumber = null;
                } else {
                    cadAlert.incidentNumber = statement.Y(incidentNumberIndex);
                }
                if (statement.isNull(rampIndex)) {
                    cadAlert.ramp = null;
                } else {
                    cadAlert.ramp = statement.Y(rampIndex);
                }
                if (statement.isNull(areaIndex)) {
                    cadAlert.area = null;
                } else {
                    cadAlert.area = statement.Y(areaIndex);
                }
                if (statement.isNull(beatIndex)) {
                    cadAlert.beat = null;
                } else {
                    cadAlert.beat = statement.Y(beatIndex);
                }
                if (statement.isNull(gridIndex)) {
                    cadAlert.grid = null;
                } else {
                    cadAlert.grid = statement.Y(gridIndex);
                }
                if (statement.isNull(mapBookPageIndex)) {
                    cadAlert.mapBookPage = null;
                } else {
                    cadAlert.mapBookPage = statement.Y(mapBookPageIndex);
                }
                if (statement.isNull(sectionIndex)) {
                    cadAlert.section = null;
                } else {
                    cadAlert.section = statement.Y(sectionIndex);
                }
                if (statement.isNull(callTimeIndex)) {
                    cadAlert.callTime = null;
                } else {
                    cadAlert.callTime = statement.Y(callTimeIndex);
                }
                if (statement.isNull(callIdIndex)) {
                    cadAlert.callId = null;
                } else {
                    cadAlert.callId = statement.Y(callIdIndex);
                }
                if (statement.isNull(contactAddressIndex)) {
                    cadAlert.contactAddress = null;
                } else {
                    cadAlert.contactAddress = statement.Y(contactAddressIndex);
                }
                if (statement.isNull(contactPhoneIndex)) {
                    cadAlert.contactPhone = null;
                } else {
                    cadAlert.contactPhone = statement.Y(contactPhoneIndex);
                }
                if (statement.isNull(fromIndex)) {
                    cadAlert.from = null;
                } else {
                    cadAlert.from = statement.Y(fromIndex);
                }
                if (statement.isNull(toIndex)) {
                    cadAlert.to = null;
                } else {
                    cadAlert.to = statement.Y(toIndex);
                }
                if (statement.isNull(subjectIndex)) {
                    cadAlert.subject = null;
                } else {
                    cadAlert.subject = statement.Y(subjectIndex);
                }
                if (statement.isNull(responseLevelCodeIndex)) {
                    cadAlert.responseLevelCode = null;
                } else {
                    cadAlert.responseLevelCode = statement.Y(responseLevelCodeIndex);
                }
                if (statement.isNull(mutualAidNeededIndex)) {
                    cadAlert.mutualAidNeeded = null;
                } else {
                    cadAlert.mutualAidNeeded = statement.Y(mutualAidNeededIndex);
                }
                if (statement.isNull(severityIndex)) {
                    cadAlert.severity = null;
                } else {
                    cadAlert.severity = statement.Y(severityIndex);
                }
                if (statement.isNull(narrativeIndex)) {
                    cadAlert.narrative = null;
                } else {
                    cadAlert.narrative = statement.Y(narrativeIndex);
                }
                if (statement.isNull(centerIndex)) {
                    cadAlert.center = null;
                } else {
                    cadAlert.center = statement.Y(centerIndex);
                }
                if (statement.isNull(messageTimeIndex)) {
                    cadAlert.messageTime = null;
                } else {
                    cadAlert.messageTime = statement.Y(messageTimeIndex);
                }
                if (statement.isNull(subscriberIdIndex)) {
                    cadAlert.subscriberId = null;
                } else {
                    cadAlert.subscriberId = Integer.valueOf((int) statement.getLong(subscriberIdIndex));
                }
                if (statement.isNull(subaccountIdIndex)) {
                    cadAlert.subaccountId = null;
                } else {
                    cadAlert.subaccountId = Integer.valueOf((int) statement.getLong(subaccountIdIndex));
                }
                Integer isRedactingInfoValue = statement.isNull(isRedactingInfoIndex) ? null : Integer.valueOf((int) statement.getLong(isRedactingInfoIndex));
                cadAlert.isRedactingInfo = isRedactingInfoValue == null ? null : Boolean.valueOf(isRedactingInfoValue.intValue() != 0);
                // Traced for hasDetails: a stored 0 gives false, a stored 3 gives true, and a
                // stored 4294967296 gives false because the int cast drops the upper 32 bits
                // before the comparison with 0.
                cadAlert.hasDetails = ((int) statement.getLong(hasDetailsIndex)) != 0;
                cadAlert.id = (int) statement.getLong(idIndex);
                if (statement.isNull(organizationIndex)) {
                    cadAlert.organization = null;
                } else {
                    cadAlert.organization = statement.Y(organizationIndex);
                }
                if (statement.isNull(timeIndex)) {
                    cadAlert.time = null;
                } else {
                    cadAlert.time = Long.valueOf(statement.getLong(timeIndex));
                }
                if (statement.isNull(streetAddressIndex)) {
                    cadAlert.streetAddress = null;
                } else {
                    cadAlert.streetAddress = statement.Y(streetAddressIndex);
                }
                if (statement.isNull(crossStreetsIndex)) {
                    cadAlert.crossStreets = null;
                } else {
                    cadAlert.crossStreets = statement.Y(crossStreetsIndex);
                }
                if (statement.isNull(commonNameIndex)) {
                    cadAlert.commonName = null;
                } else {
                    cadAlert.commonName = statement.Y(commonNameIndex);
                }
                if (statement.isNull(intersectionIndex)) {
                    cadAlert.intersection = null;
                } else {
                    cadAlert.intersection = statement.Y(intersectionIndex);
                }
                if (statement.isNull(latitudeIndex)) {
                    cadAlert.latitude = null;
                } else {
                    // Example: a stored longitude of -122.4 with a NULL latitude produces
                    // longitude = Double -122.4 and latitude = null, because each column is
                    // checked on its own.
                    cadAlert.latitude = Double.valueOf(statement.getDouble(latitudeIndex));
                }
                if (statement.isNull(longitudeIndex)) {
                    cadAlert.longitude = null;
                } else {
                    cadAlert.longitude = Double.valueOf(statement.getDouble(longitudeIndex));
                }
                if (statement.isNull(cityIndex)) {
                    cadAlert.city = null;
                } else {
                    cadAlert.city = statement.Y(cityIndex);
                }
                if (statement.isNull(stateIndex)) {
                    cadAlert.state = null;
                } else {
                    cadAlert.state = statement.Y(stateIndex);
                }
                if (statement.isNull(expiresIndex)) {
                    cadAlert.expires = null;
                } else {
                    cadAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                }
                if (statement.isNull(emergencyNatureIndex)) {
                    cadAlert.emergencyNature = null;
                } else {
                    cadAlert.emergencyNature = statement.Y(emergencyNatureIndex);
                }
                if (statement.isNull(descriptionIndex)) {
                    cadAlert.description = null;
                } else {
                    cadAlert.description = statement.Y(descriptionIndex);
                }
                if (statement.isNull(unitIndex)) {
                    cadAlert.unit = null;
                } else {
                    cadAlert.unit = statement.Y(unitIndex);
                }
                if (statement.isNull(chiefComplaintIndex)) {
                    cadAlert.chiefComplaint = null;
                } else {
                    cadAlert.chiefComplaint = statement.Y(chiefComplaintIndex);
                }
                if (statement.isNull(serviceCallTypeIndex)) {
                    cadAlert.serviceCallType = null;
                } else {
                    cadAlert.serviceCallType = statement.Y(serviceCallTypeIndex);
                }
                if (statement.isNull(eventIdIndex)) {
                    cadAlert.eventId = null;
                } else {
                    cadAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                }
                if (statement.isNull(eventLinkIdIndex)) {
                    cadAlert.eventLinkId = null;
                } else {
                    cadAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                }
                Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                cadAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                if (statement.isNull(displayTimeIndex)) {
                    cadAlert.displayTime = null;
                } else {
                    cadAlert.displayTime = statement.Y(displayTimeIndex);
                }
                if (statement.isNull(displayTimeZoneIndex)) {
                    cadAlert.displayTimeZone = null;
                } else {
                    cadAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                }
                if (statement.isNull(responseStatusIdIndex)) {
                    cadAlert.responseStatusId = null;
                } else {
                    cadAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                }
                if (statement.isNull(geocodedLatitudeIndex)) {
                    cadAlert.geocodedLatitude = null;
                } else {
                    cadAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                }
                if (statement.isNull(geocodedLongitudeIndex)) {
                    cadAlert.geocodedLongitude = null;
                } else {
                    cadAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                }
                if (statement.isNull(geocodedAddressIndex)) {
                    cadAlert.geocodedAddress = null;
                } else {
                    cadAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                }
                Integer geocodeClearedValue = statement.isNull(geocodeClearedIndex) ? null : Integer.valueOf((int) statement.getLong(geocodeClearedIndex));
                // geocodeCleared is the last field assigned; once it is set, cadAlert holds a
                // value for each of the 58 columns looked up above, with null wherever the column
                // was NULL and the field goes through an isNull check.
                cadAlert.geocodeCleared = geocodeClearedValue == null ? null : Boolean.valueOf(geocodeClearedValue.intValue() != 0);
            } else {
                cadAlert = null;
            }
            return cadAlert;
        } finally {
            // Closing in finally covers the null return, the object return and any exception
            // thrown while reading.
            statement.close();
        }
    }

    /**
     * Reached from invoke as case 7; the body matches loadCadAlert line for line, so the notes
     * there on nullable fields, flags and narrowing apply here unchanged.
     */
    private final Object loadCadAlertDuplicate(a_2 connection) throws Exception {
        CadAlert cadAlert;
        c_2 statement = connection.t0("SELECT * from cad_alerts WHERE id = ?");
        try {
            // Because the key and the a_2 argument are the only inputs, calling invoke twice on
            // one instance with unchanged data gives two distinct CadAlert objects filled from the
            // same columns, not one shared object.
            statement.g(1, id);
            int hwyMarkerIndex = b5_2.n(statement, "hwyMarker");
            int priorityIndex = b5_2.n(statement, "priority");
            int venueIndex = b5_2.n(statement, "venue");
            int originalIndex = b5_2.n(statement, "original");
            int stationIndex = b5_2.n(statement, "station");
            int quadrantIndex = b5_2.n(statement, "quadrant");
            int districtIndex = b5_2.n(statement, "district");
            int incidentNumberIndex = b5_2.n(statement, "incidentNumber");
            int rampIndex = b5_2.n(statement, "ramp");
            int areaIndex = b5_2.n(statement, "area");
            int beatIndex = b5_2.n(statement, "beat");
            int gridIndex = b5_2.n(statement, "grid");
            int mapBookPageIndex = b5_2.n(statement, "mapBookPage");
            int sectionIndex = b5_2.n(statement, "section");
            int callTimeIndex = b5_2.n(statement, "callTime");
            int callIdIndex = b5_2.n(statement, "callId");
            int contactAddressIndex = b5_2.n(statement, "contactAddress");
            int contactPhoneIndex = b5_2.n(statement, "contactPhone");
            int fromIndex = b5_2.n(statement, "from");
            int toIndex = b5_2.n(statement, "to");
            int subjectIndex = b5_2.n(statement, "subject");
            int responseLevelCodeIndex = b5_2.n(statement, "responseLevelCode");
            int mutualAidNeededIndex = b5_2.n(statement, "mutualAidNeeded");
            int severityIndex = b5_2.n(statement, "severity");
            int narrativeIndex = b5_2.n(statement, "narrative");
            int centerIndex = b5_2.n(statement, "center");
            int messageTimeIndex = b5_2.n(statement, "messageTime");
            int subscriberIdIndex = b5_2.n(statement, "subscriberId");
            int subaccountIdIndex = b5_2.n(statement, "subaccountId");
            int isRedactingInfoIndex = b5_2.n(statement, "isRedactingInfo");
            int hasDetailsIndex = b5_2.n(statement, "hasDetails");
            int idIndex = b5_2.n(statement, "id");
            int organizationIndex = b5_2.n(statement, "organization");
            int timeIndex = b5_2.n(statement, "time");
            int streetAddressIndex = b5_2.n(statement, "streetAddress");
            int crossStreetsIndex = b5_2.n(statement, "crossStreets");
            int commonNameIndex = b5_2.n(statement, "commonName");
            int intersectionIndex = b5_2.n(statement, "intersection");
            int latitudeIndex = b5_2.n(statement, "latitude");
            int longitudeIndex = b5_2.n(statement, "longitude");
            int cityIndex = b5_2.n(statement, "city");
            int stateIndex = b5_2.n(statement, "state");
            int expiresIndex = b5_2.n(statement, "expires");
            int emergencyNatureIndex = b5_2.n(statement, "emergencyNature");
            int descriptionIndex = b5_2.n(statement, "description");
            int unitIndex = b5_2.n(statement, "unit");
            int chiefComplaintIndex = b5_2.n(statement, "chiefComplaint");
            int serviceCallTypeIndex = b5_2.n(statement, "serviceCallType");
            int eventIdIndex = b5_2.n(statement, "eventId");
            int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
            int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
            int displayTimeIndex = b5_2.n(statement, "displayTime");
            int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
            int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
            int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
            int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
            int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
            int geocodeClearedIndex = b5_2.n(statement, "geocodeCleared");
            if (statement.l0()) {
                cadAlert = new CadAlert();
                if (statement.isNull(hwyMarkerIndex)) {
                    cadAlert.hwyMarker = null;
                } else {
                    cadAlert.hwyMarker = statement.Y(hwyMarkerIndex);
                }
                if (statement.isNull(priorityIndex)) {
                    cadAlert.priority = null;
                } else {
                    cadAlert.priority = statement.Y(priorityIndex);
                }
                if (statement.isNull(venueIndex)) {
                    cadAlert.venue = null;
                } else {
                    cadAlert.venue = statement.Y(venueIndex);
                }
                if (statement.isNull(originalIndex)) {
                    cadAlert.original = null;
                } else {
                    cadAlert.original = statement.Y(originalIndex);
                }
                if (statement.isNull(stationIndex)) {
                    cadAlert.station = null;
                } else {
                    cadAlert.station = statement.Y(stationIndex);
                }
                if (statement.isNull(quadrantIndex)) {
                    cadAlert.quadrant = null;
                } else {
                    cadAlert.quadrant = statement.Y(quadrantIndex);
                }
                if (statement.isNull(districtIndex)) {
                    cadAlert.district = null;
                } else {
                    cadAlert.district = statement.Y(districtIndex);
                }
                if (statement.isNull(incidentNumberIndex)) {
                    cadAlert.incidentNumber = null;
                } else {
                    cadAlert.incidentNumber = statement.Y(incidentNumberIndex);
                }
                if (statement.isNull(rampIndex)) {
                    cadAlert.ramp = null;
                } else {
                    cadAlert.ramp = statement.Y(rampIndex);
                }
                if (statement.isNull(areaIndex)) {
                    cadAlert.area = null;
                } else {
                    cadAlert.area = statement.Y(areaIndex);
                }
                if (statement.isNull(beatIndex)) {
                    cadAlert.beat = null;
                } else {
                    cadAlert.beat = statement.Y(beatIndex);
                }
                if (statement.isNull(gridIndex)) {
                    cadAlert.grid = null;
                } else {
                    cadAlert.grid = statement.Y(gridIndex);
                }
                if (statement.isNull(mapBookPageIndex)) {
                    cadAlert.mapBookPage = null;
                } else {
                    cadAlert.mapBookPage = statement.Y(mapBookPageIndex);
                }
                if (statement.isNull(sectionIndex)) {
                    cadAlert.section = null;
                } else {
                    cadAlert.section = statement.Y(sectionIndex);
                }
                if (statement.isNull(callTimeIndex)) {
                    cadAlert.callTime = null;
                } else {
                    cadAlert.callTime = statement.Y(callTimeIndex);
                }
                if (statement.isNull(callIdIndex)) {
                    cadAlert.callId = null;
                } else {
                    cadAlert.callId = statement.Y(callIdIndex);
                }
                if (statement.isNull(contactAddressIndex)) {
                    cadAlert.contactAddress = null;
                } else {
                    cadAlert.contactAddress = statement.Y(contactAddressIndex);
                }
                if (statement.isNull(contactPhoneIndex)) {
                    cadAlert.contactPhone = null;
                } else {
                    cadAlert.contactPhone = statement.Y(contactPhoneIndex);
                }
                if (statement.isNull(fromIndex)) {
                    cadAlert.from = null;
                } else {
                    cadAlert.from = statement.Y(fromIndex);
                }
                if (statement.isNull(toIndex)) {
                    cadAlert.to = null;
                } else {
                    cadAlert.to = statement.Y(toIndex);
                }
                if (statement.isNull(subjectIndex)) {
                    cadAlert.subject = null;
                } else {
                    cadAlert.subject = statement.Y(subjectIndex);
                }
                if (statement.isNull(responseLevelCodeIndex)) {
                    cadAlert.responseLevelCode = null;
                } else {
                    cadAlert.responseLevelCode = statement.Y(responseLevelCodeIndex);
                }
                if (statement.isNull(mutualAidNeededIndex)) {
                    cadAlert.mutualAidNeeded = null;
                } else {
                    cadAlert.mutualAidNeeded = statement.Y(mutualAidNeededIndex);
                }
                if (statement.isNull(severityIndex)) {
                    cadAlert.severity = null;
                } else {
                    cadAlert.severity = statement.Y(severityIndex);
                }
                if (statement.isNull(narrativeIndex)) {
                    cadAlert.narrative = null;
                } else {
                    cadAlert.narrative = statement.Y(narrativeIndex);
                }
                if (statement.isNull(centerIndex)) {
                    cadAlert.center = null;
                } else {
                    cadAlert.center = statement.Y(centerIndex);
                }
                if (statement.isNull(messageTimeIndex)) {
                    cadAlert.messageTime = null;
                } else {
                    cadAlert.messageTime = statement.Y(messageTimeIndex);
                }
                if (statement.isNull(subscriberIdIndex)) {
                    cadAlert.subscriberId = null;
                } else {
                    cadAlert.subscriberId = Integer.valueOf((int) statement.getLong(subscriberIdIndex));
                }
                if (statement.isNull(subaccountIdIndex)) {
                    cadAlert.subaccountId = null;
                } else {
                    cadAlert.subaccountId = Integer.valueOf((int) statement.getLong(subaccountIdIndex));
                }
                Integer isRedactingInfoValue = statement.isNull(isRedactingInfoIndex) ? null : Integer.valueOf((int) statement.getLong(isRedactingInfoIndex));
                cadAlert.isRedactingInfo = isRedactingInfoValue == null ? null : Boolean.valueOf(isRedactingInfoValue.intValue() != 0);
                // A stored -1 gives true for hasDetails here, since only an exact 0 after
                // narrowing maps to false.
                cadAlert.hasDetails = ((int) statement.getLong(hasDetailsIndex)) != 0;
                // A negative stored id such as -7 arrives as -7: narrowing leaves any value within
                // int range unchanged.
                cadAlert.id = (int) statement.getLong(idIndex);
                if (statement.isNull(organizationIndex)) {
                    cadAlert.organization = null;
                } else {
                    cadAlert.organization = statement.Y(organizationIndex);
                }
                if (statement.isNull(timeIndex)) {
                    cadAlert.time = null;
                } else {
                    cadAlert.time = Long.valueOf(statement.getLong(timeIndex));
                }
                if (statement.isNull(streetAddressIndex)) {
                    cadAlert.streetAddress = null;
                } else {
                    cadAlert.streetAddress = statement.Y(streetAddressIndex);
                }
                if (statement.isNull(crossStreetsIndex)) {
                    cadAlert.crossStreets = null;
                } else {
                    cadAlert.crossStreets = statement.Y(crossStreetsIndex);
                }
                if (statement.isNull(commonNameIndex)) {
                    cadAlert.commonName = null;
                } else {
                    cadAlert.commonName = statement.Y(commonNameIndex);
                }
                if (statement.isNull(intersectionIndex)) {
                    cadAlert.intersection = null;
                } else {
                    cadAlert.intersection = statement.Y(intersectionIndex);
                }
                if (statement.isNull(latitudeIndex)) {
                    cadAlert.latitude = null;
                } else {
                    cadAlert.latitude = Double.valueOf(statement.getDouble(latitudeIndex));
                }
                if (statement.isNull(longitudeIndex)) {
                    cadAlert.longitude = null;
                } else {
                    cadAlert.longitude = Double.valueOf(statement.getDouble(longitudeIndex));
                }
                if (statement.isNull(cityIndex)) {
                    cadAlert.city = null;
                } else {
                    cadAlert.city = statement.Y(cityIndex);
                }
                if (statement.isNull(stateIndex)) {
                    cadAlert.state = null;
                } else {
                    cadAlert.state = statement.Y(stateIndex);
                }
                if (statement.isNull(expiresIndex)) {
                    cadAlert.expires = null;
                } else {
                    // No int cast is applied to expires, so a stored 5000000000 stays 5000000000;
                    // the same value in eventId would be narrowed to 705032704 (5000000000 minus
                    // 2^32).
                    cadAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                }
                if (statement.isNull(emergencyNatureIndex)) {
                    cadAlert.emergencyNature = null;
                } else {
                    cadAlert.emergencyNature = statement.Y(emergencyNatureIndex);
                }
                if (statement.isNull(descriptionIndex)) {
                    cadAlert.description = null;
                } else {
                    cadAlert.description = statement.Y(descriptionIndex);
                }
                if (statement.isNull(unitIndex)) {
                    cadAlert.unit = null;
                } else {
                    cadAlert.unit = statement.Y(unitIndex);
                }
                if (statement.isNull(chiefComplaintIndex)) {
                    cadAlert.chiefComplaint = null;
                } else {
                    cadAlert.chiefComplaint = statement.Y(chiefComplaintIndex);
                }
                if (statement.isNull(serviceCallTypeIndex)) {
                    cadAlert.serviceCallType = null;
                } else {
                    cadAlert.serviceCallType = statement.Y(serviceCallTypeIndex);
                }
                if (statement.isNull(eventIdIndex)) {
                    cadAlert.eventId = null;
                } else {
                    cadAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                }
                if (statement.isNull(eventLinkIdIndex)) {
                    cadAlert.eventLinkId = null;
                } else {
                    cadAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                }
                // A stored 0 gives FALSE and a NULL column gives null; code that treats null as
                // false merges these two cases, which the mapping itself keeps apart.
                Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                cadAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                if (statement.isNull(displayTimeIndex)) {
                    cadAlert.displayTime = null;
                } else {
                    cadAlert.displayTime = statement.Y(displayTimeIndex);
                }
                if (statement.isNull(displayTimeZoneIndex)) {
                    cadAlert.displayTimeZone = null;
                } else {
                    cadAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                }
                if (statement.isNull(responseStatusIdIndex)) {
                    cadAlert.responseStatusId = null;
                } else {
                    cadAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                }
                if (statement.isNull(geocodedLatitudeIndex)) {
                    cadAlert.geocodedLatitude = null;
                } else {
                    cadAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                }
                if (statement.isNull(geocodedLongitudeIndex)) {
                    cadAlert.geocodedLongitude = null;
                } else {
                    cadAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                }
                if (statement.isNull(geocodedAddressIndex)) {
                    cadAlert.geocodedAddress = null;
                } else {
                    cadAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                }
                Integer geocodeClearedValue = statement.isNull(geocodeClearedIndex) ? null : Integer.valueOf((int) statement.getLong(geocodeClearedIndex));
                // As in the other cad_alerts readers, geocodeCleared closes the field list; a NULL
                // gives null, 0 gives FALSE and anything else TRUE.
                cadAlert.geocodeCleared = geocodeClearedValue == null ? null : Boolean.valueOf(geocodeClearedValue.intValue() != 0);
            } else {
                cadAlert = null;
            }
            return cadAlert;
        } finally {
            // The statement is closed on every exit, including an exception from any of the reads
            // above.
            statement.close();
        }
    }

    /**
     * Reached from invoke as case 8; the fourth method with the same cad_alerts mapping, taking
     * the a_2 argument and the id field as its only inputs.
     */
    private final Object loadCadAlertRepeat(a_2 connection) throws Exception {
        CadAlert cadAlert;
        c_2 statement = connection.t0("SELECT * from cad_alerts WHERE id = ?");
        try {
            statement.g(1, id);
            int hwyMarkerIndex = b5_2.n(statement, "hwyMarker");
            int priorityIndex = b5_2.n(statement, "priority");
            int venueIndex = b5_2.n(statement, "venue");
            int originalIndex = b5_2.n(statement, "original");
            int stationIndex = b5_2.n(statement, "station");
            int quadrantIndex = b5_2.n(statement, "quadrant");
            int districtIndex = b5_2.n(statement, "district");
            int incidentNumberIndex = b5_2.n(statement, "incidentNumber");
            int rampIndex = b5_2.n(statement, "ramp");
            int areaIndex = b5_2.n(statement, "area");
            int beatIndex = b5_2.n(statement, "beat");
            int gridIndex = b5_2.n(statement, "grid");
            int mapBookPageIndex = b5_2.n(statement, "mapBookPage");
            int sectionIndex = b5_2.n(statement, "section");
            int callTimeIndex = b5_2.n(statement, "callTime");
            int callIdIndex = b5_2.n(statement, "callId");
            int contactAddressIndex = b5_2.n(statement, "contactAddress");
            int contactPhoneIndex = b5_2.n(statement, "contactPhone");
            int fromIndex = b5_2.n(statement, "from");
            int toIndex = b5_2.n(statement, "to");
            int subjectIndex = b5_2.n(statement, "subject");
            int responseLevelCodeIndex = b5_2.n(statement, "responseLevelCode");
            int mutualAidNeededIndex = b5_2.n(statement, "mutualAidNeeded");
            int severityIndex = b5_2.n(statement, "severity");
            int narrativeIndex = b5_2.n(statement, "narrative");
            int centerIndex = b5_2.n(statement, "center");
            int messageTimeIndex = b5_2.n(statement, "messageTime");
            int subscriberIdIndex = b5_2.n(statement, "subscriberId");
            int subaccountIdIndex = b5_2.n(statement, "subaccountId");
            int isRedactingInfoIndex = b5_2.n(statement, "isRedactingInfo");
            int hasDetailsIndex = b5_2.n(statement, "hasDetails");
            int idIndex = b5_2.n(statement, "id");
            int organizationIndex = b5_2.n(statement, "organization");
            int timeIndex = b5_2.n(statement, "time");
            int streetAddressIndex = b5_2.n(statement, "streetAddress");
            int crossStreetsIndex = b5_2.n(statement, "crossStreets");
            int commonNameIndex = b5_2.n(statement, "commonName");
            int intersectionIndex = b5_2.n(statement, "intersection");
            int latitudeIndex = b5_2.n(statement, "latitude");
            int longitudeIndex = b5_2.n(statement, "longitude");
            int cityIndex = b5_2.n(statement, "city");
            int stateIndex = b5_2.n(statement, "state");
            int expiresIndex = b5_2.n(statement, "expires");
            int emergencyNatureIndex = b5_2.n(statement, "emergencyNature");
            int descriptionIndex = b5_2.n(statement, "description");
            int unitIndex = b5_2.n(statement, "unit");
            int chiefComplaintIndex = b5_2.n(statement, "chiefComplaint");
            int serviceCallTypeIndex = b5_2.n(statement, "serviceCallType");
            int eventIdIndex = b5_2.n(statement, "eventId");
            int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
            int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
            int displayTimeIndex = b5_2.n(statement, "displayTime");
            int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
            int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
            int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
            int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
            int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
            int geocodeClearedIndex = b5_2.n(statement, "geocodeCleared");
            // l0() is called once here too, so this method returns at most one CadAlert for the
            // key.
            if (statement.l0()) {
                cadAlert = new CadAlert();
                if (statement.isNull(hwyMarkerIndex)) {
                    cadAlert.hwyMarker = null;
                } else {
                    cadAlert.hwyMarker = statement.Y(hwyMarkerIndex);
                }
                if (statement.isNull(priorityIndex)) {
                    cadAlert.priority = null;
                } else {
                    cadAlert.priority = statement.Y(priorityIndex);
                }
                if (statement.isNull(venueIndex)) {
                    cadAlert.venue = null;
                } else {
                    cadAlert.venue = statement.Y(venueIndex);
                }
                if (statement.isNull(originalIndex)) {
                    cadAlert.original = null;
                } else {
                    cadAlert.original = statement.Y(originalIndex);
                }
                if (statement.isNull(stationIndex)) {
                    cadAlert.station = null;
                } else {
                    cadAlert.station = statement.Y(stationIndex);
                }
                if (statement.isNull(quadrantIndex)) {
                    cadAlert.quadrant = null;
                } else {
                    cadAlert.quadrant = statement.Y(quadrantIndex);
                }
                if (statement.isNull(districtIndex)) {
                    cadAlert.district = null;
                } else {
                    cadAlert.district = statement.Y(districtIndex);
                }
                if (statement.isNull(incidentNumberIndex)) {
                    cadAlert.incidentNumber = null;
                } else {
                    cadAlert.incidentNumber = statement.Y(incidentNumberIndex);
                }
                if (statement.isNull(rampIndex)) {
                    cadAlert.ramp = null;
                } else {
                    cadAlert.ramp = statement.Y(rampIndex);
                }
                if (statement.isNull(areaIndex)) {
                    cadAlert.area = null;
                } else {
                    cadAlert.area = statement.Y(areaIndex);
                }
                if (statement.isNull(beatIndex)) {
                    cadAlert.beat = null;
                } else {
                    cadAlert.beat = statement.Y(beatIndex);
                }
                if (statement.isNull(gridIndex)) {
                    cadAlert.grid = null;
                } else {
                    cadAlert.grid = statement.Y(gridIndex);
                }
                if (statement.isNull(mapBookPageIndex)) {
                    cadAlert.mapBookPage = null;
                } else {
                    cadAlert.mapBookPage = statement.Y(mapBookPageIndex);
                }
                if (statement.isNull(sectionIndex)) {
                    cadAlert.section = null;
                } else {
                    cadAlert.section = statement.Y(sectionIndex);
                }
                if (statement.isNull(callTimeIndex)) {
                    cadAlert.callTime = null;
                } else {
                    cadAlert.callTime = statement.Y(callTimeIndex);
                }
                if (statement.isNull(callIdIndex)) {
                    cadAlert.callId = null;
                } else {
                    cadAlert.callId = statement.Y(callIdIndex);
                }
                if (statement.isNull(contactAddressIndex)) {
                    cadAlert.contactAddress = null;
                } else {
                    cadAlert.contactAddress = statement.Y(contactAddressIndex);
                }
                if (statement.isNull(contactPhoneIndex)) {
                    cadAlert.contactPhone = null;
                } else {
                    cadAlert.contactPhone = statement.Y(contactPhoneIndex);
                }
                if (statement.isNull(fromIndex)) {
                    cadAlert.from = null;
                } else {
                    cadAlert.from = statement.Y(fromIndex);
                }
                if (statement.isNull(toIndex)) {
                    cadAlert.to = null;
                } else {
                    cadAlert.to = statement.Y(toIndex);
                }
                if (statement.isNull(subjectIndex)) {
                    cadAlert.subject = null;
                } else {
                    cadAlert.subject = statement.Y(subjectIndex);
                }
                if (statement.isNull(responseLevelCodeIndex)) {
                    cadAlert.responseLevelCode = null;
                } else {
                    cadAlert.responseLevelCode = statement.Y(responseLevelCodeIndex);
                }
                if (statement.isNull(mutualAidNeededIndex)) {
                    cadAlert.mutualAidNeeded = null;
                } else {
                    cadAlert.mutualAidNeeded = statement.Y(mutualAidNeededIndex);
                }
                if (statement.isNull(severityIndex)) {
                    cadAlert.severity = null;
                } else {
                    cadAlert.severity = statement.Y(severityIndex);
                }
                if (statement.isNull(narrativeIndex)) {
                    cadAlert.narrative = null;
                } else {
                    cadAlert.narrative = statement.Y(narrativeIndex);
                }
                if (statement.isNull(centerIndex)) {
                    cadAlert.center = null;
                } else {
                    cadAlert.center = statement.Y(centerIndex);
                }
                if (statement.isNull(messageTimeIndex)) {
                    cadAlert.messageTime = null;
                } else {
                    cadAlert.messageTime = statement.Y(messageTimeIndex);
                }
                if (statement.isNull(subscriberIdIndex)) {
                    cadAlert.subscriberId = null;
                } else {
                    cadAlert.subscriberId = Integer.valueOf((int) statement.getLong(subscriberIdIndex));
                }
                if (statement.isNull(subaccountIdIndex)) {
                    cadAlert.subaccountId = null;
                } else {
                    cadAlert.subaccountId = Integer.valueOf((int) statement.getLong(subaccountIdIndex));
                }
                Integer isRedactingInfoValue = statement.isNull(isRedactingInfoIndex) ? null : Integer.valueOf((int) statement.getLong(isRedactingInfoIndex));
                cadAlert.isRedactingInfo = isRedactingInfoValue == null ? null : Boolean.valueOf(isRedactingInfoValue.intValue() != 0);
                cadAlert.hasDetails = ((int) statement.getLong(hasDetailsIndex)) != 0;
                // The narrowed id is what later code sees; a stored value above 2147483647 wraps,
                // for example 2147483648 arrives as -2147483648.
                cadAlert.id = (int) statement.getLong(idIndex);
                if (statement.isNull(organizationIndex)) {
                    cadAlert.organization = null;
                } else {
                    cadAlert.organization = statement.Y(organizationIndex);
                }
                if (statement.isNull(timeIndex)) {
                    cadAlert.time = null;
                } else {
                    cadAlert.time = Long.valueOf(statement.getLong(timeIndex));
                }
                if (statement.isNull(streetAddressIndex)) {
                    cadAlert.streetAddress = null;
                } else {
                    cadAlert.streetAddress = statement.Y(streetAddressIndex);
                }
                if (statement.isNull(crossStreetsIndex)) {
                    cadAlert.crossStreets = null;
                } else {
                    cadAlert.crossStreets = statement.Y(crossStreetsIndex);
                }
                if (statement.isNull(commonNameIndex)) {
                    cadAlert.commonName = null;
                } else {
                    cadAlert.commonName = statement.Y(commonNameIndex);
                }
                if (statement.isNull(intersectionIndex)) {
                    cadAlert.intersection = null;
                } else {
                    cadAlert.intersection = statement.Y(intersectionIndex);
                }
                if (statement.isNull(latitudeIndex)) {
                    cadAlert.latitude = null;
                } else {
                    cadAlert.latitude = Double.valueOf(statement.getDouble(latitudeIndex));
                }
                if (statement.isNull(longitudeIndex)) {
                    cadAlert.longitude = null;
                } else {
                    cadAlert.longitude = Double.valueOf(statement.getDouble(longitudeIndex));
                }
                if (statement.isNull(cityIndex)) {
                    cadAlert.city = null;
                } else {
                    cadAlert.city = statement.Y(cityIndex);
                }
                if (statement.isNull(stateIndex)) {
                    cadAlert.state = null;
                } else {
                    cadAlert.state = statement.Y(stateIndex);
                }
                if (statement.isNull(expiresIndex)) {
                    cadAlert.expires = null;
                } else {
                    // A NULL expires gives a null Long; the field is never set to 0 in its place.
                    cadAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                }
                if (statement.isNull(emergencyNatureIndex)) {
                    cadAlert.emergencyNature = null;
                } else {
                    cadAlert.emergencyNature = statement.Y(emergencyNatureIndex);
                }
                if (statement.isNull(descriptionIndex)) {
                    cadAlert.description = null;
                } else {
                    cadAlert.description = statement.Y(descriptionIndex);
                }
                if (statement.isNull(unitIndex)) {
                    cadAlert.unit = null;
                } else {
                    cadAlert.unit = statement.Y(unitIndex);
                }
                if (statement.isNull(chiefComplaintIndex)) {
                    cadAlert.chiefComplaint = null;
                } else {
                    cadAlert.chiefComplaint = statement.Y(chiefComplaintIndex);
                }
                if (statement.isNull(serviceCallTypeIndex)) {
                    cadAlert.serviceCallType = null;
                } else {
                    cadAlert.serviceCallType = statement.Y(serviceCallTypeIndex);
                }
                if (statement.isNull(eventIdIndex)) {
                    cadAlert.eventId = null;
                } else {
                    cadAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                }
                if (statement.isNull(eventLinkIdIndex)) {
                    cadAlert.eventLinkId = null;
                } else {
                    cadAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                }
                Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                cadAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                if (statement.isNull(displayTimeIndex)) {
                    cadAlert.displayTime = null;
                } else {
                    cadAlert.displayTime = statement.Y(displayTimeIndex);
                }
                if (statement.isNull(displayTimeZoneIndex)) {
                    cadAlert.displayTimeZone = null;
                } else {
                    cadAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                }
                if (statement.isNull(responseStatusIdIndex)) {
                    cadAlert.responseStatusId = null;
                } else {
                    cadAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                }
                if (statement.isNull(geocodedLatitudeIndex)) {
                    cadAlert.geocodedLatitude = null;
                } else {
                    cadAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                }
                if (statement.isNull(geocodedLongitudeIndex)) {
                    cadAlert.geocodedLongitude = null;
                } else {
                    cadAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                }
                if (statement.isNull(geocodedAddressIndex)) {
                    cadAlert.geocodedAddress = null;
                } else {
                    cadAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                }
                Integer geocodeClearedValue = statement.isNull(geocodeClearedIndex) ? null : Integer.valueOf((int) statement.getLong(geocodeClearedIndex));
                // After this assignment every field has been set; the method then returns the
                // object and the finally block closes the statement.
                cadAlert.geocodeCleared = geocodeClearedValue == null ? null : Boolean.valueOf(geocodeClearedValue.intValue() != 0);
            } else {
                cadAlert = null;
            }
            return cadAlert;
        } finally {
            statement.close();
        }
    }

    /**
     * Collects every poi_attribute_types record whose typeId column equals the id field into an
     * ArrayList of PoiAttributeType, for case 10. The key is matched against typeId rather than
     * id, so new EntityLoader(3, 10) returns the attribute types whose typeId is 3. The returned
     * list is never null: no match gives an empty list.
     */
    private final Object loadPoiAttributeTypes(a_2 connection) throws Exception {
        c_2 statement = connection.t0("SELECT * FROM poi_attribute_types WHERE typeId = ?");
        try {
            statement.g(1, id);
            int idIndex = b5_2.n(statement, "id");
            int typeIdIndex = b5_2.n(statement, "typeId");
            int nameIndex = b5_2.n(statement, "name");
            // The list is created before the loop so a query with no matches returns an empty
            // ArrayList; it is a raw ArrayList and reaches callers of invoke typed as Object, so
            // they cast it themselves.
            ArrayList arrayList = new ArrayList();
            // Unlike the single-record branches, l0() is called in a loop and one PoiAttributeType
            // is built per true result, so the list length equals the number of true results
            // before the first false.
            while (statement.l0()) {
                PoiAttributeType poiAttributeType = new PoiAttributeType();
                // id and typeId are read without isNull checks and narrowed to int; only name goes
                // through the nullable pattern. Given the WHERE clause, each element's typeId
                // equals the bound key.
                poiAttributeType.id = (int) statement.getLong(idIndex);
                poiAttributeType.typeId = (int) statement.getLong(typeIdIndex);
                if (statement.isNull(nameIndex)) {
                    poiAttributeType.name = null;
                } else {
                    poiAttributeType.name = statement.Y(nameIndex);
                }
                // Elements are appended in the order the loop sees them; the SQL has no ORDER BY,
                // so that order is not fixed by the query itself.
                arrayList.add(poiAttributeType);
            }
            // Returned inside the try, so the finally block closes the statement after the list is
            // complete.
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Reads one poi_types record for case 11 and passes its five columns straight into the PoiType
     * constructor instead of assigning fields afterwards; returns null when l0() returns false.
     */
    private final Object loadPoiType(a_2 connection) throws Exception {
        PoiType poiType;
        c_2 statement = connection.t0("SELECT * FROM poi_types WHERE id = ?");
        try {
            statement.g(1, id);
            int idIndex = b5_2.n(statement, "id");
            int descriptionIndex = b5_2.n(statement, "description");
            int detailLevelIndex = b5_2.n(statement, "detailLevel");
            int categoryIdIndex = b5_2.n(statement, "categoryId");
            int showOnOverrideIndex = b5_2.n(statement, "showOnOverride");
            if (statement.l0()) {
                // Constructor arguments are, in order, id, description, detailLevel, categoryId
                // and showOnOverride. Only description is null-checked; id, detailLevel and
                // categoryId are narrowed to int, and showOnOverride is true for any non-zero
                // value, so a stored 2 gives true and 0 gives false. Two of the int arguments
                // swapped would still compile, so this order must keep matching the constructor's
                // parameters.
                poiType = new PoiType((int) statement.getLong(idIndex), statement.isNull(descriptionIndex) ? null : statement.Y(descriptionIndex), (int) statement.getLong(detailLevelIndex), (int) statement.getLong(categoryIdIndex), ((int) statement.getLong(showOnOverrideIndex)) != 0);
            } else {
                poiType = null;
            }
            return poiType;
        } finally {
            statement.close();
        }
    }

    /**
     * Removes the poi_uploads record with the given id for case 12 and returns null rather than
     * Unit.INSTANCE, unlike the update branches. A key that matches nothing deletes nothing under
     * SQL DELETE semantics, and the method still returns null.
     */
    private final Object deletePoiUpload(a_2 connection) throws Exception {
        c_2 statement = connection.t0("DELETE FROM poi_uploads WHERE id = ?");
        try {
            statement.g(1, id);
            // l0() is called once and its result is not used; nothing is read back, so the return
            // value does not show whether a record was removed.
            statement.l0();
            // On the success path close runs before the return; on failure the catch block closes
            // the statement and rethrows, so this method gets the same closing behaviour as the
            // finally blocks elsewhere through a try/catch instead.
            statement.close();
            return null;
        } catch (Throwable th) {
            // The catch takes any Throwable, closes, and throws the same object again, which
            // invoke then passes on through rethrowUnchecked.
            statement.close();
            throw th;
        }
    }

    /**
     * Reads one priority_messages record into a PriorityMessage for case 15; the default branch of
     * invoke repeats this mapping inline, so any queryType outside 0 to 15 produces the same kind
     * of result.
     */
    private final Object loadPriorityMessage(a_2 connection) throws Exception {
        PriorityMessage priorityMessage;
        c_2 statement = connection.t0("SELECT * from priority_messages WHERE id = ?");
        try {
            statement.g(1, id);
            int idIndex = b5_2.n(statement, "id");
            int textIndex = b5_2.n(statement, "text");
            int urlIndex = b5_2.n(statement, "url");
            int senderFirstNameIndex = b5_2.n(statement, "senderFirstName");
            int timeIndex = b5_2.n(statement, "time");
            int isReadIndex = b5_2.n(statement, "isRead");
            int isDismissedIndex = b5_2.n(statement, "isDismissed");
            int typeIndex = b5_2.n(statement, "type");
            int senderLastNameIndex = b5_2.n(statement, "senderLastName");
            if (statement.l0()) {
                priorityMessage = new PriorityMessage();
                priorityMessage.id = (int) statement.getLong(idIndex);
                if (statement.isNull(textIndex)) {
                    priorityMessage.text = null;
                } else {
                    priorityMessage.text = statement.Y(textIndex);
                }
                if (statement.isNull(urlIndex)) {
                    priorityMessage.url = null;
                } else {
                    priorityMessage.url = statement.Y(urlIndex);
                }
                if (statement.isNull(senderFirstNameIndex)) {
                    priorityMessage.senderFirstName = null;
                } else {
                    priorityMessage.senderFirstName = statement.Y(senderFirstNameIndex);
                }
                // time, isRead, isDismissed and type are read with no isNull check: time keeps all
                // 64 bits from getLong, the two flags become true for any non-zero value, and type
                // is narrowed to int.
                priorityMessage.time = statement.getLong(timeIndex);
                // isRead mirrors what case 14 writes: after markPriorityMessageRead sets isRead =
                // 1 for an id, this branch maps isRead as true for that id because 1 != 0.
                // isDismissed relates to case 13 the same way.
                priorityMessage.isRead = ((int) statement.getLong(isReadIndex)) != 0;
                priorityMessage.isDismissed = ((int) statement.getLong(isDismissedIndex)) != 0;
                priorityMessage.type = (int) statement.getLong(typeIndex);
                // senderLastName is read apart from senderFirstName, but both use the nullable
                // pattern, so either name can be null independently of the other.
                if (statement.isNull(senderLastNameIndex)) {
                    priorityMessage.senderLastName = null;
                } else {
                    priorityMessage.senderLastName = statement.Y(senderLastNameIndex);
                }
            } else {
                // No matching record: null goes back through invoke, and the finally block still
                // closes the statement.
                priorityMessage = null;
            }
            return priorityMessage;
        } finally {
            statement.close();
        }
    }

    /**
     * Sets isDismissed to 1 on the priority_messages record with the given id for case 13 and
     * returns Unit.INSTANCE. Running it twice leaves the column at 1, so repeated calls reach the
     * same end state, and a missing id changes nothing yet still returns Unit.INSTANCE.
     */
    private final Object markPriorityMessageDismissed(a_2 connection) throws Exception {
        c_2 statement = connection.t0("UPDATE priority_messages SET isDismissed = 1 WHERE id = ?");
        try {
            statement.g(1, id);
            statement.l0();
            // Unit.INSTANCE is held in a local so that close can run before the return statement
            // hands it back.
            Unit unit = Unit.INSTANCE;
            statement.close();
            return unit;
        } catch (Throwable th) {
            statement.close();
            throw th;
        }
    }

    /**
     * Same shape as markPriorityMessageDismissed, for case 14, but sets isRead instead; the two
     * flags are separate columns, so marking a message read leaves isDismissed as it was.
     */
    private final Object markPriorityMessageRead(a_2 connection) throws Exception {
        c_2 statement = connection.t0("UPDATE priority_messages SET isRead = 1 WHERE id = ?");
        try {
            statement.g(1, id);
            statement.l0();
            Unit unit = Unit.INSTANCE;
            statement.close();
            return unit;
        } catch (Throwable th) {
            statement.close();
            throw th;
        }
    }

    /**
     * Dispatches on queryType to one of seventeen branches: cases 0 to 3, case 9 and the default
     * are written inline, while cases 4 to 8 and 10 to 15 call the private methods above. The
     * result depends on the branch: a model object or null, an ArrayList for case 10,
     * Unit.INSTANCE for the updates, or null from the delete.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The try wraps the whole switch, so exceptions from the inline branches and from the
        // private methods, including the checked Exception they declare, all reach the single
        // catch below.
        try {
            switch (this.queryType) {
                case 0: {
                    // Case 0 sets isDismissed = 1 on the announcements record with the key and
                    // returns Unit.INSTANCE; afterwards case 1 for the same id maps isDismissed as
                    // true, since 1 != 0. A missing id changes nothing and still returns
                    // Unit.INSTANCE.
                    c_2 statement = ((a_2) obj).t0("UPDATE announcements SET isDismissed = 1 WHERE id = ?");
                    try {
                        statement.g(1, id);
                        statement.l0();
                        // The return value is evaluated before the finally block, so close runs
                        // after the result is chosen but before invoke actually returns it.
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 1: {
                    // Case 1 reads one announcements record into an Announcement; unlike the audio
                    // alert branches it returns null early when l0() gives false, and the finally
                    // block still closes the statement on that early return.
                    c_2 statement = ((a_2) obj).t0("SELECT * FROM announcements WHERE id = ?");
                    try {
                        statement.g(1, id);
                        int idIndex = b5_2.n(statement, "id");
                        int bodyIndex = b5_2.n(statement, "body");
                        int titleIndex = b5_2.n(statement, "title");
                        int headerIndex = b5_2.n(statement, "header");
                        int linkIndex = b5_2.n(statement, "link");
                        int linkTextIndex = b5_2.n(statement, "linkText");
                        int timeIndex = b5_2.n(statement, "time");
                        int iconIndex = b5_2.n(statement, "icon");
                        int bgColorIndex = b5_2.n(statement, "bgColor");
                        int textColorIndex = b5_2.n(statement, "textColor");
                        int isDismissibleIndex = b5_2.n(statement, "isDismissible");
                        int isDismissedIndex = b5_2.n(statement, "isDismissed");
                        // The early return is taken before any field is read, so no Announcement
                        // is created for a missing key.
                        if (!statement.l0()) {
                            return null;
                        }
                        Announcement announcement = new Announcement();
                        announcement.id = (int) statement.getLong(idIndex);
                        if (statement.isNull(bodyIndex)) {
                            announcement.body = null;
                        } else {
                            announcement.body = statement.Y(bodyIndex);
                        }
                        if (statement.isNull(titleIndex)) {
                            announcement.title = null;
                        } else {
                            announcement.title = statement.Y(titleIndex);
                        }
                        if (statement.isNull(headerIndex)) {
                            announcement.header = null;
                        } else {
                            announcement.header = statement.Y(headerIndex);
                        }
                        if (statement.isNull(linkIndex)) {
                            announcement.link = null;
                        } else {
                            announcement.link = statement.Y(linkIndex);
                        }
                        if (statement.isNull(linkTextIndex)) {
                            announcement.linkText = null;
                        } else {
                            announcement.linkText = statement.Y(linkTextIndex);
                        }
                        // time is read with no isNull check and stored with all 64 bits, while
                        // icon, bgColor and textColor below follow the nullable pattern.
                        announcement.time = statement.getLong(timeIndex);
                        if (statement.isNull(iconIndex)) {
                            announcement.icon = null;
                        } else {
                            announcement.icon = statement.Y(iconIndex);
                        }
                        if (statement.isNull(bgColorIndex)) {
                            announcement.bgColor = null;
                        } else {
                            announcement.bgColor = statement.Y(bgColorIndex);
                        }
                        if (statement.isNull(textColorIndex)) {
                            announcement.textColor = null;
                        } else {
                            announcement.textColor = statement.Y(textColorIndex);
                        }
                        // isDismissible is a nullable Boolean (NULL, 0 and non-zero give null,
                        // FALSE and TRUE), whereas isDismissed on the next line is read without an
                        // isNull check and is always true or false, so the two dismissal flags
                        // follow different null rules.
                        Integer isDismissibleValue = statement.isNull(isDismissibleIndex) ? null : Integer.valueOf((int) statement.getLong(isDismissibleIndex));
                        announcement.isDismissible = isDismissibleValue == null ? null : Boolean.valueOf(isDismissibleValue.intValue() != 0);
                        announcement.isDismissed = ((int) statement.getLong(isDismissedIndex)) != 0;
                        // Returned from inside the try; the finally block below closes the
                        // statement after this value is chosen.
                        return announcement;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    // Cases 2 and 3 each repeat the audio_alerts mapping of loadAudioAlert inline,
                    // returning from inside the try instead of through one exit; cases 2, 3 and 4
                    // fill the same fields from the same columns in the same way.
                    c_2 statement = ((a_2) obj).t0("SELECT * FROM audio_alerts WHERE id = ?");
                    try {
                        statement.g(1, id);
                        int idIndex = b5_2.n(statement, "id");
                        int organizationIndex = b5_2.n(statement, "organization");
                        int alertUrlIndex = b5_2.n(statement, "alertUrl");
                        int timeIndex = b5_2.n(statement, "time");
                        int expiresIndex = b5_2.n(statement, "expires");
                        int detectorIndex = b5_2.n(statement, "detector");
                        int eventIdIndex = b5_2.n(statement, "eventId");
                        int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
                        int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
                        int displayTimeIndex = b5_2.n(statement, "displayTime");
                        int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
                        int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
                        int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
                        int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
                        int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
                        int hasDetailsIndex = b5_2.n(statement, "hasDetails");
                        // The mapped object is returned from inside the if and null from after it;
                        // both exits pass through the finally block.
                        if (statement.l0()) {
                            AudioAlert audioAlert = new AudioAlert();
                            audioAlert.id = (int) statement.getLong(idIndex);
                            if (statement.isNull(organizationIndex)) {
                                audioAlert.organization = null;
                            } else {
                                audioAlert.organization = statement.Y(organizationIndex);
                            }
                            if (statement.isNull(alertUrlIndex)) {
                                audioAlert.alertUrl = null;
                            } else {
                                audioAlert.alertUrl = statement.Y(alertUrlIndex);
                            }
                            if (statement.isNull(timeIndex)) {
                                audioAlert.time = null;
                            } else {
                                audioAlert.time = Long.valueOf(statement.getLong(timeIndex));
                            }
                            if (statement.isNull(expiresIndex)) {
                                audioAlert.expires = null;
                            } else {
                                audioAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                            }
                            if (statement.isNull(detectorIndex)) {
                                audioAlert.detector = null;
                            } else {
                                audioAlert.detector = statement.Y(detectorIndex);
                            }
                            if (statement.isNull(eventIdIndex)) {
                                audioAlert.eventId = null;
                            } else {
                                audioAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                            }
                            if (statement.isNull(eventLinkIdIndex)) {
                                audioAlert.eventLinkId = null;
                            } else {
                                audioAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                            }
                            // Traced for isResponseEnabled: a stored 5 gives TRUE, 0 gives FALSE
                            // and NULL gives null.
                            Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                            audioAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                            if (statement.isNull(displayTimeIndex)) {
                                audioAlert.displayTime = null;
                            } else {
                                audioAlert.displayTime = statement.Y(displayTimeIndex);
                            }
                            if (statement.isNull(displayTimeZoneIndex)) {
                                audioAlert.displayTimeZone = null;
                            } else {
                                audioAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                            }
                            if (statement.isNull(responseStatusIdIndex)) {
                                audioAlert.responseStatusId = null;
                            } else {
                                audioAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                            }
                            if (statement.isNull(geocodedLatitudeIndex)) {
                                audioAlert.geocodedLatitude = null;
                            } else {
                                audioAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                            }
                            if (statement.isNull(geocodedLongitudeIndex)) {
                                audioAlert.geocodedLongitude = null;
                            } else {
                                audioAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                            }
                            if (statement.isNull(geocodedAddressIndex)) {
                                audioAlert.geocodedAddress = null;
                            } else {
                                audioAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                            }
                            Integer hasDetailsValue = statement.isNull(hasDetailsIndex) ? null : Integer.valueOf((int) statement.getLong(hasDetailsIndex));
                            audioAlert.hasDetails = hasDetailsValue == null ? null : Boolean.valueOf(hasDetailsValue.intValue() != 0);
                            return audioAlert;
                        }
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                case 3: {
                    // Case 3 is a second inline copy of the case 2 body; an edit made to one of
                    // them, or to loadAudioAlert, does not carry over to the others.
                    c_2 statement = ((a_2) obj).t0("SELECT * FROM audio_alerts WHERE id = ?");
                    try {
                        statement.g(1, id);
                        int idIndex = b5_2.n(statement, "id");
                        int organizationIndex = b5_2.n(statement, "organization");
                        int alertUrlIndex = b5_2.n(statement, "alertUrl");
                        int timeIndex = b5_2.n(statement, "time");
                        int expiresIndex = b5_2.n(statement, "expires");
                        int detectorIndex = b5_2.n(statement, "detector");
                        int eventIdIndex = b5_2.n(statement, "eventId");
                        int eventLinkIdIndex = b5_2.n(statement, "eventLinkId");
                        int isResponseEnabledIndex = b5_2.n(statement, "isResponseEnabled");
                        int displayTimeIndex = b5_2.n(statement, "displayTime");
                        int displayTimeZoneIndex = b5_2.n(statement, "displayTimeZone");
                        int responseStatusIdIndex = b5_2.n(statement, "responseStatusId");
                        int geocodedLatitudeIndex = b5_2.n(statement, "geocodedLatitude");
                        int geocodedLongitudeIndex = b5_2.n(statement, "geocodedLongitude");
                        int geocodedAddressIndex = b5_2.n(statement, "geocodedAddress");
                        int hasDetailsIndex = b5_2.n(statement, "hasDetails");
                        if (statement.l0()) {
                            AudioAlert audioAlert = new AudioAlert();
                            // As in every branch, id is narrowed with no isNull check, so the key
                            // that matched the SQL filter comes back as an int.
                            audioAlert.id = (int) statement.getLong(idIndex);
                            if (statement.isNull(organizationIndex)) {
                                audioAlert.organization = null;
                            } else {
                                audioAlert.organization = statement.Y(organizationIndex);
                            }
                            if (statement.isNull(alertUrlIndex)) {
                                audioAlert.alertUrl = null;
                            } else {
                                audioAlert.alertUrl = statement.Y(alertUrlIndex);
                            }
                            if (statement.isNull(timeIndex)) {
                                audioAlert.time = null;
                            } else {
                                audioAlert.time = Long.valueOf(statement.getLong(timeIndex));
                            }
                            if (statement.isNull(expiresIndex)) {
                                audioAlert.expires = null;
                            } else {
                                audioAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
                            }
                            if (statement.isNull(detectorIndex)) {
                                audioAlert.detector = null;
                            } else {
                                audioAlert.detector = statement.Y(detectorIndex);
                            }
                            if (statement.isNull(eventIdIndex)) {
                                audioAlert.eventId = null;
                            } else {
                                audioAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
                            }
                            if (statement.isNull(eventLinkIdIndex)) {
                                audioAlert.eventLinkId = null;
                            } else {
                                audioAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
                            }
                            Integer isResponseEnabledValue = statement.isNull(isResponseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(isResponseEnabledIndex));
                            audioAlert.isResponseEnabled = isResponseEnabledValue == null ? null : Boolean.valueOf(isResponseEnabledValue.intValue() != 0);
                            if (statement.isNull(displayTimeIndex)) {
                                audioAlert.displayTime = null;
                            } else {
                                audioAlert.displayTime = statement.Y(displayTimeIndex);
                            }
                            if (statement.isNull(displayTimeZoneIndex)) {
                                audioAlert.displayTimeZone = null;
                            } else {
                                audioAlert.displayTimeZone = statement.Y(displayTimeZoneIndex);
                            }
                            if (statement.isNull(responseStatusIdIndex)) {
                                audioAlert.responseStatusId = null;
                            } else {
                                audioAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIdIndex));
                            }
                            if (statement.isNull(geocodedLatitudeIndex)) {
                                audioAlert.geocodedLatitude = null;
                            } else {
                                audioAlert.geocodedLatitude = Double.valueOf(statement.getDouble(geocodedLatitudeIndex));
                            }
                            if (statement.isNull(geocodedLongitudeIndex)) {
                                audioAlert.geocodedLongitude = null;
                            } else {
                                audioAlert.geocodedLongitude = Double.valueOf(statement.getDouble(geocodedLongitudeIndex));
                            }
                            if (statement.isNull(geocodedAddressIndex)) {
                                audioAlert.geocodedAddress = null;
                            } else {
                                audioAlert.geocodedAddress = statement.Y(geocodedAddressIndex);
                            }
                            Integer hasDetailsValue = statement.isNull(hasDetailsIndex) ? null : Integer.valueOf((int) statement.getLong(hasDetailsIndex));
                            audioAlert.hasDetails = hasDetailsValue == null ? null : Boolean.valueOf(hasDetailsValue.intValue() != 0);
                            return audioAlert;
                        }
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                case 4:
                    // Cases 4 to 8 delegate; each passes the same argument cast to a_2, and the
                    // private method's result becomes invoke's result unchanged.
                    return loadAudioAlert((a_2) obj);
                case 5:
                    // Cases 5 to 8 all map cad_alerts by id into CadAlert through four separate
                    // methods with matching bodies.
                    return loadCadAlert((a_2) obj);
                case 6:
                    return loadCadAlertCopy((a_2) obj);
                case 7:
                    return loadCadAlertDuplicate((a_2) obj);
                case 8:
                    return loadCadAlertRepeat((a_2) obj);
                case 9: {
                    // Case 9 reads one detectors record into a Detector, returning null when l0()
                    // gives false.
                    c_2 statement = ((a_2) obj).t0("SELECT * FROM detectors WHERE id = ?");
                    try {
                        statement.g(1, id);
                        int idIndex = b5_2.n(statement, "id");
                        int nicknameIndex = b5_2.n(statement, "nickname");
                        int publicNameIndex = b5_2.n(statement, "publicName");
                        int detectorIndex = b5_2.n(statement, "detector");
                        int streamIdIndex = b5_2.n(statement, "streamId");
                        int lastUpdatedIndex = b5_2.n(statement, "lastUpdated");
                        int isOnlineIndex = b5_2.n(statement, "isOnline");
                        int listenersIndex = b5_2.n(statement, "listeners");
                        int feedUrlIndex = b5_2.n(statement, "feedUrl");
                        int lastListenedToIndex = b5_2.n(statement, "lastListenedTo");
                        if (statement.l0()) {
                            Detector detector = new Detector();
                            detector.id = (int) statement.getLong(idIndex);
                            if (statement.isNull(nicknameIndex)) {
                                detector.nickname = null;
                            } else {
                                detector.nickname = statement.Y(nicknameIndex);
                            }
                            if (statement.isNull(publicNameIndex)) {
                                detector.publicName = null;
                            } else {
                                detector.publicName = statement.Y(publicNameIndex);
                            }
                            if (statement.isNull(detectorIndex)) {
                                detector.detector = null;
                            } else {
                                detector.detector = statement.Y(detectorIndex);
                            }
                            // streamId, lastUpdated, isOnline and listeners are read without
                            // isNull checks: streamId and listeners are narrowed to int,
                            // lastUpdated keeps all 64 bits, and isOnline is true for any non-zero
                            // value, so these four fields are always assigned a value.
                            detector.streamId = (int) statement.getLong(streamIdIndex);
                            detector.lastUpdated = statement.getLong(lastUpdatedIndex);
                            detector.isOnline = ((int) statement.getLong(isOnlineIndex)) != 0;
                            detector.listeners = (int) statement.getLong(listenersIndex);
                            if (statement.isNull(feedUrlIndex)) {
                                detector.feedUrl = null;
                            } else {
                                detector.feedUrl = statement.Y(feedUrlIndex);
                            }
                            if (statement.isNull(lastListenedToIndex)) {
                                detector.lastListenedTo = null;
                            } else {
                                // lastListenedTo, by contrast, is a nullable Long, so a NULL
                                // column stays null and is distinct from a stored 0.
                                detector.lastListenedTo = Long.valueOf(statement.getLong(lastListenedToIndex));
                            }
                            return detector;
                        }
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                case 10:
                    // Case 10 is the only branch that returns a collection; callers of invoke for
                    // this queryType receive the ArrayList from loadPoiAttributeTypes typed as
                    // Object.
                    return loadPoiAttributeTypes((a_2) obj);
                case 11:
                    // Case 11 returns a PoiType built through its constructor, or null.
                    return loadPoiType((a_2) obj);
                case 12:
                    // Case 12 returns null on success, so for this branch a null from invoke does
                    // not by itself mean a missing record; failures surface as thrown exceptions
                    // instead.
                    return deletePoiUpload((a_2) obj);
                case 13:
                    // Cases 13 and 14 write one flag each on priority_messages and return
                    // Unit.INSTANCE.
                    return markPriorityMessageDismissed((a_2) obj);
                case 14:
                    return markPriorityMessageRead((a_2) obj);
                case 15:
                    // Case 15 and the default branch run the same priority_messages read.
                    return loadPriorityMessage((a_2) obj);
                // Any queryType not matched above, for example 16, 100 or -1, lands here and runs
                // the same priority_messages read as loadPriorityMessage, so such values do not
                // fail; they return a PriorityMessage or null.
                default: {
                    c_2 statement = ((a_2) obj).t0("SELECT * from priority_messages WHERE id = ?");
                    try {
                        statement.g(1, id);
                        int idIndex = b5_2.n(statement, "id");
                        int textIndex = b5_2.n(statement, "text");
                        int urlIndex = b5_2.n(statement, "url");
                        int senderFirstNameIndex = b5_2.n(statement, "senderFirstName");
                        int timeIndex = b5_2.n(statement, "time");
                        int isReadIndex = b5_2.n(statement, "isRead");
                        int isDismissedIndex = b5_2.n(statement, "isDismissed");
                        int typeIndex = b5_2.n(statement, "type");
                        int senderLastNameIndex = b5_2.n(statement, "senderLastName");
                        if (statement.l0()) {
                            PriorityMessage priorityMessage = new PriorityMessage();
                            priorityMessage.id = (int) statement.getLong(idIndex);
                            if (statement.isNull(textIndex)) {
                                priorityMessage.text = null;
                            } else {
                                priorityMessage.text = statement.Y(textIndex);
                            }
                            if (statement.isNull(urlIndex)) {
                                priorityMessage.url = null;
                            } else {
                                priorityMessage.url = statement.Y(urlIndex);
                            }
                            if (statement.isNull(senderFirstNameIndex)) {
                                priorityMessage.senderFirstName = null;
                            } else {
                                priorityMessage.senderFirstName = statement.Y(senderFirstNameIndex);
                            }
                            priorityMessage.time = statement.getLong(timeIndex);
                            // Traced for the flags: stored isRead 1 and isDismissed 0 give isRead
                            // true and isDismissed false; neither can be null, since neither is
                            // checked with isNull.
                            priorityMessage.isRead = ((int) statement.getLong(isReadIndex)) != 0;
                            priorityMessage.isDismissed = ((int) statement.getLong(isDismissedIndex)) != 0;
                            priorityMessage.type = (int) statement.getLong(typeIndex);
                            if (statement.isNull(senderLastNameIndex)) {
                                priorityMessage.senderLastName = null;
                            } else {
                                priorityMessage.senderLastName = statement.Y(senderLastNameIndex);
                            }
                            // Returned from inside the if; the null below covers the case where
                            // l0() gave false, and both pass through the finally block.
                            return priorityMessage;
                        }
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Each throwable caught here is thrown again as the same object, not wrapped, so
            // callers see the original exception type and stack trace, including checked
            // exceptions that Function1.invoke does not declare.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it never fails and the original
        // object is thrown. At the call site T is inferred as RuntimeException, so invoke need not
        // declare anything. The method never returns normally; its RuntimeException return type
        // only lets the caller write throw in front of the call, which tells the compiler that
        // path ends there.
        throw (T) thrown;
    }
}
