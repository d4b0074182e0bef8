/*
 * Turns a kind number into an SQLite insert for one cached model table, and copies a model
 * object's fields into that insert. `createInsertSql` returns the SQL text for the kind fixed at
 * construction. `bind` then fills that statement's numbered placeholders from one entity of the
 * matching class. Both methods switch on the same `kind`, so a case's column order in the SQL and
 * the bind indices in the same case must stay in step. Null fields become SQL NULL, booleans
 * become 1 or 0, and a `Poi`'s nested `Address` is spread over seven columns. Any kind outside 0
 * to 21 falls to the `subscriber_organization` case in both methods.
 */
package app.cache.schema;

import com.zalsator.meltavan.data.models.AccessControl;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Announcement;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatRoomSpace;
import com.zalsator.meltavan.data.models.ChatRoomUnsent;
import com.zalsator.meltavan.data.models.ChatUser;
import com.zalsator.meltavan.data.models.Detector;
import com.zalsator.meltavan.data.models.Organization;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiAttributeType;
import com.zalsator.meltavan.data.models.PoiCategory;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PoiUpload;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.data.models.PushMessage;
import com.zalsator.meltavan.data.models.SubaccountFeature;
import com.zalsator.meltavan.data.models.Subscriber;
import com.zalsator.meltavan.data.models.SubscriberOrganization;
import a.InserterBase;
import androidx.sqlite.SQLiteStatement;

/**
 * Because `kind` is final, one instance serves one table for its whole life, so writing several
 * tables takes one instance per kind. The class overrides two methods of `InserterBase`: one gives
 * the SQL text and one gives the per-row binding.
 */
public final class EntityInserter extends InserterBase {
  // Selects which entity type and table this inserter handles.
  public final int kind;

  /**
   * No range check is made on `kind`. A value such as -1 or 40 is accepted and sends both methods
   * to their default branch, which targets `subscriber_organization`.
   */
  public EntityInserter(final int kind) {
    super();
    this.kind = kind;
  }

  /**
   * Returns a constant string for the kind and reads nothing from any entity, so the text is the
   * same for every row of that kind. Every value comes later through `bind`. With OR REPLACE, a
   * new row that clashes with an existing row on a primary or unique key replaces that row.
   */
  @Override
  public final String createInsertSql() {
    switch (kind) {
      case 0:
        // `nullif(?, 0)` gives NULL when the bound value is 0 and the value itself otherwise. So
        // an `AccessControl` with id 0 is stored with a NULL id, while id 42 is stored as 42. The
        // same wrapper appears on the id of kinds 6, 17 and 19 only.
        return "INSERT OR REPLACE INTO `acls` (`id`,`subscriberId`,`subaccountId`,`subscriberName`,`account`,`alert`,`map`,`message`,`chat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `announcements` (`id`,`body`,`title`,`header`,`link`,`linkText`,`time`,`icon`,`bgColor`,`textColor`,`isDismissible`,`isDismissed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      case 2:
        return "INSERT OR REPLACE INTO `audio_alerts` (`id`,`organization`,`alertUrl`,`time`,`expires`,`detector`,`eventId`,`eventLinkId`,`isResponseEnabled`,`displayTime`,`displayTimeZone`,`responseStatusId`,`geocodedLatitude`,`geocodedLongitude`,`geocodedAddress`,`hasDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      case 3:
        // This list has 58 columns and 58 placeholders, and `id` is the 32nd rather than the
        // first. That is why the `CadAlert` binding writes the id at index 32. Adding or moving a
        // column here shifts every later index in that binding.
        return "INSERT OR REPLACE INTO `cad_alerts` (`hwyMarker`,`priority`,`venue`,`original`,`station`,`quadrant`,`district`,`incidentNumber`,`ramp`,`area`,`beat`,`grid`,`mapBookPage`,`section`,`callTime`,`callId`,`contactAddress`,`contactPhone`,`from`,`to`,`subject`,`responseLevelCode`,`mutualAidNeeded`,`severity`,`narrative`,`center`,`messageTime`,`subscriberId`,`subaccountId`,`isRedactingInfo`,`hasDetails`,`id`,`organization`,`time`,`streetAddress`,`crossStreets`,`commonName`,`intersection`,`latitude`,`longitude`,`city`,`state`,`expires`,`emergencyNature`,`description`,`unit`,`chiefComplaint`,`serviceCallType`,`eventId`,`eventLinkId`,`isResponseEnabled`,`displayTime`,`displayTimeZone`,`responseStatusId`,`geocodedLatitude`,`geocodedLongitude`,`geocodedAddress`,`geocodeCleared`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      case 4:
        return "INSERT OR REPLACE INTO `chat_rooms` (`id`,`name`,`avatarMxcUrl`,`topic`,`batchStart`,`batchEnd`,`lastReadEventId`,`lastReadTime`,`isParent`) VALUES (?,?,?,?,?,?,?,?,?)";
      case 5:
        return "INSERT OR REPLACE INTO `chat_events` (`id`,`type`,`senderId`,`roomId`,`content`,`time`,`isRead`,`isDeleted`,`isHidden`) VALUES (?,?,?,?,?,?,?,?,?)";
      case 6:
        // The id of `chat_room_space` goes through the same `nullif` wrapper, so a `ChatRoomSpace`
        // whose id is 0 is written with a NULL id.
        return "INSERT OR REPLACE INTO `chat_room_space` (`id`,`parentId`,`roomId`) VALUES (nullif(?, 0),?,?)";
      case 7:
        return "INSERT OR REPLACE INTO `chat_unsent` (`txId`,`type`,`senderId`,`roomId`,`content`,`time`,`status`) VALUES (?,?,?,?,?,?,?)";
      case 8:
        // Kinds 8 and 9 write the same table with the same columns, and their bindings are
        // identical. Only the conflict clause differs: this one overwrites a clashing row.
        return "INSERT OR REPLACE INTO `chat_users` (`id`,`displayName`,`avatarMxcUrl`) VALUES (?,?,?)";
      case 9:
        // OR IGNORE leaves an existing clashing row untouched and drops the new one without an
        // error. It suits writes that must not overwrite user data already stored by kind 8.
        return "INSERT OR IGNORE INTO `chat_users` (`id`,`displayName`,`avatarMxcUrl`) VALUES (?,?,?)";
      case 10:
        return "INSERT OR REPLACE INTO `detectors` (`id`,`nickname`,`publicName`,`detector`,`streamId`,`lastUpdated`,`isOnline`,`listeners`,`feedUrl`,`lastListenedTo`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      case 11:
        return "INSERT OR REPLACE INTO `organizations` (`id`,`name`,`location`,`isCad`) VALUES (?,?,?,?)";
      case 12:
        return "INSERT OR REPLACE INTO `poi_attachments` (`guiId`,`poiId`,`name`,`type`,`checksum`,`byteCount`,`isShared`) VALUES (?,?,?,?,?,?,?)";
      case 13:
        return "INSERT OR REPLACE INTO `poi_attribute_types` (`id`,`typeId`,`name`) VALUES (?,?,?)";
      case 14:
        return "INSERT OR REPLACE INTO `poi_categories` (`id`,`name`,`sortOrder`) VALUES (?,?,?)";
      case 15:
        // Columns 15 to 21 (`address1` through `isEdited`) hold the fields of the `Poi`'s nested
        // address, flattened into the `pois` row.
        return "INSERT OR REPLACE INTO `pois` (`id`,`displayId`,`typeId`,`lastUpdated`,`latitude`,`longitude`,`inService`,`name`,`note`,`ownerSubscriberId`,`ownerSubaccountId`,`displaySubscriberId`,`displaySubaccountId`,`attributes`,`address1`,`address2`,`unit`,`city`,`state`,`country`,`isEdited`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      case 16:
        return "INSERT OR REPLACE INTO `poi_types` (`id`,`description`,`detailLevel`,`categoryId`,`showOnOverride`) VALUES (?,?,?,?,?)";
      case 17:
        // The id of `poi_uploads` is also wrapped in `nullif`, so an upload with id 0 gets a NULL
        // id.
        return "INSERT OR REPLACE INTO `poi_uploads` (`id`,`data`,`type`,`httpCode`,`dateAdded`,`lastAttempted`) VALUES (nullif(?, 0),?,?,?,?,?)";
      case 18:
        return "INSERT OR REPLACE INTO `priority_messages` (`id`,`text`,`url`,`senderFirstName`,`time`,`isRead`,`isDismissed`,`type`,`senderLastName`) VALUES (?,?,?,?,?,?,?,?,?)";
      case 19:
        // The id of `push_messages` uses the same 0-to-NULL rule.
        return "INSERT OR REPLACE INTO `push_messages` (`id`,`type`,`sentTime`,`receiveTime`,`message`,`org`) VALUES (nullif(?, 0),?,?,?,?,?)";
      case 20:
        return "INSERT OR REPLACE INTO `subaccount_features` (`id`,`subscriberId`,`subaccountId`,`features`) VALUES (?,?,?,?)";
      case 21:
        return "INSERT OR REPLACE INTO `subscribers` (`id`,`name`,`latitude`,`longitude`) VALUES (?,?,?,?)";
      // This branch catches every kind not listed above, including negative numbers and anything
      // above 21, not just 22.
      default:
        return "INSERT OR REPLACE INTO `subscriber_organization` (`subscriberId`,`organizationId`) VALUES (?,?)";
    }
  }

  /**
   * Placeholder indices are 1-based, following `SQLiteStatement`. The entity is cast to the model
   * class for `kind`, so passing an object of another class throws `ClassCastException` before
   * anything is bound. Each case binds every placeholder its SQL declares, in the same order.
   */
  @Override
  public final void bind(final SQLiteStatement stmt, final Object entity) {
    // This switch must mirror the one in `createInsertSql` case for case. Otherwise the indices
    // bound here would not line up with the columns named there.
    switch (kind) {
      case 0: {
        final AccessControl _param = (AccessControl) entity;
        // The id is bound with no null branch, so this method never puts NULL here itself. It is
        // the SQL's `nullif` that turns an id of 0 into NULL.
        stmt.bindLong(1, _param.id);
        stmt.bindLong(2, _param.subscriberId);
        // Each field compared with null is a reference type. A null value is bound as NULL;
        // anything else is unboxed and bound as a long or as text. Dropping the check would unbox
        // null and throw `NullPointerException`.
        if (_param.subaccountId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _param.subaccountId);
        }
        if (_param.subscriberName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.subscriberName);
        }
        if (_param.account == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _param.account);
        }
        if (_param.alert == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _param.alert);
        }
        if (_param.map == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _param.map);
        }
        if (_param.message == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _param.message);
        }
        if (_param.chat == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _param.chat);
        }
        break;
      }
      case 1: {
        final Announcement _param = (Announcement) entity;
        // An `Announcement`'s id has no `nullif` in its SQL, so an id of 0 is stored as 0.
        stmt.bindLong(1, _param.id);
        if (_param.body == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.body);
        }
        if (_param.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.title);
        }
        if (_param.header == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.header);
        }
        if (_param.link == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.link);
        }
        if (_param.linkText == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindText(6, _param.linkText);
        }
        // `time` is bound as a long with no null branch, so the `time` column always gets a number
        // from this method.
        stmt.bindLong(7, _param.time);
        if (_param.icon == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindText(8, _param.icon);
        }
        if (_param.bgColor == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, _param.bgColor);
        }
        if (_param.textColor == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindText(10, _param.textColor);
        }
        // A nullable `Boolean` passes through an `Integer` so the column can hold three states:
        // null stays NULL, true becomes 1, and false becomes 0.
        final Integer _tmp;
        if (_param.isDismissible == null) {
          _tmp = null;
        } else {
          _tmp = _param.isDismissible ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        // `isDismissed` has no null branch, so this column only ever gets 0 or 1 from this method.
        final int _tmp_1 = _param.isDismissed ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        break;
      }
      case 2: {
        // Sixteen values are bound in the same order as the `audio_alerts` column list.
        final AudioAlert _param = (AudioAlert) entity;
        stmt.bindLong(1, _param.id);
        if (_param.organization == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.organization);
        }
        if (_param.alertUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.alertUrl);
        }
        // `time` and `expires` are bound as longs, while `displayTime` at index 10 is bound as
        // text. The two time forms are stored with different SQLite types.
        if (_param.time == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _param.time);
        }
        if (_param.expires == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _param.expires);
        }
        if (_param.detector == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindText(6, _param.detector);
        }
        if (_param.eventId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _param.eventId);
        }
        if (_param.eventLinkId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _param.eventLinkId);
        }
        // `isResponseEnabled` uses the three-state `Boolean` mapping, giving NULL, 0 or 1 at index
        // 9.
        final Integer _tmp;
        if (_param.isResponseEnabled == null) {
          _tmp = null;
        } else {
          _tmp = _param.isResponseEnabled ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (_param.displayTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindText(10, _param.displayTime);
        }
        if (_param.displayTimeZone == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindText(11, _param.displayTimeZone);
        }
        if (_param.responseStatusId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _param.responseStatusId);
        }
        // The geocoded coordinates are bound as doubles, each NULL on its own when missing. So a
        // row can hold a latitude without a longitude.
        if (_param.geocodedLatitude == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _param.geocodedLatitude);
        }
        if (_param.geocodedLongitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _param.geocodedLongitude);
        }
        if (_param.geocodedAddress == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindText(15, _param.geocodedAddress);
        }
        // `hasDetails` is nullable for audio alerts, unlike the `CadAlert` binding, where it has
        // no null branch.
        final Integer _tmp_1;
        if (_param.hasDetails == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _param.hasDetails ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        break;
      }
      case 3: {
        // Binding follows the 58-column SQL order, so the first index goes to `hwyMarker` and the
        // id waits until index 32.
        final CadAlert _param = (CadAlert) entity;
        if (_param.hwyMarker == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.hwyMarker);
        }
        if (_param.priority == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.priority);
        }
        if (_param.venue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.venue);
        }
        if (_param.original == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.original);
        }
        if (_param.station == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.station);
        }
        if (_param.quadrant == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindText(6, _param.quadrant);
        }
        if (_param.district == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindText(7, _param.district);
        }
        if (_param.incidentNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindText(8, _param.incidentNumber);
        }
        if (_param.ramp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, _param.ramp);
        }
        if (_param.area == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindText(10, _param.area);
        }
        if (_param.beat == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindText(11, _param.beat);
        }
        if (_param.grid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindText(12, _param.grid);
        }
        if (_param.mapBookPage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindText(13, _param.mapBookPage);
        }
        if (_param.section == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindText(14, _param.section);
        }
        if (_param.callTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindText(15, _param.callTime);
        }
        if (_param.callId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindText(16, _param.callId);
        }
        if (_param.contactAddress == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindText(17, _param.contactAddress);
        }
        if (_param.contactPhone == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindText(18, _param.contactPhone);
        }
        if (_param.from == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindText(19, _param.from);
        }
        if (_param.to == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindText(20, _param.to);
        }
        if (_param.subject == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindText(21, _param.subject);
        }
        if (_param.responseLevelCode == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindText(22, _param.responseLevelCode);
        }
        if (_param.mutualAidNeeded == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindText(23, _param.mutualAidNeeded);
        }
        if (_param.severity == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindText(24, _param.severity);
        }
        if (_param.narrative == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindText(25, _param.narrative);
        }
        if (_param.center == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindText(26, _param.center);
        }
        if (_param.messageTime == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindText(27, _param.messageTime);
        }
        // `subscriberId` and `subaccountId` are nullable longs at indices 28 and 29.
        if (_param.subscriberId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _param.subscriberId);
        }
        if (_param.subaccountId == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _param.subaccountId);
        }
        // `isRedactingInfo` uses the three-state mapping at index 30.
        final Integer _tmp;
        if (_param.isRedactingInfo == null) {
          _tmp = null;
        } else {
          _tmp = _param.isRedactingInfo ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp);
        }
        // `hasDetails` is bound with no null branch, so index 31 is always 0 or 1 here.
        final int _tmp_1 = _param.hasDetails ? 1 : 0;
        stmt.bindLong(31, _tmp_1);
        // The id lands at index 32 to match its place in the column list.
        stmt.bindLong(32, _param.id);
        if (_param.organization == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindText(33, _param.organization);
        }
        // `time` at 34 and `expires` at 43 are nullable longs; `callTime` and `messageTime`
        // earlier are bound as text.
        if (_param.time == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _param.time);
        }
        if (_param.streetAddress == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindText(35, _param.streetAddress);
        }
        if (_param.crossStreets == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindText(36, _param.crossStreets);
        }
        if (_param.commonName == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindText(37, _param.commonName);
        }
        if (_param.intersection == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindText(38, _param.intersection);
        }
        // The raw `latitude` and `longitude` go to indices 39 and 40, separate from the geocoded
        // pair at 55 and 56. Both pairs may be filled at once.
        if (_param.latitude == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindDouble(39, _param.latitude);
        }
        if (_param.longitude == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, _param.longitude);
        }
        if (_param.city == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindText(41, _param.city);
        }
        if (_param.state == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindText(42, _param.state);
        }
        if (_param.expires == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _param.expires);
        }
        if (_param.emergencyNature == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindText(44, _param.emergencyNature);
        }
        if (_param.description == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindText(45, _param.description);
        }
        if (_param.unit == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindText(46, _param.unit);
        }
        if (_param.chiefComplaint == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindText(47, _param.chiefComplaint);
        }
        if (_param.serviceCallType == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindText(48, _param.serviceCallType);
        }
        if (_param.eventId == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _param.eventId);
        }
        if (_param.eventLinkId == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, _param.eventLinkId);
        }
        // `isResponseEnabled` is three-state at index 51, matching the audio-alert binding.
        final Integer _tmp_2;
        if (_param.isResponseEnabled == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _param.isResponseEnabled ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_2);
        }
        if (_param.displayTime == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindText(52, _param.displayTime);
        }
        if (_param.displayTimeZone == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindText(53, _param.displayTimeZone);
        }
        if (_param.responseStatusId == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, _param.responseStatusId);
        }
        if (_param.geocodedLatitude == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindDouble(55, _param.geocodedLatitude);
        }
        if (_param.geocodedLongitude == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindDouble(56, _param.geocodedLongitude);
        }
        if (_param.geocodedAddress == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindText(57, _param.geocodedAddress);
        }
        // `geocodeCleared` is the last column. Its three-state value fills index 58, the final
        // placeholder.
        final Integer _tmp_3;
        if (_param.geocodeCleared == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _param.geocodeCleared ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, _tmp_3);
        }
        break;
      }
      case 4: {
        // A `ChatRoom`'s id is text rather than a long, and a null id is bound as NULL.
        final ChatRoom _param = (ChatRoom) entity;
        if (_param.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.id);
        }
        if (_param.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.name);
        }
        if (_param.avatarMxcUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.avatarMxcUrl);
        }
        if (_param.topic == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.topic);
        }
        if (_param.batchStart == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.batchStart);
        }
        if (_param.batchEnd == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindText(6, _param.batchEnd);
        }
        if (_param.lastReadEventId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindText(7, _param.lastReadEventId);
        }
        if (_param.lastReadTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _param.lastReadTime);
        }
        // `isParent` uses the three-state mapping at index 9.
        final Integer _tmp;
        if (_param.isParent == null) {
          _tmp = null;
        } else {
          _tmp = _param.isParent ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        break;
      }
      case 5: {
        // A `ChatRoomEvent` has text id, type, sender and room fields, each NULL when null.
        final ChatRoomEvent _param = (ChatRoomEvent) entity;
        if (_param.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.id);
        }
        if (_param.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.type);
        }
        if (_param.senderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.senderId);
        }
        if (_param.roomId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.roomId);
        }
        if (_param.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.content);
        }
        // `time` and the three flags have no null branch. The flags are stored as 0 or 1 at
        // indices 7 to 9.
        stmt.bindLong(6, _param.time);
        final int _tmp = _param.isRead ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = _param.isDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = _param.isHidden ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        break;
      }
      case 6: {
        final ChatRoomSpace _param = (ChatRoomSpace) entity;
        // With the SQL's `nullif`, a `ChatRoomSpace` id of 0 is written as NULL; `parentId` and
        // `roomId` are nullable text.
        stmt.bindLong(1, _param.id);
        if (_param.parentId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.parentId);
        }
        if (_param.roomId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.roomId);
        }
        break;
      }
      case 7: {
        // An unsent chat entry uses the text `txId` as its first column instead of an `id`.
        final ChatRoomUnsent _param = (ChatRoomUnsent) entity;
        if (_param.txId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.txId);
        }
        if (_param.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.type);
        }
        if (_param.senderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.senderId);
        }
        if (_param.roomId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.roomId);
        }
        if (_param.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.content);
        }
        // `time` and `status` are bound as longs with no null branch.
        stmt.bindLong(6, _param.time);
        stmt.bindLong(7, _param.status);
        break;
      }
      case 8: {
        // Kind 8 overwrites an existing user row with the same key.
        final ChatUser _param = (ChatUser) entity;
        if (_param.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.id);
        }
        if (_param.displayName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.displayName);
        }
        if (_param.avatarMxcUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.avatarMxcUrl);
        }
        break;
      }
      case 9: {
        // This binding is identical to kind 8's; only the SQL conflict clause differs. A change to
        // the `ChatUser` columns must be made in both cases and in both SQL strings.
        final ChatUser _param = (ChatUser) entity;
        if (_param.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.id);
        }
        if (_param.displayName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.displayName);
        }
        if (_param.avatarMxcUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.avatarMxcUrl);
        }
        break;
      }
      case 10: {
        // A `Detector`'s nullable text fields become NULL, while `streamId`, `lastUpdated` and
        // `listeners` are bound directly as longs.
        final Detector _param = (Detector) entity;
        stmt.bindLong(1, _param.id);
        if (_param.nickname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.nickname);
        }
        if (_param.publicName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.publicName);
        }
        if (_param.detector == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.detector);
        }
        stmt.bindLong(5, _param.streamId);
        stmt.bindLong(6, _param.lastUpdated);
        // `isOnline` has no null branch and is stored as 0 or 1.
        final int _tmp = _param.isOnline ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, _param.listeners);
        if (_param.feedUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, _param.feedUrl);
        }
        // `lastListenedTo` is nullable, unlike `lastUpdated`, so this column can be NULL.
        if (_param.lastListenedTo == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _param.lastListenedTo);
        }
        break;
      }
      case 11: {
        // An `Organization`'s `isCad` flag is never NULL from this method; it is 1 or 0 at index
        // 4.
        final Organization _param = (Organization) entity;
        stmt.bindLong(1, _param.id);
        if (_param.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.name);
        }
        if (_param.location == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.location);
        }
        final int _tmp = _param.isCad ? 1 : 0;
        stmt.bindLong(4, _tmp);
        break;
      }
      case 12: {
        // Attachments are keyed first by the text `guiId`. `poiId` and `byteCount` follow as
        // longs, and `isShared` is stored as 0 or 1.
        final PoiAttachment _param = (PoiAttachment) entity;
        if (_param.guiId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _param.guiId);
        }
        stmt.bindLong(2, _param.poiId);
        if (_param.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.name);
        }
        if (_param.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.type);
        }
        if (_param.checksum == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.checksum);
        }
        stmt.bindLong(6, _param.byteCount);
        final int _tmp = _param.isShared ? 1 : 0;
        stmt.bindLong(7, _tmp);
        break;
      }
      case 13: {
        // Binds a numeric id, a numeric `typeId` and a nullable name, in that order.
        final PoiAttributeType _param = (PoiAttributeType) entity;
        stmt.bindLong(1, _param.id);
        stmt.bindLong(2, _param.typeId);
        if (_param.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.name);
        }
        break;
      }
      case 14: {
        // `sortOrder` is a long at index 3 with no null branch.
        final PoiCategory _param = (PoiCategory) entity;
        stmt.bindLong(1, _param.id);
        if (_param.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.name);
        }
        stmt.bindLong(3, _param.sortOrder);
        break;
      }
      case 15: {
        // A `Poi` binds 21 values: 14 from its own fields and seven from its nested address.
        final Poi _param = (Poi) entity;
        stmt.bindLong(1, _param.id);
        // `displayId` and `lastUpdated` may be NULL, but `typeId` at index 3 is always bound as a
        // number.
        if (_param.displayId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _param.displayId);
        }
        stmt.bindLong(3, _param.typeId);
        if (_param.lastUpdated == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _param.lastUpdated);
        }
        // Coordinates have no null branch here, unlike the nullable coordinates of the alert
        // kinds.
        stmt.bindDouble(5, _param.latitude);
        stmt.bindDouble(6, _param.longitude);
        // `inService` uses the three-state mapping at index 7.
        final Integer _tmp;
        if (_param.inService == null) {
          _tmp = null;
        } else {
          _tmp = _param.inService ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (_param.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindText(8, _param.name);
        }
        if (_param.note == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, _param.note);
        }
        // The owner and display subscriber and subaccount ids are four separate nullable longs at
        // indices 10 to 13.
        if (_param.ownerSubscriberId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _param.ownerSubscriberId);
        }
        if (_param.ownerSubaccountId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _param.ownerSubaccountId);
        }
        if (_param.displaySubscriberId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _param.displaySubscriberId);
        }
        if (_param.displaySubaccountId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _param.displaySubaccountId);
        }
        // `attributes` is bound as one text value in index 14.
        if (_param.attributes == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindText(14, _param.attributes);
        }
        // The address is read into a local once, so the null test and all seven field reads see
        // the same object.
        final Address address = _param.address;
        // When an address is present, each of its fields is checked for null on its own. One
        // missing city does not blank the rest.
        if (address != null) {
          if (address.address1 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindText(15, address.address1);
          }
          if (address.address2 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindText(16, address.address2);
          }
          if (address.unit == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindText(17, address.unit);
          }
          if (address.city == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindText(18, address.city);
          }
          if (address.state == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindText(19, address.state);
          }
          if (address.country == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindText(20, address.country);
          }
          // `isEdited` belongs to the address and uses the three-state mapping at index 21.
          final Integer _tmp_1;
          if (address.isEdited == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = address.isEdited ? 1 : 0;
          }
          if (_tmp_1 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_1);
          }
        } else {
          // A missing address binds all seven address columns to NULL. Such a row is identical to
          // one whose address exists but has every field null, so the two cases cannot be told
          // apart once stored.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        break;
      }
      case 16: {
        // `detailLevel` and `categoryId` are longs, and `showOnOverride` is stored as 0 or 1.
        final PoiType _param = (PoiType) entity;
        stmt.bindLong(1, _param.id);
        if (_param.description == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.description);
        }
        stmt.bindLong(3, _param.detailLevel);
        stmt.bindLong(4, _param.categoryId);
        final int _tmp = _param.showOnOverride ? 1 : 0;
        stmt.bindLong(5, _tmp);
        break;
      }
      case 17: {
        // An upload with id 0 is written with a NULL id through the SQL's `nullif`. `type` and
        // `dateAdded` are always numbers.
        final PoiUpload _param = (PoiUpload) entity;
        stmt.bindLong(1, _param.id);
        if (_param.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.data);
        }
        stmt.bindLong(3, _param.type);
        // `httpCode` and `lastAttempted` are nullable, so a row can be stored before any attempt
        // has a result.
        if (_param.httpCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _param.httpCode);
        }
        stmt.bindLong(5, _param.dateAdded);
        if (_param.lastAttempted == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _param.lastAttempted);
        }
        break;
      }
      case 18: {
        // Binding follows the SQL order, which puts `type` at 8 and `senderLastName` at 9, after
        // the two flags.
        final PriorityMessage _param = (PriorityMessage) entity;
        stmt.bindLong(1, _param.id);
        if (_param.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.text);
        }
        if (_param.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, _param.url);
        }
        if (_param.senderFirstName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, _param.senderFirstName);
        }
        stmt.bindLong(5, _param.time);
        // `isRead` and `isDismissed` have no null branch and are stored as 0 or 1.
        final int _tmp = _param.isRead ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = _param.isDismissed ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, _param.type);
        if (_param.senderLastName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, _param.senderLastName);
        }
        break;
      }
      case 19: {
        // A push message with id 0 gets a NULL id through the SQL's `nullif`. `sentTime` and
        // `receiveTime` are always numbers.
        final PushMessage _param = (PushMessage) entity;
        stmt.bindLong(1, _param.id);
        if (_param.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.type);
        }
        stmt.bindLong(3, _param.sentTime);
        stmt.bindLong(4, _param.receiveTime);
        if (_param.message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _param.message);
        }
        if (_param.org == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindText(6, _param.org);
        }
        break;
      }
      case 20: {
        // Here the id itself is nullable and has no `nullif`, so a null id binds NULL directly
        // while 0 is stored as 0.
        final SubaccountFeature _param = (SubaccountFeature) entity;
        if (_param.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _param.id);
        }
        // `subscriberId` has no null branch, unlike `subaccountId` and `features`, which can be
        // NULL.
        stmt.bindLong(2, _param.subscriberId);
        if (_param.subaccountId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _param.subaccountId);
        }
        if (_param.features == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _param.features);
        }
        break;
      }
      case 21: {
        // A `Subscriber`'s coordinates are doubles with no null branch, and only the name can be
        // NULL.
        final Subscriber _param = (Subscriber) entity;
        stmt.bindLong(1, _param.id);
        if (_param.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _param.name);
        }
        stmt.bindDouble(3, _param.latitude);
        stmt.bindDouble(4, _param.longitude);
        break;
      }
      default: {
        // Any kind not matched above ends here, so the entity must be a `SubscriberOrganization`
        // or the cast throws. Both ids are bound as longs with no null branch.
        final SubscriberOrganization _param = (SubscriberOrganization) entity;
        stmt.bindLong(1, _param.subscriberId);
        stmt.bindLong(2, _param.organizationId);
        break;
      }
    }
  }
}
