/*
 * Defines the schema of a Room-backed cache database and checks it when a database file is opened.
 * createAllTables builds every table, every index, the four FTS4 tables and the triggers that keep
 * each FTS table in step with its content table, then writes the identity hash into
 * room_master_table. dropAllTables removes the same 26 tables. onValidateSchema rebuilds the
 * expected definition of each table in turn, reads the live one from the connection, and returns a
 * failed result at the first difference. onPostMigrate reissues the FTS sync triggers,
 * onPreMigrate delegates to w3_2.m, and onOpen passes the connection to the stored database.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.coroutines.ListUtils;
import dbinfo.ColumnInfo;
import dbinfo.FtsTableInfo;
import dbinfo.IndexInfo;
import dbinfo.TableInfo;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.sqlite.SQLiteConnection;
import app.common.ExceptionUtils;
import app.colors.WorkStateUtils;

/**
 * CacheDatabase Open Delegate.
 */
public final class CacheDatabaseOpenDelegate extends androidx.room.RoomOpenDelegate {
    /**
     * Holds the schema in three places that must agree: the create statements in createAllTables, the trigger
     * statements in onPostMigrate, and the expected definitions in onValidateSchema. Changing a column, index or FTS column
     * in one place without the others makes validation in onValidateSchema fail.
     */
    public final CacheDatabase_Impl database;

    /**
     * Besides this database reference the delegate holds no state of its own. Every method other
     * than onOpen works only through the connection argument it is given, so the same statements
     * run unchanged on a new file, on a migrated file or on a file being checked.
     */
    public CacheDatabaseOpenDelegate(CacheDatabase_Impl database) {
        // The first hash must be the same string that createAllTables writes into room_master_table. The number
        // and the second hash are passed on unchanged.
        super(36, "abc2701c8899859fcd94e714bdd50185", "48bb73891e5ca23439b3005629b37787");
        // Kept so that onOpen can hand the opened connection to this database instance.
        this.database = database;
    }

    // Creates all tables, indices, FTS tables and their sync triggers.
    @Override
    public void createAllTables(SQLiteConnection connection) {
        // id is declared INTEGER with a separate PRIMARY KEY(`id`) clause, which in SQLite makes
        // it an alias of rowid. The FTS triggers below use rowid as docid, so each row maps to the
        // FTS row whose docid equals its id. Apart from id, every column here may hold NULL, which
        // is why onValidateSchema passes false as the last ColumnInfo argument for the other
        // fifteen columns.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `audio_alerts` (`id` INTEGER NOT NULL, `organization` TEXT, `alertUrl` TEXT, `time` INTEGER, `expires` INTEGER, `detector` TEXT, `eventId` INTEGER, `eventLinkId` INTEGER, `isResponseEnabled` INTEGER, `displayTime` TEXT, `displayTimeZone` TEXT, `responseStatusId` INTEGER, `geocodedLatitude` REAL, `geocodedLongitude` REAL, `geocodedAddress` TEXT, `hasDetails` INTEGER, PRIMARY KEY(`id`))");
        // onValidateSchema compares indices by exact name, column list and sort order. Renaming an
        // index here, or changing its column, therefore needs the same change in the matching
        // IndexInfo, or validation fails on files created afterwards.
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_audio_alerts_organization` ON `audio_alerts` (`organization`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_audio_alerts_expires` ON `audio_alerts` (`expires`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_audio_alerts_time` ON `audio_alerts` (`time`)");
        // content=`audio_alerts` makes this an external-content FTS4 table. It stores only the
        // full-text index and reads column values back from audio_alerts by name. Both indexed
        // columns must therefore exist under the same names in audio_alerts. The index changes
        // only through the four triggers that follow, because writes go to audio_alerts and not to
        // this table.
        ListUtils.execSql(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_audio_alerts` USING FTS4(`organization` TEXT, `detector` TEXT, content=`audio_alerts`)");
        // With external content, the old index entry has to be removed while the old row is still
        // present, hence BEFORE UPDATE with OLD.rowid as the docid. Without this step an update
        // would leave the old organization and detector terms searchable next to the new ones.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_BEFORE_UPDATE BEFORE UPDATE ON `audio_alerts` BEGIN DELETE FROM `fts_audio_alerts` WHERE `docid`=OLD.`rowid`; END");
        // A delete from audio_alerts first removes the FTS row with the same docid. A full-text
        // match therefore cannot return a docid whose content row has already gone.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_BEFORE_DELETE BEFORE DELETE ON `audio_alerts` BEGIN DELETE FROM `fts_audio_alerts` WHERE `docid`=OLD.`rowid`; END");
        // Together with the BEFORE UPDATE trigger, this turns an update into a delete followed by
        // a reinsert of the index entry. Example: changing organization on the row with id 7
        // deletes docid 7 from fts_audio_alerts, then inserts docid 7 with the new organization
        // and the current detector.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_AFTER_UPDATE AFTER UPDATE ON `audio_alerts` BEGIN INSERT INTO `fts_audio_alerts`(`docid`, `organization`, `detector`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`detector`); END");
        // Running after the insert means NEW.rowid already holds the rowid SQLite assigned, which
        // equals id here. The new docid can therefore be joined back to audio_alerts by rowid.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_AFTER_INSERT AFTER INSERT ON `audio_alerts` BEGIN INSERT INTO `fts_audio_alerts`(`docid`, `organization`, `detector`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`detector`); END");
        // Unlike audio_alerts, streamId, lastUpdated, isOnline and listeners are NOT NULL, so
        // inserts must supply them. In onValidateSchema exactly these four and id carry true as
        // the last ColumnInfo argument. detectors has no secondary index, which matches the empty
        // index set built for it there.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `detectors` (`id` INTEGER NOT NULL, `nickname` TEXT, `publicName` TEXT, `detector` TEXT, `streamId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `listeners` INTEGER NOT NULL, `feedUrl` TEXT, `lastListenedTo` INTEGER, PRIMARY KEY(`id`))");
        // The same four-trigger pattern follows for detectors. The FTS column list here, the
        // trigger column lists and the set in onValidateSchema must all name the same three columns.
        ListUtils.execSql(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_detectors` USING FTS4(`nickname` TEXT, `publicName` TEXT, `detector` TEXT, content=`detectors`)");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_BEFORE_UPDATE BEFORE UPDATE ON `detectors` BEGIN DELETE FROM `fts_detectors` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_BEFORE_DELETE BEFORE DELETE ON `detectors` BEGIN DELETE FROM `fts_detectors` WHERE `docid`=OLD.`rowid`; END");
        // As in the audio_alerts triggers, the AFTER UPDATE and AFTER INSERT bodies are identical
        // apart from the event. A column added to only one of them would be indexed on insert but
        // dropped from the index after the next update, or the reverse.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_AFTER_UPDATE AFTER UPDATE ON `detectors` BEGIN INSERT INTO `fts_detectors`(`docid`, `nickname`, `publicName`, `detector`) VALUES (NEW.`rowid`, NEW.`nickname`, NEW.`publicName`, NEW.`detector`); END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_AFTER_INSERT AFTER INSERT ON `detectors` BEGIN INSERT INTO `fts_detectors`(`docid`, `nickname`, `publicName`, `detector`) VALUES (NEW.`rowid`, NEW.`nickname`, NEW.`publicName`, NEW.`detector`); END");
        // The table has 58 columns, matching the HashMap capacity in onValidateSchema, and only
        // hasDetails and id are NOT NULL. Names such as `from` collide with SQL keywords, which is
        // one reason every identifier in these statements is quoted in backticks. The coordinate
        // columns latitude, longitude, geocodedLatitude and geocodedLongitude are nullable REAL
        // here, unlike the NOT NULL coordinates in pois and subscribers.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `cad_alerts` (`hwyMarker` TEXT, `priority` TEXT, `venue` TEXT, `original` TEXT, `station` TEXT, `quadrant` TEXT, `district` TEXT, `incidentNumber` TEXT, `ramp` TEXT, `area` TEXT, `beat` TEXT, `grid` TEXT, `mapBookPage` TEXT, `section` TEXT, `callTime` TEXT, `callId` TEXT, `contactAddress` TEXT, `contactPhone` TEXT, `from` TEXT, `to` TEXT, `subject` TEXT, `responseLevelCode` TEXT, `mutualAidNeeded` TEXT, `severity` TEXT, `narrative` TEXT, `center` TEXT, `messageTime` TEXT, `subscriberId` INTEGER, `subaccountId` INTEGER, `isRedactingInfo` INTEGER, `hasDetails` INTEGER NOT NULL, `id` INTEGER NOT NULL, `organization` TEXT, `time` INTEGER, `streetAddress` TEXT, `crossStreets` TEXT, `commonName` TEXT, `intersection` TEXT, `latitude` REAL, `longitude` REAL, `city` TEXT, `state` TEXT, `expires` INTEGER, `emergencyNature` TEXT, `description` TEXT, `unit` TEXT, `chiefComplaint` TEXT, `serviceCallType` TEXT, `eventId` INTEGER, `eventLinkId` INTEGER, `isResponseEnabled` INTEGER, `displayTime` TEXT, `displayTimeZone` TEXT, `responseStatusId` INTEGER, `geocodedLatitude` REAL, `geocodedLongitude` REAL, `geocodedAddress` TEXT, `geocodeCleared` INTEGER, PRIMARY KEY(`id`))");
        // These three indices cover the same columns as those on audio_alerts: organization,
        // expires and time. Index names are shared across a whole SQLite schema, so the table name
        // inside each index name keeps them distinct from the audio_alerts ones.
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_cad_alerts_organization` ON `cad_alerts` (`organization`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_cad_alerts_expires` ON `cad_alerts` (`expires`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_cad_alerts_time` ON `cad_alerts` (`time`)");
        // Only 38 of the 58 cad_alerts columns are indexed. The numeric and time columns, such as
        // latitude, expires and messageTime, are among those left out. Because external content is
        // read from cad_alerts by column name, each of these 38 names must also exist in
        // cad_alerts.
        ListUtils.execSql(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_cad_alerts` USING FTS4(`organization` TEXT, `streetAddress` TEXT, `crossStreets` TEXT, `intersection` TEXT, `city` TEXT, `state` TEXT, `emergencyNature` TEXT, `description` TEXT, `chiefComplaint` TEXT, `serviceCallType` TEXT, `hwyMarker` TEXT, `priority` TEXT, `venue` TEXT, `original` TEXT, `station` TEXT, `quadrant` TEXT, `district` TEXT, `incidentNumber` TEXT, `unit` TEXT, `ramp` TEXT, `area` TEXT, `beat` TEXT, `grid` TEXT, `mapBookPage` TEXT, `section` TEXT, `callTime` TEXT, `callId` TEXT, `contactAddress` TEXT, `contactPhone` TEXT, `from` TEXT, `to` TEXT, `subject` TEXT, `commonName` TEXT, `responseLevelCode` TEXT, `mutualAidNeeded` TEXT, `severity` TEXT, `narrative` TEXT, `center` TEXT, content=`cad_alerts`)");
        // The BEFORE triggers match on docid alone, so they do not depend on the 38-column list.
        // Only the two AFTER triggers repeat that list.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_BEFORE_UPDATE BEFORE UPDATE ON `cad_alerts` BEGIN DELETE FROM `fts_cad_alerts` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_BEFORE_DELETE BEFORE DELETE ON `cad_alerts` BEGIN DELETE FROM `fts_cad_alerts` WHERE `docid`=OLD.`rowid`; END");
        // The column list and the VALUES list each have 39 entries: docid plus 38 columns. Adding
        // an FTS column means adding it in both lists, in both AFTER triggers, in onPostMigrate, and twice in
        // w.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_AFTER_UPDATE AFTER UPDATE ON `cad_alerts` BEGIN INSERT INTO `fts_cad_alerts`(`docid`, `organization`, `streetAddress`, `crossStreets`, `intersection`, `city`, `state`, `emergencyNature`, `description`, `chiefComplaint`, `serviceCallType`, `hwyMarker`, `priority`, `venue`, `original`, `station`, `quadrant`, `district`, `incidentNumber`, `unit`, `ramp`, `area`, `beat`, `grid`, `mapBookPage`, `section`, `callTime`, `callId`, `contactAddress`, `contactPhone`, `from`, `to`, `subject`, `commonName`, `responseLevelCode`, `mutualAidNeeded`, `severity`, `narrative`, `center`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`streetAddress`, NEW.`crossStreets`, NEW.`intersection`, NEW.`city`, NEW.`state`, NEW.`emergencyNature`, NEW.`description`, NEW.`chiefComplaint`, NEW.`serviceCallType`, NEW.`hwyMarker`, NEW.`priority`, NEW.`venue`, NEW.`original`, NEW.`station`, NEW.`quadrant`, NEW.`district`, NEW.`incidentNumber`, NEW.`unit`, NEW.`ramp`, NEW.`area`, NEW.`beat`, NEW.`grid`, NEW.`mapBookPage`, NEW.`section`, NEW.`callTime`, NEW.`callId`, NEW.`contactAddress`, NEW.`contactPhone`, NEW.`from`, NEW.`to`, NEW.`subject`, NEW.`commonName`, NEW.`responseLevelCode`, NEW.`mutualAidNeeded`, NEW.`severity`, NEW.`narrative`, NEW.`center`); END");
        // The column list and the VALUES list must stay paired position by position. Swapping two
        // names in one list but not the other would store, for example, city text under state in
        // the index without any error from SQLite.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_AFTER_INSERT AFTER INSERT ON `cad_alerts` BEGIN INSERT INTO `fts_cad_alerts`(`docid`, `organization`, `streetAddress`, `crossStreets`, `intersection`, `city`, `state`, `emergencyNature`, `description`, `chiefComplaint`, `serviceCallType`, `hwyMarker`, `priority`, `venue`, `original`, `station`, `quadrant`, `district`, `incidentNumber`, `unit`, `ramp`, `area`, `beat`, `grid`, `mapBookPage`, `section`, `callTime`, `callId`, `contactAddress`, `contactPhone`, `from`, `to`, `subject`, `commonName`, `responseLevelCode`, `mutualAidNeeded`, `severity`, `narrative`, `center`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`streetAddress`, NEW.`crossStreets`, NEW.`intersection`, NEW.`city`, NEW.`state`, NEW.`emergencyNature`, NEW.`description`, NEW.`chiefComplaint`, NEW.`serviceCallType`, NEW.`hwyMarker`, NEW.`priority`, NEW.`venue`, NEW.`original`, NEW.`station`, NEW.`quadrant`, NEW.`district`, NEW.`incidentNumber`, NEW.`unit`, NEW.`ramp`, NEW.`area`, NEW.`beat`, NEW.`grid`, NEW.`mapBookPage`, NEW.`section`, NEW.`callTime`, NEW.`callId`, NEW.`contactAddress`, NEW.`contactPhone`, NEW.`from`, NEW.`to`, NEW.`subject`, NEW.`commonName`, NEW.`responseLevelCode`, NEW.`mutualAidNeeded`, NEW.`severity`, NEW.`narrative`, NEW.`center`); END");
        // Because id is INTEGER PRIMARY KEY AUTOINCREMENT, inserts may leave id unset. SQLite then
        // assigns an id that does not reuse the id of a deleted row, and keeps the counter in
        // sqlite_sequence. onValidateSchema still expects id with key position 1 and true as its
        // last argument, since the statement also says NOT NULL.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `push_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sentTime` INTEGER NOT NULL, `receiveTime` INTEGER NOT NULL, `message` TEXT, `org` TEXT)");
        // In this table time and isDismissed are NOT NULL, while isDismissible may be NULL. The
        // validation map mirrors each of these flags one to one, so changing nullability here
        // needs the matching change in onValidateSchema.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `announcements` (`id` INTEGER NOT NULL, `body` TEXT, `title` TEXT, `header` TEXT, `link` TEXT, `linkText` TEXT, `time` INTEGER NOT NULL, `icon` TEXT, `bgColor` TEXT, `textColor` TEXT, `isDismissible` INTEGER, `isDismissed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id, time, isRead, isDismissed and type are NOT NULL. senderLastName is declared last,
        // after type, and in onValidateSchema it is also the column passed last, through
        // putAndCreateSet.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `priority_messages` (`id` INTEGER NOT NULL, `text` TEXT, `url` TEXT, `senderFirstName` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDismissed` INTEGER NOT NULL, `type` INTEGER NOT NULL, `senderLastName` TEXT, PRIMARY KEY(`id`))");
        // This is the only index on priority_messages, and it matches the single IndexInfo built
        // for this table in onValidateSchema.
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_priority_messages_time` ON `priority_messages` (`time`)");
        // As with the other FTS tables, the three columns here must match the triggers below and
        // the set and SQL string in onValidateSchema.
        ListUtils.execSql(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_priority_messages` USING FTS4(`text` TEXT, `senderFirstName` TEXT, `senderLastName` TEXT, content=`priority_messages`)");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_UPDATE BEFORE UPDATE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_DELETE BEFORE DELETE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
        // The index for priority_messages covers the message text and both sender name parts. The
        // column order here matches the FTS4 declaration above, although the explicit column list
        // would accept any order.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_UPDATE AFTER UPDATE ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `senderFirstName`, `senderLastName`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`senderFirstName`, NEW.`senderLastName`); END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_INSERT AFTER INSERT ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `senderFirstName`, `senderLastName`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`senderFirstName`, NEW.`senderLastName`); END");
        // latitude and longitude are REAL NOT NULL here, so a point cannot be stored without
        // coordinates. typeId is NOT NULL and indexed. No FTS table or trigger is created for
        // pois, so no trigger work happens on writes to it.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `pois` (`id` INTEGER NOT NULL, `displayId` INTEGER, `typeId` INTEGER NOT NULL, `lastUpdated` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `inService` INTEGER, `name` TEXT, `note` TEXT, `ownerSubscriberId` INTEGER, `ownerSubaccountId` INTEGER, `displaySubscriberId` INTEGER, `displaySubaccountId` INTEGER, `attributes` TEXT, `address1` TEXT, `address2` TEXT, `unit` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `isEdited` INTEGER, PRIMARY KEY(`id`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_pois_typeId` ON `pois` (`typeId`)");
        // categoryId is NOT NULL and indexed, as is typeId on poi_attribute_types below. Neither
        // column is declared as a foreign key, so SQLite does not check that the referenced rows
        // exist.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `poi_types` (`id` INTEGER NOT NULL, `description` TEXT, `detailLevel` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `showOnOverride` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_poi_types_categoryId` ON `poi_types` (`categoryId`)");
        // Only id and typeId are NOT NULL; name may be NULL. The index on typeId matches the
        // single IndexInfo for this table in onValidateSchema.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `poi_attribute_types` (`id` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_poi_attribute_types_typeId` ON `poi_attribute_types` (`typeId`)");
        // Like push_messages, acls uses AUTOINCREMENT, so inserts may leave id unset. subscriberId
        // is NOT NULL, but subaccountId may be NULL, and each of the two columns has its own
        // single-column index.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `acls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriberId` INTEGER NOT NULL, `subaccountId` INTEGER, `subscriberName` TEXT, `account` INTEGER, `alert` INTEGER, `map` INTEGER, `message` INTEGER, `chat` INTEGER)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_acls_subscriberId` ON `acls` (`subscriberId`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_acls_subaccountId` ON `acls` (`subaccountId`)");
        // The table has no secondary index, and sortOrder is NOT NULL. onValidateSchema builds an
        // empty index set for it, so adding an index here requires adding its IndexInfo there.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `poi_categories` (`id` INTEGER NOT NULL, `name` TEXT, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This is another AUTOINCREMENT table. type and dateAdded are NOT NULL, while httpCode and
        // lastAttempted may be NULL, so a row can exist before any value has been written to those
        // two columns.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `poi_uploads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `type` INTEGER NOT NULL, `httpCode` INTEGER, `dateAdded` INTEGER NOT NULL, `lastAttempted` INTEGER)");
        // guiId is a TEXT primary key, so unlike the INTEGER keys above it is not an alias of
        // rowid. SQLite keeps a separate hidden rowid for each row, and inserting a second row
        // with an existing guiId violates the primary key.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `poi_attachments` (`guiId` TEXT NOT NULL, `poiId` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `checksum` TEXT, `byteCount` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, PRIMARY KEY(`guiId`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_poi_attachments_poiId` ON `poi_attachments` (`poiId`)");
        // Both chat_users and chat_rooms use TEXT ids as primary keys, and onValidateSchema
        // describes those ids with the type TEXT. Neither table has a secondary index.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `chat_users` (`id` TEXT NOT NULL, `displayName` TEXT, `avatarMxcUrl` TEXT, PRIMARY KEY(`id`))");
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `chat_rooms` (`id` TEXT NOT NULL, `name` TEXT, `avatarMxcUrl` TEXT, `topic` TEXT, `batchStart` TEXT, `batchEnd` TEXT, `lastReadEventId` TEXT, `lastReadTime` INTEGER, `isParent` INTEGER, PRIMARY KEY(`id`))");
        // chat_events is keyed by a TEXT id. senderId and roomId are nullable TEXT but indexed.
        // time, isRead, isDeleted and isHidden are NOT NULL, so inserts must supply all four.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `chat_events` (`id` TEXT NOT NULL, `type` TEXT, `senderId` TEXT, `roomId` TEXT, `content` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_chat_events_senderId` ON `chat_events` (`senderId`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_chat_events_roomId` ON `chat_events` (`roomId`)");
        // chat_unsent is keyed by txId rather than id, and both time and status are NOT NULL. Its
        // two indices mirror those on chat_events, and their names carry the table name so they
        // stay distinct from the chat_events indices.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `chat_unsent` (`txId` TEXT NOT NULL, `type` TEXT, `senderId` TEXT, `roomId` TEXT, `content` TEXT, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`txId`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_chat_unsent_senderId` ON `chat_unsent` (`senderId`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_chat_unsent_roomId` ON `chat_unsent` (`roomId`)");
        // parentId and roomId are both TEXT NOT NULL and each has its own index. Nothing prevents
        // two rows with the same pair, because only the AUTOINCREMENT id is a key.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `chat_room_space` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT NOT NULL, `roomId` TEXT NOT NULL)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_chat_room_space_parentId` ON `chat_room_space` (`parentId`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_chat_room_space_roomId` ON `chat_room_space` (`roomId`)");
        // Here latitude and longitude are REAL NOT NULL, as in pois. Only name may be NULL, and
        // the table has no secondary index.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `subscribers` (`id` INTEGER NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        // isCad is NOT NULL, and name is indexed even though it may be NULL. SQLite stores NULL
        // names in that index like any other value.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `organizations` (`id` INTEGER NOT NULL, `name` TEXT, `location` TEXT, `isCad` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_organizations_name` ON `organizations` (`name`)");
        // The composite primary key rejects a repeated (subscriberId, organizationId) pair, so a
        // subscriber can be linked to an organization only once. Each of the two columns also gets
        // its own single-column index.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `subscriber_organization` (`subscriberId` INTEGER NOT NULL, `organizationId` INTEGER NOT NULL, PRIMARY KEY(`subscriberId`, `organizationId`))");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_subscriber_organization_subscriberId` ON `subscriber_organization` (`subscriberId`)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_subscriber_organization_organizationId` ON `subscriber_organization` (`organizationId`)");
        // id here is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, unlike the other
        // AUTOINCREMENT tables. For that reason onValidateSchema gives this id key position 1 but
        // false as its last argument. The index spans both subscriberId and subaccountId, in that
        // order.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `subaccount_features` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subscriberId` INTEGER NOT NULL, `subaccountId` INTEGER, `features` INTEGER)");
        ListUtils.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_subaccount_features_subscriberId_subaccountId` ON `subaccount_features` (`subscriberId`, `subaccountId`)");
        // dropAllTables leaves room_master_table in place. The next createAllTables therefore
        // finds it already present and replaces its row through the statement that follows.
        ListUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the table at a single row no matter how often this
        // runs. Each run simply overwrites the stored identity_hash with the same string.
        ListUtils.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abc2701c8899859fcd94e714bdd50185')");
    }

    // Drops all tables.
    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Content tables and their FTS tables are dropped in pairs. In SQLite, dropping a table
        // also drops its indices and triggers, so the sync triggers and indices created in
        // createAllTables need no statements here. IF EXISTS lets the method run on a file where
        // some tables were never created.
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `audio_alerts`");
        // Dropping an FTS4 virtual table also removes the shadow tables SQLite keeps for its
        // index. The 26 DROP statements cover all 22 regular tables and the 4 FTS tables that
        // createAllTables builds.
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `fts_audio_alerts`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `detectors`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `fts_detectors`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `cad_alerts`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `fts_cad_alerts`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `push_messages`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `announcements`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `priority_messages`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `fts_priority_messages`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `pois`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `poi_types`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `poi_attribute_types`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `acls`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `poi_categories`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `poi_uploads`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `poi_attachments`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `chat_users`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `chat_rooms`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `chat_events`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `chat_unsent`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `chat_room_space`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `subscribers`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `organizations`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `subscriber_organization`");
        ListUtils.execSql(connection, "DROP TABLE IF EXISTS `subaccount_features`");
    }

    /**
     * This method does nothing; all schema setup for a new file happens in createAllTables.
     */
    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    // Hands the opened connection to the database.
    @Override
    public void onOpen(SQLiteConnection connection) {
        // database is the instance passed to the constructor. If it had been null, this call would
        // throw a NullPointerException on every open.
        database.internalInit(connection);
    }

    // Recreates the FTS content sync triggers.
    @Override
    public void onPostMigrate(SQLiteConnection connection) {
        // IF NOT EXISTS makes this a no-op for triggers already present. A changed trigger body
        // therefore replaces nothing on an existing file unless the old trigger is dropped first.
        // These statements must match those in createAllTables word for word.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_BEFORE_UPDATE BEFORE UPDATE ON `audio_alerts` BEGIN DELETE FROM `fts_audio_alerts` WHERE `docid`=OLD.`rowid`; END");
        // The statements reissue all 16 sync triggers, four for each of the four FTS tables.
        // Tables and indices are not recreated here, so a migration must build those itself.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_BEFORE_DELETE BEFORE DELETE ON `audio_alerts` BEGIN DELETE FROM `fts_audio_alerts` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_AFTER_UPDATE AFTER UPDATE ON `audio_alerts` BEGIN INSERT INTO `fts_audio_alerts`(`docid`, `organization`, `detector`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`detector`); END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_audio_alerts_AFTER_INSERT AFTER INSERT ON `audio_alerts` BEGIN INSERT INTO `fts_audio_alerts`(`docid`, `organization`, `detector`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`detector`); END");
        // The detectors triggers follow the same delete-before, insert-after pattern. Here three
        // columns are copied into fts_detectors: nickname, publicName and detector.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_BEFORE_UPDATE BEFORE UPDATE ON `detectors` BEGIN DELETE FROM `fts_detectors` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_BEFORE_DELETE BEFORE DELETE ON `detectors` BEGIN DELETE FROM `fts_detectors` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_AFTER_UPDATE AFTER UPDATE ON `detectors` BEGIN INSERT INTO `fts_detectors`(`docid`, `nickname`, `publicName`, `detector`) VALUES (NEW.`rowid`, NEW.`nickname`, NEW.`publicName`, NEW.`detector`); END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_detectors_AFTER_INSERT AFTER INSERT ON `detectors` BEGIN INSERT INTO `fts_detectors`(`docid`, `nickname`, `publicName`, `detector`) VALUES (NEW.`rowid`, NEW.`nickname`, NEW.`publicName`, NEW.`detector`); END");
        // The cad_alerts triggers come third, in the same order as in createAllTables. Each
        // trigger is created independently, so their order among themselves does not affect the
        // result.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_BEFORE_UPDATE BEFORE UPDATE ON `cad_alerts` BEGIN DELETE FROM `fts_cad_alerts` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_BEFORE_DELETE BEFORE DELETE ON `cad_alerts` BEGIN DELETE FROM `fts_cad_alerts` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_AFTER_UPDATE AFTER UPDATE ON `cad_alerts` BEGIN INSERT INTO `fts_cad_alerts`(`docid`, `organization`, `streetAddress`, `crossStreets`, `intersection`, `city`, `state`, `emergencyNature`, `description`, `chiefComplaint`, `serviceCallType`, `hwyMarker`, `priority`, `venue`, `original`, `station`, `quadrant`, `district`, `incidentNumber`, `unit`, `ramp`, `area`, `beat`, `grid`, `mapBookPage`, `section`, `callTime`, `callId`, `contactAddress`, `contactPhone`, `from`, `to`, `subject`, `commonName`, `responseLevelCode`, `mutualAidNeeded`, `severity`, `narrative`, `center`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`streetAddress`, NEW.`crossStreets`, NEW.`intersection`, NEW.`city`, NEW.`state`, NEW.`emergencyNature`, NEW.`description`, NEW.`chiefComplaint`, NEW.`serviceCallType`, NEW.`hwyMarker`, NEW.`priority`, NEW.`venue`, NEW.`original`, NEW.`station`, NEW.`quadrant`, NEW.`district`, NEW.`incidentNumber`, NEW.`unit`, NEW.`ramp`, NEW.`area`, NEW.`beat`, NEW.`grid`, NEW.`mapBookPage`, NEW.`section`, NEW.`callTime`, NEW.`callId`, NEW.`contactAddress`, NEW.`contactPhone`, NEW.`from`, NEW.`to`, NEW.`subject`, NEW.`commonName`, NEW.`responseLevelCode`, NEW.`mutualAidNeeded`, NEW.`severity`, NEW.`narrative`, NEW.`center`); END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_cad_alerts_AFTER_INSERT AFTER INSERT ON `cad_alerts` BEGIN INSERT INTO `fts_cad_alerts`(`docid`, `organization`, `streetAddress`, `crossStreets`, `intersection`, `city`, `state`, `emergencyNature`, `description`, `chiefComplaint`, `serviceCallType`, `hwyMarker`, `priority`, `venue`, `original`, `station`, `quadrant`, `district`, `incidentNumber`, `unit`, `ramp`, `area`, `beat`, `grid`, `mapBookPage`, `section`, `callTime`, `callId`, `contactAddress`, `contactPhone`, `from`, `to`, `subject`, `commonName`, `responseLevelCode`, `mutualAidNeeded`, `severity`, `narrative`, `center`) VALUES (NEW.`rowid`, NEW.`organization`, NEW.`streetAddress`, NEW.`crossStreets`, NEW.`intersection`, NEW.`city`, NEW.`state`, NEW.`emergencyNature`, NEW.`description`, NEW.`chiefComplaint`, NEW.`serviceCallType`, NEW.`hwyMarker`, NEW.`priority`, NEW.`venue`, NEW.`original`, NEW.`station`, NEW.`quadrant`, NEW.`district`, NEW.`incidentNumber`, NEW.`unit`, NEW.`ramp`, NEW.`area`, NEW.`beat`, NEW.`grid`, NEW.`mapBookPage`, NEW.`section`, NEW.`callTime`, NEW.`callId`, NEW.`contactAddress`, NEW.`contactPhone`, NEW.`from`, NEW.`to`, NEW.`subject`, NEW.`commonName`, NEW.`responseLevelCode`, NEW.`mutualAidNeeded`, NEW.`severity`, NEW.`narrative`, NEW.`center`); END");
        // The priority_messages triggers come last. Once they run, all four FTS tables again have
        // their four triggers on a file that has just been migrated.
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_UPDATE BEFORE UPDATE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_BEFORE_DELETE BEFORE DELETE ON `priority_messages` BEGIN DELETE FROM `fts_priority_messages` WHERE `docid`=OLD.`rowid`; END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_UPDATE AFTER UPDATE ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `senderFirstName`, `senderLastName`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`senderFirstName`, NEW.`senderLastName`); END");
        ListUtils.execSql(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fts_priority_messages_AFTER_INSERT AFTER INSERT ON `priority_messages` BEGIN INSERT INTO `fts_priority_messages`(`docid`, `text`, `senderFirstName`, `senderLastName`) VALUES (NEW.`rowid`, NEW.`text`, NEW.`senderFirstName`, NEW.`senderLastName`); END");
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        // Room calls this before migrations are applied and calls onPostMigrate after them.
        // Whatever this call does therefore happens before the triggers are reissued.
        w3_2.m(connection);
    }

    // Checks the schema on disk against the expected tables, indices and FTS tables.
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        // The capacity equals the column count, 16 here. In each ColumnInfo the first argument is
        // the column's position in the primary key, 0 for non-key columns, and the last is true
        // for NOT NULL columns, matching the CREATE TABLE in createAllTables.
        final HashMap _columnsaudio_alerts = new HashMap(16);
        // For example, id here gets key position 1 and true because createAllTables names it in
        // PRIMARY KEY(`id`) and declares it NOT NULL. organization gets 0 and false because it is
        // neither part of the key nor NOT NULL.
        _columnsaudio_alerts.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsaudio_alerts.put("organization", new ColumnInfo(0, 1, "organization", "TEXT", null, false));
        _columnsaudio_alerts.put("alertUrl", new ColumnInfo(0, 1, "alertUrl", "TEXT", null, false));
        _columnsaudio_alerts.put("time", new ColumnInfo(0, 1, "time", "INTEGER", null, false));
        _columnsaudio_alerts.put("expires", new ColumnInfo(0, 1, "expires", "INTEGER", null, false));
        _columnsaudio_alerts.put("detector", new ColumnInfo(0, 1, "detector", "TEXT", null, false));
        _columnsaudio_alerts.put("eventId", new ColumnInfo(0, 1, "eventId", "INTEGER", null, false));
        _columnsaudio_alerts.put("eventLinkId", new ColumnInfo(0, 1, "eventLinkId", "INTEGER", null, false));
        _columnsaudio_alerts.put("isResponseEnabled", new ColumnInfo(0, 1, "isResponseEnabled", "INTEGER", null, false));
        _columnsaudio_alerts.put("displayTime", new ColumnInfo(0, 1, "displayTime", "TEXT", null, false));
        _columnsaudio_alerts.put("displayTimeZone", new ColumnInfo(0, 1, "displayTimeZone", "TEXT", null, false));
        _columnsaudio_alerts.put("responseStatusId", new ColumnInfo(0, 1, "responseStatusId", "INTEGER", null, false));
        _columnsaudio_alerts.put("geocodedLatitude", new ColumnInfo(0, 1, "geocodedLatitude", "REAL", null, false));
        _columnsaudio_alerts.put("geocodedLongitude", new ColumnInfo(0, 1, "geocodedLongitude", "REAL", null, false));
        _columnsaudio_alerts.put("geocodedAddress", new ColumnInfo(0, 1, "geocodedAddress", "TEXT", null, false));
        // Each table's last expected column, here hasDetails, goes through this call together with
        // the column map instead of a direct put. The set it returns is passed to TableInfo as the
        // foreign-key set, and no statement in createAllTables declares a foreign key. The same
        // pattern closes every table block below.
        final HashSet _foreignKeysaudio_alerts = WorkStateUtils.putAndCreateSet(_columnsaudio_alerts, "hasDetails", new ColumnInfo(0, 1, "hasDetails", "INTEGER", null, false), 0);
        // The capacity of 3 matches the three indices created on audio_alerts. Tables without
        // secondary indices get an empty set of capacity 0 instead.
        final HashSet _indicesaudio_alerts = new HashSet(3);
        // The false flag matches a plain CREATE INDEX without UNIQUE. Name, columns and sort order
        // must match the statement in createAllTables.
        _indicesaudio_alerts.add(new IndexInfo("index_audio_alerts_organization", false, Arrays.asList("organization"), Arrays.asList("ASC")));
        _indicesaudio_alerts.add(new IndexInfo("index_audio_alerts_expires", false, Arrays.asList("expires"), Arrays.asList("ASC")));
        _indicesaudio_alerts.add(new IndexInfo("index_audio_alerts_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        // The expected definition bundles the table name, the column map, the foreign-key set and
        // the index set. It is compared as a whole with the definition read from the file.
        final TableInfo _infoaudio_alerts = new TableInfo("audio_alerts", _columnsaudio_alerts, _foreignKeysaudio_alerts, _indicesaudio_alerts);
        // TableInfo.read reads the table as it exists in the file through the same connection.
        // Nothing is written to the file while these checks run.
        final TableInfo _existingaudio_alerts = TableInfo.read(connection, "audio_alerts");
        // Validation stops at the first table that differs. A file with several mismatches
        // therefore reports only the earliest one in the order of this method.
        if (!_infoaudio_alerts.equals(_existingaudio_alerts)) {
            // The failure message names the table and its model class and places the expected
            // definition before the one found. The false first argument marks the schema as
            // invalid for Room.
            return new ValidationResult(false, WorkStateUtils.concat("audio_alerts(com.zalsator.meltavan.data.models.AudioAlert).\n Expected:\n", _infoaudio_alerts, "\n Found:\n", _existingaudio_alerts));
        }
        // An FTS table is described only by the names of its columns, with no types, keys or
        // indices. The capacity matches the two indexed columns.
        final HashSet _columnsfts_audio_alerts = new HashSet(2);
        _columnsfts_audio_alerts.add("organization");
        _columnsfts_audio_alerts.add("detector");
        // The expected SQL string must stay identical to the create statement in createAllTables, along with the
        // column set above.
        final FtsTableInfo _infofts_audio_alerts = new FtsTableInfo("fts_audio_alerts", _columnsfts_audio_alerts, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_audio_alerts` USING FTS4(`organization` TEXT, `detector` TEXT, content=`audio_alerts`)");
        // FtsTableInfo.read reads the virtual table from the file. Its result is compared with
        // both the column set and the expected create statement.
        final FtsTableInfo _existingfts_audio_alerts = FtsTableInfo.read(connection, "fts_audio_alerts");
        if (!_infofts_audio_alerts.equals(_existingfts_audio_alerts)) {
            // The FTS failure message is built with plain string concatenation. It has the same
            // shape as the TableInfo messages: table and model class, then Expected, then Found.
            return new ValidationResult(false, "fts_audio_alerts(com.zalsator.meltavan.data.models.AudioAlertFts).\n Expected:\n" + _infofts_audio_alerts + "\n Found:\n" + _existingfts_audio_alerts);
        }
        // The capacity of 10 matches the ten detectors columns. id is the only entry with key
        // position 1, and the four NOT NULL columns plus id carry true.
        final HashMap _columnsdetectors = new HashMap(10);
        _columnsdetectors.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsdetectors.put("nickname", new ColumnInfo(0, 1, "nickname", "TEXT", null, false));
        _columnsdetectors.put("publicName", new ColumnInfo(0, 1, "publicName", "TEXT", null, false));
        _columnsdetectors.put("detector", new ColumnInfo(0, 1, "detector", "TEXT", null, false));
        _columnsdetectors.put("streamId", new ColumnInfo(0, 1, "streamId", "INTEGER", null, true));
        _columnsdetectors.put("lastUpdated", new ColumnInfo(0, 1, "lastUpdated", "INTEGER", null, true));
        _columnsdetectors.put("isOnline", new ColumnInfo(0, 1, "isOnline", "INTEGER", null, true));
        _columnsdetectors.put("listeners", new ColumnInfo(0, 1, "listeners", "INTEGER", null, true));
        _columnsdetectors.put("feedUrl", new ColumnInfo(0, 1, "feedUrl", "TEXT", null, false));
        final HashSet _foreignKeysdetectors = WorkStateUtils.putAndCreateSet(_columnsdetectors, "lastListenedTo", new ColumnInfo(0, 1, "lastListenedTo", "INTEGER", null, false), 0);
        // createAllTables creates no index on detectors, so the expected index set is empty. An
        // extra index found on the file would make the comparison fail.
        final HashSet _indicesdetectors = new HashSet(0);
        final TableInfo _infodetectors = new TableInfo("detectors", _columnsdetectors, _foreignKeysdetectors, _indicesdetectors);
        final TableInfo _existingdetectors = TableInfo.read(connection, "detectors");
        if (!_infodetectors.equals(_existingdetectors)) {
            return new ValidationResult(false, WorkStateUtils.concat("detectors(com.zalsator.meltavan.data.models.Detector).\n Expected:\n", _infodetectors, "\n Found:\n", _existingdetectors));
        }
        final HashSet _columnsfts_detectors = new HashSet(3);
        _columnsfts_detectors.add("nickname");
        _columnsfts_detectors.add("publicName");
        _columnsfts_detectors.add("detector");
        // The expected string repeats the create statement of fts_detectors word for word, three
        // columns and content=`detectors` included.
        final FtsTableInfo _infofts_detectors = new FtsTableInfo("fts_detectors", _columnsfts_detectors, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_detectors` USING FTS4(`nickname` TEXT, `publicName` TEXT, `detector` TEXT, content=`detectors`)");
        final FtsTableInfo _existingfts_detectors = FtsTableInfo.read(connection, "fts_detectors");
        if (!_infofts_detectors.equals(_existingfts_detectors)) {
            return new ValidationResult(false, "fts_detectors(com.zalsator.meltavan.data.models.DetectorFts).\n Expected:\n" + _infofts_detectors + "\n Found:\n" + _existingfts_detectors);
        }
        // The capacity of 58 matches the column count of cad_alerts. Entries follow the column
        // order of the create statement. hasDetails and id are the only entries with true, and id
        // is the only one with key position 1.
        final HashMap _columnscad_alerts = new HashMap(58);
        _columnscad_alerts.put("hwyMarker", new ColumnInfo(0, 1, "hwyMarker", "TEXT", null, false));
        _columnscad_alerts.put("priority", new ColumnInfo(0, 1, "priority", "TEXT", null, false));
        _columnscad_alerts.put("venue", new ColumnInfo(0, 1, "venue", "TEXT", null, false));
        _columnscad_alerts.put("original", new ColumnInfo(0, 1, "original", "TEXT", null, false));
        _columnscad_alerts.put("station", new ColumnInfo(0, 1, "station", "TEXT", null, false));
        _columnscad_alerts.put("quadrant", new ColumnInfo(0, 1, "quadrant", "TEXT", null, false));
        _columnscad_alerts.put("district", new ColumnInfo(0, 1, "district", "TEXT", null, false));
        _columnscad_alerts.put("incidentNumber", new ColumnInfo(0, 1, "incidentNumber", "TEXT", null, false));
        _columnscad_alerts.put("ramp", new ColumnInfo(0, 1, "ramp", "TEXT", null, false));
        _columnscad_alerts.put("area", new ColumnInfo(0, 1, "area", "TEXT", null, false));
        _columnscad_alerts.put("beat", new ColumnInfo(0, 1, "beat", "TEXT", null, false));
        _columnscad_alerts.put("grid", new ColumnInfo(0, 1, "grid", "TEXT", null, false));
        _columnscad_alerts.put("mapBookPage", new ColumnInfo(0, 1, "mapBookPage", "TEXT", null, false));
        _columnscad_alerts.put("section", new ColumnInfo(0, 1, "section", "TEXT", null, false));
        _columnscad_alerts.put("callTime", new ColumnInfo(0, 1, "callTime", "TEXT", null, false));
        _columnscad_alerts.put("callId", new ColumnInfo(0, 1, "callId", "TEXT", null, false));
        _columnscad_alerts.put("contactAddress", new ColumnInfo(0, 1, "contactAddress", "TEXT", null, false));
        _columnscad_alerts.put("contactPhone", new ColumnInfo(0, 1, "contactPhone", "TEXT", null, false));
        _columnscad_alerts.put("from", new ColumnInfo(0, 1, "from", "TEXT", null, false));
        _columnscad_alerts.put("to", new ColumnInfo(0, 1, "to", "TEXT", null, false));
        _columnscad_alerts.put("subject", new ColumnInfo(0, 1, "subject", "TEXT", null, false));
        _columnscad_alerts.put("responseLevelCode", new ColumnInfo(0, 1, "responseLevelCode", "TEXT", null, false));
        _columnscad_alerts.put("mutualAidNeeded", new ColumnInfo(0, 1, "mutualAidNeeded", "TEXT", null, false));
        _columnscad_alerts.put("severity", new ColumnInfo(0, 1, "severity", "TEXT", null, false));
        _columnscad_alerts.put("narrative", new ColumnInfo(0, 1, "narrative", "TEXT", null, false));
        _columnscad_alerts.put("center", new ColumnInfo(0, 1, "center", "TEXT", null, false));
        _columnscad_alerts.put("messageTime", new ColumnInfo(0, 1, "messageTime", "TEXT", null, false));
        _columnscad_alerts.put("subscriberId", new ColumnInfo(0, 1, "subscriberId", "INTEGER", null, false));
        _columnscad_alerts.put("subaccountId", new ColumnInfo(0, 1, "subaccountId", "INTEGER", null, false));
        _columnscad_alerts.put("isRedactingInfo", new ColumnInfo(0, 1, "isRedactingInfo", "INTEGER", null, false));
        _columnscad_alerts.put("hasDetails", new ColumnInfo(0, 1, "hasDetails", "INTEGER", null, true));
        _columnscad_alerts.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnscad_alerts.put("organization", new ColumnInfo(0, 1, "organization", "TEXT", null, false));
        _columnscad_alerts.put("time", new ColumnInfo(0, 1, "time", "INTEGER", null, false));
        _columnscad_alerts.put("streetAddress", new ColumnInfo(0, 1, "streetAddress", "TEXT", null, false));
        _columnscad_alerts.put("crossStreets", new ColumnInfo(0, 1, "crossStreets", "TEXT", null, false));
        _columnscad_alerts.put("commonName", new ColumnInfo(0, 1, "commonName", "TEXT", null, false));
        _columnscad_alerts.put("intersection", new ColumnInfo(0, 1, "intersection", "TEXT", null, false));
        _columnscad_alerts.put("latitude", new ColumnInfo(0, 1, "latitude", "REAL", null, false));
        _columnscad_alerts.put("longitude", new ColumnInfo(0, 1, "longitude", "REAL", null, false));
        _columnscad_alerts.put("city", new ColumnInfo(0, 1, "city", "TEXT", null, false));
        _columnscad_alerts.put("state", new ColumnInfo(0, 1, "state", "TEXT", null, false));
        _columnscad_alerts.put("expires", new ColumnInfo(0, 1, "expires", "INTEGER", null, false));
        _columnscad_alerts.put("emergencyNature", new ColumnInfo(0, 1, "emergencyNature", "TEXT", null, false));
        _columnscad_alerts.put("description", new ColumnInfo(0, 1, "description", "TEXT", null, false));
        _columnscad_alerts.put("unit", new ColumnInfo(0, 1, "unit", "TEXT", null, false));
        _columnscad_alerts.put("chiefComplaint", new ColumnInfo(0, 1, "chiefComplaint", "TEXT", null, false));
        _columnscad_alerts.put("serviceCallType", new ColumnInfo(0, 1, "serviceCallType", "TEXT", null, false));
        _columnscad_alerts.put("eventId", new ColumnInfo(0, 1, "eventId", "INTEGER", null, false));
        _columnscad_alerts.put("eventLinkId", new ColumnInfo(0, 1, "eventLinkId", "INTEGER", null, false));
        _columnscad_alerts.put("isResponseEnabled", new ColumnInfo(0, 1, "isResponseEnabled", "INTEGER", null, false));
        _columnscad_alerts.put("displayTime", new ColumnInfo(0, 1, "displayTime", "TEXT", null, false));
        _columnscad_alerts.put("displayTimeZone", new ColumnInfo(0, 1, "displayTimeZone", "TEXT", null, false));
        _columnscad_alerts.put("responseStatusId", new ColumnInfo(0, 1, "responseStatusId", "INTEGER", null, false));
        _columnscad_alerts.put("geocodedLatitude", new ColumnInfo(0, 1, "geocodedLatitude", "REAL", null, false));
        _columnscad_alerts.put("geocodedLongitude", new ColumnInfo(0, 1, "geocodedLongitude", "REAL", null, false));
        _columnscad_alerts.put("geocodedAddress", new ColumnInfo(0, 1, "geocodedAddress", "TEXT", null, false));
        // geocodeCleared is the last column of cad_alerts. Following the pattern of every table,
        // it is the column passed through putAndCreateSet.
        final HashSet _foreignKeyscad_alerts = WorkStateUtils.putAndCreateSet(_columnscad_alerts, "geocodeCleared", new ColumnInfo(0, 1, "geocodeCleared", "INTEGER", null, false), 0);
        // The three IndexInfo entries match the organization, expires and time indices created on
        // cad_alerts, with the same names and ASC order.
        final HashSet _indicescad_alerts = new HashSet(3);
        _indicescad_alerts.add(new IndexInfo("index_cad_alerts_organization", false, Arrays.asList("organization"), Arrays.asList("ASC")));
        _indicescad_alerts.add(new IndexInfo("index_cad_alerts_expires", false, Arrays.asList("expires"), Arrays.asList("ASC")));
        _indicescad_alerts.add(new IndexInfo("index_cad_alerts_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        final TableInfo _infocad_alerts = new TableInfo("cad_alerts", _columnscad_alerts, _foreignKeyscad_alerts, _indicescad_alerts);
        final TableInfo _existingcad_alerts = TableInfo.read(connection, "cad_alerts");
        if (!_infocad_alerts.equals(_existingcad_alerts)) {
            return new ValidationResult(false, WorkStateUtils.concat("cad_alerts(com.zalsator.meltavan.data.models.CadAlert).\n Expected:\n", _infocad_alerts, "\n Found:\n", _existingcad_alerts));
        }
        // The capacity of 38 matches the indexed column count of fts_cad_alerts. Worked count:
        // four single adds, eight calls with four names each and two more single adds give 4 + 32
        // + 2 = 38 names.
        final HashSet _columnsfts_cad_alerts = new HashSet(38);
        _columnsfts_cad_alerts.add("organization");
        _columnsfts_cad_alerts.add("streetAddress");
        _columnsfts_cad_alerts.add("crossStreets");
        _columnsfts_cad_alerts.add("intersection");
        // The names are grouped four per call in the same order as the FTS4 column list, which
        // makes it easy to check them against the create statement.
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "city", "state", "emergencyNature", "description");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "chiefComplaint", "serviceCallType", "hwyMarker", "priority");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "venue", "original", "station", "quadrant");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "district", "incidentNumber", "unit", "ramp");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "area", "beat", "grid", "mapBookPage");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "section", "callTime", "callId", "contactAddress");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "contactPhone", "from", "to", "subject");
        ExceptionUtils.addAll(_columnsfts_cad_alerts, "commonName", "responseLevelCode", "mutualAidNeeded", "severity");
        _columnsfts_cad_alerts.add("narrative");
        _columnsfts_cad_alerts.add("center");
        // This string must stay identical to the fts_cad_alerts create statement in createAllTables, including
        // column order.
        final FtsTableInfo _infofts_cad_alerts = new FtsTableInfo("fts_cad_alerts", _columnsfts_cad_alerts, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_cad_alerts` USING FTS4(`organization` TEXT, `streetAddress` TEXT, `crossStreets` TEXT, `intersection` TEXT, `city` TEXT, `state` TEXT, `emergencyNature` TEXT, `description` TEXT, `chiefComplaint` TEXT, `serviceCallType` TEXT, `hwyMarker` TEXT, `priority` TEXT, `venue` TEXT, `original` TEXT, `station` TEXT, `quadrant` TEXT, `district` TEXT, `incidentNumber` TEXT, `unit` TEXT, `ramp` TEXT, `area` TEXT, `beat` TEXT, `grid` TEXT, `mapBookPage` TEXT, `section` TEXT, `callTime` TEXT, `callId` TEXT, `contactAddress` TEXT, `contactPhone` TEXT, `from` TEXT, `to` TEXT, `subject` TEXT, `commonName` TEXT, `responseLevelCode` TEXT, `mutualAidNeeded` TEXT, `severity` TEXT, `narrative` TEXT, `center` TEXT, content=`cad_alerts`)");
        final FtsTableInfo _existingfts_cad_alerts = FtsTableInfo.read(connection, "fts_cad_alerts");
        if (!_infofts_cad_alerts.equals(_existingfts_cad_alerts)) {
            return new ValidationResult(false, "fts_cad_alerts(com.zalsator.meltavan.data.models.CadAlertFts).\n Expected:\n" + _infofts_cad_alerts + "\n Found:\n" + _existingfts_cad_alerts);
        }
        // id is marked NOT NULL with key position 1. The create statement spells out NOT NULL
        // after AUTOINCREMENT, and that is what the true argument reflects.
        final HashMap _columnspush_messages = new HashMap(6);
        _columnspush_messages.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspush_messages.put("type", new ColumnInfo(0, 1, "type", "TEXT", null, false));
        _columnspush_messages.put("sentTime", new ColumnInfo(0, 1, "sentTime", "INTEGER", null, true));
        _columnspush_messages.put("receiveTime", new ColumnInfo(0, 1, "receiveTime", "INTEGER", null, true));
        _columnspush_messages.put("message", new ColumnInfo(0, 1, "message", "TEXT", null, false));
        // org is the last column of push_messages, so it goes through putAndCreateSet. Like
        // message and type, it may be NULL.
        final HashSet _foreignKeyspush_messages = WorkStateUtils.putAndCreateSet(_columnspush_messages, "org", new ColumnInfo(0, 1, "org", "TEXT", null, false), 0);
        final HashSet _indicespush_messages = new HashSet(0);
        final TableInfo _infopush_messages = new TableInfo("push_messages", _columnspush_messages, _foreignKeyspush_messages, _indicespush_messages);
        final TableInfo _existingpush_messages = TableInfo.read(connection, "push_messages");
        if (!_infopush_messages.equals(_existingpush_messages)) {
            return new ValidationResult(false, WorkStateUtils.concat("push_messages(com.zalsator.meltavan.data.models.PushMessage).\n Expected:\n", _infopush_messages, "\n Found:\n", _existingpush_messages));
        }
        // The capacity of 12 matches the announcements columns. time and isDismissed carry true,
        // and isDismissible carries false, mirroring the create statement.
        final HashMap _columnsannouncements = new HashMap(12);
        _columnsannouncements.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsannouncements.put("body", new ColumnInfo(0, 1, "body", "TEXT", null, false));
        _columnsannouncements.put("title", new ColumnInfo(0, 1, "title", "TEXT", null, false));
        _columnsannouncements.put("header", new ColumnInfo(0, 1, "header", "TEXT", null, false));
        _columnsannouncements.put("link", new ColumnInfo(0, 1, "link", "TEXT", null, false));
        _columnsannouncements.put("linkText", new ColumnInfo(0, 1, "linkText", "TEXT", null, false));
        _columnsannouncements.put("time", new ColumnInfo(0, 1, "time", "INTEGER", null, true));
        _columnsannouncements.put("icon", new ColumnInfo(0, 1, "icon", "TEXT", null, false));
        _columnsannouncements.put("bgColor", new ColumnInfo(0, 1, "bgColor", "TEXT", null, false));
        _columnsannouncements.put("textColor", new ColumnInfo(0, 1, "textColor", "TEXT", null, false));
        _columnsannouncements.put("isDismissible", new ColumnInfo(0, 1, "isDismissible", "INTEGER", null, false));
        final HashSet _foreignKeysannouncements = WorkStateUtils.putAndCreateSet(_columnsannouncements, "isDismissed", new ColumnInfo(0, 1, "isDismissed", "INTEGER", null, true), 0);
        final HashSet _indicesannouncements = new HashSet(0);
        final TableInfo _infoannouncements = new TableInfo("announcements", _columnsannouncements, _foreignKeysannouncements, _indicesannouncements);
        final TableInfo _existingannouncements = TableInfo.read(connection, "announcements");
        if (!_infoannouncements.equals(_existingannouncements)) {
            return new ValidationResult(false, WorkStateUtils.concat("announcements(com.zalsator.meltavan.data.models.Announcement).\n Expected:\n", _infoannouncements, "\n Found:\n", _existingannouncements));
        }
        // The capacity of 9 matches the priority_messages columns, of which id, time, isRead,
        // isDismissed and type carry true.
        final HashMap _columnspriority_messages = new HashMap(9);
        _columnspriority_messages.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspriority_messages.put("text", new ColumnInfo(0, 1, "text", "TEXT", null, false));
        _columnspriority_messages.put("url", new ColumnInfo(0, 1, "url", "TEXT", null, false));
        _columnspriority_messages.put("senderFirstName", new ColumnInfo(0, 1, "senderFirstName", "TEXT", null, false));
        _columnspriority_messages.put("time", new ColumnInfo(0, 1, "time", "INTEGER", null, true));
        _columnspriority_messages.put("isRead", new ColumnInfo(0, 1, "isRead", "INTEGER", null, true));
        _columnspriority_messages.put("isDismissed", new ColumnInfo(0, 1, "isDismissed", "INTEGER", null, true));
        _columnspriority_messages.put("type", new ColumnInfo(0, 1, "type", "INTEGER", null, true));
        final HashSet _foreignKeyspriority_messages = WorkStateUtils.putAndCreateSet(_columnspriority_messages, "senderLastName", new ColumnInfo(0, 1, "senderLastName", "TEXT", null, false), 0);
        final HashSet _indicespriority_messages = new HashSet(1);
        _indicespriority_messages.add(new IndexInfo("index_priority_messages_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        final TableInfo _infopriority_messages = new TableInfo("priority_messages", _columnspriority_messages, _foreignKeyspriority_messages, _indicespriority_messages);
        final TableInfo _existingpriority_messages = TableInfo.read(connection, "priority_messages");
        if (!_infopriority_messages.equals(_existingpriority_messages)) {
            return new ValidationResult(false, WorkStateUtils.concat("priority_messages(com.zalsator.meltavan.data.models.PriorityMessage).\n Expected:\n", _infopriority_messages, "\n Found:\n", _existingpriority_messages));
        }
        // The three names must match the FTS4 columns of fts_priority_messages and the column
        // lists in its two AFTER triggers.
        final HashSet _columnsfts_priority_messages = new HashSet(3);
        _columnsfts_priority_messages.add("text");
        _columnsfts_priority_messages.add("senderFirstName");
        _columnsfts_priority_messages.add("senderLastName");
        final FtsTableInfo _infofts_priority_messages = new FtsTableInfo("fts_priority_messages", _columnsfts_priority_messages, "CREATE VIRTUAL TABLE IF NOT EXISTS `fts_priority_messages` USING FTS4(`text` TEXT, `senderFirstName` TEXT, `senderLastName` TEXT, content=`priority_messages`)");
        final FtsTableInfo _existingfts_priority_messages = FtsTableInfo.read(connection, "fts_priority_messages");
        if (!_infofts_priority_messages.equals(_existingfts_priority_messages)) {
            return new ValidationResult(false, "fts_priority_messages(com.zalsator.meltavan.data.models.PriorityMessageFts).\n Expected:\n" + _infofts_priority_messages + "\n Found:\n" + _existingfts_priority_messages);
        }
        // The capacity of 21 matches the pois columns. typeId, latitude and longitude carry true
        // alongside id, because they are NOT NULL in the create statement.
        final HashMap _columnspois = new HashMap(21);
        _columnspois.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspois.put("displayId", new ColumnInfo(0, 1, "displayId", "INTEGER", null, false));
        _columnspois.put("typeId", new ColumnInfo(0, 1, "typeId", "INTEGER", null, true));
        _columnspois.put("lastUpdated", new ColumnInfo(0, 1, "lastUpdated", "INTEGER", null, false));
        _columnspois.put("latitude", new ColumnInfo(0, 1, "latitude", "REAL", null, true));
        _columnspois.put("longitude", new ColumnInfo(0, 1, "longitude", "REAL", null, true));
        _columnspois.put("inService", new ColumnInfo(0, 1, "inService", "INTEGER", null, false));
        _columnspois.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
        _columnspois.put("note", new ColumnInfo(0, 1, "note", "TEXT", null, false));
        _columnspois.put("ownerSubscriberId", new ColumnInfo(0, 1, "ownerSubscriberId", "INTEGER", null, false));
        _columnspois.put("ownerSubaccountId", new ColumnInfo(0, 1, "ownerSubaccountId", "INTEGER", null, false));
        _columnspois.put("displaySubscriberId", new ColumnInfo(0, 1, "displaySubscriberId", "INTEGER", null, false));
        _columnspois.put("displaySubaccountId", new ColumnInfo(0, 1, "displaySubaccountId", "INTEGER", null, false));
        _columnspois.put("attributes", new ColumnInfo(0, 1, "attributes", "TEXT", null, false));
        _columnspois.put("address1", new ColumnInfo(0, 1, "address1", "TEXT", null, false));
        _columnspois.put("address2", new ColumnInfo(0, 1, "address2", "TEXT", null, false));
        _columnspois.put("unit", new ColumnInfo(0, 1, "unit", "TEXT", null, false));
        _columnspois.put("city", new ColumnInfo(0, 1, "city", "TEXT", null, false));
        _columnspois.put("state", new ColumnInfo(0, 1, "state", "TEXT", null, false));
        _columnspois.put("country", new ColumnInfo(0, 1, "country", "TEXT", null, false));
        final HashSet _foreignKeyspois = WorkStateUtils.putAndCreateSet(_columnspois, "isEdited", new ColumnInfo(0, 1, "isEdited", "INTEGER", null, false), 0);
        final HashSet _indicespois = new HashSet(1);
        _indicespois.add(new IndexInfo("index_pois_typeId", false, Arrays.asList("typeId"), Arrays.asList("ASC")));
        final TableInfo _infopois = new TableInfo("pois", _columnspois, _foreignKeyspois, _indicespois);
        final TableInfo _existingpois = TableInfo.read(connection, "pois");
        if (!_infopois.equals(_existingpois)) {
            return new ValidationResult(false, WorkStateUtils.concat("pois(com.zalsator.meltavan.data.models.Poi).\n Expected:\n", _infopois, "\n Found:\n", _existingpois));
        }
        // The poi_types map has five columns. detailLevel, categoryId and showOnOverride carry
        // true alongside id, and only description may be NULL.
        final HashMap _columnspoi_types = new HashMap(5);
        _columnspoi_types.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspoi_types.put("description", new ColumnInfo(0, 1, "description", "TEXT", null, false));
        _columnspoi_types.put("detailLevel", new ColumnInfo(0, 1, "detailLevel", "INTEGER", null, true));
        _columnspoi_types.put("categoryId", new ColumnInfo(0, 1, "categoryId", "INTEGER", null, true));
        final HashSet _foreignKeyspoi_types = WorkStateUtils.putAndCreateSet(_columnspoi_types, "showOnOverride", new ColumnInfo(0, 1, "showOnOverride", "INTEGER", null, true), 0);
        final HashSet _indicespoi_types = new HashSet(1);
        _indicespoi_types.add(new IndexInfo("index_poi_types_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        final TableInfo _infopoi_types = new TableInfo("poi_types", _columnspoi_types, _foreignKeyspoi_types, _indicespoi_types);
        final TableInfo _existingpoi_types = TableInfo.read(connection, "poi_types");
        if (!_infopoi_types.equals(_existingpoi_types)) {
            return new ValidationResult(false, WorkStateUtils.concat("poi_types(com.zalsator.meltavan.data.models.PoiType).\n Expected:\n", _infopoi_types, "\n Found:\n", _existingpoi_types));
        }
        // The capacity of 3 covers id, typeId and name. name is added last through putAndCreateSet
        // and is the only nullable column.
        final HashMap _columnspoi_attribute_types = new HashMap(3);
        _columnspoi_attribute_types.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspoi_attribute_types.put("typeId", new ColumnInfo(0, 1, "typeId", "INTEGER", null, true));
        final HashSet _foreignKeyspoi_attribute_types = WorkStateUtils.putAndCreateSet(_columnspoi_attribute_types, "name", new ColumnInfo(0, 1, "name", "TEXT", null, false), 0);
        final HashSet _indicespoi_attribute_types = new HashSet(1);
        _indicespoi_attribute_types.add(new IndexInfo("index_poi_attribute_types_typeId", false, Arrays.asList("typeId"), Arrays.asList("ASC")));
        final TableInfo _infopoi_attribute_types = new TableInfo("poi_attribute_types", _columnspoi_attribute_types, _foreignKeyspoi_attribute_types, _indicespoi_attribute_types);
        final TableInfo _existingpoi_attribute_types = TableInfo.read(connection, "poi_attribute_types");
        if (!_infopoi_attribute_types.equals(_existingpoi_attribute_types)) {
            return new ValidationResult(false, WorkStateUtils.concat("poi_attribute_types(com.zalsator.meltavan.data.models.PoiAttributeType).\n Expected:\n", _infopoi_attribute_types, "\n Found:\n", _existingpoi_attribute_types));
        }
        // The acls map has nine columns, and only id and subscriberId carry true. The two
        // single-column indices are expected in the next lines.
        final HashMap _columnsacls = new HashMap(9);
        _columnsacls.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsacls.put("subscriberId", new ColumnInfo(0, 1, "subscriberId", "INTEGER", null, true));
        _columnsacls.put("subaccountId", new ColumnInfo(0, 1, "subaccountId", "INTEGER", null, false));
        _columnsacls.put("subscriberName", new ColumnInfo(0, 1, "subscriberName", "TEXT", null, false));
        _columnsacls.put("account", new ColumnInfo(0, 1, "account", "INTEGER", null, false));
        _columnsacls.put("alert", new ColumnInfo(0, 1, "alert", "INTEGER", null, false));
        _columnsacls.put("map", new ColumnInfo(0, 1, "map", "INTEGER", null, false));
        _columnsacls.put("message", new ColumnInfo(0, 1, "message", "INTEGER", null, false));
        final HashSet _foreignKeysacls = WorkStateUtils.putAndCreateSet(_columnsacls, "chat", new ColumnInfo(0, 1, "chat", "INTEGER", null, false), 0);
        final HashSet _indicesacls = new HashSet(2);
        _indicesacls.add(new IndexInfo("index_acls_subscriberId", false, Arrays.asList("subscriberId"), Arrays.asList("ASC")));
        _indicesacls.add(new IndexInfo("index_acls_subaccountId", false, Arrays.asList("subaccountId"), Arrays.asList("ASC")));
        final TableInfo _infoacls = new TableInfo("acls", _columnsacls, _foreignKeysacls, _indicesacls);
        final TableInfo _existingacls = TableInfo.read(connection, "acls");
        if (!_infoacls.equals(_existingacls)) {
            return new ValidationResult(false, WorkStateUtils.concat("acls(com.zalsator.meltavan.data.models.AccessControl).\n Expected:\n", _infoacls, "\n Found:\n", _existingacls));
        }
        // The capacity of 3 covers id, name and sortOrder. id and name are put directly, and
        // sortOrder, which is NOT NULL, goes through putAndCreateSet.
        final HashMap _columnspoi_categories = new HashMap(3);
        _columnspoi_categories.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspoi_categories.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
        final HashSet _foreignKeyspoi_categories = WorkStateUtils.putAndCreateSet(_columnspoi_categories, "sortOrder", new ColumnInfo(0, 1, "sortOrder", "INTEGER", null, true), 0);
        final HashSet _indicespoi_categories = new HashSet(0);
        final TableInfo _infopoi_categories = new TableInfo("poi_categories", _columnspoi_categories, _foreignKeyspoi_categories, _indicespoi_categories);
        final TableInfo _existingpoi_categories = TableInfo.read(connection, "poi_categories");
        if (!_infopoi_categories.equals(_existingpoi_categories)) {
            return new ValidationResult(false, WorkStateUtils.concat("poi_categories(com.zalsator.meltavan.data.models.PoiCategory).\n Expected:\n", _infopoi_categories, "\n Found:\n", _existingpoi_categories));
        }
        // In poi_uploads, type and dateAdded carry true and httpCode does not. lastAttempted, the
        // last column, is nullable.
        final HashMap _columnspoi_uploads = new HashMap(6);
        _columnspoi_uploads.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnspoi_uploads.put("data", new ColumnInfo(0, 1, "data", "TEXT", null, false));
        _columnspoi_uploads.put("type", new ColumnInfo(0, 1, "type", "INTEGER", null, true));
        _columnspoi_uploads.put("httpCode", new ColumnInfo(0, 1, "httpCode", "INTEGER", null, false));
        _columnspoi_uploads.put("dateAdded", new ColumnInfo(0, 1, "dateAdded", "INTEGER", null, true));
        final HashSet _foreignKeyspoi_uploads = WorkStateUtils.putAndCreateSet(_columnspoi_uploads, "lastAttempted", new ColumnInfo(0, 1, "lastAttempted", "INTEGER", null, false), 0);
        final HashSet _indicespoi_uploads = new HashSet(0);
        final TableInfo _infopoi_uploads = new TableInfo("poi_uploads", _columnspoi_uploads, _foreignKeyspoi_uploads, _indicespoi_uploads);
        final TableInfo _existingpoi_uploads = TableInfo.read(connection, "poi_uploads");
        if (!_infopoi_uploads.equals(_existingpoi_uploads)) {
            return new ValidationResult(false, WorkStateUtils.concat("poi_uploads(com.zalsator.meltavan.data.models.PoiUpload).\n Expected:\n", _infopoi_uploads, "\n Found:\n", _existingpoi_uploads));
        }
        // guiId has key position 1 with type TEXT. This is one of five tables keyed by TEXT, along
        // with chat_users, chat_rooms, chat_events and chat_unsent.
        final HashMap _columnspoi_attachments = new HashMap(7);
        _columnspoi_attachments.put("guiId", new ColumnInfo(1, 1, "guiId", "TEXT", null, true));
        _columnspoi_attachments.put("poiId", new ColumnInfo(0, 1, "poiId", "INTEGER", null, true));
        _columnspoi_attachments.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
        _columnspoi_attachments.put("type", new ColumnInfo(0, 1, "type", "TEXT", null, false));
        _columnspoi_attachments.put("checksum", new ColumnInfo(0, 1, "checksum", "TEXT", null, false));
        _columnspoi_attachments.put("byteCount", new ColumnInfo(0, 1, "byteCount", "INTEGER", null, true));
        final HashSet _foreignKeyspoi_attachments = WorkStateUtils.putAndCreateSet(_columnspoi_attachments, "isShared", new ColumnInfo(0, 1, "isShared", "INTEGER", null, true), 0);
        final HashSet _indicespoi_attachments = new HashSet(1);
        _indicespoi_attachments.add(new IndexInfo("index_poi_attachments_poiId", false, Arrays.asList("poiId"), Arrays.asList("ASC")));
        final TableInfo _infopoi_attachments = new TableInfo("poi_attachments", _columnspoi_attachments, _foreignKeyspoi_attachments, _indicespoi_attachments);
        final TableInfo _existingpoi_attachments = TableInfo.read(connection, "poi_attachments");
        if (!_infopoi_attachments.equals(_existingpoi_attachments)) {
            return new ValidationResult(false, WorkStateUtils.concat("poi_attachments(com.zalsator.meltavan.data.models.PoiAttachment).\n Expected:\n", _infopoi_attachments, "\n Found:\n", _existingpoi_attachments));
        }
        // id here is TEXT with key position 1. Only displayName and avatarMxcUrl may be NULL.
        final HashMap _columnschat_users = new HashMap(3);
        _columnschat_users.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
        _columnschat_users.put("displayName", new ColumnInfo(0, 1, "displayName", "TEXT", null, false));
        final HashSet _foreignKeyschat_users = WorkStateUtils.putAndCreateSet(_columnschat_users, "avatarMxcUrl", new ColumnInfo(0, 1, "avatarMxcUrl", "TEXT", null, false), 0);
        final HashSet _indoceschat_users = new HashSet(0);
        final TableInfo _infochat_users = new TableInfo("chat_users", _columnschat_users, _foreignKeyschat_users, _indoceschat_users);
        final TableInfo _existingchat_users = TableInfo.read(connection, "chat_users");
        if (!_infochat_users.equals(_existingchat_users)) {
            return new ValidationResult(false, WorkStateUtils.concat("chat_users(com.zalsator.meltavan.data.models.ChatUser).\n Expected:\n", _infochat_users, "\n Found:\n", _existingchat_users));
        }
        // chat_rooms has nine columns with only id NOT NULL. lastReadTime is the only INTEGER
        // column besides isParent.
        final HashMap _columnschat_rooms = new HashMap(9);
        _columnschat_rooms.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
        _columnschat_rooms.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
        _columnschat_rooms.put("avatarMxcUrl", new ColumnInfo(0, 1, "avatarMxcUrl", "TEXT", null, false));
        _columnschat_rooms.put("topic", new ColumnInfo(0, 1, "topic", "TEXT", null, false));
        _columnschat_rooms.put("batchStart", new ColumnInfo(0, 1, "batchStart", "TEXT", null, false));
        _columnschat_rooms.put("batchEnd", new ColumnInfo(0, 1, "batchEnd", "TEXT", null, false));
        _columnschat_rooms.put("lastReadEventId", new ColumnInfo(0, 1, "lastReadEventId", "TEXT", null, false));
        _columnschat_rooms.put("lastReadTime", new ColumnInfo(0, 1, "lastReadTime", "INTEGER", null, false));
        final HashSet _foreignKeyschat_rooms = WorkStateUtils.putAndCreateSet(_columnschat_rooms, "isParent", new ColumnInfo(0, 1, "isParent", "INTEGER", null, false), 0);
        final HashSet _indiceschat_rooms = new HashSet(0);
        final TableInfo _infochat_rooms = new TableInfo("chat_rooms", _columnschat_rooms, _foreignKeyschat_rooms, _indiceschat_rooms);
        final TableInfo _existingchat_rooms = TableInfo.read(connection, "chat_rooms");
        if (!_infochat_rooms.equals(_existingchat_rooms)) {
            return new ValidationResult(false, WorkStateUtils.concat("chat_rooms(com.zalsator.meltavan.data.models.ChatRoom).\n Expected:\n", _infochat_rooms, "\n Found:\n", _existingchat_rooms));
        }
        // In chat_events, time, isRead, isDeleted and isHidden carry true, while senderId and
        // roomId are nullable but each has an index expected below.
        final HashMap _columnschat_events = new HashMap(9);
        _columnschat_events.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
        _columnschat_events.put("type", new ColumnInfo(0, 1, "type", "TEXT", null, false));
        _columnschat_events.put("senderId", new ColumnInfo(0, 1, "senderId", "TEXT", null, false));
        _columnschat_events.put("roomId", new ColumnInfo(0, 1, "roomId", "TEXT", null, false));
        _columnschat_events.put("content", new ColumnInfo(0, 1, "content", "TEXT", null, false));
        _columnschat_events.put("time", new ColumnInfo(0, 1, "time", "INTEGER", null, true));
        _columnschat_events.put("isRead", new ColumnInfo(0, 1, "isRead", "INTEGER", null, true));
        _columnschat_events.put("isDeleted", new ColumnInfo(0, 1, "isDeleted", "INTEGER", null, true));
        final HashSet _foreignKeyschat_events = WorkStateUtils.putAndCreateSet(_columnschat_events, "isHidden", new ColumnInfo(0, 1, "isHidden", "INTEGER", null, true), 0);
        final HashSet _indiceschat_events = new HashSet(2);
        _indiceschat_events.add(new IndexInfo("index_chat_events_senderId", false, Arrays.asList("senderId"), Arrays.asList("ASC")));
        _indiceschat_events.add(new IndexInfo("index_chat_events_roomId", false, Arrays.asList("roomId"), Arrays.asList("ASC")));
        final TableInfo _infochat_events = new TableInfo("chat_events", _columnschat_events, _foreignKeyschat_events, _indiceschat_events);
        final TableInfo _existingchat_events = TableInfo.read(connection, "chat_events");
        if (!_infochat_events.equals(_existingchat_events)) {
            return new ValidationResult(false, WorkStateUtils.concat("chat_events(com.zalsator.meltavan.data.models.ChatRoomEvent).\n Expected:\n", _infochat_events, "\n Found:\n", _existingchat_events));
        }
        // The key column here is txId, and it must be named exactly that in the map, because
        // columns are keyed by their names.
        final HashMap _columnschat_unsent = new HashMap(7);
        _columnschat_unsent.put("txId", new ColumnInfo(1, 1, "txId", "TEXT", null, true));
        _columnschat_unsent.put("type", new ColumnInfo(0, 1, "type", "TEXT", null, false));
        _columnschat_unsent.put("senderId", new ColumnInfo(0, 1, "senderId", "TEXT", null, false));
        _columnschat_unsent.put("roomId", new ColumnInfo(0, 1, "roomId", "TEXT", null, false));
        _columnschat_unsent.put("content", new ColumnInfo(0, 1, "content", "TEXT", null, false));
        _columnschat_unsent.put("time", new ColumnInfo(0, 1, "time", "INTEGER", null, true));
        final HashSet _foreignKeyschat_unsent = WorkStateUtils.putAndCreateSet(_columnschat_unsent, "status", new ColumnInfo(0, 1, "status", "INTEGER", null, true), 0);
        final HashSet _indiceschat_unsent = new HashSet(2);
        _indiceschat_unsent.add(new IndexInfo("index_chat_unsent_senderId", false, Arrays.asList("senderId"), Arrays.asList("ASC")));
        _indiceschat_unsent.add(new IndexInfo("index_chat_unsent_roomId", false, Arrays.asList("roomId"), Arrays.asList("ASC")));
        final TableInfo _infochat_unsent = new TableInfo("chat_unsent", _columnschat_unsent, _foreignKeyschat_unsent, _indiceschat_unsent);
        final TableInfo _existingchat_unsent = TableInfo.read(connection, "chat_unsent");
        if (!_infochat_unsent.equals(_existingchat_unsent)) {
            return new ValidationResult(false, WorkStateUtils.concat("chat_unsent(com.zalsator.meltavan.data.models.ChatRoomUnsent).\n Expected:\n", _infochat_unsent, "\n Found:\n", _existingchat_unsent));
        }
        // The capacity of 3 covers id, parentId and roomId. Both TEXT columns carry true and each
        // has its own index.
        final HashMap _columnschat_room_space = new HashMap(3);
        _columnschat_room_space.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnschat_room_space.put("parentId", new ColumnInfo(0, 1, "parentId", "TEXT", null, true));
        final HashSet _foreignKeyschat_room_space = WorkStateUtils.putAndCreateSet(_columnschat_room_space, "roomId", new ColumnInfo(0, 1, "roomId", "TEXT", null, true), 0);
        final HashSet _indiceschat_room_space = new HashSet(2);
        _indiceschat_room_space.add(new IndexInfo("index_chat_room_space_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        _indiceschat_room_space.add(new IndexInfo("index_chat_room_space_roomId", false, Arrays.asList("roomId"), Arrays.asList("ASC")));
        final TableInfo _infochat_room_space = new TableInfo("chat_room_space", _columnschat_room_space, _foreignKeyschat_room_space, _indiceschat_room_space);
        final TableInfo _existingchat_room_space = TableInfo.read(connection, "chat_room_space");
        if (!_infochat_room_space.equals(_existingchat_room_space)) {
            return new ValidationResult(false, WorkStateUtils.concat("chat_room_space(com.zalsator.meltavan.data.models.ChatRoomSpace).\n Expected:\n", _infochat_room_space, "\n Found:\n", _existingchat_room_space));
        }
        // subscribers has four columns, and latitude and longitude carry true like id, because
        // both are REAL NOT NULL in the create statement.
        final HashMap _columnssubscribers = new HashMap(4);
        _columnssubscribers.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnssubscribers.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
        _columnssubscribers.put("latitude", new ColumnInfo(0, 1, "latitude", "REAL", null, true));
        final HashSet _foreignKeyssubscribers = WorkStateUtils.putAndCreateSet(_columnssubscribers, "longitude", new ColumnInfo(0, 1, "longitude", "REAL", null, true), 0);
        final HashSet _indicessubscribers = new HashSet(0);
        final TableInfo _infosubscribers = new TableInfo("subscribers", _columnssubscribers, _foreignKeyssubscribers, _indicessubscribers);
        final TableInfo _existingsubscribers = TableInfo.read(connection, "subscribers");
        if (!_infosubscribers.equals(_existingsubscribers)) {
            return new ValidationResult(false, WorkStateUtils.concat("subscribers(com.zalsator.meltavan.data.models.Subscriber).\n Expected:\n", _infosubscribers, "\n Found:\n", _existingsubscribers));
        }
        // In the organizations map, isCad carries true. The name index is expected even though
        // name itself may be NULL.
        final HashMap _columnsorganizations = new HashMap(4);
        _columnsorganizations.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsorganizations.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
        _columnsorganizations.put("location", new ColumnInfo(0, 1, "location", "TEXT", null, false));
        final HashSet _foreignKeysorganizations = WorkStateUtils.putAndCreateSet(_columnsorganizations, "isCad", new ColumnInfo(0, 1, "isCad", "INTEGER", null, true), 0);
        final HashSet _indicesorganizations = new HashSet(1);
        _indicesorganizations.add(new IndexInfo("index_organizations_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoorganizations = new TableInfo("organizations", _columnsorganizations, _foreignKeysorganizations, _indicesorganizations);
        final TableInfo _existingorganizations = TableInfo.read(connection, "organizations");
        if (!_infoorganizations.equals(_existingorganizations)) {
            return new ValidationResult(false, WorkStateUtils.concat("organizations(com.zalsator.meltavan.data.models.Organization).\n Expected:\n", _infoorganizations, "\n Found:\n", _existingorganizations));
        }
        // The capacity of 2 covers both columns, and both belong to the composite primary key, so
        // both carry true.
        final HashMap _columnssubscriber_organization = new HashMap(2);
        _columnssubscriber_organization.put("subscriberId", new ColumnInfo(1, 1, "subscriberId", "INTEGER", null, true));
        // The key position 2 here must follow the column order of the primary key in createAllTables.
        final HashSet _foreignKeyssubscriber_organization = WorkStateUtils.putAndCreateSet(_columnssubscriber_organization, "organizationId", new ColumnInfo(2, 1, "organizationId", "INTEGER", null, true), 0);
        final HashSet _indicessubscriber_organization = new HashSet(2);
        _indicessubscriber_organization.add(new IndexInfo("index_subscriber_organization_subscriberId", false, Arrays.asList("subscriberId"), Arrays.asList("ASC")));
        _indicessubscriber_organization.add(new IndexInfo("index_subscriber_organization_organizationId", false, Arrays.asList("organizationId"), Arrays.asList("ASC")));
        final TableInfo _infosubscriber_organization = new TableInfo("subscriber_organization", _columnssubscriber_organization, _foreignKeyssubscriber_organization, _indicessubscriber_organization);
        final TableInfo _existingsubscriber_organization = TableInfo.read(connection, "subscriber_organization");
        if (!_infosubscriber_organization.equals(_existingsubscriber_organization)) {
            return new ValidationResult(false, WorkStateUtils.concat("subscriber_organization(com.zalsator.meltavan.data.models.SubscriberOrganization).\n Expected:\n", _infosubscriber_organization, "\n Found:\n", _existingsubscriber_organization));
        }
        // id has key position 1 but false as its last argument. That matches the create statement,
        // where id lacks NOT NULL. Setting true here without changing the SQL would fail
        // validation.
        final HashMap _columnssubaccount_features = new HashMap(4);
        _columnssubaccount_features.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
        _columnssubaccount_features.put("subscriberId", new ColumnInfo(0, 1, "subscriberId", "INTEGER", null, true));
        _columnssubaccount_features.put("subaccountId", new ColumnInfo(0, 1, "subaccountId", "INTEGER", null, false));
        final HashSet _foreignKeyssubaccount_features = WorkStateUtils.putAndCreateSet(_columnssubaccount_features, "features", new ColumnInfo(0, 1, "features", "INTEGER", null, false), 0);
        final HashSet _indicessubaccount_features = new HashSet(1);
        // The two-column index is compared with its columns and sort orders in this order.
        // Swapping them would fail validation against the index created in createAllTables.
        _indicessubaccount_features.add(new IndexInfo("index_subaccount_features_subscriberId_subaccountId", false, Arrays.asList("subscriberId", "subaccountId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infosubaccount_features = new TableInfo("subaccount_features", _columnssubaccount_features, _foreignKeyssubaccount_features, _indicessubaccount_features);
        final TableInfo _existingsubaccount_features = TableInfo.read(connection, "subaccount_features");
        if (!_infosubaccount_features.equals(_existingsubaccount_features)) {
            return new ValidationResult(false, WorkStateUtils.concat("subaccount_features(com.zalsator.meltavan.data.models.SubaccountFeature).\n Expected:\n", _infosubaccount_features, "\n Found:\n", _existingsubaccount_features));
        }
        // This is reached only when all 22 regular tables and 4 FTS tables match their expected
        // definitions. The message is null because there is no mismatch to describe.
        return new ValidationResult(true, null);
    }
}
